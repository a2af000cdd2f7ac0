/*
 * Shows the category list with its second-level items. Each resume asks the presenter for the
 * sub-list while a progress dialog is up. The presenter replies through statusChange, which
 * appends the returned entries to mDataBeans and refreshes the adapter. A sub-item click arrives
 * as an event on the main thread and opens VocabularyListActivity with that item's class id.
 */
package com.soldalix.xiaoyuword.view.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.soldalix.xiaoyuword.R;
import com.soldalix.xiaoyuword.base.BaseFragment;
import com.soldalix.xiaoyuword.databean.ClassifyCallbackData;
import com.soldalix.xiaoyuword.mvp.IViewCallback;
import com.soldalix.xiaoyuword.mvp.presenter.XYWordPresenterImpl;
import com.soldalix.xiaoyuword.utils.CommonUtils;
import com.soldalix.xiaoyuword.utils.LogUtil;
import com.soldalix.xiaoyuword.view.activity.VocabularyListActivity;
import com.soldalix.xiaoyuword.view.adapter.ClassifyContentAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 分类窗口
 */
public class ClassifyFragment extends
        BaseFragment<XYWordPresenterImpl> implements IViewCallback {

    @BindView(R.id.rv_classify_content)
    RecyclerView classifyContentRV;

    private ClassifyContentAdapter mClassifyContentAdapter;
    /**
     * List handed to the adapter in initView; statusChange appends to it and then notifies the
     * adapter.
     */
    private List<ClassifyCallbackData.DataBean> mDataBeans = new ArrayList<>();

    public ClassifyFragment() {
    }

    public static ClassifyFragment newInstance() {
        ClassifyFragment fragment = new ClassifyFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public XYWordPresenterImpl setPresenter() {
        return new XYWordPresenterImpl(this);
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_main_classify;
    }

    @Override
    public void initView(View mView) {
        mClassifyContentAdapter = new ClassifyContentAdapter(mDataBeans, getContext());
        classifyContentRV.setLayoutManager(new LinearLayoutManager(getContext()));
        classifyContentRV.setAdapter(mClassifyContentAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs the load on every resume, not only the first time the view is created.
        initData();
    }

    private void initData() {
        // When isReading() is false, nothing is requested and no dialog is shown.
        if (!isReading()) {
            return;
        }

        sendGetClassifyCmd();
    }

    private void sendGetClassifyCmd() {
        LogUtil.i("sendGetClassifyCmd()");
        showCenterProgressDialog(true);
        // 二级分类
        mPresenter.sublist("");
    }

    @Override
    public void statusChange(int code, String interfaceName, Object obj) {
        // The dialog is hidden for every reply, whatever the interface name or code.
        showCenterProgressDialog(false);
        if (CommonUtils.interfaceNameIsSame("subList", interfaceName)) {
            // Only code 2000 changes the list; any other code leaves the entries shown as they
            // were.
            if (code == 2000) {
                mHasLoadedOnce = true;
                ClassifyCallbackData classifyCallbackData = (ClassifyCallbackData) obj;
                // Adds to the entries already held rather than replacing them.
                mDataBeans.addAll(classifyCallbackData.getData());
                mClassifyContentAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showNetworkError(String string) {
        showCenterProgressDialog(false);
        showToast(string);
    }

    @Override
    public boolean isActive() {
        // True only while the fragment is attached and resumed.
        return this.isAdded() && this.isResumed();
    }

    // 各种点击事件
    // 二级项点击触发
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subItemClickHandler(ClassifyCallbackData.DataBean.ChildListBean childListBean) {
        Bundle bundle = new Bundle();
        // The class id goes in as a String under the key "sendSelectClassId" for the opened
        // activity.
        bundle.putString("sendSelectClassId", childListBean.getClassid());
        openActivity(VocabularyListActivity.class, bundle);
    }

}
