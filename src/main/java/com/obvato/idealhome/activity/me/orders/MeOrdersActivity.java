/*
 * Shows the user's orders in a four-page tabbed pager. initViews builds the pages, shows the
 * loading dialog and starts loadOrders. loadOrders runs OrdersLoadTask, whose result replaces
 * allOrders. refreshOrderLists then splits allOrders by status into three lists for three
 * fragments, and the fourth fragment gets the whole list. An OrdersEvent of type "1", "2" or "3"
 * posted on EventBus triggers the same reload. Every path through the task's result handler hides
 * the loading dialog.
 */
package com.obvato.idealhome.activity.me.orders;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.obvato.analytics.Analytics;
import com.obvato.idealhome.R;
import com.obvato.idealhome.adapter.FragmentTitlePagerAdapter;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.base.BaseAsyncTask;
import com.obvato.idealhome.bean.GetResult;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.bean.OrderBean;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.event.OrdersEvent;
import com.obvato.idealhome.fragment.order.AcceptedOrdersFragment;
import com.obvato.idealhome.fragment.order.CompletedOrdersFragment;
import com.obvato.idealhome.fragment.order.PendingOrdersFragment;
import com.obvato.idealhome.fragment.order.ProcessingOrdersFragment;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.HttpUtils2;
import com.obvato.idealhome.utils.RequestHelper;
import com.obvato.idealhome.utils.RequestUtils;
import com.obvato.idealhome.utils.UiUtils;
import com.obvato.idealhome.utils.UserSession;
import com.tendcloud.tenddata.TCAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeOrdersActivity extends BaseActivity {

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
    private FragmentPagerAdapter pagerAdapter;
    /**
     * Holds the most recently parsed server list. The three lists below are cleared and refilled
     * from it on each refresh and are passed to their fragments as the same instances each time.
     */
    private List<OrderBean> allOrders = new ArrayList<>();
    private List<OrderBean> pendingOrders = new ArrayList<>();
    private List<OrderBean> processingOrders = new ArrayList<>();
    private List<OrderBean> completedOrders = new ArrayList<>();
    /**
     * Pager order is set in initViews. This fragment is page 0 and gets status "0" orders.
     * processingFragment is page 1 with status "1", completedFragment is page 2 with status "2",
     * and allFragment is page 3 with every order.
     */
    private ProcessingOrdersFragment pendingFragment = new ProcessingOrdersFragment();
    private PendingOrdersFragment allFragment = new PendingOrdersFragment();
    private CompletedOrdersFragment completedFragment = new CompletedOrdersFragment();
    private AcceptedOrdersFragment processingFragment = new AcceptedOrdersFragment();
    private RequestHelper loadingDialog;
    private Bundle arguments;
    /**
     * Rises only to 1, so the intent's "type" extra chooses the starting page only after the first
     * successful load. Later reloads from events keep the page the user is on.
     */
    private int loadCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_order_me);
        // Page timing starts here and is closed with matching onPageEnd calls in onDestroy.
        TCAgent.onPageStart(appContext, "");
        Analytics.onPageStart(appContext, "");
    }

    @Override
    protected void initViews() {
        tvTabTitle.setText("");
        fragments = new ArrayList<>();
        // May be null. The result handler checks it before reading "type".
        arguments = getIntent().getExtras();
        // Registered here so that onOrdersEvent can start reloads.
        EventBus.getDefault().register(this);
        loadingDialog = new RequestHelper(this);
        fragments.add(pendingFragment);
        fragments.add(processingFragment);
        fragments.add(completedFragment);
        fragments.add(allFragment);
        titles = new ArrayList<>();
        titles.add("");
        titles.add("");
        titles.add("");
        titles.add("");
        // With four pages, a limit of 3 keeps the current page plus three others, that is, every
        // fragment stays alive.
        vpCommunityActivityPager.setOffscreenPageLimit(3);
        tabCommunityActivityTitle.addTab(tabCommunityActivityTitle.newTab().setText(titles.get(0)));
        tabCommunityActivityTitle.addTab(tabCommunityActivityTitle.newTab().setText(titles.get(1)));
        tabCommunityActivityTitle.addTab(tabCommunityActivityTitle.newTab().setText(titles.get(2)));
        tabCommunityActivityTitle.addTab(tabCommunityActivityTitle.newTab().setText(titles.get(3)));

        pagerAdapter = new FragmentTitlePagerAdapter(getSupportFragmentManager(), fragments, titles);
        vpCommunityActivityPager.setAdapter(pagerAdapter);
        // Rebuilds the tab row from the adapter's page titles, so the visible tabs follow the
        // order of the fragments list.
        tabCommunityActivityTitle.setupWithViewPager(vpCommunityActivityPager);
        tabCommunityActivityTitle.setTabMode(TabLayout.MODE_FIXED);
        Map map = new HashMap<>();
        map.put("pageName", "");
        map.put("mobile", UserSession.getInstance(this).getUserInfoBean().getPhoneNumber());
        TCAgent.onEvent(appContext, "", "", map);
        Analytics.onEvent(appContext, "", "", map);
        // Hidden again in OrdersLoadTask.onTargetPostExecute.
        loadingDialog.showLoading();
        loadOrders();
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.tv_tab_back)
    public void onClick() {
        finish();
    }

    /**
     * 获取订单列表
     */
    private void loadOrders() {
        // The task reads the URL as params[0] and this map as params[1], so the order passed to
        // execute matters.
        Map<String, String> paramsMap = ApiRequestParams.buildParams(this);
        String getOrdersUrl = ServerConfig.getApiUrl() + "dealer/orderList";
        new OrdersLoadTask(this).execute(getOrdersUrl, paramsMap);

    }

    /**
     * Rebuilds the three status lists from allOrders and hands each list to its fragment.
     * allFragment receives allOrders itself.
     */
    private void refreshOrderLists() {
        pendingOrders.clear();
        processingOrders.clear();
        completedOrders.clear();
        allFragment.setOrders(allOrders);
        for (int i = 0; i < allOrders.size(); i++) {
            // A null status makes this String switch throw NullPointerException, which the task's
            // catch turns into a toast. A status outside "0" to "2" appears only in the all-orders
            // page.
            switch (allOrders.get(i).getStatus()) {
                case "0":
                    OrderBean bean = new OrderBean();
                    fillOrderItem(bean, i);
                    pendingOrders.add(bean);
                    break;
                case "1":
                    OrderBean bean1 = new OrderBean();
                    fillOrderItem(bean1, i);
                    processingOrders.add(bean1);
                    break;
                case "2":
                    OrderBean bean2 = new OrderBean();
                    fillOrderItem(bean2, i);
                    completedOrders.add(bean2);
                    break;
            }
        }
        pendingFragment.setOrders(pendingOrders);
        processingFragment.setOrders(processingOrders);
        completedFragment.setOrders(completedOrders);
    }

    /**
     * Copies only these five fields into the new bean. Any other fields of that bean keep their
     * defaults.
     */
    private void fillOrderItem(OrderBean bean, int index) {
        bean.setOrderId(allOrders.get(index).getOrderId());
        bean.setReservationTime(allOrders.get(index).getReservationTime());
        bean.setStatus(allOrders.get(index).getStatus());
        bean.setTitle(allOrders.get(index).getTitle());
        bean.setImage(allOrders.get(index).getImage());
    }

    /**
     * Runs on the main thread. Types "1", "2" and "3" each reload without showing the loading
     * dialog, and any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrdersEvent(OrdersEvent event) {
        switch (event.getType()) {
            case "1":
                loadOrders();
                break;
            case "2":
                loadOrders();
                break;
            case "3":
                loadOrders();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        TCAgent.onPageEnd(appContext, "");
        Analytics.onPageEnd(appContext, "");
        super.onDestroy();
    }

    /**
     * 获取订单列表异步请求
     */
    public class OrdersLoadTask extends BaseAsyncTask<Object, Integer, String, Context> {

        public OrdersLoadTask(Context context) {
            super(context);
        }

        @Override
        protected String runInBackground(Context cxt, Object... params) {
            Object url = params[0];
            String result = "";
            try {
                // On IOException the result stays "" and the log call is skipped.
                result = HttpUtils2.request(MeOrdersActivity.this, url.toString(), (Map<String, String>) params[1]);
                // 请求日志记录
                RequestUtils.log(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onTargetPostExecute(Context cxt, String result) {
            super.onTargetPostExecute(cxt, result);
            try {
                // Only event code "0000" replaces the lists. Any other code just hides the loading
                // dialog and leaves the pages as they were.
                JsonResult jsonResult = JSON.parseObject(result, JsonResult.class);
                if (!"0000".equals(jsonResult.getEvent())) {
                    loadingDialog.hideLoading();
                } else {
                    GetResult getResult = JSON.parseObject(JSON.toJSONString(jsonResult.getData
                            ()), GetResult.class);
                    allOrders.clear();
                    allOrders = JSON.parseArray(JSON.toJSONString(getResult.getList()),
                            OrderBean.class);
                    refreshOrderLists();
                    // Example: when opened with type "2", the first successful load selects page
                    // 1, the status "1" orders. With type "1" it selects page 0.
                    if (loadCount == 0) {
                        if (arguments != null) {
                            if ("3".equals(arguments.getString("type"))) {
                                vpCommunityActivityPager.setCurrentItem(4);
                            } else if ("2".equals(arguments.getString("type"))) {
                                vpCommunityActivityPager.setCurrentItem(1);
                            } else if ("1".equals(arguments.get("type"))) {
                                vpCommunityActivityPager.setCurrentItem(0);
                            }
                        }
                        loadCount++;
                    }
                    loadingDialog.hideLoading();
                }
            } catch (Exception e) {
                // Any exception while handling the result ends here, leaving the lists in whatever
                // state they had reached.
                e.printStackTrace();
                loadingDialog.hideLoading();
                UiUtils.showToast(cxt, "网络不好，请重新连接网络");
            }
        }
    }
}
