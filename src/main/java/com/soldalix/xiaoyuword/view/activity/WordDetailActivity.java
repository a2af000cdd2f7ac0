/*
 * Shows one word's details and lets the user hear its pronunciation and toggle whether it is
 * collected. init requests the word by the autoId extra, and the "subInfo" callback stores the
 * returned DataBean that later clicks and the collection toggle read. Collecting needs a token:
 * without one, the WeChat login screen opens for result 202. onActivityResult then saves the
 * returned token and sends the collect request. statusChange dispatches on the interface name and
 * hides the progress dialog for every response.
 */
package com.soldalix.xiaoyuword.view.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.soldalix.xiaoyuword.R;
import com.soldalix.xiaoyuword.base.BaseActivity;
import com.soldalix.xiaoyuword.databean.UserLoginCallbackBean;
import com.soldalix.xiaoyuword.databean.WordDetailCallbackData;
import com.soldalix.xiaoyuword.mvp.IViewCallback;
import com.soldalix.xiaoyuword.mvp.presenter.XYWordPresenterImpl;
import com.soldalix.xiaoyuword.utils.CommonUtils;
import com.soldalix.xiaoyuword.utils.SharedPreferencesUtil;
import com.soldalix.xiaoyuword.utils.UiUtils;
import com.soldalix.xiaoyuword.utils.statusbar.QMUIStatusBarHelper;

import java.io.IOException;

public class WordDetailActivity extends BaseActivity<XYWordPresenterImpl> implements IViewCallback {

    @BindView(R.id.aciv_back_btn)
    AppCompatImageView backBtnIV;
    @BindView(R.id.actv_title_content)
    AppCompatTextView titleACTV;
    @BindView(R.id.actv_word_detail_name)
    AppCompatTextView wordNameACTV;
    @BindView(R.id.aciv_word_detail_pronounce)
    AppCompatImageView pronounceBtnACIV;
    @BindView(R.id.aciv_word_detail_collectStatus)
    AppCompatImageView collectBtnACIV;
    @BindView(R.id.actv_word_detail_translate)
    AppCompatTextView translateContentACTV;

