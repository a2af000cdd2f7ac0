/*
 * Lets the user type feedback and submit it through the presenter with the current token. The
 * submit listener rejects blank text with a toast; otherwise it shows a progress dialog and calls
 * addadvice. The reply comes back through statusChange, which closes the dialog and, for code
 * 2000, empties the field and thanks the user. On a network failure, showNetworkError closes the
 * dialog and shows its message instead.
 */
package com.soldalix.xiaoyuword.view.activity;

import android.widget.EditText;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.soldalix.xiaoyuword.R;
import com.soldalix.xiaoyuword.base.BaseActivity;
import com.soldalix.xiaoyuword.mvp.IViewCallback;
import com.soldalix.xiaoyuword.mvp.presenter.XYWordPresenterImpl;
import com.soldalix.xiaoyuword.utils.CommonUtils;
import com.soldalix.xiaoyuword.utils.UiUtils;
import com.soldalix.xiaoyuword.utils.statusbar.QMUIStatusBarHelper;

/**
 * 意见反馈页面
 */
public class SuggestionActivity extends BaseActivity<XYWordPresenterImpl> implements IViewCallback {
    @BindView(R.id.aciv_back_btn)
    AppCompatImageView backBtnIV;/**< 返回按钮 */

    @BindView(R.id.actv_title_content)
    AppCompatTextView titleACTV;/**< 内容标题文本 */

    @BindView(R.id.et_suggestion_content)
    EditText suggestionContentET;/**< 填写意见内容 */

    @BindView(R.id.actv_suggestion_submitBtn)
    AppCompatTextView submitBtnACTV;/**< 提交按钮 */

    @Override
    protected int setLayoutId() {
        return R.layout.activity_suggestion;
    }

    @Override
    protected void initView() {
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        backBtnIV.setOnClickListener(v -> {
            finish();
        });
        titleACTV.setText(UiUtils.getString(R.string.Self_Label_Suggestion));
        submitBtnACTV.setOnClickListener(v -> {
            // Text of only spaces counts as empty; the rest is sent without its outer spaces.
            String trim = suggestionContentET.getText().toString().trim();
            // Blank input sends nothing, and the progress dialog is never shown for it.
            if (trim.isEmpty()) {
                showToast("请输入内容");
            } else {
                showCenterProgressDialog(true);
                mPresenter.addadvice(CommonUtils.CUR_TOKEN, trim);
            }
        });
    }

    @Override
    protected XYWordPresenterImpl setPresenter() {
        return new XYWordPresenterImpl(this);
    }

    @Override
    public void statusChange(int code, String interfaceName, Object obj) {
        // Replies for other interface names are ignored here and leave the dialog as it is.
        if (CommonUtils.interfaceNameIsSame("addAdvice", interfaceName)) {
            showCenterProgressDialog(false);
            if (code == 2000) {
                // Only code 2000 clears the text; any other code keeps it, so the user can submit
                // again without retyping.
                suggestionContentET.setText("");
                showToast("您的宝贵已经已经提交成功,感谢您的反馈！");
            }
        }
    }

    @Override
    public void showNetworkError(String msg) {
        showCenterProgressDialog(false);
        showToast(msg);
    }

    @Override
    public boolean isActive() {
        // Returns false as soon as finish has been called on this page.
        return !this.isFinishing();
    }
}
