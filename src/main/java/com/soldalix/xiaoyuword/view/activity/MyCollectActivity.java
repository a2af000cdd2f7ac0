/*
 * Shows the user's collected words in a list and opens a word's detail page when a row is tapped.
 * init asks the presenter for the collection while a progress dialog is shown. The reply comes
 * back through statusChange, which refills collectData and switches between the list and the empty
 * layout. A tap passes the row's autoId to WordDetailActivity under request code 203, and an OK
 * result for that code sends the same request again so the list is reloaded. showNetworkError and
 * isActive answer the presenter's other callbacks.
 */
package com.soldalix.xiaoyuword.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.soldalix.xiaoyuword.R;
import com.soldalix.xiaoyuword.base.BaseActivity;
import com.soldalix.xiaoyuword.databean.CollectWordCallbackData;
import com.soldalix.xiaoyuword.mvp.IViewCallback;
import com.soldalix.xiaoyuword.mvp.presenter.XYWordPresenterImpl;
import com.soldalix.xiaoyuword.utils.CommonUtils;
import com.soldalix.xiaoyuword.utils.UiUtils;
import com.soldalix.xiaoyuword.utils.statusbar.QMUIStatusBarHelper;
import com.soldalix.xiaoyuword.view.adapter.CollectListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：我的收藏页面，显示用户收藏过的单词，并且能够点击后的进入该单词的详情页面
 */
public class MyCollectActivity extends BaseActivity<XYWordPresenterImpl> implements IViewCallback {

    @BindView(R.id.aciv_back_btn)
    AppCompatImageView backBtnIV;/**< 返回按钮 */

    @BindView(R.id.actv_title_content)
    AppCompatTextView titleACTV;/**< 标题文本 */

    @BindView(R.id.include_my_collect_emptyView)
    ConstraintLayout emptyLayout;/**< 当数据列表为空的时候显示 */

    @BindView(R.id.rv_my_collect_content)
    RecyclerView collectContentRV;/**< 显示用户收藏数据的列表 */

    /**
     * Backing list for the rows; tap positions index straight into it, so its order must match the
     * order the adapter shows.
     */
    private List<CollectWordCallbackData.DataBean> collectData = new ArrayList<>();/**< 数据源 */

    private CollectListAdapter mCollectListAdapter;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_my_collect;
    }

    @Override
    protected void init() {
        // Loading is requested once here; the only later reload in this class comes from a detail
        // page returning OK in onActivityResult.
        sendGetCollectCmd();
    }

    /**
     * 描述：发送获取收藏在列表中的数据
     */
    private void sendGetCollectCmd() {
        // The dialog is closed again by statusChange or showNetworkError, whichever answers the
        // request.
        showCenterProgressDialog(true);
        mPresenter.collectionlist(CommonUtils.CUR_TOKEN);
    }

    @Override
    protected void initView() {
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        backBtnIV.setOnClickListener(v -> finish());
        titleACTV.setText(UiUtils.getString(R.string.Self_Label_Collect));
        mCollectListAdapter = new CollectListAdapter(collectData);
        collectContentRV.setLayoutManager(new LinearLayoutManager(this));
        collectContentRV.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        collectContentRV.setAdapter(mCollectListAdapter);
        // Example: tapping the third row reads collectData.get(2) and sends its autoId; request
        // code 203 must match the check in onActivityResult for the list to refresh afterwards.
        mCollectListAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("sendWordInfo", collectData.get(position).getAutoId());
            openActivityForResult(WordDetailActivity.class, bundle, 203);
        });
    }

    @Override
    protected XYWordPresenterImpl setPresenter() {
        return new XYWordPresenterImpl(this);
    }

    @Override
    public void statusChange(int code, String interfaceName, Object obj) {
        // The dialog is hidden for every callback, including other interface names and codes other
        // than 2000, which leave the list as it was.
        showCenterProgressDialog(false);
        if (CommonUtils.interfaceNameIsSame("collectionList", interfaceName) && code == 2000) {
            // Clearing before adding keeps a reload from appending duplicates of rows already
            // shown.
            collectData.clear();
            CollectWordCallbackData data = (CollectWordCallbackData) obj;
            // A null or empty data list shows the empty layout and hides the RecyclerView, and the
            // adapter is not notified in that case.
            if (data.getData() != null && data.getData().size() > 0) {
                collectData.addAll(data.getData());
                emptyLayout.setVisibility(View.GONE);
                collectContentRV.setVisibility(View.VISIBLE);
                mCollectListAdapter.notifyDataSetChanged();
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
                collectContentRV.setVisibility(View.GONE);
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
        return !this.isFinishing();
    }

    /**
     * 描述：打开详情页面回来之后，重新加载数据，刷新列表
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a detail page opened with code 203 that finishes with RESULT_OK triggers a reload;
        // leaving it with the back button keeps the current list.
        if (requestCode == 203 && resultCode == RESULT_OK) {
            sendGetCollectCmd();
        }
    }
}
