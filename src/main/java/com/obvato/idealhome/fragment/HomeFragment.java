/*
 * Drives the app's home screen: a pull-to-refresh list whose single header view holds a looping
 * banner, shortcut icons, a coupon strip, a paged rights-ad strip and a user/role area. When the
 * view is created the fragment registers with EventBus, wires the header views, renders the stored
 * user, replays cached JSON from preferences and then fires the network requests. Most responses
 * come back through onSuccess, which dispatches by exact URL to the show methods, and those
 * methods re-cache the JSON they render. The role string taken from user info gates nearly every
 * click: "0" goes to login, "3" usually gets the feature, and other roles mostly get the shared
 * dialog. EventBus events re-render or re-request parts of the screen, and onDestroyView undoes
 * the registration.
 */
package com.obvato.idealhome.fragment;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.obvato.analytics.Analytics;
import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.TestMainActivity;
import com.obvato.idealhome.activity.UserLoginActivity;
import com.obvato.idealhome.activity.community.CommonWebviewActivity;
import com.obvato.idealhome.activity.dealer.DealerMainActivity;
import com.obvato.idealhome.activity.home.BannerWbActivity;
import com.obvato.idealhome.activity.home.GuideActivity;
import com.obvato.idealhome.activity.home.MyHouseActivity;
import com.obvato.idealhome.activity.home.equity.SignInActivity;
import com.obvato.idealhome.activity.home.equityV2.AllRankEquV2Activity;
import com.obvato.idealhome.activity.home.equityV2.MemberEquityV2Activity;
import com.obvato.idealhome.activity.home.faHouse.FaHouseActivity;
import com.obvato.idealhome.activity.home.infor.InforActivity;
import com.obvato.idealhome.activity.home.integral.ExpendIntegralV2Activity;
import com.obvato.idealhome.activity.idvalidate.moreHouseV2.SelectHouseActivity;
import com.obvato.idealhome.activity.me.coupon.CouponDetailActivity;
import com.obvato.idealhome.activity.me.coupon.CouponMannageActivity;
import com.obvato.idealhome.activity.me.info.InfoEntranceActivity;
import com.obvato.idealhome.activity.open.VisitorCheckInActivity;
import com.obvato.idealhome.activity.report_trouble.ReportTroubleListActivity;
import com.obvato.idealhome.activity.wallet.MipcaActivityCaptureActivity;
import com.obvato.idealhome.adapter.ServiceIconAdapter;
import com.obvato.idealhome.adapter.TicketAdapter;
import com.obvato.idealhome.application.BaseApplication;
import com.obvato.idealhome.bean.AdBean;
import com.obvato.idealhome.bean.BaseResponse;
import com.obvato.idealhome.bean.CommunityBeans;
import com.obvato.idealhome.bean.HomeCardBean;
import com.obvato.idealhome.bean.HomeRightADBean;
import com.obvato.idealhome.bean.KaquanBean;
import com.obvato.idealhome.bean.UserInformationBean;
import com.obvato.idealhome.bean.UserMessageBean;
import com.obvato.idealhome.config.EventCode;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.dialog.DialogType;
import com.obvato.idealhome.event.DreamLifeEvent;
import com.obvato.idealhome.event.SignInEvent;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.PrefsUtils;
import com.obvato.idealhome.utils.ToastUtils;
import com.obvato.idealhome.utils.UserSession;
import com.obvato.idealhome.view.CommonDialog;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.model.HttpParams;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tendcloud.tenddata.TCAgent;
import com.brabevel.common.basepage.PullToRefreshListFragment;
import com.brabevel.common.utils.DisplayUtils;
import com.brabevel.common.utils.ImageLoader;
import com.brabevel.common.utils.JSONHelper;
import com.brabevel.common.utils.PreferenceUtil;
import com.brabevel.common.utils.StringUtils;
import com.brabevel.common.widget.FullyLinearLayoutManager;
import com.brabevel.common.widget.LooperViewPager;
import com.brabevel.common.widget.NavigationUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as listener for the rights ViewPager, the shortcut icon adapter, both coupon adapter
 * callbacks and the banner pager, so all of their callbacks land in this one object and share its
 * lists and its role field.
 */
public class HomeFragment extends PullToRefreshListFragment implements ViewPager.OnPageChangeListener, ServiceIconAdapter.ItemClickListener, TicketAdapter.ItemClickListener, TicketAdapter.GetClickListener, LooperViewPager.OnPagerClickListener {
    /**
     * Preference key under which the chosen community's display name is stored by the popup and
     * read back in refreshUserInfo.
     */
    public final static String COMMUNITY_NAME = "COMMUNITY_NAME";
    /**
     * Upper bound of a Drawable level, which runs from 0 to 10000; animateArrow animates the arrow
     * drawable between 0 and this value.
     */
    private static final int MAX_ARROW_LEVEL = 10000;
    /**
     * Inflated in onViewCreated and added as the list header in initViews; most widgets below are
     * looked up inside it rather than in the fragment layout.
     */
    private View headerView;
    private Context context;
    private UserSession session;
    private LinearLayout viewPagerLayout;
    private LooperViewPager bannerPager;
    private RelativeLayout fastOpenDoorBtn, inviteVisitorsBtn;
    /**
     * Assigned only in the role "0" branch of refreshUserInfo; animateArrow animates its level.
     */
    private Drawable arrowDrawable;
    private TextView levelText;
    private ImageView avatarImage;
    private TextView levelTipsText, nameText, pointText, signText;
    private RelativeLayout userInfoLayout;
    private RelativeLayout repairBtn, mallBtn;
    /**
     * Backing data for the looping banner; URLs are taken from it in the same order, so a banner
     * position indexes straight back into this list.
     */
    private List<AdBean> bannerAds;
    private RecyclerView shortcutRecycler;
    private ServiceIconAdapter shortcutAdapter;

    private RecyclerView couponRecycler;
    private TicketAdapter couponAdapter;
    /**
     * Filled by showCardData; the same list instance is handed to couponAdapter, so clearing and
     * refilling it followed by a notify is how the coupon strip updates.
     */
    private List<KaquanBean> coupons;

