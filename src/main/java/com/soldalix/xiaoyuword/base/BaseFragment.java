/*
 * Base fragment that inflates its layout, binds views and creates the presenter only on the first
 * onCreateView. Later calls reuse the kept root view. EventBus registration follows the view: it
 * is made in every onCreateView and removed in every onDestroyView, so a fragment with no view
 * gets no events. Progress and navigation go through the host BaseActivity and its static helpers.
 */
package com.soldalix.xiaoyuword.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.soldalix.xiaoyuword.mvp.BasePresenter;
import com.soldalix.xiaoyuword.utils.UiUtils;
import com.soldalix.xiaoyuword.utils.eventbus.GlobalEventBus;

/**
 * Fragment基类：presenter、ButterKnife绑定、事件总线注册、懒加载判断与页面跳转
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment {

    protected P mPresenter;
    /** Set by the page once its data has arrived. */
    protected boolean mHasLoadedOnce;
    /** Built once per fragment: ViewPager2 re-adds the same page after dropping it, and gets this view back. */
    private View mRootView;

    public abstract int setLayoutId();

    public abstract P setPresenter();

    public abstract void initView(View v);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        boolean build = mRootView == null;
        if (build) {
            mRootView = inflater.inflate(setLayoutId(), container, false);
            ButterKnife.bind(this, mRootView);
            mPresenter = setPresenter();
        } else if (mRootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
        // Registering before initView means events posted during setup already reach this
        // fragment.
        if (BaseActivity.hasSubscriber(this)) {
            GlobalEventBus.getBus().register(this);
        }
        if (build) {
            initView(mRootView);
        }
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        if (GlobalEventBus.getBus().isRegistered(this)) {
            GlobalEventBus.getBus().unregister(this);
        }
        super.onDestroyView();
    }

    /** Load only when the view exists, the page is visible and nothing is loaded yet. */
    protected boolean isReading() {
        // Example: once data arrives and the page sets mHasLoadedOnce to true, every later call
        // returns false, so a revisited page is not loaded again.
        return getView() != null && getUserVisibleHint() && !mHasLoadedOnce;
    }

    public void showCenterProgressDialog(boolean show) {
        // Inside any other host activity the call does nothing.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity<?>) getActivity()).showCenterProgressDialog(show);
        }
    }

    public void showToast(String msg) {
        UiUtils.showToast(msg, Toast.LENGTH_SHORT);
    }

    protected void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    protected void openActivity(Class<?> cls, Bundle bundle) {
        startActivity(BaseActivity.makeIntent(getActivity(), cls, bundle));
    }

    protected void openActivityForResult(Class<?> cls, int requestCode) {
        openActivityForResult(cls, null, requestCode);
    }

    /** The fragment's own startActivityForResult, so the result comes back to this fragment. */
    protected void openActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        startActivityForResult(BaseActivity.makeIntent(getActivity(), cls, bundle), requestCode);
    }
}
