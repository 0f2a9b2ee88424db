/*
 * Shows a three-tab pager of telephone contact lists. initViews builds the three fragments and
 * tabs, then starts ContactsTask to fetch the contacts from the server. The task requests on a
 * background thread and, on completion, parses the reply into allContacts. distributeContacts then
 * copies each entry into one of three lists by its type code and hands each list to its fragment.
 * Analytics page start and end are reported in onCreate and onDestroy, and an entry event carrying
 * the user's phone number is sent from initViews.
 */
package com.obvato.idealhome.activity.community;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.obvato.idealhome.R;
import com.obvato.idealhome.adapter.FragmentTitlePagerAdapter;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.base.BaseAsyncTask;
import com.obvato.idealhome.bean.CommunityTelBean;
import com.obvato.idealhome.bean.GetResult;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.fragment.CommunityTelFragment;
import com.obvato.idealhome.fragment.CommunityTelListFragment;
import com.obvato.idealhome.fragment.CommunityTelPanelFragment;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.HttpUtils2;
import com.obvato.idealhome.utils.PrefsUtils;
import com.obvato.idealhome.utils.RequestUtils;
import com.obvato.idealhome.utils.UiUtils;
import com.obvato.idealhome.utils.UserSession;
import com.tendcloud.tenddata.TCAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 社区电话
 */
public class TelephoneActivity extends BaseActivity {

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
    private String communityId;
    private FragmentPagerAdapter pagerAdapter;
    private List<CommunityTelBean> managementContacts = new ArrayList<>();
    private List<CommunityTelBean> serviceContacts = new ArrayList<>();
    private List<CommunityTelBean> emergencyContacts = new ArrayList<>();
    private List<CommunityTelBean> allContacts = new ArrayList<>();