    private ViewPager rightsPager;
    /**
     * Holds one ImageView per rights ad; the same list instance is given to rightsAdapter and is
     * rebuilt in place by showRightsAds.
     */
    private List<ImageView> rightsViews;
    private BannerPagerAdapter rightsAdapter;
    /**
     * Created lazily on the first showRightsAds call, which can come from cache before any network
     * response.
     */
    private List<AdBean> rightsAds;
    /**
     * Screen width in pixels from DisplayUtils, the base for the proportional sizes computed in
     * initViews.
     */
    private int screenWidth;
    private LinearLayout rightsTitleLayout, titleLayout;
    private TextView currentItemText, titleName;
    private ImageView messageRedDot;
    private View bottomLine;
    /**
     * Built by buildCommunityPopup only after a non-empty community list arrives, so it stays null
     * until then, and the community click checks for that.
     */
    private PopupWindow communityPopup;
    private TextView communityText;
    private ImageView cityArrow;
    private  FrameLayout msgLayout;
    /**
     * dialog is recreated by refreshUserInfo for roles "1" and "2" and replaced by the
     * voucher-success dialog; emptyDialog is created lazily on the first coupon claim attempt.
     */
    private CommonDialog dialog, emptyDialog;
    private ImageView scanImage;
    /**
     * Request code passed with the scan activity and matched again in onActivityResult.
     */
    private final int REQUEST_SCAN = 100;
    /**
     * Role string copied from user info in refreshUserInfo; the click handlers compare it against
     * "0", "1", "2" and "3".
     */
    private String userRole;

    /**
     * Preference keys for the cached raw JSON of each section, written after a response renders
     * successfully and read back by loadCachedData.
     */
    private final String CARD_CACHE_KEY = "CARD_ACHE";
    private final String BANNER_CACHE_KEY = "BANNER_ACHE";
    private final String RIGHTS_CACHE_KEY = "RIGHTS_ACHE";
    private final String MESSAGE_CACHE_KEY = "MESSAGE_ACHE";

    /**
     * Created on the first message-center response and used only to decide whether the unread dot
     * is shown.
     */
    private List<UserMessageBean.DataBean.MessageBean> messageList;
    /**
     * Community entries from the last non-empty community response, each becoming one row in the
     * popup.
     */
    private List<CommunityBeans.DataBean.CommunityBean> communityList;

