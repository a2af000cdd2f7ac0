/*
 * Builds the home screen: a looping image banner that steps forward every four seconds, a
 * three-column grid of recommended books, a search entry and a "more" button. initView fills the
 * banner and asks the presenter for the type list. statusChange keeps the titles listed in
 * MyConstants.RECOMMEND_TYPE, orders them by that array and gives them to the adapter. onResume,
 * onPause, the page callback and autoScrollRunnable share the handler and the stopAutoScroll flag,
 * and each of them either posts the next delayed step or cancels it.
 */
package com.soldalix.xiaoyuword.view.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.soldalix.xiaoyuword.R;
import com.soldalix.xiaoyuword.base.BaseFragment;
import com.soldalix.xiaoyuword.databean.HomeRecommendBookCallbackData;
import com.soldalix.xiaoyuword.mvp.IViewCallback;
import com.soldalix.xiaoyuword.mvp.presenter.XYWordPresenterImpl;
import com.soldalix.xiaoyuword.utils.CommonUtils;
import com.soldalix.xiaoyuword.utils.LogUtil;
import com.soldalix.xiaoyuword.utils.constant.MyConstants;
import com.soldalix.xiaoyuword.utils.eventbus.EventMessage;
import com.soldalix.xiaoyuword.utils.eventbus.GlobalEventBus;
import com.soldalix.xiaoyuword.view.activity.VocabularyListActivity;
import com.soldalix.xiaoyuword.view.activity.WordSearchActivity;
import com.soldalix.xiaoyuword.view.adapter.BannerVPAdapter;
import com.soldalix.xiaoyuword.view.adapter.HomeRecommendBookAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Description: 主页
 */
