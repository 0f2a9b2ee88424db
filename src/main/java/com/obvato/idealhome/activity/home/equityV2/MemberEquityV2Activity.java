/*
 * Shows the member-benefits screen: the user's avatar and grade, a coupon count, and a tabbed
 * pager of benefit categories loaded from the server. initViews sets up the header, starts
 * loadEquityData when the network is available, and registers page-change analytics.
 * loadEquityData parses the response into equityTypeData and allEquities on the request callback,
 * then posts message 1. onHandleMessage turns that data into tabs and fragments: page 0 lists
 * every benefit, and page i+1 shows type i. The page-tracking state that onPageSelected keeps
 * (selectedIndex, selectedPageCount) is also read by onDestroy to close the last tracked category.
 */
package com.obvato.idealhome.activity.home.equityV2;

import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvato.analytics.Analytics;
import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.me.coupon.CouponMannageActivity;
import com.obvato.idealhome.adapter.EquityPagerAdapter;
import com.obvato.idealhome.base.BaseHandlerActivity;
import com.obvato.idealhome.bean.CityInfoBean;
import com.obvato.idealhome.bean.Equity;
import com.obvato.idealhome.bean.EquityType;
import com.obvato.idealhome.bean.EquityTypeData;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.fragment.voucher.EquityCardFragment;
import com.obvato.idealhome.fragment.voucher.EquityGoodsFragment;
import com.obvato.idealhome.fragment.voucher.EquityListFragment;
import com.obvato.idealhome.fragment.voucher.EquityListLazyFragment;
import com.obvato.idealhome.fragment.voucher.EquityWebFragment;
import com.obvato.idealhome.fragment.voucher.EquityWebFragmentAlt;
import com.obvato.idealhome.fragment.voucher.VoucherExpandFragment;
import com.obvato.idealhome.fragment.voucher.VoucherGroupFragment;
import com.obvato.idealhome.fragment.voucher.VoucherListFragment;
import com.obvato.idealhome.fragment.voucher.VoucherListFragment2;
import com.obvato.idealhome.fragment.voucher.VoucherSecondListFragment;
import com.obvato.idealhome.fragment.voucher.VoucherThirdListFragment;
import com.obvato.idealhome.utils.ActivityStack;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.HttpUtils;
import com.obvato.idealhome.utils.PrefsUtils;
import com.obvato.idealhome.utils.RequestHelper;
import com.obvato.idealhome.utils.ToastUtils;
import com.obvato.idealhome.utils.UserSession;
import com.squareup.okhttp.Request;
import com.tendcloud.tenddata.TCAgent;
import com.brabevel.common.utils.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员权益
 */