    @Override
    public void onAttach(Context context) {
        // Keeps the attaching context, since nearly every method below uses it to inflate, start
        // activities and read preferences, and onAttach runs before onViewCreated.
        super.onAttach(context);
        this.context = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected boolean isPullFromStartEnabled() {
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The isRegistered guard matters because EventBus throws if the same subscriber registers
        // twice, and onViewCreated can run again when the view is recreated.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Inflated with no parent because the view is later attached as a ListView header rather
        // than placed in the fragment layout.
        headerView = LayoutInflater.from(context).inflate(R.layout.include_home_layout, null);

        // These widgets belong to the fragment's own layout, unlike the header widgets looked up
        // in initViews.
        messageRedDot = (ImageView) view.findViewById(R.id.iv_message_red);
        cityArrow = (ImageView) view.findViewById(R.id.city_arrow_img);
        communityText = (TextView) view.findViewById(R.id.community_tv);
        msgLayout = (FrameLayout) view.findViewById(R.id.msg_layout);
        scanImage = (ImageView) view.findViewById(R.id.scan_img);

        // The order matters: initViews sets session and the widgets that refreshUserInfo and the
        // show methods write to, cached data is drawn next so the screen is filled before the
        // network answers, and requestHomeData then replaces it.
        initViews();
        refreshUserInfo(null);
        loadCachedData();
        requestHomeData();
    }

    private void initViews() {
        // The session supplies the role, user info and house list used throughout the fragment.
        session = UserSession.getInstance(context);
        fastOpenDoorBtn = (RelativeLayout) headerView.findViewById(R.id.fast_open_door_btn);
        inviteVisitorsBtn = (RelativeLayout) headerView.findViewById(R.id.invite_visitors_btn);
        viewPagerLayout = (LinearLayout) headerView.findViewById(R.id.view_pager_layout);
        bannerPager = (LooperViewPager) headerView.findViewById(R.id.looper_vp);
        userInfoLayout = (RelativeLayout) headerView.findViewById(R.id.user_info_layout);
        levelText = (TextView) headerView.findViewById(R.id.level_tv);
        avatarImage = (RoundedImageView) headerView.findViewById(R.id.logo_img);
        levelTipsText = (TextView) headerView.findViewById(R.id.level_tips_tv);
        nameText = (TextView) headerView.findViewById(R.id.name_tv);
        pointText = (TextView) headerView.findViewById(R.id.point_tv);
        signText = (TextView) headerView.findViewById(R.id.sign_tv);
        bottomLine = headerView.findViewById(R.id.bottom_line);
        LinearLayout.LayoutParams bannerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Banner takes the full screen width and 11/20 of it as height; on a 1080 px screen that
        // is 1080 by 594. The cast assumes the host activity is TestMainActivity.
        bannerParams.width = ((TestMainActivity) context).getScreenWidth();
        bannerParams.height = ((TestMainActivity) context).getScreenWidth() * 11 / 20;
        bannerPager.setLayoutParams(bannerParams);
        bannerPager.setOnPagerClickListener(this);

        repairBtn = (RelativeLayout) headerView.findViewById(R.id.btn_bsbx);
        mallBtn= (RelativeLayout) headerView.findViewById(R.id.mall_btn);
        rightsTitleLayout = (LinearLayout) headerView.findViewById(R.id.rights_title_layout);
        titleLayout = (LinearLayout) headerView.findViewById(R.id.title_3);
        titleName = (TextView) headerView.findViewById(R.id.title_3).findViewById(R.id.title_name_tv);
        titleName.setText("");
        currentItemText = (TextView) headerView.findViewById(R.id.current_item_tv);

        //设置高度自适应
        screenWidth = DisplayUtils.getScreenWidth(context);
        LinearLayout.LayoutParams fastParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The open-door button is a square of 280/750 of the screen width; with 1080 px it is 403
        // px. The margin is 1080*5/750/2 in integer steps, i.e. 7/2 = 3 px.
        fastParams.width = screenWidth * 280 / 750;
        fastParams.height = fastParams.width;
        int margin = screenWidth * 5 / 750 / 2;
        fastParams.setMargins(margin, 0, margin, 0);
        fastOpenDoorBtn.setLayoutParams(fastParams);

        LinearLayout.LayoutParams inviteParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The invite button is 380/750 of the width and half the open-door height: 547 by 201 px
        // on a 1080 px screen.
        inviteParams.width = screenWidth * 380 / 750;
        inviteParams.height = fastParams.width / 2;
        inviteParams.setMargins(margin, 0, margin, margin);
        inviteVisitorsBtn.setLayoutParams(inviteParams);

        LinearLayout.LayoutParams repairParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The repair button takes half the invite width and the open-door half-height minus two
        // margins: 273 by 195 px on a 1080 px screen.
        repairParams.width = inviteParams.width / 2;
        repairParams.height = fastParams.width / 2 - margin * 2;
        repairParams.setMargins(margin, margin, margin, 0);
        repairBtn.setLayoutParams(repairParams);
        LinearLayout.LayoutParams repairParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The mall button is one margin narrower than the repair button (270 px for 1080) and has
        // no right margin, so the two fit side by side under the invite button.
        repairParams2.width = repairParams.width-margin ;
        repairParams2.height = fastParams.width / 2 - margin * 2;
        repairParams2.setMargins(margin, margin, 0, 0);
        mallBtn.setLayoutParams(repairParams2);

        bannerAds = new ArrayList<>();
        shortcutRecycler = (RecyclerView) headerView.findViewById(R.id.btn_recycler_view);
        // Shortcut icons scroll horizontally; the layout manager comes from the common widget
        // library.
        shortcutRecycler.setLayoutManager(new FullyLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        shortcutAdapter = new ServiceIconAdapter(context);
        shortcutAdapter.setItemClickListener(this);
        shortcutRecycler.setAdapter(shortcutAdapter);

        couponRecycler = (RecyclerView) headerView.findViewById(R.id.ticket_recycler_view);
        couponRecycler.setLayoutManager(new FullyLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        coupons = new ArrayList<>();
        // Passing coupons itself, not a copy, lets showCardData update the adapter's data in
        // place.
        couponAdapter = new TicketAdapter(context, coupons);
        couponAdapter.setItemClickListener(this);
        // The same object also answers the coupon strip's claim button, through onGetClick.
        couponAdapter.setGetClickListener((TicketAdapter.GetClickListener) this);
        couponRecycler.setAdapter(couponAdapter);

        rightsPager = (ViewPager) headerView.findViewById(R.id.view_pager);
        rightsViews=new ArrayList<>();
        // Adapter over rightsViews; it starts empty and is populated by showRightsAds.
        rightsAdapter=new BannerPagerAdapter(rightsViews);

        LinearLayout.LayoutParams viewPagerParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // Rights pager height is 320/750 of the screen width (460 px for 1080), with 10 dp between
        // pages and 20 dp side margins.
        viewPagerParams.height=screenWidth * 320 / 750;
        int pageMargin = DisplayUtils.dp2px(context, 10);
        viewPagerParams.setMargins(pageMargin *2, 0, pageMargin *2, 0);
        rightsPager.setPageMargin(pageMargin);
        rightsPager.setLayoutParams(viewPagerParams);
        rightsPager.setAdapter(rightsAdapter);
        if (rightsViews.size() > 1) {
            rightsPager.setOffscreenPageLimit(rightsViews.size() - 1);
        }
        rightsPager.addOnPageChangeListener(this);
        NavigationUtils navigationUtils = new NavigationUtils();
        // Sets the rights pager's page-change scroll duration to 100 through the common
        // NavigationUtils helper.
        navigationUtils.setScrollDuration(rightsPager, 100);

        // The header has to be added before setAdapter below, because older Android ListView
        // versions reject addHeaderView once an adapter is set.
        getListView().addHeaderView(headerView);
        // The list body is a single row whose key "1" maps to an empty string; the real content
        // lives in the header view, and the row gives the list an adapter to host it.
        List<Map<String, String>> items = new ArrayList<Map<String, String>>();
        Map<String, String> item = new HashMap<String, String>();
        item.put("1", "");
        items.add(item);
        SimpleAdapter simpleAdapter = new SimpleAdapter(context, items, R.layout.item_textview, new String[]{"1"}, new int[]{R.id.item_tv});
        listView.setAdapter(simpleAdapter);
        // Resets the pull-to-refresh state after the adapter swap.
        listView.onRefreshComplete();

        // Each of these clicks is routed to onClick below and dispatched by view id.
        levelTipsText.setOnClickListener(this);
        signText.setOnClickListener(this);
        fastOpenDoorBtn.setOnClickListener(this);
        inviteVisitorsBtn.setOnClickListener(this);
        repairBtn.setOnClickListener(this);
        msgLayout.setOnClickListener(this);
        scanImage.setOnClickListener(this);
        communityText.setOnClickListener(this);
        userInfoLayout.setOnClickListener(this);
        mallBtn.setOnClickListener(this);
    }

    /**
     * Issues the home requests; each postRequest answer returns through onSuccess keyed by its
     * URL. The message center is skipped for role "0", and the community list is requested only
     * for roles "0" and "1".
     */
    private void requestHomeData() {

        //广告
        Map<String, String> adParams = ApiRequestParams.buildParams(context);
        // busiCode 2001 selects the list shown in the top banner; the same endpoint with 2002
        // feeds the rights strip further down.
        adParams.put("busiCode", "2001");
        postRequest(ServerConfig.getApiV5Url() + "advertisement/getList", adParams);

        //消息中心
        Map<String, String> msgMap = ApiRequestParams.buildParams(context);
        if (!session.getRole().equals("0")) {
            postRequest(ServerConfig.getApiV5Url() + "user/msgCenter", msgMap);
        }

        //城市信息
        if (session.getRole().equals("0") || session.getRole().equals("1")) {
            msgMap.put("proviceStr", "");
            postRequest(ServerConfig.getApiV5Url() + "user/communityist", msgMap);
        }

        // The rights ads use the same getList URL as the banner, and onSuccess would route that
        // URL to showBannerAds, so this request goes straight through OkHttp with its own
        // callback.
        Map<String, String> adRightMap = ApiRequestParams.buildParams(context);
        adRightMap.put("busiCode", "2002");
        HttpParams params = new HttpParams();
        // Copies every entry of the common parameter map into OkHttp's HttpParams, because this
        // call bypasses postRequest.
        for (Iterator iterator = adRightMap.entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry<String, String> rightParam = (Map.Entry) iterator.next();
            params.put(rightParam.getKey(), rightParam.getValue());
        }
        OkHttpUtils.post(ServerConfig.getApiV5Url() + "advertisement/getList").params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        // The raw body is passed on unchecked; showRightsAds returns without
                        // changes if it cannot parse it.
                        showRightsAds(s);
                    }
                });

        //获取卡券
        requestCouponList();
    }

    /**
     * Requests the coupon list for the community id stored by the community popup, sending an
     * empty string when none is stored; onSuccess hands the answer to showCardData.
     */
    private void requestCouponList() {
        //获取卡券
        Map<String, String> cardParams = ApiRequestParams.buildParams(context);
        cardParams.put("communityid", StringUtils.isNotEmpty(PrefsUtils.getString(context, "community_id", "")) ? PrefsUtils.getString(context, "community_id", "") : "");
        postRequest(ServerConfig.getApiV5Url() + "member/discountCouponList", cardParams);
    }

