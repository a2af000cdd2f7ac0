/*
 * Shows a paged vocabulary list for the class id passed in the "sendSelectClassId" extra, and
 * opens a word's detail when an item is tapped. init requests page 1. Each successful
 * "subInfoList" callback in statusChange appends that page's items to the shared list, recomputes
 * the page total and advances curPage. The scroll listener asks for the next page whenever
 * scrolling stops on the last item. The progress dialog is shown before each request and hidden on
 * every callback or network error.
 */
package com.soldalix.xiaoyuword.view.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.soldalix.xiaoyuword.R;
import com.soldalix.xiaoyuword.base.BaseActivity;
import com.soldalix.xiaoyuword.databean.VocabularyCallbackData;
import com.soldalix.xiaoyuword.mvp.IViewCallback;
import com.soldalix.xiaoyuword.mvp.presenter.XYWordPresenterImpl;
import com.soldalix.xiaoyuword.utils.CommonUtils;
import com.soldalix.xiaoyuword.utils.UiUtils;
import com.soldalix.xiaoyuword.utils.statusbar.QMUIStatusBarHelper;
import com.soldalix.xiaoyuword.view.adapter.VocabularyListAdapter;

import java.util.ArrayList;
import java.util.List;

public class VocabularyListActivity extends BaseActivity<XYWordPresenterImpl> implements IViewCallback {

    @BindView(R.id.aciv_back_btn)
    AppCompatImageView backBtnIV;
    @BindView(R.id.actv_title_content)
    AppCompatTextView titleACTV;
    @BindView(R.id.rv_vocabulary_content)
    RecyclerView vocabularyContentRV;

    /**
     * curPage names the next page to request. It only advances after a page arrives successfully,
     * so a failed request is sent again with the same number on the next scroll.
     */
    private int curPage = 1;//当前页，默认是第1页
    /**
     * Stays -1 until the first successful response, so before then the curPage <= pageTotal test
     * fails.
     */
    private int pageTotal = -1;//总页数
    private final int PAGE_SIZE = 20;//默认的每页大小

    /**
     * Accumulates items across pages, and item click positions index into it.
     */
    private List<VocabularyCallbackData.DataBean.ListBean> vocabularyBeans = new ArrayList<>();
    private VocabularyListAdapter mVocabularyListAdapter;

    private String classId;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_vocabulary_list;
    }

    @Override
    protected XYWordPresenterImpl setPresenter() {
        return new XYWordPresenterImpl(this);
    }

    @Override
    protected void init() {
        Bundle extra = getIntent().getExtras();
        if(extra != null){
            classId = extra.getString("sendSelectClassId");//获取跳转到当前页面指定的classId

            //发送获取获取列表的请求
            if(!CommonUtils.isEmptyString(classId)){
                sendGetVocabularyListCmd();
            }
        }
    }

    /**
     * 发送获取列表
     */
    private void sendGetVocabularyListCmd(){
        showCenterProgressDialog(true);
        mPresenter.subinfolist("",curPage,PAGE_SIZE,classId);
    }

    @Override
    protected void initView() {
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        backBtnIV.setOnClickListener(view -> finish());
        titleACTV.setText(UiUtils.getString(R.string.Main_Label_VocabularyList));

        mVocabularyListAdapter = new VocabularyListAdapter(vocabularyBeans);
        vocabularyContentRV.setLayoutManager(new LinearLayoutManager(this));
        vocabularyContentRV.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        vocabularyContentRV.setAdapter(mVocabularyListAdapter);

        mVocabularyListAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            // WordDetailActivity reads this key back with getInt and uses it as the word id.
            bundle.putSerializable("sendWordInfo",vocabularyBeans.get(position).getAutoId());
            openActivity(WordDetailActivity.class,bundle);
        });

        vocabularyContentRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                switch (newState){
                    case RecyclerView.SCROLL_STATE_IDLE:
                        int lastVisibleItem = -1;
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        if (layoutManager instanceof LinearLayoutManager) {
                            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                            lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                        }

                        //滑动到最后一项时加载下一页
                        if(lastVisibleItem != -1 && lastVisibleItem == (recyclerView.getLayoutManager().getItemCount()-1)){
                            // Example: 45 items give pageTotal 3. After page 1 curPage is 2, and
                            // pages 2 and 3 load on later scrolls. Once curPage reaches 4, only
                            // the toast appears.
                            if(curPage <= pageTotal){
                                sendGetVocabularyListCmd();
                            }else{
                                showToast("数据已经全部加载完毕");
                            }
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void statusChange(int code, String name, Object object) {
        showCenterProgressDialog(false);

        if(CommonUtils.interfaceNameIsSame("subInfoList",name)){
            if(code == 2000){
                VocabularyCallbackData mVocabularyCallbackData = (VocabularyCallbackData) object;

                pageTotal = getPageTotal(mVocabularyCallbackData);//计算一下总页数
                // Items are appended in arrival order. curPage is incremented afterwards so the
                // next request asks for the following page.
                vocabularyBeans.addAll(mVocabularyCallbackData.getData().getList());
                mVocabularyListAdapter.notifyDataSetChanged();

                curPage ++;
            }
        }
    }

    /**
     * 计算总页码的总数量
     */
    private int getPageTotal(VocabularyCallbackData mVocabularyCallbackData){
        // Ceiling division of the item count by PAGE_SIZE. For 45, 45 / 20 = 2 plus 1 for the
        // remainder 5 gives 3. For 40 the result is exactly 2, and for 0 it is 0.
        int mod = mVocabularyCallbackData.getData().getCount() % PAGE_SIZE;
        return (mod != 0) ? (mVocabularyCallbackData.getData().getCount() / PAGE_SIZE + 1)
                          : (mVocabularyCallbackData.getData().getCount() / PAGE_SIZE);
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
}
