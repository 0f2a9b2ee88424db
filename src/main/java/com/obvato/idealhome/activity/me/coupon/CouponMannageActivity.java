/*
 * Coupon management screen with three tabs backed by a ViewPager; in order the pages are
 * UnusedCouponFragment, ExpiredCouponFragment and UsedCouponFragment. initViews builds the
 * fragment and title lists, hands both to a FragmentTitlePagerAdapter and links the TabLayout to
 * the pager. Count updates arrive as CouponManEvent on the EventBus and rewrite the matching title
 * before the adapter is notified. Page start and end go to TCAgent and Analytics from onCreate and
 * onDestroy, and a page event carrying the user's phone number is sent once the views are built.
 */
package com.obvato.idealhome.activity.me.coupon;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvato.analytics.Analytics;
import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.me.coupon.fragment.ExpiredCouponFragment;
import com.obvato.idealhome.activity.me.coupon.fragment.UnusedCouponFragment;
import com.obvato.idealhome.activity.me.coupon.fragment.UsedCouponFragment;
import com.obvato.idealhome.adapter.FragmentTitlePagerAdapter;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.event.CouponManEvent;
import com.obvato.idealhome.utils.UserSession;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 优惠券管理
 */

public class CouponMannageActivity extends BaseActivity {
    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.tab_community_activity_title)
    TabLayout tabCommunityActivityTitle;
    @BindView(R.id.vp_community_activity_pager)
    ViewPager vpCommunityActivityPager;

    private List<Fragment> fragments;
    private List<String> titles;
    private UnusedCouponFragment unusedCouponFragment = new UnusedCouponFragment();
    /**
     * Holds the ExpiredCouponFragment, which is the second page; the next field holds the
     * UsedCouponFragment, which is the third page.
     */
    private ExpiredCouponFragment usedCouponFragment = new ExpiredCouponFragment();
    private UsedCouponFragment expiredCouponFragment = new UsedCouponFragment();
    private FragmentTitlePagerAdapter couponPagerAdapter;

    /**
     * Same object as couponPagerAdapter; onCouponManEvent notifies through this reference.
     */
    private FragmentPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_telephone);
        // Registered before the views are bound, yet the event handler uses titles and adapter,
        // which exist only after initViews has run.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);

        TCAgent.onPageStart(appContext, "");
        Analytics.onPageStart(appContext, "");
    }

    @Override
    protected void initViews() {
        tvTabTitle.setText("");
        fragments = new ArrayList<>();
        fragments.add(unusedCouponFragment);
        fragments.add(usedCouponFragment);
        fragments.add(expiredCouponFragment);
        titles = new ArrayList<>();
        titles.add("");
        titles.add("");
        titles.add("");

        // With three pages, a limit of 2 keeps every page alive whichever one is visible.
        vpCommunityActivityPager.setOffscreenPageLimit(2);
        tabCommunityActivityTitle.addTab(tabCommunityActivityTitle.newTab().setText(titles.get(0)));
        tabCommunityActivityTitle.addTab(tabCommunityActivityTitle.newTab().setText(titles.get(1)));
        tabCommunityActivityTitle.addTab(tabCommunityActivityTitle.newTab().setText(titles.get(2)));


        couponPagerAdapter = new FragmentTitlePagerAdapter(getSupportFragmentManager(), fragments, titles);
        adapter = couponPagerAdapter;
        vpCommunityActivityPager.setAdapter(adapter);
        // Links the tabs to the pager so selecting either one moves the other, and the tab titles
        // follow the adapter.
        tabCommunityActivityTitle.setupWithViewPager(vpCommunityActivityPager);
        tabCommunityActivityTitle.setTabMode(TabLayout.MODE_FIXED);
        //埋点统计
        Map<String, String> params = new HashMap<>();
        params.put("pageName", "");
        params.put("from", "");
        // The tracking parameters include the phone number from UserSession.
        params.put("mobile", UserSession.getInstance(this).getUserInfoBean().getPhoneNumber());
        TCAgent.onEvent(appContext, "", "", params);
        Analytics.onEvent(appContext, "", "", params);
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.tv_tab_back)
    public void onClick() {
        finish();
    }

    /**
     * Runs on the main thread because it edits tab titles. Type "1", "2" or "3" selects title 0, 1
     * or 2; for example, type "2" with number 5 sets the second title to "5)". Other types are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCouponManEvent(CouponManEvent event) {
        switch (event.getType()) {
            case "1":
                titles.set(0, "" + event.getNumber() + ")");
                adapter.notifyDataSetChanged();
                break;
            case "2":
                titles.set(1, "" + event.getNumber() + ")");
                adapter.notifyDataSetChanged();
                break;
            case "3":
                titles.set(2, "" + event.getNumber() + ")");
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Closes the page tracking started in onCreate for both analytics services.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        TCAgent.onPageEnd(appContext, "");
        Analytics.onPageEnd(appContext, "");
    }


}