    /**
     * Rebuilds the rights strip from JSON that comes from the network or from the preference
     * cache. Unparseable input changes nothing; parsed input clears both lists, and with data
     * present the section is shown or hidden, one clickable ImageView is made per ad, the total
     * label is set and the JSON is cached. With 3 ads the label reads " /3", and onPageSelected
     * then shows 1 to 3 in front of it.
     */
    private void showRightsAds(String cardData) {
        if (rightsAds == null) {
            rightsAds = new ArrayList<>();
        }
        HomeRightADBean rightADBean = JSONHelper.getObject(cardData, HomeRightADBean.class);
        if (rightADBean != null) {
            rightsAds.clear();
            rightsViews.clear();
            if (rightADBean.getData() != null) {
                rightsAds.addAll(rightADBean.getData().getList());

                // An empty list hides both the title row and the pager container; any ads make
                // them visible again, since a previous call may have hidden them.
                if (rightsAds.size() == 0) {
                    rightsTitleLayout.setVisibility(View.GONE);
                    viewPagerLayout.setVisibility(View.GONE);
                } else {
                    rightsTitleLayout.setVisibility(View.VISIBLE);
                    viewPagerLayout.setVisibility(View.VISIBLE);
                }

                for (int i = 0; i < rightsAds.size(); i++) {
                    ImageView view = new ImageView(context);
                    ImageLoader.loadImage(context, rightsAds.get(i).getAdImage(), view);
                    view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // A final per-iteration copy, so each click listener captures its own ad and
                    // not the loop index.
                    final AdBean adBean = rightsAds.get(i);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The click logs the ad name to both analytics services, opens
                            // BannerWbActivity with the ad's title, url and hide flag, and then
                            // reports the click with busiCode 2002.
                            Map map = new HashMap();
                            map.put("mobile", session.getUserInfoBean().getId());
                            map.put("user_id", session.getUserInfoBean().getPhoneNumber());
                            TCAgent.onEvent(getActivity(), "", adBean.getName(), map);
                            Analytics.onEvent(getActivity(), "", adBean.getName(), map);
                            Intent intent = new Intent(context, BannerWbActivity.class);
                            intent.putExtra("title", adBean.getName());
                            intent.putExtra("url", adBean.getUrl());
                            intent.putExtra("hide", adBean.getHide());
                            startActivity(intent);

                            String fullUrl = ServerConfig.getApiV5Url() + "advertisement/click";
                            Map<String, String> expandParams = new HashMap<String, String>();
                            expandParams.put("mobile", session.getUserInfoBean().getId());
                            expandParams.put("user_id", session.getUserInfoBean().getPhoneNumber());
                            Map<String, String> paramsMap = ApiRequestParams.buildParams(context);
                            paramsMap.put("busiCode", "2002");
                            // The click report's answer reaches onSuccess, which has no branch for
                            // the advertisement/click URL and so ignores it.
                            postRequest(fullUrl, paramsMap);
                            TCAgent.onEvent(context, "", adBean.getName(), expandParams);
                            Analytics.onEvent(context, "", adBean.getName(), expandParams);
                        }
                    });
                    rightsViews.add(view);
                }
                // The adapter is notified only when views were created; an empty result has
                // already hidden the whole section.
                if (rightsViews.size() != 0) {
                    rightsAdapter.notifyDataSetChanged();
                }
                TextView totalText = (TextView) headerView.findViewById(R.id.total_item_tv);
                totalText.setText(" /" + rightsAds.size());
                // Written only after parsing succeeded, so the cache always holds the last
                // renderable response for the next loadCachedData.
                PreferenceUtil.putStringChecked(context, RIGHTS_CACHE_KEY, cardData);
            }
        }
    }

    //领卡券
    @Override
    public void onGetClick(int position) {
        DialogType type = new DialogType();
        type.setContent("非常抱歉\n\n您来晚了，此券已被领完");
        type.setOkBtnText("");
        // The sold-out dialog is built once and reused; later calls skip its construction.
        if (emptyDialog == null) {
            emptyDialog = new CommonDialog(context, type);
        }

        if (userRole.equals("0")) {
            startActivity(new Intent(context, UserLoginActivity.class));
        } else if(userRole.equals("3")){
            // surplusCount is parsed with Integer.valueOf, so a non-numeric count throws
            // NumberFormatException here; a count of 0 or less shows the sold-out dialog.
            if (Integer.valueOf(coupons.get(position).getSurplusCount()) > 0) {
                Map<String, String> couponMap = ApiRequestParams.buildParams(getContext());
                couponMap.put("pid", coupons.get(position).getId() + "");
                // The getVoucher answer is handled in onSuccess, which shows the result dialog and
                // reloads the coupon list.
                postRequest(ServerConfig.getApiV5Url() + "community/getVoucher", couponMap);
            } else {
                emptyDialog.show();
            }
        }else {
            dialog.show();
        }
    }

    //卡券明细
    @Override
    public void onItemClick(int position) {
        // Opens the coupon detail screen, passing the whole KaquanBean as a Serializable extra
        // under "tick_detail".
        KaquanBean bean = coupons.get(position);
        Intent intent = new Intent(context, CouponDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("tick_detail",bean);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    //广告展示
    @Override
    public void onShortcutClick(int position) {
        // position indexes bannerAds directly, which works because showBannerAds built the banner
        // URLs in list order.
        AdBean adBean = bannerAds.get(position);
        if (adBean != null) {

            // Same flow as a rights-ad click, except the click report carries busiCode 2001 and
            // the analytics calls come before the request.
            Intent intent = new Intent(context, BannerWbActivity.class);
            intent.putExtra("title", adBean.getName());
            intent.putExtra("url", adBean.getUrl());
            intent.putExtra("hide", adBean.getHide());
            startActivity(intent);

            String fullUrl = ServerConfig.getApiV5Url() + "advertisement/click";
            Map<String, String> expandParams = new HashMap<String, String>();
            expandParams.put("mobile", session.getUserInfoBean().getId());
            expandParams.put("user_id", session.getUserInfoBean().getPhoneNumber());
            TCAgent.onEvent(context, "", adBean.getName(), expandParams);
            Analytics.onEvent(context, "", adBean.getName(), expandParams);
            Map<String, String> paramsMap = ApiRequestParams.buildParams(context);
            paramsMap.put("busiCode", "2001");
            postRequest(fullUrl, paramsMap);
        }
    }

    //首页快捷功能切换
    @Override
    public void onItemClick(View view, int position) {
        // Shortcut positions are fixed: 0 and 2 need role "3", 1 picks one of two equity screens
        // by role, 3 opens the guide for the community id held in BaseApplication, and any other
        // position does nothing.
        switch (position){
            case 0:
                if (userRole.equals("0")) {
                    startActivity(new Intent(context, UserLoginActivity.class));
                }else if (userRole.equals("3")){
                    startActivity(new Intent(context, FaHouseActivity.class));
                }else {
                    dialog.show();
                }
                break;
            case 1:
                // Position 1 has no login check: role "3" opens the member equity screen, and
                // every other role, including "0", opens the all-ranks screen.
                if (userRole.equals("3")){//3 业主
                    startActivity(new Intent(context, MemberEquityV2Activity.class));
                }else {
                    startActivity(new Intent(context, AllRankEquV2Activity.class));
                }
                break;
            case 2:
                if (userRole.equals("0")) {
                    startActivity(new Intent(context, UserLoginActivity.class));
                }else if (userRole.equals("3")){
                    startActivity(new Intent(context, MyHouseActivity.class));
                }else {
                    dialog.show();
                }
                break;
            case 3:
                Intent intent=new Intent(context, GuideActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("communityId",BaseApplication.COMUNITYIDID);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Pages are 0-based, but the label is 1-based so that it reads alongside the " /N" total
        // set in showRightsAds.
        currentItemText.setText((position + 1) + "");
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Renders the user area for a role; a null argument falls back to the session's stored user,
     * and if that is also null nothing changes, userRole included. Each role branch sets the tips
     * text, the points and sign labels, the community clickability and the arrow, and roles "1"
     * and "2" rebuild the shared dialog.
     */
    private void refreshUserInfo(UserInformationBean.DataBean.UserInfoBean bean) {

        UserInformationBean.DataBean.UserInfoBean userInfoBean;
        if (bean == null) {
            userInfoBean = session.getUserInfoBean();
        } else {
            userInfoBean = bean;
        }
        if (userInfoBean != null) {
            userRole = userInfoBean.getRole();
            // The community name comes from the preference written by the popup; a missing value
            // is shown as empty text.
            String communityUnit = PrefsUtils.getString(context, COMMUNITY_NAME);
            if (StringUtils.isEmpty(communityUnit)) {
                communityUnit = "";
            }
            communityText.setText(communityUnit);
            if (!StringUtils.isEmpty(userRole)) {
                if (userRole.equals("0")) {//未登录
                    communityText.setText(communityUnit);
                    communityText.setClickable(true);
                    // The arrow drawable is wrapped for tinting and stored, because animateArrow
                    // later animates this instance's level.
                    arrowDrawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, R.drawable.arrow));
                    cityArrow.setVisibility(View.VISIBLE);
                    cityArrow.setImageDrawable(arrowDrawable);

                    levelTipsText.setVisibility(View.VISIBLE);
                    userInfoLayout.setVisibility(View.GONE);
                    levelTipsText.setText("");
                    SpannableString loginSpan = new SpannableString("");
                    ForegroundColorSpan wyColor = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.wuye_text));
                    loginSpan.setSpan(wyColor, 0, "".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    levelTipsText.append(loginSpan);
                    pointText.setText("");
                    signText.setText("");
                    messageRedDot.setVisibility(View.GONE);
                } else if (userRole.equals("1")) {//业主未认证
                    levelTipsText.setVisibility(View.VISIBLE);
                    userInfoLayout.setVisibility(View.GONE);

                    DialogType type = new DialogType();
                    type.setContent("功能未开通，请先完成\n住户实名认证");
                    type.setContentColor(R.color.red);
                    // The dialog is rebuilt on each refresh; its confirm button leads to house
                    // selection with type1 "2", which later role-gated clicks rely on.
                    dialog = new CommonDialog(context, type);
                    cityArrow.setVisibility(View.GONE);
                    dialog.setDialogButtonListener(new CommonDialog.DialogButtonListener() {
                        @Override
                        public void onConfirm() {
                            Intent intent = new Intent(context, SelectHouseActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("type1", "2");
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    levelTipsText.setText("");
                    SpannableString loginSpan = new SpannableString("");
                    ForegroundColorSpan wyColor = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.wuye_text));
                    loginSpan.setSpan(wyColor, 0, "".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    levelTipsText.append(loginSpan);
                    signText.setText("");
                    pointText.setText(userInfoBean.getVipScore() + "");
                    communityText.setClickable(true);
                    cityArrow.setVisibility(View.VISIBLE);
                    // isSigned of "0" clears the sign label; any other value is shown as text, and
                    // the sign-in event handler later updates the same label from the session.
                    if ("0".equals(userInfoBean.getIsSigned())) {
                        signText.setText("");
                    } else {
                        signText.setText(userInfoBean.getIsSigned() + "");
                    }

                } else if (userRole.equals("2")) {//员工
                    levelTipsText.setVisibility(View.VISIBLE);
                    userInfoLayout.setVisibility(View.GONE);

                    DialogType type = new DialogType();
                    type.setContent("");
                    type.setContentColor(R.color.red);
                    type.setOkBtnText("");
                    dialog = new CommonDialog(context, type);
                    levelTipsText.setText("");
                    // Two trailing spaces separate the name from the text appended after it; every
                    // span covers the whole string, giving bold, the routine colour and 16 sp.
                    String nameStr=userInfoBean.getRealName() + "  ";
                    SpannableString nameSpan = new SpannableString(nameStr);
                    ForegroundColorSpan color = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorRoutine));
                    nameSpan.setSpan(color, 0, nameStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    StyleSpan blodFont = new StyleSpan(Typeface.BOLD);
                    nameSpan.setSpan(blodFont, 0, nameStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // AbsoluteSizeSpan's int constructor takes pixels, so the sp value is
                    // converted first; 12 sp is used for the second span.
                    AbsoluteSizeSpan textSize=new AbsoluteSizeSpan(DisplayUtils.sp2px(context, 16));
                    nameSpan.setSpan(textSize, 0, nameStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    levelTipsText.append(nameSpan);

                    SpannableString staffSpan = new SpannableString("");
                    // A NORMAL style span is applied so this appended segment does not take on the
                    // bold used for the name.
                    StyleSpan blodFont2 = new StyleSpan(Typeface.NORMAL);
                    staffSpan.setSpan(blodFont2, 0, "".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ForegroundColorSpan color2 = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorRoutine));
                    staffSpan.setSpan(color2, 0, staffSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    AbsoluteSizeSpan textSize2=new AbsoluteSizeSpan(DisplayUtils.sp2px(context,12));
                    staffSpan.setSpan(textSize2, 0, staffSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    levelTipsText.append(staffSpan);

                    pointText.setText(userInfoBean.getVipScore() + "");
                    signText.setText("");
                    communityText.setClickable(false);
                    cityArrow.setVisibility(View.GONE);

                    if ("0".equals(userInfoBean.getIsSigned())) {
                        signText.setText("");
                    } else {
                        signText.setText(userInfoBean.getIsSigned() + "");
                    }
                } else if (userRole.equals("3")) {//业主
                    cityArrow.setVisibility(View.GONE);
                    levelTipsText.setVisibility(View.GONE);
                    levelTipsText.setText("");
                    userInfoLayout.setVisibility(View.VISIBLE);
                    // The avatar loads with the same placeholder for loading and for error.
                    ImageLoader.loadImageWithPlaceholders(context, userInfoBean.getAvator(), avatarImage, R.mipmap.zy_logo, R.mipmap.zy_logo);
                    nameText.setText(userInfoBean.getRealName() + "");
                    pointText.setText(userInfoBean.getVipScore() + "");
                    signText.setText("");
                    communityText.setClickable(false);
                    // The vip type is turned into a string so each case is compared by text;
                    // values other than "0" to "3" leave levelText as it was.
                    String level = userInfoBean.getVipType() + "";
                    if (level.equals("0")) {
                        levelText.setText("");
                    } else if (level.equals("1")) {
                        levelText.setText("");
                    } else if (level.equals("2")) {
                        levelText.setText("");
                    } else if (level.equals("3")) {
                        levelText.setText("");
                    }
                    if ("0".equals(userInfoBean.getIsSigned())) {
                        signText.setText("");
                    } else {
                        signText.setText(userInfoBean.getIsSigned() + "");
                    }
                }
            }
        }

    }

    /**
     * Replays the cached banner, rights and coupon JSON through the same render methods the
     * network uses, so a first launch with no cache shows nothing until the requests return.
     */
    private void loadCachedData() {
        //广告缓存
        String bannerData = PreferenceUtil.getStringValue(context, BANNER_CACHE_KEY);
        showBannerAds(bannerData);
        //权益缓存
        String rightData=PreferenceUtil.getStringValue(context, RIGHTS_CACHE_KEY);
        showRightsAds(rightData);
        //卡券缓存
        String couponData = PreferenceUtil.getStringValue(context, CARD_CACHE_KEY);
        showCardData(couponData);
    }

    /**
     * Rebuilds the banner only when the parsed event equals "0000"; otherwise, or if parsing
     * fails, the previous banner stays.
     */
    private void showBannerAds(String json) {
        HomeRightADBean bannerADBean = JSONHelper.getObject(json, HomeRightADBean.class);
        if (bannerADBean != null) {
            if (bannerADBean.getEvent().equals("0000")) {
                bannerAds.clear();
                bannerAds.addAll(bannerADBean.getData().getList());
                // URLs are collected in bannerAds order so a banner click position can be looked
                // up in bannerAds.
                List<String> picUrls = new ArrayList<>();
                for (AdBean bean : bannerAds) {
                    picUrls.add(bean.getAdImage());
                }
                bannerPager.setImages(picUrls, null, false, R.mipmap.place_holder_image);
                PreferenceUtil.putStringChecked(context, BANNER_CACHE_KEY, json);
            }
        }
    }

    /**
     * Renders coupons when the event equals "0000": the list is cleared, the title shown, and if a
     * list is present it is added, cached and followed by a refresh message. A missing list leaves
     * coupons empty without posting that message.
     */
    private void showCardData(String json) {
        HomeCardBean bean = JSONHelper.getObject(json, HomeCardBean.class);
        if (bean != null) {
            if (bean.getEvent().equals("0000")) {
                coupons.clear();
                titleLayout.setVisibility(View.VISIBLE);
                if (bean.getData().getList() != null) {
                    coupons.addAll(bean.getData().getList());
                    PreferenceUtil.putStringChecked(context, CARD_CACHE_KEY, json);
                    // Adapter and visibility updates go through refreshHandler, which runs them in
                    // a later pass of its thread's message queue.
                    refreshHandler.sendEmptyMessage(0);
                }
            }
        }
    }

    /**
     * Routes each postRequest answer by comparing the full URL exactly; empty bodies and URLs with
     * no branch, such as advertisement/click, are dropped after the base handling.
     */
    @Override
    protected void onSuccess(String json, String fullUrl) {
        super.onSuccess(json, fullUrl);
        if (!StringUtils.isEmpty(json)) {
            if (fullUrl.equals(ServerConfig.getApiV5Url() + "member/discountCouponList")) {// 卡券列表
                showCardData(json);
            } else if (fullUrl.equals(ServerConfig.getApiV5Url() + "advertisement/getList")) {//广告列表
                showBannerAds(json);
            } else if (fullUrl.equals(ServerConfig.getApiV5Url() + "community/getVoucher")) {//领券
                // A successful claim replaces the shared dialog with a success dialog whose cancel
                // button opens the coupon manager, then requests the coupon list again so
                // remaining counts refresh; any other event shows the server message as a toast.
                BaseResponse response = JSONHelper.getObject(json, BaseResponse.class);
                if (response != null) {
                    if (response.getEvent().equals("0000")) {
                        DialogType type = new DialogType();
                        type.setTopImgRes(R.mipmap.sy_lqdjq);
                        type.setContent("恭喜您，已领取成功\n代金券稍后会放入您的卡券中心");
                        type.setContentColor(R.color.red);
                        type.setCancelBtnText("");
                        type.setOkBtnText("");
                        type.setCancelBg(R.drawable.bg_dialog_right_btn);
                        dialog = new CommonDialog(context, type);
                        dialog.setDialogButtonListener(new CommonDialog.DialogButtonListener() {
                            @Override
                            public void onConfirm() {

                            }

                            @Override
                            public void onCancel() {
                                Intent intent = new Intent();
                                intent.setClass(getContext(), CouponMannageActivity.class);
                                getContext().startActivity(intent);
                            }
                        });
                        dialog.show();
                        Map<String, String> couponParams = ApiRequestParams.buildParams(context);
                        couponParams.put("communityid", StringUtils.isNotEmpty(PrefsUtils.getString(context, "community_id", "")) ? PrefsUtils.getString(context, "community_id", "") : "");
                        postRequest(ServerConfig.getApiV5Url() + "member/discountCouponList", couponParams);
                    } else {
                        ToastUtils.showShortToast(context, "" + response.getMessage().toString());
                    }
                }
            } else if (fullUrl.equals(ServerConfig.getApiV5Url() + "user/msgCenter")) {//消息中心
                showMessageList(json);
            } else if (fullUrl.equals(ServerConfig.getApiV5Url() + "user/communityist")) {// 城市信息
                showCommunityList(json);
            }
        }
    }

    /**
     * A non-empty community list refills communityList, shows the arrow, lets only roles "0" and
     * "1" tap the name and rebuilds the popup; an empty list hides the arrow and keeps the
     * previous popup.
     */
    private void showCommunityList(String json) {
        CommunityBeans desBean = JSONHelper.getObject(json, CommunityBeans.class);
        if (desBean != null) {
            if (desBean.getEvent().equals("0000")) {
                if (desBean.getData().getList().size() > 0) {
                    if (communityList == null) {
                        communityList = new ArrayList<>();
                    }
                    communityList.clear();
                    communityList.addAll(desBean.getData().getList());
                    cityArrow.setVisibility(View.VISIBLE);
                    if (communityList.size() > 0){
                        if (session.getRole().equals("0") || session.getRole().equals("1")){
                            communityText.setClickable(true);
                        }else{
                            communityText.setClickable(false);
                        }
                    }else {
                        communityText.setClickable(false);
                    }
                    buildCommunityPopup();
                } else {
                    cityArrow.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Refills messageList from a "0000" response and shows the red dot if any message has status
     * "0"; it hides the dot first so an all-read list clears it. The JSON is cached only when the
     * list is non-empty.
     */
    private void showMessageList(String json) {
        UserMessageBean desBean = JSONHelper.getObject(json, UserMessageBean.class);
        if (desBean != null) {
            if (desBean.getEvent().equals("0000")) {
                if (messageList == null) {
                    messageList = new ArrayList<>();
                }
                messageList.clear();
                if (desBean.getData().getList().size() != 0) {
                    messageList.addAll(desBean.getData().getList());
                    PreferenceUtil.putStringChecked(context, MESSAGE_CACHE_KEY, json);
                }
                messageRedDot.setVisibility(View.GONE);
                for (UserMessageBean.DataBean.MessageBean msg : messageList) {
                    if (msg.getStatus().equals("0")) {
                        messageRedDot.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Adds nothing beyond the base handling, so failed requests leave the cached or previous
     * content on screen.
     */
    @Override
    protected void onFailure(String message, String fullUrl) {
        super.onFailure(message, fullUrl);

    }

    /**
     * Creates one centred white row per community; tapping a row stores the id and name in
     * preferences for later coupon requests, updates the label, puts the list into refreshing and
     * closes the popup. Padding values are raw pixels.
     */
    private void buildCommunityPopup() {
        LinearLayout startPopupLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.pop_community, null);
        for (final CommunityBeans.DataBean.CommunityBean data : communityList) {
            TextView modeTv = new TextView(context);
            modeTv.setText("" + data.getCommunity());
            modeTv.setTextColor(ContextCompat.getColor(context, R.color.white));
            modeTv.setTextSize(13);
            modeTv.setPadding(30, 20, 30, 20);
            modeTv.setGravity(Gravity.CENTER);
            modeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PrefsUtils.putString(context, "community_id", data.getCommunityId() + "");
                    PrefsUtils.putString(context, COMMUNITY_NAME, data.getCommunity() + "");
                    communityText.setText(data.getCommunity() + "");
                    listView.setRefreshing();
                    initMode();
                }
            });
            startPopupLayout.addView(modeTv);
        }
        // Outside touch and focus let a tap outside close the popup, and the background drawable
        // is set because older PopupWindow versions only dismiss on outside touches when a
        // background is present.
        communityPopup = new PopupWindow(startPopupLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        communityPopup.setOutsideTouchable(true);
        communityPopup.setFocusable(true);
        // measure(0, 0) passes an UNSPECIFIED spec of size 0, so the content is measured at its
        // natural size.
        communityPopup.getContentView().measure(0, 0);
        communityPopup.setBackgroundDrawable(ContextCompat.getDrawable(context, R.color.transparent_51));
        communityPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Any dismissal, including an outside tap, animates the arrow level back to 0.
                animateArrow(false);
            }
        });
    }

    /**
     * Closes the popup; dismiss also fires the dismiss listener, so the downward arrow animation
     * is started twice.
     */
    public void initMode() {
        animateArrow(false);
        communityPopup.dismiss();
    }

    /**
     * Opens the popup below the community label and animates the arrow level up to
     * MAX_ARROW_LEVEL.
     */
    public void getListTag() {
        animateArrow(true);
        communityPopup.showAsDropDown(communityText);
    }

    /**
     * Animates the arrow drawable's level between 0 and 10000 through ObjectAnimator's "level"
     * property; true goes up, false goes back down.
     */
    private void animateArrow(boolean shouldRotateUp) {
        int start = shouldRotateUp ? 0 : MAX_ARROW_LEVEL;
        int end = shouldRotateUp ? MAX_ARROW_LEVEL : 0;
        ObjectAnimator animator = ObjectAnimator.ofInt(arrowDrawable, "level", new int[]{start, end});
        animator.setInterpolator(new LinearOutSlowInInterpolator());
        animator.start();
    }

    /**
     * Dispatches header and toolbar clicks after the base class handles them. Every case starts
     * with the role "0" check that sends the user to login, then most require role "3" and show
     * the shared dialog otherwise.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.scan_img:
                if (userRole.equals("0")){
                    startActivity(new Intent(context, UserLoginActivity.class));
                }else {
                    Intent intent = new Intent(context, MipcaActivityCaptureActivity.class);
                    // The scanner is started for a result, and onActivityResult handles what comes
                    // back under REQUEST_SCAN.
                    startActivityForResult(intent, REQUEST_SCAN);
                }
                break;

            case R.id.community_tv:
                // Before a community list has arrived the popup is null and the tap does nothing;
                // otherwise it toggles the popup.
                if (communityPopup != null) {
                    if (communityPopup.isShowing()) {
                        initMode();
                    } else {
                        getListTag();
                    }
                }

                break;

            case R.id.msg_layout:
                if (userRole.equals("0")) {
                    startActivity(new Intent(context, UserLoginActivity.class));
                }else {
                    startActivity(new Intent(context, InforActivity.class));
                }

                break;

            case R.id.sign_tv:
                if (userRole.equals("0")) {
                    startActivity(new Intent(context, UserLoginActivity.class));
                } else {
                    startActivity(new Intent(context, SignInActivity.class));
                }

                break;

            case R.id.level_tips_tv:
                if (userRole.equals("0")) {
                    startActivity(new Intent(context, UserLoginActivity.class));
                } else {
                    // Any logged-in role shows the shared dialog here, i.e. whatever
                    // refreshUserInfo or the voucher success last built.
                    dialog.show();
                }
                break;

            case R.id.user_info_layout://个人中心
                if (userRole.equals("0")) {
                    startActivity(new Intent(context, UserLoginActivity.class));
                } else {
                    startActivity(new Intent(context, InfoEntranceActivity.class));
                }

                break;

            case R.id.fast_open_door_btn://快捷开门
                if (userRole.equals("0")) {
                    startActivity(new Intent(context, UserLoginActivity.class));
                } else if(userRole.equals("3")){
                    // Role "3" opens the door by posting EventCode 18 on EventBus rather than
                    // starting a screen.
                    EventBus.getDefault().post(new EventCode(18));
                }else {
                    dialog.show();
                }

                break;

            case R.id.invite_visitors_btn://邀请访客
                if (userRole.equals("0")) {
                    startActivity(new Intent(context, UserLoginActivity.class));
                } else if(userRole.equals("3")){
                    // The visitor screen is opened for the first house in the session list, with
                    // its id and address name; an empty list only shows a toast.
                    int size=session.getHouseInfoList().size();
                    if (size>0){
                        Bundle bundle = new Bundle();
                        bundle.putString("house_id", session.getHouseInfoList().get(0).getHouseid());
                        bundle.putString("house_name", session.getHouseInfoList().get(0).getHouseAddressName());
                        Intent intent = new Intent(getActivity(), VisitorCheckInActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }else {
                        ToastUtils.showShortToast(context,"");
                    }
                }else {
                    dialog.show();
                }
                break;

            case R.id.btn_bsbx://报事报修
                if (userRole.equals("0")) {
                    startActivity(new Intent(context, UserLoginActivity.class));
                }else if (userRole.equals("3")){
                    startActivity(new Intent(context, ReportTroubleListActivity.class));
                }else {
                    dialog.show();
                }
                break;
            case R.id.mall_btn:
                if (userRole.equals("0")) {
                    startActivity(new Intent(context, UserLoginActivity.class));
                }else if (userRole.equals("3")){
                    Intent intent1 = new Intent(context, ExpendIntegralV2Activity.class);
                    Bundle bundle = new Bundle();
                    // The points-mall screen is opened with type "1".
                    bundle.putString("type", "1");
                    intent1.putExtras(bundle);
                    startActivity(intent1);
                }else {
                    dialog.show();
                }
                break;
        }
    }

    /**
     * Runs on the main thread; event 0 re-requests the message center unless the role is "0", and
     * event 77 hides the unread dot. Other values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DreamLifeEvent event) {
        switch (event.event) {
            case 0:
                Map<String, String> msgMap = ApiRequestParams.buildParams(context);
                if (!session.getRole().equals("0")) {
                    postRequest(ServerConfig.getApiV5Url() + "user/msgCenter", msgMap);
                }
                break;
            case 77://  清除消息提示小红点
                messageRedDot.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * Code 17 with a completed sign-in copies the new sign state and points from the session into
     * the labels; code 20 reloads the coupon list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCode<SignInEvent> event) {
        if (17 == event.getCode()) {
            if (event.getData().isSignIn()) {
                signText.setText(session.getUserInfoBean().getIsSigned() + "");
                pointText.setText(session.getUserInfoBean().getVipScore() + "");//签到加积分
            }
        } else if (20 == event.getCode()) {
            requestCouponList();
        }
    }

    /**
     * With no threadMode, EventBus calls this on the posting thread, so it touches views safely
     * only if posted from the main thread. It re-renders the user from the event, reissues all
     * home requests and scrolls the list back to the top.
     */
    @Subscribe
    public void onEventMainThread(UserInformationBean bean) {
        if (bean != null) {
            refreshUserInfo(bean.getData().getUserInfo());
            requestHomeData();
            getListView().smoothScrollToPosition(0);
        }
    }

    /**
     * Created as a field with no Looper argument, so it binds to the thread that creates the
     * fragment. Every message does the same thing: notify the coupon adapter and show or hide the
     * coupon strip, title and divider together.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            couponAdapter.notifyDataSetChanged();
            if (coupons.size() == 0) {
                couponRecycler.setVisibility(View.GONE);
                titleLayout.setVisibility(View.GONE);
                bottomLine.setVisibility(View.GONE);
            } else {
                couponRecycler.setVisibility(View.VISIBLE);
                titleLayout.setVisibility(View.VISIBLE);
                bottomLine.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * After the base reload it reissues every home request, so each section refreshes through the
     * same response paths as at start-up.
     */
    @Override
    protected synchronized void reloadData() {
        super.reloadData();
        requestHomeData();
    }

    /**
     * Serves prebuilt ImageViews to the rights ViewPager; it holds the same list that
     * showRightsAds clears and refills.
     */
    private class BannerPagerAdapter extends PagerAdapter{

        private List<ImageView> images;

        public BannerPagerAdapter(List<ImageView> images) {
            this.images = images;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are keyed by the view itself, which instantiateItem returns.
            return view==object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A view can have only one parent, so this relies on destroyItem having removed the
            // view before it is added again.
            container.addView(images.get(position));
            return images.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes ViewPager drop and re-create every page on notifyDataSetChanged,
            // which is needed because showRightsAds replaces all of the views.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View)object);
        }
    }

    /**
     * Handles only a successful result for REQUEST_SCAN with extras present. The "result" string
     * is split on "-": three or more parts open a web view at the user's vendor URL plus the raw
     * result, otherwise the second branch opens DealerMainActivity with dealer_id for dealer
     * status "2" and shows a toast for any other status.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //处理扫描结果（在界面上显示）
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_SCAN) {
                if (null != data) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        String result = bundle.getString("result");
                        Bundle bundleUrl = new Bundle();
                        bundleUrl.putString("title", "");

                        String[] strs = null;
                        try {
                            // If splitting throws, the exception is only printed and strs stays
                            // null, so the three-part branch is skipped.
                            strs = result.split("-");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (strs != null && strs.length >= 3) {
                            if (session.getUserInfoBean() != null) {
                                // The web view receives the vendor URL with the complete scanned
                                // text appended, not just one part of it.
                                bundleUrl.putString("url", session.getUserInfoBean().getVendorUrl0001() + result);
                                Intent intentScan = new Intent(context, CommonWebviewActivity.class);
                                intentScan.putExtras(bundleUrl);
                                startActivity(intentScan);
                            }
                        } else if (result.matches("")) {
                            if (!"2".equals(session.getUserInfoBean().getDealerStatus())) {
                                ToastUtils.showShortToast(getActivity(), "对不起，您不是商户");
                            }else {
                                Bundle bundle2 = new Bundle();
                                bundle2.putString("dealer_id", result);
                                Intent it = new Intent(context, DealerMainActivity.class);
                                it.putExtras(bundle2);
                                startActivity(it);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Unregistering here pairs with the guarded register in onViewCreated. The popup is dismissed
     * and set to null so it cannot outlive the view, and it stays null until a new community
     * response rebuilds it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (communityPopup != null) {
            communityPopup.dismiss();
            communityPopup = null;
        }
    }
}