    /**
     * The three fragments are created with the activity and kept in fields, so distributeContacts
     * can pass each its list directly without going through the pager.
     */
    private CommunityTelFragment firstFragment = new CommunityTelFragment();
    private CommunityTelListFragment secondFragment = new CommunityTelListFragment();
    private CommunityTelPanelFragment thirdFragment = new CommunityTelPanelFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_telephone);
        // Fills the @BindView fields; any code using them, such as initViews, depends on this
        // having run first.
        ButterKnife.bind(this);
        TCAgent.onPageStart(appContext, "");
        com.obvato.analytics.Analytics.onPageStart(appContext, "");
    }

    @Override
    protected void initViews() {

        tvTabTitle.setText("");

        fragments = new ArrayList<>();
        fragments.add(firstFragment);
        fragments.add(secondFragment);
        fragments.add(thirdFragment);
        titles = new ArrayList<>();
        titles.add("");
        titles.add("");
        titles.add("");
        // With three pages, a limit of 2 means the other two pages are within range from any page,
        // so all three fragments stay alive while swiping.
        vpCommunityActivityPager.setOffscreenPageLimit(2);  // 设置与当前页面相邻的缓存页面个数，页面滑动时预加载
        tabCommunityActivityTitle.addTab(tabCommunityActivityTitle.newTab().setText(titles.get(0)));
        tabCommunityActivityTitle.addTab(tabCommunityActivityTitle.newTab().setText(titles.get(1)));
        tabCommunityActivityTitle.addTab(tabCommunityActivityTitle.newTab().setText(titles.get(2)));
        pagerAdapter = new FragmentTitlePagerAdapter(getSupportFragmentManager(), fragments, titles);
        vpCommunityActivityPager.setAdapter(pagerAdapter);
        // setupWithViewPager rebuilds the tab row from the pager's adapter, so the three tabs
        // added above are replaced by the ones the adapter supplies.
        tabCommunityActivityTitle.setupWithViewPager(vpCommunityActivityPager);    // 将Tablayout和ViewPager关联起来
        tabCommunityActivityTitle.setTabMode(TabLayout.MODE_FIXED);

        // The request is asynchronous; the lists reach the fragments later, in ContactsTask's
        // completion handler.
        loadContacts();

        // 进入页面事件统计
        Map<String, String> phoneMap = new HashMap<>();
        phoneMap.put("pageName","");
        // The event map carries the logged-in user's phone number under the mobile key.
        phoneMap.put("mobile", UserSession.getInstance(appContext).getUserInfoBean().getPhoneNumber());

        TCAgent.onEvent(appContext, "",
                "",phoneMap);

        com.obvato.analytics.Analytics.onEvent(appContext,
                "",
                "", phoneMap);
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.tv_tab_back)
    public void onClick() {
        finish();
    }


    /**
     * 请求联系人数据
     */
    private void loadContacts() {
        // The parameters start from the common API params and add communityId, taken from the
        // stored community_id preference.
        Map<String, String> map = ApiRequestParams.buildParams(TelephoneActivity.this);
        if ("".equals(PrefsUtils.getString(appContext, "community_id", ""))) {
            map.put("communityId", "");
        } else {
            map.put("communityId", PrefsUtils.getString(appContext, "community_id", ""));
        }
        String url = ServerConfig.getApiUrl() + "community/contacts";
        // The task takes the URL as its first parameter and the map as its second, matching how
        // runInBackground reads params[0] and params[1].
        new ContactsTask(TelephoneActivity.this).execute(url, map);
    }

    /**
     * 按类型分配联系人
     */
    private void distributeContacts() {
        // Each contact is copied into a new bean and appended to the list for its type: 0 goes to
        // managementContacts, 1 to serviceContacts and 2 to emergencyContacts, and any other type
        // is skipped. For example, types 1, 0, 1 give serviceContacts two entries and
        // managementContacts one. A null type throws inside the string switch.
        for (int i = 0; i < allContacts.size(); i++) {
            switch (allContacts.get(i).getType()) {
                case "0":

                    CommunityTelBean bean = new CommunityTelBean();
                    bean.setId(allContacts.get(i).getId());
                    bean.setName(allContacts.get(i).getName());
                    bean.setPhone(allContacts.get(i).getPhone());
                    bean.setType(allContacts.get(i).getType());

                    managementContacts.add(bean);

                    break;
                case "1":

                    CommunityTelBean bean1 = new CommunityTelBean();
                    bean1.setId(allContacts.get(i).getId());
                    bean1.setName(allContacts.get(i).getName());
                    bean1.setPhone(allContacts.get(i).getPhone());
                    bean1.setType(allContacts.get(i).getType());

                    serviceContacts.add(bean1);
                    break;
                case "2":

                    CommunityTelBean bean2 = new CommunityTelBean();
                    bean2.setId(allContacts.get(i).getId());
                    bean2.setName(allContacts.get(i).getName());
                    bean2.setPhone(allContacts.get(i).getPhone());
                    bean2.setType(allContacts.get(i).getType());

                    emergencyContacts.add(bean2);
                    break;
            }
        }
        // The tab order does not follow the type codes: the first fragment gets type 1 contacts,
        // the second type 0 and the third type 2.
        firstFragment.setTelList(serviceContacts);
        secondFragment.setTelList(managementContacts);
        thirdFragment.setTelList(emergencyContacts);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TCAgent.onPageEnd(appContext, "");
        com.obvato.analytics.Analytics.onPageEnd(appContext, "");
    }


    /**
     * 联系人的异步请求类
     */
    public class ContactsTask extends BaseAsyncTask<Object, Integer, String, Context> {

        public ContactsTask(Context target) {
            super(target);
        }

        @Override
        protected String runInBackground(Context target, Object... params) {
            String result = "";
            Object url = params[0];
            try {
                result = HttpUtils2.request(TelephoneActivity.this, url.toString(), (Map<String, String>) params[1]);
                RequestUtils.afterRequest(url);
            } catch (IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UiUtils.showToast(target, "网络不好，请重新连接网络");
                    }
                });
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onTargetPostExecute(Context target, String result) {
            super.onTargetPostExecute(target, result);
            try {
                // Only an event of 0000 counts as success. Any other event, or any exception while
                // parsing, shows the network toast and leaves the lists untouched.
                JsonResult jsonResult = JSON.parseObject(result, JsonResult.class);
                if (!"0000".equals(jsonResult.getEvent())) {
                    UiUtils.showToast(target, "网络不好，请重新连接网络");
                } else {
                    // data and then its list are turned back into JSON text and parsed again,
                    // which converts them into GetResult and CommunityTelBean objects.
                    final GetResult getResult = JSON.parseObject(JSON.toJSONString(jsonResult.getData()), GetResult.class);
                    allContacts = JSON.parseArray(JSON.toJSONString(getResult.getList()), CommunityTelBean.class);
                    // An empty list skips distribution, so no fragment receives a list from this
                    // reply.
                    if (allContacts.size() != 0) {
                        distributeContacts();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                UiUtils.showToast(target, "网络不好，请重新连接网络");
            }
        }
    }
}
