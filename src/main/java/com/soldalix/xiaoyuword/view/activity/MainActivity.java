/*
 * Main screen that holds four page fragments in a ViewPager2 and switches between them with a
 * bottom TabLayout. initView builds the fragment list first, then one custom tab per fragment,
 * then the adapter, and only then adds the tab listener, so tab positions match page positions.
 * Swiping is off, so pages change only when a tab is selected, either by a tap or by the event
 * with type 102. Each selection also sets that page's visibility hint and recolours the content
 * background.
 */
package com.soldalix.xiaoyuword.view.activity;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.soldalix.xiaoyuword.R;
import com.soldalix.xiaoyuword.base.BaseActivity;
import com.soldalix.xiaoyuword.mvp.IViewCallback;
import com.soldalix.xiaoyuword.mvp.presenter.XYWordPresenterImpl;
import com.soldalix.xiaoyuword.utils.UiUtils;
import com.soldalix.xiaoyuword.utils.eventbus.EventMessage;
import com.soldalix.xiaoyuword.utils.statusbar.QMUIStatusBarHelper;
import com.soldalix.xiaoyuword.view.fragment.ClassifyFragment;
import com.soldalix.xiaoyuword.view.fragment.HomePageFragment;
import com.soldalix.xiaoyuword.view.fragment.SelfFragment;
import com.soldalix.xiaoyuword.view.fragment.TranslateFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity<XYWordPresenterImpl> implements IViewCallback {

    @BindView(R.id.ll_main_content)
    LinearLayout mainContentLayout;

    @BindView(R.id.tl_main_bottom_bar)
    TabLayout indicatorTabLayout;
    @BindView(R.id.vp2_main_content)
    ViewPager2 containerVP2;

    private List<Fragment> mFragments;
    private MyViewPagerOnTabSelectedListener mOnTabSelectedListener;
    private FragmentStateAdapter mFragmentStateAdapter;

    private HomePageFragment mHomePageFragment;
    private ClassifyFragment mClassifyFragment;
    private TranslateFragment mTranslateFragment;
    private SelfFragment mSelfFragment;
    @Override
    protected int setLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected XYWordPresenterImpl setPresenter() {
        // The presenter receives this activity as its view callback.
        return new XYWordPresenterImpl(this);
    }

    @Override
    protected void initView() {
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        // The fragment order fixes every tab position: 0 home, 1 classify, 2 translate, 3 self.
        // initTabs, onTabSelected and the 102 event all rely on these indexes.
        mFragments=getFragments();
        initTabs();

        //对ViewPager进行设置
        containerVP2.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);//使其横向滑动
        //适配器需要自己实现
        mFragmentStateAdapter = new FragmentStateAdapter(this) {//提供了一个内部自带的抽象适配器，适配Fragment
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Returns the instances already held in mFragments rather than new ones, so fields
                // such as mClassifyFragment are the same objects the pager shows.
                return mFragments.get(position);
            }

            @Override
            public int getItemCount() {
                return mFragments.size();
            }
        };
        containerVP2.setAdapter(mFragmentStateAdapter);
        // Swiping is turned off, so only tab selection moves the pager.
        containerVP2.setUserInputEnabled(false);

        mOnTabSelectedListener=new MyViewPagerOnTabSelectedListener(containerVP2);

        // The listener is added after initTabs. The first tab is selected automatically when it is
        // added, and that happens before the listener exists, so the home fragment's hint has to
        // be set by hand below.
        indicatorTabLayout.addOnTabSelectedListener(mOnTabSelectedListener);
        mHomePageFragment.setUserVisibleHint(true);
        // Moves the indicator to the pager's current item, which is 0 right after setup, without
        // calling the listener.
        indicatorTabLayout.setScrollPosition(containerVP2.getCurrentItem(),0,true);
    }

    /**
     * @Description: 得到四个主页面的Fragment
     * @return java.util.List<androidx.fragment.app.Fragment>
     */
    private List<Fragment> getFragments(){
        List<Fragment> fragments=new ArrayList<>();
        mHomePageFragment=HomePageFragment.newInstance();
        fragments.add(mHomePageFragment);
        mClassifyFragment=ClassifyFragment.newInstance();
        fragments.add(mClassifyFragment);
        mTranslateFragment=TranslateFragment.newInstance();
        fragments.add(mTranslateFragment);
        mSelfFragment=SelfFragment.newInstance();
        fragments.add(mSelfFragment);
        return fragments;
    }

    /**
     * @Description: 初始化tabLayout
     */
    private void initTabs(){
        // Clearing first keeps the tab count equal to the fragment count if this runs again.
        indicatorTabLayout.removeAllTabs();

        // Positions 0 to 3 get the home, classify, translate and self icon and label, in that
        // order.
        for(int i=0;i<mFragments.size();i++){
            View tabView=LayoutInflater.from(this).inflate(R.layout.item_main_bottombar,null);
            AppCompatImageView iconIV=tabView.findViewById(R.id.aciv_main_bottomBar_item_icon);
            AppCompatTextView contentACTV=tabView.findViewById(R.id.actv_main_bottomBar_item_content);

            TabLayout.Tab tab=indicatorTabLayout.newTab();
            tab.setCustomView(tabView);
            switch (i){
                case 0://首页
                    iconIV.setImageResource(R.drawable.selector_main_home_page);
                    contentACTV.setText(UiUtils.getString(R.string.Main_Label_HomePage));
                    break;
                case 1://分类
                    iconIV.setImageResource(R.drawable.selector_main_classify);
                    contentACTV.setText(UiUtils.getString(R.string.Main_Label_Classify));
                    break;
                case 2://翻译
                    iconIV.setImageResource(R.drawable.selector_main_translate);
                    contentACTV.setText(UiUtils.getString(R.string.Main_Label_Translate));
                    break;
                case 3://我的
                    iconIV.setImageResource(R.drawable.selector_main_self);
                    contentACTV.setText(UiUtils.getString(R.string.Main_Label_Self));
                    break;
            }

            indicatorTabLayout.addTab(tab);
        }

    }

    /**
     * Keeps the pager in step with the bottom bar; it is the only path that changes the page,
     * because swiping is disabled.
     */
    public class MyViewPagerOnTabSelectedListener implements TabLayout.OnTabSelectedListener{

        private final ViewPager2 mViewPager;

        public MyViewPagerOnTabSelectedListener(ViewPager2 viewPager) {
            this.mViewPager = viewPager;
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Passing false turns off the scroll animation, so the page jumps straight to the
            // selected position.
            mViewPager.setCurrentItem(tab.getPosition(), false);
            // The cast holds because initView installs an anonymous FragmentStateAdapter.
            FragmentStateAdapter adapter = (FragmentStateAdapter) mViewPager.getAdapter();
            // 获取相应的fragment并设置能见度
            if (adapter != null) {
                // createFragment returns the stored instance from mFragments, so the hint is set
                // on the page being shown, not on a new fragment.
                adapter.createFragment(tab.getPosition()).setUserVisibleHint(true);
            }

            // Home (0) and self (3) use the theme blue background; classify (1) and translate (2)
            // use white.
            if(tab.getPosition()==0){//首页
                mainContentLayout.setBackgroundColor(UiUtils.getColor(R.color.main_theme_color_58B6FF));
            }else if(tab.getPosition()==3){//我的
                mainContentLayout.setBackgroundColor(UiUtils.getColor(R.color.main_theme_color_58B6FF));
            }else{
                mainContentLayout.setBackgroundColor(Color.WHITE);
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    }

    /**
     * Nothing here reacts to presenter status callbacks.
     */
    @Override
    public void statusChange(int code, String interfaceName, Object obj) {

    }

    @Override
    public void showNetworkError(String message) {
        // Hides any center progress dialog before showing the error text.
        showCenterProgressDialog(false);
        showToast(message);
    }

    /**
     * @Description: 判断Activity是否还存在
     */
    @Override
    public boolean isActive() {
        // Returns false from the moment finish has been called.
        return !isFinishing();
    }

    /**
     * Runs on the main thread, so the view changes below are allowed even when the event is posted
     * from a background thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchClassifyFragment(EventMessage message){
        // 102: 跳转到分类页
        if(message.getMsgType()== 102){
            mClassifyFragment.setUserVisibleHint(true);
            mainContentLayout.setBackgroundColor(Color.WHITE);
            // If tab 1 is not already selected, this fires onTabSelected, which moves the pager to
            // page 1 and repeats the hint and white background set above. Other message types are
            // ignored.
            indicatorTabLayout.selectTab(indicatorTabLayout.getTabAt(1),true);
        }
    }


}
