/*
 * Static About screen that binds a back button, a title, an update button and a version line, and
 * wires them up in initView. It has no presenter, since setPresenter returns null.
 */
package com.soldalix.xiaoyuword.view.activity;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.soldalix.xiaoyuword.R;
import com.soldalix.xiaoyuword.base.BaseActivity;
import com.soldalix.xiaoyuword.mvp.BasePresenter;
import com.soldalix.xiaoyuword.utils.CommonUtils;
import com.soldalix.xiaoyuword.utils.UiUtils;
import com.soldalix.xiaoyuword.utils.statusbar.QMUIStatusBarHelper;

/**
 * 关于
 */
public class AboutActivity extends BaseActivity {

    @BindView(R.id.aciv_back_btn)
    AppCompatImageView backBtnIV;
    @BindView(R.id.actv_title_content)
    AppCompatTextView titleACTV;
    @BindView(R.id.actv_about_getNewVersion)
    AppCompatTextView getNewVersionBtn;
    @BindView(R.id.actv_about_version)
    AppCompatTextView versionContentACTV;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected BasePresenter setPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        backBtnIV.setOnClickListener(v->{
            finish();
        });
        titleACTV.setText(UiUtils.getString(R.string.Self_Label_About));

        // The update button always shows the same fixed message and makes no request.
        getNewVersionBtn.setOnClickListener(v->{
            showToast("您已是最新版本！");
        });

        // The label is the prefix 版本 followed by what CommonUtils.getVersionCode returns, so a
        // return value of 3 gives 版本3.
        String versionText="版本"+CommonUtils.getVersionCode(this);
        versionContentACTV.setText(versionText);
    }
}
