/*
 * Shows a user's records for one house as three fragment pages under a tab strip, with a popup
 * that filters all three by month. onCreate reads houseId from the launching intent and starts
 * page analytics. initViews builds the fragments with that id and wires the pager to the tabs, and
 * initData makes tvPopupWindow open the popup. Picking a month dismisses the popup and passes the
 * chosen string to each fragment, and onDestroy closes the analytics page opened in onCreate.
 */
package com.obvato.idealhome.activity.open;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obvato.analytics.Analytics;
import com.obvato.idealhome.R;
import com.obvato.idealhome.adapter.ZoneSelectAdapter;
import com.obvato.idealhome.adapter.FragmentTitlePagerAdapter;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.bean.UserInformationBean;
import com.obvato.idealhome.bean.AccreditItem;
import com.obvato.idealhome.fragment.CloudTalkRecordFragment;
import com.obvato.idealhome.fragment.OpenRecordEnterFragment;
import com.obvato.idealhome.fragment.OpenCarAccreditFragment;
import com.obvato.idealhome.utils.DateUtils;
import com.obvato.idealhome.utils.UserSession;
import com.obvato.idealhome.utils.DensityUtils;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarHistoriesActivity extends BaseActivity {
    private String houseId;
    @BindView(R.id.tv_popup_window)
    TextView tvPopupWindow;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;

    //账号
    private UserSession userSession;
    private UserInformationBean.DataBean.UserInfoBean userInfo;

    OpenCarAccreditFragment carRecordFragment;
    OpenRecordEnterFragment openRecordFragment;
    CloudTalkRecordFragment cloudTalkFragment;
    private List<Fragment> fragments;

    private List<String> monthList = new ArrayList<>();
    private List<String> tabTitles;
    private List<AccreditItem> historyItems = new ArrayList<>();
    //定义适配器
    private FragmentPagerAdapter pagerAdapter;

    //定义tab
    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tab_me_activity_title)
    TabLayout tabOpenActivityTurnover;
    //左右滑动切换
    @BindView(R.id.vp_me_activity_pager)
    ViewPager vpOpenActivityPager;

    private PopupWindow popupWindow;
    private View popupView;
    // 自定义布局里面的控件
    private ListView monthListView;
    private ZoneSelectAdapter monthAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each fragment is built with this value in initViews, so it must be set first;
        // getStringExtra yields null when the intent has no such extra.
        houseId = getIntent().getStringExtra("houseId");
        setContentView(R.layout.activity_open_car_histories);
        // Paired with the page-end calls in onDestroy, for both analytics services.
        TCAgent.onPageStart(appContext, "");
        Analytics.onPageStart(appContext,"");
    }

    @Override
    protected void initViews() {
        userSession = UserSession.getInstance(appContext);
        userInfo = userSession.getUserInfoBean();

        tvTabTitle.setText("");

        // All three fragments get the same house id, and the pager shows them in the order they
        // are added here.
        carRecordFragment = OpenCarAccreditFragment.newInstance("", houseId);
        openRecordFragment = OpenRecordEnterFragment.newInstance("", houseId);
        cloudTalkFragment = CloudTalkRecordFragment.newInstance("", houseId);
        fragments = new ArrayList<>();
        fragments.add(carRecordFragment);
        fragments.add(openRecordFragment);
        fragments.add(cloudTalkFragment);

        tabTitles = new ArrayList<>();
        tabTitles.add("");
        tabTitles.add("");

        //设置tab标题名称
        tabOpenActivityTurnover.addTab(tabOpenActivityTurnover.newTab().setText(tabTitles.get(0)));
        tabOpenActivityTurnover.addTab(tabOpenActivityTurnover.newTab().setText(tabTitles.get(1)));

        // The adapter takes the fragment list for its pages and tabTitles for the tab captions.
        // setupWithViewPager then ties tab selection and page swipes together.
        pagerAdapter = new FragmentTitlePagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        vpOpenActivityPager.setAdapter(pagerAdapter);
        tabOpenActivityTurnover.setupWithViewPager(vpOpenActivityPager);
        tabOpenActivityTurnover.setTabMode(TabLayout.MODE_FIXED);

        Map pageInfo =new HashMap<>();
        pageInfo.put("pageName","");
        // The event map carries the session's phone number, so userInfo from the session must be
        // non-null at this point.
        pageInfo.put("mobile",userInfo.getPhoneNumber());
        TCAgent.onEvent(appContext,"","",pageInfo);
        Analytics.onEvent(appContext,"","",pageInfo);
    }

    @OnClick({R.id.tv_tab_back})
    public void onClick(View view) {
        // The binder routes only the back view here, so any other id is ignored.
        switch (view.getId()) {
            case R.id.tv_tab_back:
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    protected void initData() {
        // A plain listener is set here rather than through the binder, so a tap on tvPopupWindow
        // calls showGroupTimePopup with the tapped view as the anchor.
        tvPopupWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGroupTimePopup(v);
            }
        });

    }

    private void showGroupTimePopup(View v) {

        // The popup, its list and the month entries are built only on the first tap and reused
        // afterwards, so monthList keeps the months computed at that first tap.
        if (popupWindow == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
            popupView = layoutInflater.inflate(R.layout.list_home_record_conversion_right, null);
            monthListView = (ListView) popupView.findViewById(R.id.lvGrouptime);

            //添加数据
            monthList.add("");
            Date date = new Date();
            // Adds twelve entries, one for each i from 0 to 11, by passing today's date and i to
            // minusMonths and formatting the result with the yyyy-MM pattern. With the leading
            // entry the list holds 13 items.
            for (int i = 0; i < 12; i++) {
                String month = DateUtils.formatDate(DateUtils.minusMonths(date, i), "yyyy-MM");
                monthList.add(month);
            }

            //创建自定义布局的adapter
            monthAdapter = new ZoneSelectAdapter(appContext, monthList, new GroupTimeSelectListener());
            monthListView.setAdapter(monthAdapter);
            // The size is given as 150 by 200 dp and converted to pixels, so the popup keeps its
            // physical size across screen densities.
            popupWindow = new PopupWindow(popupView, DensityUtils.dp2px(appContext, 150.0F), DensityUtils.dp2px(appContext, 200.0F)
            );
        }

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set so that the outside touches enabled above can dismiss the
        // popup, and focusable lets it take key events such as back.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        // Half the screen width minus half the popup width. For example, a 1080 px screen and a
        // 450 px popup give 540 - 225 = 315.
        int xpos = windowManager.getDefaultDisplay().getWidth() / 2 - popupWindow.getWidth() / 2;
        Log.i("coder", "windowManager.getDefaultDisplay().getWidth()/2:" + windowManager.getDefaultDisplay().getWidth() / 2);
        Log.i("coder", "popupWindow.getWidth()/2:" + popupWindow.getWidth() / 2);
        Log.i("coder", "xPos:" + xpos);
        // showAsDropDown places the popup below v, shifted xpos pixels right of v's left edge and
        // 50 pixels down.
        popupWindow.showAsDropDown(v, xpos, 50);

    }

    //点击下拉菜单的选择Item时的监听处理
    private class GroupTimeSelectListener implements ZoneSelectAdapter.ZoneItemListener {
        /**
         * Called by the month adapter with the tapped entry. Both branches pass that same string
         * on, so the three fragments receive the chosen value either way.
         */
        @Override
        public void onItemClick(String time) {
            if (null != popupWindow) {
                // Dismissed first, so the popup closes before the three fragments start reloading.
                popupWindow.dismiss();
            }
            if (time.equals("")) {
                carRecordFragment.refreshList("");
                openRecordFragment.reloadRecords("");
                cloudTalkFragment.onMonthChanged("");
            } else {
                carRecordFragment.refreshList(time);
                openRecordFragment.reloadRecords(time);
                cloudTalkFragment.onMonthChanged(time);
            }
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TCAgent.onPageEnd(appContext, "");
        Analytics.onPageEnd(appContext,"");
    }
}
