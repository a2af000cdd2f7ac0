/*
 * Base activity that wires a presenter, view binding and EventBus registration into onCreate, and
 * undoes them in onDestroy. onCreate runs in a fixed order: setPresenter, init, setContentView,
 * ButterKnife binding, optional bus registration, then initView. That order lets initView use both
 * the presenter and the bound views. The progress dialog is created lazily, and fragments reach it
 * through showCenterProgressDialog. BaseFragment reuses the static helpers hasSubscriber and
 * makeIntent.
 */
package com.soldalix.xiaoyuword.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.soldalix.xiaoyuword.mvp.BasePresenter;
import com.soldalix.xiaoyuword.utils.UiUtils;
import com.soldalix.xiaoyuword.utils.eventbus.GlobalEventBus;
import com.soldalix.xiaoyuword.view.custom.CenterProgressDialog;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.Subscribe;

/**
 * Activity基类：presenter、ButterKnife绑定、事件总线注册、进度框与页面跳转
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity {

    protected P mPresenter;
    private Unbinder mUnbinder;
    private CenterProgressDialog mProgressDialog;

    protected abstract int setLayoutId();

    protected abstract P setPresenter();

    protected abstract void initView();

    /** Runs after the presenter is made and before setContentView. */
    protected void init() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = setPresenter();
        init();
        setContentView(setLayoutId());
        // Binding must follow setContentView, because ButterKnife looks the views up in the
        // content that was just set.
        mUnbinder = ButterKnife.bind(this);
        // getMethods lists only public methods, inherited ones included, which matches EventBus
        // accepting only public subscriber methods.
        if (hasSubscriber(this)) {
            GlobalEventBus.getBus().register(this);
        }
        initView();
    }

    @Override
    protected void onDestroy() {
        // The isRegistered check is needed because an activity with no subscribers was never
        // registered.
        if (GlobalEventBus.getBus().isRegistered(this)) {
            GlobalEventBus.getBus().unregister(this);
        }
        // A dialog still showing here would stay attached to a destroyed activity, so it is
        // dismissed first.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.onDestroy();
    }

    /** EventBus throws on register for classes without @Subscribe methods. */
    static boolean hasSubscriber(Object o) {
        for (Method m : o.getClass().getMethods()) {
            if (m.isAnnotationPresent(Subscribe.class)) {
                return true;
            }
        }
        return false;
    }

    public void showCenterProgressDialog(boolean show) {
        if (show) {
            // The request is dropped on a finishing activity, and any dialog already present is
            // left as it is.
            if (isFinishing()) {
                return;
            }
            if (mProgressDialog == null) {
                mProgressDialog = new CenterProgressDialog(this);
            }
            mProgressDialog.show();
        } else if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    public void showToast(String msg) {
        UiUtils.showToast(msg, Toast.LENGTH_SHORT);
    }

    /**
     * With a null bundle the intent carries no extras.
     */
    static Intent makeIntent(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }

    protected void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    protected void openActivity(Class<?> cls, Bundle bundle) {
        startActivity(makeIntent(this, cls, bundle));
    }

    protected void openActivityForResult(Class<?> cls, int requestCode) {
        openActivityForResult(cls, null, requestCode);
    }

    protected void openActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        startActivityForResult(makeIntent(this, cls, bundle), requestCode);
    }
}
