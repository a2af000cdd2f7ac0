/*
 * Holds the view callback that subclasses use to deliver request results.
 */
package com.soldalix.xiaoyuword.mvp;

/**
 * presenter基类，持有视图回调
 */
public class BasePresenter {

    protected IViewCallback mView;

    public BasePresenter(IViewCallback view) {
        mView = view;
    }
}