public class HomePageFragment extends
        BaseFragment<XYWordPresenterImpl> implements IViewCallback {

    @BindView(R.id.actv_home_page_lockForWord)
    AppCompatTextView lookForWordACTV;
    @BindView(R.id.vp2_home_page_banner_content)
    ViewPager2 bannerVP2;
    @BindView(R.id.rv_home_page_recommend_book_content)
    RecyclerView recommendContentRV;
    @BindView(R.id.actv_home_page_moreBtn)
    AppCompatTextView moreBtnACTV;

    private HomeRecommendBookAdapter mRecommendBookAdapter;
    private BannerVPAdapter mBannerVPAdapter;
    /**
     * Banner drawable ids; the list starts with a copy of the last real image and ends with a copy
     * of the first, so the pager can wrap around.
     */
    private List<Integer> bannerIds = new ArrayList<>();

    /**
     * Bound to the looper of the thread that constructs the fragment; autoScrollRunnable is posted
     * to it and removed from it.
     */
    private Handler handler = new Handler();
    private boolean stopAutoScroll = false;  // 停止自动循环滚动
    /**
     * Delay in milliseconds between banner steps; it is also the wait before the first step after
     * a resume or after a drag settles.
     */
    private static int BANNER_AUTO_SCROLL_TIME = 4000;

    /**
     * Filtered, ordered books; statusChange reassigns this field, and the item click reads
     * positions from it.
     */
    private List<HomeRecommendBookCallbackData.DataBean> recommendData = new ArrayList<>();

    public HomePageFragment() {
    }

    public static HomePageFragment newInstance() {
        HomePageFragment fragment = new HomePageFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public XYWordPresenterImpl setPresenter() {
        return new XYWordPresenterImpl(this);
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_main_home_page;
    }

    @Override
    public void initView(View v) {
        // banner initialization
        initBanner();

        // recommend book
        mRecommendBookAdapter = new HomeRecommendBookAdapter(recommendData, getContext());
        recommendContentRV.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recommendContentRV.setAdapter(mRecommendBookAdapter);
        // Sent each time initView runs, not on resume, so returning to the screen doesn't reload
        // the books.
        sendGetRecommendBookCmd();

        lookForWordACTV.setOnClickListener(view -> openActivity(WordSearchActivity.class));

        // recommendData is the same list passed to setNewData, so position picks the tapped book.
        mRecommendBookAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("sendSelectClassId", recommendData.get(position).getClassid());
            openActivity(VocabularyListActivity.class, bundle);
        });

        moreBtnACTV.setOnClickListener(view -> {
            // Posts an EventMessage with code 102 on the global bus for whichever subscriber
            // handles it.
            GlobalEventBus.getBus().post(new EventMessage(102));
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initBanner() {
        // Gives pages [b3, b1, b2, b3, b1]: indexes 1 to 3 are the real pages, index 0 mirrors
        // index 3 and index 4 mirrors index 1.
        bannerIds.add(R.drawable.ic_main_banner3);
        bannerIds.add(R.drawable.ic_main_banner1);
        bannerIds.add(R.drawable.ic_main_banner2);
        bannerIds.add(R.drawable.ic_main_banner3);
        bannerIds.add(R.drawable.ic_main_banner1);

        mBannerVPAdapter = new BannerVPAdapter(bannerIds, getContext());
        bannerVP2.setAdapter(mBannerVPAdapter);
        // Starts without animation on index 3 (size 5 minus 2), the real b3 page.
        bannerVP2.setCurrentItem(bannerIds.size() - 2, false);
        bannerVP2.registerOnPageChangeCallback(mOnPageChangeCallback);

        mBannerVPAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LogUtil.i("onItemClick() 点击了第 " + position + " 个广告");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the flag before posting is needed; with the flag still set, run() would skip
        // and the chain would not restart.
        stopAutoScroll = false;
        handler.postDelayed(autoScrollRunnable, BANNER_AUTO_SCROLL_TIME);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dropping the pending step and setting the flag together stop the chain; a step that
        // still runs sees the flag and does not post again.
        stopAutoScroll = true;
        handler.removeCallbacks(autoScrollRunnable);
    }

    /*
    推荐课程cmd
     */
    private void sendGetRecommendBookCmd() {
        // statusChange or showNetworkError hides this dialog again.
        showCenterProgressDialog(true);
        mPresenter.typelist(CommonUtils.CUR_TOKEN);
    }

    @Override
    public void statusChange(int code, String interfaceName, Object obj) {
        // Hidden for every reply, including other interfaces and failure codes.
        showCenterProgressDialog(false);
        if (CommonUtils.interfaceNameIsSame("typeList", interfaceName)) {
            // Only code 2000 updates the grid; other codes keep the previous books.
            if (code == 2000) {
                mHasLoadedOnce = true;
                // Emptied before refilling so that repeat replies don't stack up items.
                recommendData.clear();
                HomeRecommendBookCallbackData homeRecommendBookCallbackData = (HomeRecommendBookCallbackData) obj;

                for (int i = 0; i < homeRecommendBookCallbackData.getData().size(); i++) {
                    HomeRecommendBookCallbackData.DataBean dataBean = homeRecommendBookCallbackData.getData().get(i);
                    if (isRecommendType(dataBean.getTitle())) {
                        recommendData.add(dataBean);
                    }
                }

                // The field now points at a new list; setNewData moves the adapter onto it, since
                // the adapter was built with the old one.
                recommendData = reSortData(recommendData);

                mRecommendBookAdapter.setNewData(recommendData);
                mRecommendBookAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Orders the items as their titles stand in RECOMMEND_TYPE, e.g. a title equal to
     * RECOMMEND_TYPE[2] comes after one equal to RECOMMEND_TYPE[1]; an item whose title another
     * item already took replaces it.
     */
    private List<HomeRecommendBookCallbackData.DataBean> reSortData(List<HomeRecommendBookCallbackData.DataBean> dataBeans) {
        // One empty slot per title; the slots no item fills are dropped after the loop.
        List<HomeRecommendBookCallbackData.DataBean> sortDataBeans = new ArrayList<>(Collections.nCopies(MyConstants.RECOMMEND_TYPE.length, null));

        // Each title equal to RECOMMEND_TYPE[k] lands in slot k. For example, titles matching
        // indexes 4, 1 and 4 fill slots 1 and 4, and the result has two items, the index-1 one
        // first.
        for (int i = 0; i < dataBeans.size(); i++) {
            HomeRecommendBookCallbackData.DataBean dataBean = dataBeans.get(i);
            String type = dataBean.getTitle();
            if (type.equals(MyConstants.RECOMMEND_TYPE[0])) {
                sortDataBeans.set(0, dataBean);
            } else if (type.equals(MyConstants.RECOMMEND_TYPE[1])) {
                sortDataBeans.set(1, dataBean);
            } else if (type.equals(MyConstants.RECOMMEND_TYPE[2])) {
                sortDataBeans.set(2, dataBean);
            } else if (type.equals(MyConstants.RECOMMEND_TYPE[3])) {
                sortDataBeans.set(3, dataBean);
            } else if (type.equals(MyConstants.RECOMMEND_TYPE[4])) {
                sortDataBeans.set(4, dataBean);
            } else if (type.equals(MyConstants.RECOMMEND_TYPE[5])) {
                sortDataBeans.set(5, dataBean);
            } else if (type.equals(MyConstants.RECOMMEND_TYPE[6])) {
                sortDataBeans.set(6, dataBean);
            } else if (type.equals(MyConstants.RECOMMEND_TYPE[7])) {
                sortDataBeans.set(7, dataBean);
            } else if (type.equals(MyConstants.RECOMMEND_TYPE[8])) {
                sortDataBeans.set(8, dataBean);
            }
        }
        // Drops every unfilled slot, so the size equals the number of distinct matched titles;
        // with no matches the result is empty.
        sortDataBeans.removeAll(Collections.singleton(null));
        return sortDataBeans;
    }

    /**
     * Linear scan that returns true at the first equal entry. A null type makes equals throw a
     * NullPointerException.
     */
    private boolean isRecommendType(String type) {
        for (int i = 0; i < MyConstants.RECOMMEND_TYPE.length; i++) {
            if (type.equals(MyConstants.RECOMMEND_TYPE[i])) {
                return true;
            }
        }
        return false;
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

    private ViewPager2.OnPageChangeCallback mOnPageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrollStateChanged(int state) {
            LogUtil.i("mOnPageChangeCallback onPageScrollStateChanged() state = " + state);
            // Any drag or settle pauses auto-scroll until the pager is idle again.
            if (state == ViewPager2.SCROLL_STATE_IDLE) {
                stopAutoScroll = false;
                // Each return to idle restarts the chain with a full delay.
                handler.postDelayed(autoScrollRunnable, BANNER_AUTO_SCROLL_TIME);
            } else {
                stopAutoScroll = true;
                handler.removeCallbacks(autoScrollRunnable);
            }
        }

        @Override
        public void onPageSelected(int position) {
            LogUtil.i("mOnPageChangeCallback onPageSelected() position = " + position);
            // Wraps the ring without animation. Landing on index 0 (copy of b3) jumps to index 3,
            // the real b3, and landing on index 4 (copy of b1) jumps to index 1, the real b1.
            if (position == 0) {
                bannerVP2.setCurrentItem(bannerIds.size() - 2, false);
            } else if (position == bannerIds.size() - 1) {
                bannerVP2.setCurrentItem(1, false);
            }
        }
    };

    /**
     * Each run advances one page and posts itself again, and the chain ends once stopAutoScroll is
     * true.
     */
    private Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (!stopAutoScroll) {
                int curItem = bannerVP2.getCurrentItem();
                // From index 3 this moves to index 4, which onPageSelected turns into index 1.
                bannerVP2.setCurrentItem(curItem + 1, false);
                handler.postDelayed(autoScrollRunnable, BANNER_AUTO_SCROLL_TIME);
            }
        }
    };

}
