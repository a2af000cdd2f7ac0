package com.soldalix.xiaoyuword.mvp;

/**
 * 视图回调：presenter通过它把请求结果交给界面
 */
public interface IViewCallback {

    /** code 2000 is success; bean is the parsed answer of interfaceName. */
    void statusChange(int code, String interfaceName, Object bean);

    void showNetworkError(String msg);

    /** Answers are delivered only while this is true. */
    boolean isActive();
}
