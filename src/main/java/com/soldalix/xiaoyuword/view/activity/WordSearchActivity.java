/*
 * Runs a paged word search as the user types. Each text change empties the shared result list and
 * resets the page to 1. Input that passes CommonUtils.isLetterContent triggers a request through
 * the presenter. Replies arrive in statusChange, which appends the results, recomputes the page
 * total and advances curPage. When scrolling stops on the last row, the next page is requested
 * while curPage is within pageTotal. Tapping a result opens WordDetailActivity with that word's
 * autoId.
 */
package com.soldalix.xiaoyuword.view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.soldalix.xiaoyuword.R;
import com.soldalix.xiaoyuword.base.BaseActivity;
import com.soldalix.xiaoyuword.databean.VocabularyCallbackData;
import com.soldalix.xiaoyuword.mvp.IViewCallback;
import com.soldalix.xiaoyuword.mvp.presenter.XYWordPresenterImpl;
import com.soldalix.xiaoyuword.utils.CommonUtils;
import com.soldalix.xiaoyuword.utils.statusbar.QMUIStatusBarHelper;
import com.soldalix.xiaoyuword.view.adapter.WordSearchAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * des:单词搜索展示界面
 */
public class WordSearchActivity extends BaseActivity<XYWordPresenterImpl> implements IViewCallback {

    @BindView(R.id.acet_top_searchBar_searchContent)
    AppCompatEditText searchContentACET;
    @BindView(R.id.actv_top_searchBar_cancelBtn)
    AppCompatTextView cancelBtnACTV;
    @BindView(R.id.rv_word_search_content)
    RecyclerView vocabularyContentRV;
    //搜索适配器
    private WordSearchAdapter mWordSearchAdapter;
    //搜索数据列表
    private List<VocabularyCallbackData.DataBean.ListBean> wordSearchBeans = new ArrayList<>();
    //加载的页码数
    private int curPage = 1;
    //用来记录服务器的数据分页
    private int pageTotal = -1;
    //定义每页显示的数量
    private final int PAGE_SIZE = 20;
    //搜索框中输入的搜索内容
    private String searchContent = "";

    @Override
    protected int setLayoutId() {
        return R.layout.activity_word_search;
    }

    @Override
    protected void initView() {
        //设置沉浸状态栏并将背景设置为白色
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        cancelBtnACTV.setOnClickListener(view -> finish());

        //初始化搜索内容列表相关
        mWordSearchAdapter = new WordSearchAdapter(wordSearchBeans);
        vocabularyContentRV.setLayoutManager(new LinearLayoutManager(this));
        vocabularyContentRV.setAdapter(mWordSearchAdapter);
        // The position indexes wordSearchBeans directly, the same list the adapter displays.
        mWordSearchAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("sendWordInfo", wordSearchBeans.get(position).getAutoId());
            openActivity(WordDetailActivity.class, bundle);
        });
        //监听界面的滚动用于实现翻页加载
        vocabularyContentRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Only the idle state is handled, so a page load is considered once per finished
                // scroll, not on every frame.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        //获取最后一个可见的itemPosition
                        int lastItemPosition = -1;
                        // lastItemPosition stays -1 for a non-linear layout manager, and
                        // findLastVisibleItemPosition also returns -1 when nothing is visible.
                        if (layoutManager instanceof LinearLayoutManager) {
                            lastItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                        }
                        // 判断" 已经停止滚动"和"是否滑到最后一个Item"
                        if (lastItemPosition == -1) {
                            return;
                        } else if (lastItemPosition == recyclerView.getLayoutManager().getItemCount() - 1) {
                            // Example: a count of 45 gives pageTotal 3, and after three replies
                            // curPage is 4, so the toast shows instead.
                            if (curPage <= pageTotal) {
                                sendSearchWordCmd();
                            } else {
                                showToast("数据已经全部加载完毕");
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // EditText监听事件，监控编辑框输入的内容
        searchContentACET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Results are discarded on every edit before input is checked, so clearing the box
                // or typing non-letters leaves an empty list.
                wordSearchBeans.clear();
                mWordSearchAdapter.notifyDataSetChanged();
                //新的搜索从第一页开始
                curPage = 1;
                // Empty input sends nothing and keeps the previous searchContent.
                if (!CommonUtils.isEmptyString(s.toString())) {
                    searchContent = s.toString();
                    if (!CommonUtils.isLetterContent(searchContent)) {
                        showToast("请输入要搜索的单词");
                        return;
                    }
                    sendSearchWordCmd();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 发送搜单词的命令
     */
    private void sendSearchWordCmd() {
        // The dialog is hidden again in statusChange or showNetworkError.
        showCenterProgressDialog(true);
        // Sends the token, the current text, a fixed 2, the page and PAGE_SIZE; the reply comes
        // back through statusChange.
        mPresenter.searchsub(CommonUtils.CUR_TOKEN, searchContent, 2, curPage, PAGE_SIZE);
    }

    @Override
    protected XYWordPresenterImpl setPresenter() {
        return new XYWordPresenterImpl(this);
    }

    @Override
    public void statusChange(int code, String methodName, Object data) {
        // Hidden for every reply, including the ones ignored below.
        showCenterProgressDialog(false);
        // Only a searchSub reply with status 2000 is appended, and only while the box holds a
        // word (a newer search cancels an older one); anything else is ignored.
        if (CommonUtils.interfaceNameIsSame("searchSub", methodName) && code == 2000
                && CommonUtils.isLetterContent(searchContentACET.getText().toString())) {
            // The cast depends on a searchSub reply carrying VocabularyCallbackData.
            VocabularyCallbackData bean = (VocabularyCallbackData) data;
            //每条件数据更新页码总数
            pageTotal = getPageTotal(bean);
            // Appending instead of replacing lets each page extend the list shown so far.
            wordSearchBeans.addAll(bean.getData().getList());
            mWordSearchAdapter.notifyDataSetChanged();
            // Advanced only on success, so after a failure the next scroll-end asks for the same
            // page again.
            curPage++;
        }
    }

    /**
     * 获取数据的page总数
     *
     * @param bean 返回结果bean
     * @return page总数
     */
    private int getPageTotal(VocabularyCallbackData bean) {
        // Ceiling division: a count of 45 gives 45 % 20 = 5, so 2 + 1 = 3 pages; a count of 40
        // gives 2; a count of 0 gives 0.
        boolean hasHalf = bean.getData().getCount() % PAGE_SIZE != 0;
        return hasHalf ? (bean.getData().getCount() / PAGE_SIZE + 1) : (bean.getData().getCount() / PAGE_SIZE);
    }

    @Override
    public void showNetworkError(String failedMsg) {
        // Leaves curPage and the list untouched, so the user can retry by scrolling.
        showCenterProgressDialog(false);
        showToast(failedMsg);
    }

    @Override
    public boolean isActive() {
        // Reports the view as inactive once finish has been called.
        return !isFinishing();
    }
}