public class MemberEquityV2Activity extends BaseHandlerActivity {
    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.tv_normal_avatar)
    ImageView tvNormalAvatar;

    @BindView(R.id.tab_community_activity_title)
    TabLayout tabCommunityActivityTitle;
    @BindView(R.id.vp_community_activity_pager)
    ViewPager vpCommunityActivityPager;
    @BindView(R.id.tv_all_rank_equity)
    TextView tvAllRankEquity;
    @BindView(R.id.tv_member_grade)
    TextView tvMemberGrade;
    @BindView(R.id.tv_kajuan_number)
    TextView tvKajuanNumber;

    private EquityPagerAdapter pagerAdapter;
    private UserSession userManager;
    private RequestHelper loadingDialog;
    /**
     * This counts the equity types handled in onHandleMessage; the pager has fragmentCount + 1
     * pages because of the extra all-benefits page at position 0.
     */
    private int fragmentCount;
    private Bundle intentExtras;
    /**
     * typeImages is kept parallel to tabTitles and fragments: "" for page 0, then one image per
     * type, and it is passed to the adapter for the custom tab views.
     */
    private List<String> typeImages = new ArrayList<>();
    private List<EquityTypeData> equityTypeGroups = new ArrayList<>();
    private List<String> typeNames = new ArrayList<>();
    /**
     * Each fragment is tied to a fixed position in the server's type list (first to type 0, second
     * to type 1, and so on up to type 10); types beyond index 10 get no page.
     */
    private VoucherListFragment firstCategoryFragment = new VoucherListFragment();
    private VoucherGroupFragment secondCategoryFragment = new VoucherGroupFragment();
    private VoucherExpandFragment thirdCategoryFragment = new VoucherExpandFragment();
    private EquityListFragment fourthCategoryFragment = new EquityListFragment();
    private EquityCardFragment fifthCategoryFragment = new EquityCardFragment();
    private EquityListLazyFragment sixthCategoryFragment = new EquityListLazyFragment();
    private VoucherListFragment2 allEquitiesFragment = new VoucherListFragment2();
    private VoucherSecondListFragment seventhCategoryFragment = new VoucherSecondListFragment();
    private VoucherThirdListFragment eighthCategoryFragment = new VoucherThirdListFragment();
    private EquityGoodsFragment ninthCategoryFragment = new EquityGoodsFragment();
    private EquityWebFragment tenthCategoryFragment = new EquityWebFragment();
    private EquityWebFragmentAlt eleventhCategoryFragment = new EquityWebFragmentAlt();
    private EquityTypeData equityTypeData = new EquityTypeData();
    /**
     * allEquities collects every equity of every type in response order and feeds the page-0
     * fragment.
     */
    private List<Equity> allEquities = new ArrayList<>();
    private Equity equityItem = new Equity();
    /**
     * selectedIndex is the type index of the last category page selected, and selectedPageCount is
     * non-zero while such a page is the current one; both drive the page-end analytics calls.
     */
    private int selectedIndex;
    private int selectedPageCount = 0;
    private List<Fragment> fragments;
    private List<String> tabTitles;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_member_equityv2);
        ButterKnife.bind(this);
        ActivityStack.addActivity(this);
        // This page-level tracking start is paired with the onPageEnd calls at the end of
        // onDestroy.
        TCAgent.onPageStart(appContext,"");

        Analytics.onPageStart(appContext,"");

    }

    @Override
    protected void initViews() {
        tvTabTitle.setText("");
        intentExtras=getIntent().getExtras();


        loadingDialog = new RequestHelper(this);
        userManager = UserSession.getInstance(this);
        // The grade label is set only for user role "3", and only for VIP types "0" to "3"; any
        // other role or type leaves the text as the layout defines it.
        if ("3".equals(userManager.getUserRole())) {
            switch (userManager.getUserInfoBean().getVipType()) {
                case "0":
                    tvMemberGrade.setText("");
                    break;
                case "1":
                    tvMemberGrade.setText("");
                    break;
                case "2":
                    tvMemberGrade.setText("");
                    break;
                case "3":
                    tvMemberGrade.setText("");
                    break;
            }
        }
        // Without a network, no loading indicator is shown and no request is made, so the pager
        // stays empty and the coupon count keeps its layout text.
        if (loadingDialog.checkNetwork()) {
            loadingDialog.showLoading();
            loadEquityData();
        }
        if (!TextUtils.isEmpty(userManager.getUserInfoBean().getAvator())) {
            ImageLoader.loadTransformedImageWithSize(appContext,
                    userManager.getUserInfoBean().getAvator(),tvNormalAvatar, R.mipmap.wd_logo_);
        } else {
            ImageLoader.loadTransformedImageWithSize(appContext,
                    "",tvNormalAvatar, R.mipmap.wd_logo_);
        }
        vpCommunityActivityPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A non-zero count means the page being left was a category page that had started
                // tracking, so that category's session is closed under its title before the next
                // one opens.
                if (selectedPageCount != 0){
                    TCAgent.onPageEnd(appContext,equityTypeData.getList().get(selectedIndex).getTypeTitle());
                    Analytics.onPageEnd(appContext,equityTypeData.getList().get(selectedIndex).getTypeTitle());
                }
                // Page 0 is the all-benefits page and has no type, so the count is reset and
                // nothing is tracked; for other pages the type is position - 1, for example
                // selecting page 3 tracks type 2's title and sets selectedIndex to 2.
                if (position==0){
                    selectedPageCount=0;
                }else {
                    TCAgent.onPageStart(appContext,equityTypeData.getList().get(position-1).getTypeTitle());
                    Analytics.onPageStart(appContext,equityTypeData.getList().get(position-1).getTypeTitle());
                    Map<String, String> mapPage = new HashMap<String, String>();
                    mapPage.put("name", equityTypeData.getList().get(position-1).getTypeTitle());
                    mapPage.put("mobile",userManager.getUserInfoBean().getPhoneNumber());
                    TCAgent.onEvent(appContext, "", "", mapPage);
                    Analytics.onEvent(appContext, "", "",mapPage);
                    selectedIndex=position-1;
                    // The count only needs to be non-zero; its exact value is not read anywhere.
                    selectedPageCount++;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // This entry event is sent once per initViews with the user's phone number, whether or not
        // the data request was started.
        HashMap<String,String> params =new HashMap<>();
        params.put("pageName","");
        params.put("mobile",userManager.getUserInfoBean().getPhoneNumber());
        TCAgent.onEvent(appContext,"","",params);
        Analytics.onEvent(appContext,"","",params);

    }

    @Override
    protected void initData() {
    }


    @OnClick({R.id.tv_tab_back, R.id.tv_all_rank_equity,R.id.tv_kajuan_number})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tab_back:
                finish();
                break;
            case R.id.tv_all_rank_equity:
                // Only the all-ranks click sends an analytics event before it opens its screen;
                // the coupon-count click opens the coupon screen directly.
                HashMap<String,String> params =new HashMap<>();
                params.put("pageName","所有级别权益");
                params.put("from","");
                TCAgent.onEvent(appContext,"","",params);
                openActivity(AllRankEquV2Activity.class);
                break;
            case R.id.tv_kajuan_number:
                openActivity(CouponMannageActivity.class);
                break;
        }
    }

    /**
     * The request carries the common parameters from ApiRequestParams plus the stored community
     * id, which defaults to "" when none is saved.
     */
    private void loadEquityData() {
        String action = "rights/all2";
        String url = ServerConfig.getApiUrl() + action;
        Map<String, String> params = ApiRequestParams.buildParams(appContext);
        params.put("community", PrefsUtils.getString(appContext, "community_id", ""));
        HttpUtils.sendRequest(url, params, new HttpUtils.HttpCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.showShortToast(MemberEquityV2Activity.this.appContext, "网络不好，请重新连接网络");
                loadingDialog.hideLoading();
            }

            @Override
            public void onResponse(String json) {
                try {
                    CityInfoBean item = new CityInfoBean();
                    JSONObject jsonObject = new JSONObject(json);
                    // Only event "0000" is parsed; any other code hides the loading indicator and
                    // shows the server's message, so onHandleMessage never runs.
                    if (jsonObject.getString("event").equals("0000")) {
                        JSONArray typeArray = jsonObject.getJSONObject("data").getJSONArray("list");
                        // The top-level count is stored as-is and later shown as the coupon
                        // number; it is not derived from the parsed lists.
                        int equityItemCount = jsonObject.getJSONObject("data").getInt("count");
                        equityTypeData.setCount(equityItemCount);
                        List<EquityType> types = new ArrayList<>();
                        for (int j = 0; j < typeArray.length(); j++) {
                            // org.json getString and getJSONArray throw when a key is missing, so
                            // every type must carry typeImage, typeTitle, type and equityList, and
                            // every equity all the keys read below.
                            JSONObject job = typeArray.getJSONObject(j);
                            EquityType type = new EquityType();
                            type.setTypeImage(job.getString("typeImage"));
                            type.setTypeTitle(job.getString("typeTitle"));
                            type.setType(job.getString("type"));
                            JSONArray array = job.getJSONArray("equityList");
                            List<Equity> equities = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject equityJob = array.getJSONObject(i);
                                Equity equity = new Equity();
                                equity.setEquityid(equityJob.getString("equityid"));
                                equity.setTitle(equityJob.getString("title"));
                                equity.setName(equityJob.getString("name"));
                                equity.setDesc(equityJob.getString("desc"));
                                equity.setCondition(equityJob.getString("condition"));
                                equity.setRank(equityJob.getString("rank"));
                                equity.setImg(equityJob.getString("img"));
                                equity.setSortId(equityJob.getString("sortId"));
                                equity.setType(equityJob.getString("type"));
                                equity.setActionUrl(equityJob.getString("actionUrl"));
                                equity.setCityId(equityJob.getString("cityId"));
                                equity.setProdSpecId(equityJob.getString("provinceId"));
                                equity.setVillageId(equityJob.getString("villageId"));
                                //到期时间
                                equity.setValidDateTime(equityJob.getString("validDateTime"));
                                equity.setStrEffectTime(equityJob.getString("strEffectTime"));
                                equity.setStrExpireTime(equityJob.getString("strExpireTime"));
                                equity.setProdSpecId(equityJob.getString("prodSpecId"));
                                equity.setActionType(equityJob.getString("actionType"));
                                equity.setTypeImage(equityJob.getString("typeImage"));
                                equity.setTypeTitle(equityJob.getString("typeTitle"));
                                equity.setLmt(equityJob.getString(""));
                                equity.setLmtType(equityJob.getString(""));
                                equity.setStatus(equityJob.getString("status"));
                                equity.setMerchantId(equityJob.getString("merchantId"));
                                equities.add(equity);
                                // Each equity goes into its own type's list and into allEquities,
                                // so the same object appears on page 0 and on its category page.
                                allEquities.add(equity);
                            }
                            type.setEquityList(equities);
                            types.add(type);
                        }
                        equityTypeData.setList(types);
                        equityTypeGroups.add(equityTypeData);
                        // The UI is built in onHandleMessage through the handler rather than here
                        // in the request callback; message 1 is the only code it acts on.
                        handler.sendEmptyMessage(1);
                    } else {
                        loadingDialog.hideLoading();
                        ToastUtils.showShortToast(appContext, jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    loadingDialog.hideLoading();
                }
            }
        });
    }

    @Override
    protected void onHandleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                tvKajuanNumber.setText(""+equityTypeData.getCount()+"");
                tabTitles = new ArrayList<>();
                fragments = new ArrayList<>();
                // With n types, the loop yields n + 1 fragments and titles, because type 0 also
                // adds the all-benefits page first, while fragmentCount ends at n.
                for (int i = 0; i < equityTypeData.getList().size(); i++) {
                    fragmentCount = fragmentCount + 1;
                    switch (i) {
                        // Case 0 adds two pages, the all-benefits page with an empty title
                        // followed by type 0's page; this shift is why page p corresponds to type
                        // p - 1 everywhere else.
                        case 0:
                            //所有所有的权益
                            fragments.add(allEquitiesFragment);
                            tabTitles.add("");
                            fragments.add(firstCategoryFragment);
                            tabTitles.add(equityTypeData.getList().get(i).getTypeTitle());
                            break;
                        case 1:
                            fragments.add(secondCategoryFragment);
                            tabTitles.add(equityTypeData.getList().get(i).getTypeTitle());
                            break;
                        case 2:
                            fragments.add(thirdCategoryFragment);
                            tabTitles.add(equityTypeData.getList().get(i).getTypeTitle());
                            break;
                        case 3:
                            fragments.add(fourthCategoryFragment);
                            tabTitles.add(equityTypeData.getList().get(i).getTypeTitle());
                            break;
                        case 4:
                            fragments.add(fifthCategoryFragment);
                            tabTitles.add(equityTypeData.getList().get(i).getTypeTitle());
                            break;
                        case 5:
                            fragments.add(sixthCategoryFragment);
                            tabTitles.add(equityTypeData.getList().get(i).getTypeTitle());
                            break;
                        case 6:
                            fragments.add(seventhCategoryFragment);
                            tabTitles.add(equityTypeData.getList().get(i).getTypeTitle());
                            break;
                        case 7:
                            fragments.add(eighthCategoryFragment);
                            tabTitles.add(equityTypeData.getList().get(i).getTypeTitle());
                            break;
                        case 8:
                            fragments.add(ninthCategoryFragment);
                            tabTitles.add(equityTypeData.getList().get(i).getTypeTitle());
                            break;
                        case 9:
                            fragments.add(tenthCategoryFragment);
                            tabTitles.add(equityTypeData.getList().get(i).getTypeTitle());
                            break;
                        case 10:
                            fragments.add(eleventhCategoryFragment);
                            tabTitles.add(equityTypeData.getList().get(i).getTypeTitle());
                            break;
                    }
                }
                // The offscreen limit equals the total page count, so every fragment stays alive
                // once created and its data is not rebuilt when the user switches tabs.
                vpCommunityActivityPager.setOffscreenPageLimit(fragmentCount + 1);
                for (int i = 0; i < fragmentCount + 1; i++) {
                    // fragmentCount + 1 matches tabTitles.size() when at least one type exists;
                    // with an empty list the loop still runs once, and this check stops it from
                    // reading index 0 of an empty list.
                    if (tabTitles.size() != 0) {
                        tabCommunityActivityTitle.addTab(tabCommunityActivityTitle.newTab().setText(tabTitles.get(i)));
                    }
                }
                //适配权益数据
                for (int i=0;i<equityTypeData.getList().size();i++){
                    // The extra "" for i == 0 keeps typeImages aligned with the page-0 entry in
                    // tabTitles.
                    if (i==0){
                        typeImages.add("");
                        typeImages.add(equityTypeData.getList().get(i).getTypeImage());
                    }else {
                        typeImages.add(equityTypeData.getList().get(i).getTypeImage());
                    }
                }
                pagerAdapter = new EquityPagerAdapter(getSupportFragmentManager(), fragments, tabTitles,appContext,typeImages);
                vpCommunityActivityPager.setAdapter(pagerAdapter);
                // setupWithViewPager rebuilds the tabs from the adapter, so the custom views are
                // set afterwards; setting them earlier would be lost.
                tabCommunityActivityTitle.setupWithViewPager(vpCommunityActivityPager);
                // Mode 0 is TabLayout.MODE_SCROLLABLE, so many category tabs scroll instead of
                // being squeezed to fit.
                tabCommunityActivityTitle.setTabMode(0);
                for (int i = 0; i < tabCommunityActivityTitle.getTabCount(); i++) {
                    // getTabView is given the tab index, which is the same index used for
                    // tabTitles and typeImages.
                    tabCommunityActivityTitle.getTabAt(i).setCustomView(pagerAdapter.getTabView(i));
                }
                allEquitiesFragment.setVouchers(allEquities);
                // The data is routed by the same type index as the fragment list above; the first
                // three fragment types take updateVouchers, the rest setVouchers or setEquities.
                for (int i = 0; i < equityTypeData.getList().size(); i++) {
                    switch (i) {
                        case 0:
                            List<Equity> goodList =equityTypeData.getList().get(0).getEquityList();
                            firstCategoryFragment.updateVouchers(goodList);
                            break;
                        case 1:
                            List<Equity> fastList =equityTypeData.getList().get(i).getEquityList();
                            secondCategoryFragment.updateVouchers(fastList);
                            break;
                        case 2:
                            List<Equity> closeList =equityTypeData.getList().get(i).getEquityList();
                            thirdCategoryFragment.updateVouchers(closeList);
                            break;
                        case 3:
                            List<Equity> typeList =equityTypeData.getList().get(i).getEquityList();
                            fourthCategoryFragment.setVouchers(typeList);
                            break;
                        case 4:
                            List<Equity> fixList =equityTypeData.getList().get(i).getEquityList();
                            fifthCategoryFragment.setVouchers(fixList);
                            break;
                        case 5:
                            List<Equity> lightList =equityTypeData.getList().get(i).getEquityList();
                            sixthCategoryFragment.setVouchers(lightList);
                            break;
                        case 6:
                            List<Equity> securityList =equityTypeData.getList().get(i).getEquityList();
                            seventhCategoryFragment.setVouchers(securityList);
                            break;
                        case 7:
                            List<Equity> financeList =equityTypeData.getList().get(i).getEquityList();
                            eighthCategoryFragment.setVouchers(financeList);
                            break;
                        case 8:
                            List<Equity> vipList =equityTypeData.getList().get(i).getEquityList();
                            ninthCategoryFragment.setEquities(vipList);
                            break;
                        case 9:
                            List<Equity> educateList =equityTypeData.getList().get(i).getEquityList();
                            tenthCategoryFragment.setEquities(educateList);
                            break;
                        case 10:
                            List<Equity> entertainmentList =equityTypeData.getList().get(i).getEquityList();
                            eleventhCategoryFragment.setEquities(entertainmentList);
                            break;
                    }
                }
                // When the launching intent carries a "type" extra, the pager opens on the first
                // type whose type value equals it, at page i + 1 because of the all-benefits page;
                // with no match it stays on page 0.
                if (intentExtras!=null){
                    for (int i=0; i<equityTypeData.getList().size();i++){
                        if (equityTypeData.getList().get(i).getType().equals(intentExtras.getString("type"))){
                            vpCommunityActivityPager.setCurrentItem(i+1);
                            // The early return skips the trailing hideLoading, so each path hides
                            // the loading indicator exactly once.
                            loadingDialog.hideLoading();
                            return;
                        }
                    }
                }

                loadingDialog.hideLoading();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        ActivityStack.removeActivity(this);
        // If a category page is still current, its tracking session is closed here, because
        // onPageSelected only closes one when another page is selected.
        if (selectedPageCount != 0){
            TCAgent.onPageEnd(appContext,equityTypeData.getList().get(selectedIndex).getTypeTitle());
            Analytics.onPageEnd(appContext,equityTypeData.getList().get(selectedIndex).getTypeTitle());
        }
        TCAgent.onPageEnd(appContext,"");
        Analytics.onPageEnd(appContext,"");
    }

}