    /**
     * Set from the "sendWordInfo" extra; it identifies the word in both the detail and the
     * collection requests.
     */
    private int autoId;
    /**
     * Null until the detail response arrives. The pronounce click and the collection callback
     * check it before use.
     */
    private WordDetailCallbackData.DataBean wordDetailDataBean;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_word_detail;
    }

    @Override
    protected XYWordPresenterImpl setPresenter() {
        return new XYWordPresenterImpl(this);
    }

    @Override
    protected void init() {
        Bundle extra = getIntent().getExtras();
        if(extra != null){
            // VocabularyListActivity stores the word's autoId under this key. Without extras no
            // request goes out and the page stays empty.
            autoId = extra.getInt("sendWordInfo");
            sendGetWordDetailCmd();
        }
    }

    /**
     * 发送获取单词详情的请求
     */
    private void sendGetWordDetailCmd(){
        showCenterProgressDialog(true);
        // CUR_TOKEN may be empty here; login is only required for collecting.
        mPresenter.subinfo(CommonUtils.CUR_TOKEN,autoId);
    }

    @Override
    protected void initView() {
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        backBtnIV.setOnClickListener(view -> finish());
        titleACTV.setText(UiUtils.getString(R.string.Main_Label_Paraphrase));
        pronounceBtnACIV.setOnClickListener(view -> {
            if(wordDetailDataBean == null){
                return;
            }
            // Each tap creates a new player. Playback starts only after the asynchronous prepare
            // finishes, and the IOException path from setDataSource releases the player
            // immediately.
            final MediaPlayer mp = new MediaPlayer();
            try {
                mp.setDataSource(wordDetailDataBean.getSound());
                mp.prepareAsync();
                mp.setOnPreparedListener(mediaPlayer -> mp.start());
                // Completion also follows a playback error, so each player is released once done.
                mp.setOnCompletionListener(MediaPlayer::release);
            } catch (IOException e) {
                e.printStackTrace();
                mp.release();
            }
        });
        collectBtnACIV.setOnClickListener(view -> {
            // An empty token means no login yet. Request code 202 is what onActivityResult checks
            // before continuing the collection.
            if(CommonUtils.isEmptyString(CommonUtils.CUR_TOKEN)){
                openActivityForResult(WXLoginActivity.class,202);
            }else{
                sendCollectCmd();
            }
        });
    }

    /**
     * 发送收藏或取消收藏的请求
     */
    private void sendCollectCmd(){
        showCenterProgressDialog(true);
        mPresenter.collection(CommonUtils.CUR_TOKEN,autoId);
    }

    /**
     * 设置当前收藏的状态
     */
    private void setCollectStatus(){
        // is_col 0 shows the selected icon; any other value shows the normal icon.
        if(wordDetailDataBean.getIs_col() == 0){
            collectBtnACIV.setImageResource(R.drawable.ic_collect_selected);
        }else{
            collectBtnACIV.setImageResource(R.drawable.ic_collect_normal);
        }
    }

    @Override
    public void statusChange(int code, String name, Object object) {
        showCenterProgressDialog(false);

        if(CommonUtils.interfaceNameIsSame("collection",name)){
            //收藏成功，改变收藏状态
            if(code == 2000 && wordDetailDataBean != null){
                // The local flag is flipped rather than read from the response: 1 becomes 0 and
                // any other value becomes 1. The icon is then redrawn.
                int isCol = wordDetailDataBean.getIs_col();
                wordDetailDataBean.setIs_col(isCol == 1 ? 0 : 1);
                setCollectStatus();
            }
        }else if(CommonUtils.interfaceNameIsSame("subInfo",name)){
            //请求单词详情成功
            if(code == 2000){
                WordDetailCallbackData mWordDetailCallbackData = (WordDetailCallbackData) object;
                // Stored before updateView, which reads the name, description lines and is_col
                // from this field.
                wordDetailDataBean = mWordDetailCallbackData.getData();
                updateView(mWordDetailCallbackData);
            }
        }


    }

    /**
     * 收到服务器响应，开始更新页面内容
     */
    private void updateView(WordDetailCallbackData data){
        // The pronounce button is hidden when the word has no sound URL, so it cannot be tapped
        // without one.
        if(!CommonUtils.isEmptyString(data.getData().getSound())){
            pronounceBtnACIV.setVisibility(View.VISIBLE);
        }else{
            pronounceBtnACIV.setVisibility(View.GONE);
        }
        wordNameACTV.setText(wordDetailDataBean.getName());

        StringBuilder mStringBuilder = new StringBuilder();
        // Each description line is followed by a newline, so ["n. apple", "adj. red"] becomes "n.
        // apple\nadj. red\n", trailing newline included.
        for (int i = 0; i < wordDetailDataBean.getDesc().size(); i++) {
            mStringBuilder.append(wordDetailDataBean.getDesc().get(i)).append("\n");
        }

        translateContentACTV.setText(mStringBuilder.toString());
        setCollectStatus();
    }

    @Override
    public void showNetworkError(String msg) {
        showCenterProgressDialog(false);
        showToast(msg);
    }

    @Override
    public boolean isActive() {
        return !isFinishing();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // All four checks must hold. A cancelled login or missing extras leaves the collection
        // request unsent.
        boolean isLoginSuccess = requestCode == 202 &&
                                 resultCode == RESULT_OK &&
                                 data != null &&
                                 data.getExtras() != null;
        if(isLoginSuccess){
            UserLoginCallbackBean.DataBean userInfoBean = (UserLoginCallbackBean.DataBean) data.getExtras().getSerializable("sendUserInfo");
            if(userInfoBean == null){
                return;
            }
            //保存当前token，判断状态并执行相应的操作
            CommonUtils.CUR_TOKEN = userInfoBean.getToken();
            SharedPreferencesUtil.putString(this,"saveToken",userInfoBean.getToken());
            sendCollectCmd();
        }
    }

    @Override
    public void onBackPressed() {
        // Set before the super call finishes the activity, so the caller receives RESULT_OK on
        // back.
        setResult(RESULT_OK);
        super.onBackPressed();
    }
}
