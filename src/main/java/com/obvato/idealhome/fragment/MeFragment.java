/*
 * Builds the account screen: a header with avatar, name and VIP label chosen by the session role,
 * a list of rows that open other activities, and a red dot driven by a server-side authorization
 * count or by events. onCreate registers with EventBus and caches the session. onCreateView wires
 * the views. onViewCreated then calls refreshUserInfo, which fills the header, builds
 * realNameDialog for roles "1" and "2", and starts AuthorizationNumTask. jumpToModule gates the
 * guard and family clicks by role and shows the dialog that refreshUserInfo built. EventBus
 * handlers re-run refreshUserInfo, reload the avatar or update the red dot.
 */
package com.obvato.idealhome.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.obvato.analytics.Analytics;
import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.UserLoginActivity;
import com.obvato.idealhome.activity.dealer.DealerMainActivity;
import com.obvato.idealhome.activity.home.integral.ExpendIntegralV2Activity;
import com.obvato.idealhome.activity.home.integral.IntegralRecordActivity;
import com.obvato.idealhome.activity.idvalidate.moreHouseV2.SelectHouseActivity;
import com.obvato.idealhome.activity.me.carmanage.CarManageActivity;
import com.obvato.idealhome.activity.me.coupon.CouponMannageActivity;
import com.obvato.idealhome.activity.me.door.DoorControlV2Activity;
import com.obvato.idealhome.activity.me.dwellmessage.DwellCheckActivity;
import com.obvato.idealhome.activity.me.info.InfoEntranceActivity;
import com.obvato.idealhome.activity.me.orders.MeOrdersActivity;
import com.obvato.idealhome.activity.me.share.ShareWXActivity;
import com.obvato.idealhome.activity.me.systemsettings.SystemSettingsActivity;
import com.obvato.idealhome.application.BaseApplication;
import com.obvato.idealhome.base.BaseAsyncTask;
import com.obvato.idealhome.base.BaseSupportFragment;
import com.obvato.idealhome.bean.GetResult;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.bean.UserInformationBean;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.dialog.DialogType;
import com.obvato.idealhome.event.AvatarChangeEvent;
import com.obvato.idealhome.event.DwellMemRedEvent;
import com.obvato.idealhome.event.VipChangeEvent;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.HttpUtils2;
import com.obvato.idealhome.utils.RequestUtils;
import com.obvato.idealhome.utils.ToastUtils;
import com.obvato.idealhome.utils.UserSession;
import com.obvato.idealhome.view.CommonDialog;
import com.obvato.idealhome.view.pullToZoomScrollView.PullToZoomScrollViewEx;
import com.tendcloud.tenddata.TCAgent;
import com.brabevel.common.utils.ImageLoader;
import com.brabevel.common.utils.glide.CircleBitmapTransformation;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeFragment extends BaseSupportFragment implements View.OnClickListener {

    /**
     * Zoom scroll container; onCreateView installs a freshly inflated head view and content view
     * into it each time it runs.
     */
    private PullToZoomScrollViewEx scrollView;
    private RelativeLayout dealerHexiaoItem;//售后核销
    private RelativeLayout dealerCardRollItem;//优惠券
    private RelativeLayout msgCenterItem;//我的订单
    private RelativeLayout consumeItem;//我的积分
    private RelativeLayout dealerInviteItem;
    private RelativeLayout msgIntegralItem;
    private RelativeLayout sysSettingItem;
    private UserSession userSession;
    /**
     * Built by refreshUserInfo for roles "1" and "2" only, and shown by jumpToModule for those
     * roles, so refreshUserInfo must have run before any gated click.
     */
    private CommonDialog realNameDialog;
    private CommonDialog secondaryDialog;
    /**
     * Last count parsed from the server by AuthorizationNumTask; a value above zero shows
     * messageRedDot.
     */
    private int authorizationNum;
    /**
     * Cached across view recreations so the layout is inflated only once per fragment instance.
     */
    View rootView;

    private ImageView avatarView;   //头像
    /**
     * Shared by two writers, AuthorizationNumTask and onDwellMemRedEvent type "1"; whichever runs
     * last decides its visibility.
     */
    private ImageView messageRedDot;    //小红点
    private ImageView cardRollIcon;
    private ImageView centerIcon;
    private ImageView consumeIcon;
    private ImageView inviteIcon;
    private ImageView integralIcon;
    private ImageView hexiaoIcon;
    private ImageView settingIcon;
    /**
     * Looked up by the same id as avatarView, so both fields refer to one ImageView; likewise
     * stateCardText and vipLevelText, and userNameText and nameText.
     */
    private ImageView headPortraitView;

    private TextView stateCardText;
    private TextView userNameText;

    private TextView vipLevelText;
    private TextView nameText;
    private TextView entranceGuardText;
    private TextView carGuardText;
    private TextView hexiaoNameText;
    private TextView cardRollNameText;
    private TextView centerNameText;
    private TextView consumeNameText;
    private TextView inviteNameText;
    private TextView integralNameText;
    private TextView inviteHintText;
    private TextView settingNameText;
    private LinearLayout familyMemberLayout;

    private LinearLayout llSectionA;
    private LinearLayout llSectionB;
    private LinearLayout llSectionC;
    private LinearLayout llSectionD;
    private View viewSectionE;
    private View viewSectionF;
    private View viewSectionG;

    public MeFragment() {
//        Required empty public constructor
    }

    /**
     * The EventBus registration here is paired with the unregister in onDestroy, so the handlers
     * below stay live for the whole fragment lifetime, not just while the view exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TCAgent.onPageStart(getActivity(), "");
        Analytics.onPageStart(getActivity(),"");
        EventBus.getDefault().register(this);

        userSession = UserSession.getInstance(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        if(rootView==null){
            // The layout is inflated with no parent and reused on later calls; everything below
            // still runs each time and rebinds the fields.
            rootView = inflater.inflate(R.layout.fragment_me_v3, null);
        }


        // New head and content views are inflated on every call, so all fields below point into
        // the newest content view.
        scrollView = (PullToZoomScrollViewEx)rootView.findViewById(R.id.scroll_view);
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.scrollview_head, null, false);
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_me_v3_content, null, false);
        scrollView.setZoomView(headView);
        scrollView.setScrollContentView(contentView);

        avatarView = (ImageView) contentView.findViewById(R.id.iv_head_portrait);
        vipLevelText = (TextView) contentView.findViewById(R.id.tv_state_card);
        nameText = (TextView) contentView.findViewById(R.id.tv_user_name);
        entranceGuardText = (TextView) contentView.findViewById(R.id.tv_entrance_guard);
        entranceGuardText.setOnClickListener(this);
        carGuardText = (TextView) contentView.findViewById(R.id.tv_car_guard);
        carGuardText.setOnClickListener(this);
        familyMemberLayout = (LinearLayout) contentView.findViewById(R.id.ll_family_member);
        familyMemberLayout.setOnClickListener(this);

        // These rows open their screens directly in onClick; only the guard, car and family
        // entries go through the role checks in jumpToModule.
        dealerHexiaoItem = (RelativeLayout) contentView.findViewById(R.id.i_me_dealer_hexiao);
        dealerHexiaoItem.setOnClickListener(this);
        dealerCardRollItem = (RelativeLayout) contentView.findViewById(R.id.i_me_dealer_card_roll);
        dealerCardRollItem.setOnClickListener(this);
        msgCenterItem = (RelativeLayout) contentView.findViewById(R.id.i_me_msg_center);
        msgCenterItem.setOnClickListener(this);
        consumeItem = (RelativeLayout) contentView.findViewById(R.id.i_me_item_consume);
        consumeItem.setOnClickListener(this);
        dealerInviteItem = (RelativeLayout) contentView.findViewById(R.id.i_me_dealer_invite);
        dealerInviteItem.setOnClickListener(this);
        msgIntegralItem = (RelativeLayout) contentView.findViewById(R.id.i_me_msg_integral);
        msgIntegralItem.setOnClickListener(this);
        sysSettingItem = (RelativeLayout) contentView.findViewById(R.id.i_sys_setting);
        sysSettingItem.setOnClickListener(this);

        hexiaoIcon = (ImageView)contentView.findViewById(R.id.iv_me_module_hexiao);
        hexiaoIcon.setImageResource(R.mipmap.wd_shhx);
        hexiaoNameText = (TextView) contentView.findViewById(R.id.tv_me_module_name_hexiao);
        hexiaoNameText.setText("");

        cardRollIcon = (ImageView)contentView.findViewById(R.id.iv_me_module_card_roll);
        cardRollIcon.setImageResource(R.mipmap.wd_yhq);
        cardRollNameText = (TextView) contentView.findViewById(R.id.tv_me_module_name_card_roll);
        cardRollNameText.setText("");

        centerIcon = (ImageView)contentView.findViewById(R.id.iv_me_module_center);
        centerIcon.setImageResource(R.mipmap.wd_wddd);
        centerNameText = (TextView) contentView.findViewById(R.id.tv_me_module_name_center);
        centerNameText.setText("");

        consumeIcon = (ImageView)contentView.findViewById(R.id.iv_me_module_consume);
        consumeIcon.setImageResource(R.mipmap.wd_wdjf);
        consumeNameText = (TextView) contentView.findViewById(R.id.tv_me_module_name_consume);
        consumeNameText.setText("");

        inviteIcon = (ImageView)contentView.findViewById(R.id.iv_me_module_invite);
        inviteIcon.setImageResource(R.mipmap.wd_yqzc);
        inviteNameText = (TextView) contentView.findViewById(R.id.tv_me_module_name_invite);
        inviteNameText.setText("");

        inviteHintText = (TextView) contentView.findViewById(R.id.tv_tzcndjf_invite);
        inviteHintText.setText("他注册，你得积分");

        integralIcon = (ImageView)contentView.findViewById(R.id.iv_me_module_integral);
        integralIcon.setImageResource(R.mipmap.wd_jfsc);
        integralNameText = (TextView) contentView.findViewById(R.id.tv_me_module_name_integral);
        integralNameText.setText("");

        settingIcon = (ImageView)contentView.findViewById(R.id.iv_me_module_setting);
        settingIcon.setImageResource(R.mipmap.wd_sz);
        settingNameText = (TextView) contentView.findViewById(R.id.tv_me_module_name_setting);
        settingNameText.setText("");

        messageRedDot = (ImageView)contentView.findViewById(R.id.iv_message_red);
        // Divider that is shown or hidden together with the dealer row, so no stray line remains
        // when the row is gone.
        View vDealerHexiao = contentView.findViewById(R.id.v_me_dealer_hexiao);

        // The avatar, the VIP label and the name all open the same profile screen in onClick.
        headPortraitView = (ImageView) contentView.findViewById(R.id.iv_head_portrait);//头像
        headPortraitView.setOnClickListener(this);
        stateCardText = (TextView) contentView.findViewById(R.id.tv_state_card);
        stateCardText.setOnClickListener(this);
        userNameText = (TextView) contentView.findViewById(R.id.tv_user_name);
        userNameText.setOnClickListener(this);

        //设置缩放图片大小
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        // The header gets full screen width but a height of only 2 px, e.g. 1080 x 2 on a
        // 1080-pixel-wide screen, which keeps the zoom head nearly invisible.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, 2);
        scrollView.setHeaderLayoutParams(params);

        scrollView.setParallax(false);

        // Needs getUserInfoBean() to be non-null. The dealer row and its divider are visible only
        // when the dealer status equals "2".
        if (("2".equals(userSession.getUserInfoBean().getDealerStatus()))) {
            dealerHexiaoItem.setVisibility(View.VISIBLE);
            vDealerHexiao.setVisibility(View.VISIBLE);
        } else {
            dealerHexiaoItem.setVisibility(View.GONE);
            vDealerHexiao.setVisibility(View.GONE);
        }

        // Runs after the manual lookups and binds any annotated members against the cached
        // rootView.
        ButterKnife.bind(this, rootView);

        // tendcloud 和统计埋点
        Map<String,String> map = new HashMap<>();
        map.put("pageName","");
        // The phone number is added to the analytics map only when user info exists; the map is
        // then sent to both analytics services.
        if(userSession.getUserInfoBean()!=null){
            map.put("mobile",userSession.getUserInfoBean().getPhoneNumber());
        }
        TCAgent.onEvent(getActivity(), "", "",map);
        Analytics.onEvent(getActivity(),"","",map);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Header population waits until the view exists, because refreshUserInfo writes straight
        // into the views bound in onCreateView.
        initData();
    }

    public static MeFragment_Test newInstance() {
        return new MeFragment_Test();
    }

    private void initData() {
        refreshUserInfo();
    }

    /**
     * Rebuilds the header and realNameDialog from the current session, then refetches the
     * authorization count; this is called on first view creation and on VIP and user-info events.
     */
    private void refreshUserInfo() {
        String role = userSession.getRole();
        // The role must be non-null, since switching on a null String throws NullPointerException;
        // a role outside "0" to "3" changes no header view.
        switch (role) {
            case "0":
                // Role "0" only shows the logo placeholder, drawn through a circle transform with
                // a white border of width 10.
                com.bumptech.glide.Glide.with(getActivity()).load("").placeholder(R.mipmap.wd_logo_).transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CircleBitmapTransformation(getActivity(), 10, getActivity().getResources().getColor(R.color.white))}).into(new com.bumptech.glide.request.target.GlideDrawableImageViewTarget(avatarView));
                nameText.setText("");
                break;
            case "1":
            case "2":
                // Roles "1" and "2" show the phone number as the name; an empty avatar URL leaves
                // the logo placeholder.
                if (TextUtils.isEmpty(userSession.getUserInfoBean().getAvator())) {
                    ImageLoader.loadImageWithPlaceholder(getActivity(), "", avatarView,R.mipmap.wd_logo_);
                } else {
                    ImageLoader.loadImageWithPlaceholder(getActivity(), userSession.getUserInfoBean().getAvator(), avatarView,R.mipmap.wd_logo_);
                }
                nameText.setText(userSession.getUserInfoBean().getPhoneNumber());
                break;
            case "3":
                // Role "3" shows the real name and sets the VIP label for codes "0" to "3"; any
                // other or empty code leaves the label unchanged.
                ImageLoader.loadImageWithPlaceholder(getActivity(), userSession.getUserInfoBean().getAvator(), avatarView,R.mipmap.wd_logo_);
                nameText.setText(userSession.getUserInfoBean().getRealName());
                String vipCode = userSession.getUserInfoBean().getVipType();
                if (!TextUtils.isEmpty(vipCode)) {
                    if (vipCode.equals("0")) {
                        vipLevelText.setText("");
                    } else if (vipCode.equals("1")) {

                        vipLevelText.setText("");
                    } else if (vipCode.equals("2")) {
                        vipLevelText.setText("");
                    } else if (vipCode.equals("3")) {

                        vipLevelText.setText("");
                    }
                }
                break;
        }
        // For role "1", confirming the dialog opens SelectHouseActivity with extra type1 = "2",
        // and cancelling does nothing.
        if ("1".equals(UserSession.getInstance(getActivity()).getRole())) {
            DialogType dialogType = new DialogType();
            dialogType.setContent("功能未开通，请先完成\n住户实名认证");
            dialogType.setContentColor(R.color.red);
            realNameDialog = new CommonDialog(getActivity(), dialogType);
            realNameDialog.setDialogButtonListener(new CommonDialog.DialogButtonListener() {
                @Override
                public void onConfirm() {
                    Intent intent = new Intent(getActivity(), SelectHouseActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("type1", "2");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

                @Override
                public void onCancel() {

                }
            });
        } else if ("2".equals(UserSession.getInstance(getActivity()).getRole())) {
            DialogType dialogType = new DialogType();
            dialogType.setContent("");
            dialogType.setContentColor(R.color.red);
            dialogType.setOkBtnText("");
            realNameDialog = new CommonDialog(getActivity(), dialogType);
        }

        // Every refresh, including each VIP or user-info event, fires a new network request for
        // the count.
        loadAuthorizationNum();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The switch is on resultCode, not requestCode, so any child activity returning 129 is
        // handled here; in that case data and its extras must be non-null.
        switch (resultCode) {
            // 修改信息回调
            case 129:
                // Only type 1 reloads the avatar from the session, and a missing type defaults to
                // 0, which is ignored.
                int type = data.getExtras().getInt("type", 0);
                switch (type) {
                    case 1:
                        ImageLoader.loadImageWithPlaceholder(getActivity(), userSession.getUserInfoBean().getAvator(), avatarView,R.mipmap.wd_logo_);
                        break;
                }
                break;
        }
    }

    /**
     * Gates navigation by role, then for role "3" maps the module name to an index and the index
     * to an activity; intentType is not read.
     */
    private void jumpToModule(String module, String intentType) {

        switch (userSession.getRole()) {

            case "0":
                startActivity(new Intent(getActivity(), UserLoginActivity.class));
                break;
            case "1":
                // Role "1" always gets the real-name dialog.
                realNameDialog.show();
                break;
            case "2":
                // Role "2" sees the dialog only while BaseApplication.INFOSTATUS is "0"; otherwise
                // the click does nothing.
                if("0".equals(BaseApplication.INFOSTATUS)){
                    realNameDialog.show();
                }
                break;

            case "3":
                int finalType;
                // For example, "car" maps to 1 and opens CarManageActivity only when the house
                // list is non-empty; otherwise a toast is shown.
                switch (module) {
                    case "guard":
                        finalType = 0;
                        break;
                    case "family":
                        finalType = 2;
                        break;
                    case "car":
                        finalType = 1;
                        break;
                    case "ddzx":
                        finalType = 5;
                        break;
                    case "card":
                        finalType = 3;
                        break;
                    case "yqyl":
                        finalType = 4;
                        break;
                    // An unrecognised module becomes -1, which matches no case below, so nothing
                    // opens.
                    default:
                        finalType = -1;
                        break;
                }
                switch (finalType) {
                    case 0:
                        startActivity(new Intent(getActivity(), DoorControlV2Activity.class));
                        break;
                    case 1:
                        // getHouseInfoList() must return a non-null list here.
                        if (userSession.getHouseInfoList().size() > 0) {
                            startActivity(new Intent(getActivity(), CarManageActivity.class));
                        } else {
                            ToastUtils.showShortToast(getActivity(), "房产列表为空，不能申请车禁");
                        }
                        break;
                    case 2:
                        startActivity(new Intent(getActivity(), DwellCheckActivity.class));
                        break;
                    case 3:
                        startActivity(new Intent(getActivity(), CouponMannageActivity.class));
                        break;
                    case 4:
                        startActivity(new Intent(getActivity(), ShareWXActivity.class));
                        break;
                    case 5:
                        //订单中心
                        startActivity(new Intent(getActivity(), MeOrdersActivity.class));
                        break;
                }
                break;
            default:
                Toast.makeText(getContext(), "", Toast.LENGTH_SHORT).show();
                break;

        }
    }

    /**
     * Delivered on the main thread, so refreshUserInfo can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVipChanged(VipChangeEvent vipChangeEvent) {
        refreshUserInfo();
    }

    /**
     * Ends the page tracking that onCreate started, so the start and end calls follow different
     * lifecycle points.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        TCAgent.onPageEnd(getActivity(), "");
        Analytics.onPageEnd(getActivity(),"");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so EventBus no longer delivers to this fragment after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    // 头像改变
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAvatarChanged(AvatarChangeEvent avatarChangeEvent) {
        // Reloads from the session, so whoever posts this event must have stored the new avatar
        // URL there first.
        ImageLoader.loadImageWithPlaceholder(getActivity(), userSession.getUserInfoBean().getAvator(), avatarView,R.mipmap.wd_logo_);
    }

    // 用户信息改变
    @Subscribe
    public void onUserInfoChanged(UserInformationBean bean) {
        if (bean != null) {
            refreshUserInfo();
        }
    }

    // 驻户成员信息发生改变
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDwellMemRedEvent(DwellMemRedEvent dwellMemRedEvent) {

        // Type "1" sets the dot from redCount, so a count of 0 hides it and 3 shows it. Type "2"
        // refetches the server count instead, and other types are ignored.
        if ("1".equals(dwellMemRedEvent.getType())) {
            if (dwellMemRedEvent.getRedCount() > 0) {
                messageRedDot.setVisibility(View.VISIBLE);
            } else {
                messageRedDot.setVisibility(View.GONE);
            }
        } else if ("2".equals(dwellMemRedEvent.getType())) {
            loadAuthorizationNum();
        }
    }

    /**
     * Builds the endpoint from the configured API base URL and the standard request parameters,
     * then runs the fetch off the main thread.
     */
    private void loadAuthorizationNum() {
        String url = ServerConfig.getApiUrl() + "house/getAuthorizationNum";
        Map<String, String> params = ApiRequestParams.buildParams(getActivity());
        // The argument order must match runInBackground, which reads params[0] as the URL and
        // params[1] as the parameter map.
        new AuthorizationNumTask(getActivity()).execute(url, params);
    }

    /**
     * Declared as an inner class so onTargetPostExecute can write authorizationNum and
     * messageRedDot on the enclosing fragment.
     */
    public class AuthorizationNumTask extends BaseAsyncTask<Object, Integer, String, Context> {

        public AuthorizationNumTask(Context context) {
            super(context);
        }

        @Override
        protected String runInBackground(Context context, Object... params) {
            // If the request throws IOException, this empty result is returned and later parsing
            // fails inside the catch block.
            String result = "";
            try {
                Object url = params[0];
                result = HttpUtils2.sendRequest(getActivity(), url.toString(), (Map<String, String>) params[1]);
                // Logs the URL only after sendRequest returns without throwing.
                RequestUtils.logUrl(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onTargetPostExecute(Context context, String result) {
            super.onTargetPostExecute(context, result);
            try {

                JsonResult jsonResult = JSON.parseObject(result, JsonResult.class);

                // Only event "0000" updates the count and the dot; "6005" and every other event
                // leave them unchanged.
                if ("0000".equals(jsonResult.getEvent())) {

                    GetResult getResult = JSON.parseObject(JSON.toJSONString(jsonResult.getData()), GetResult.class);
                    // The value is serialised back to JSON text and parsed as an int, e.g. a
                    // numeric 3 becomes "3" and then 3, which shows the dot.
                    authorizationNum = Integer.parseInt(JSON.toJSONString(getResult.getAuthorizationNum()));
                    if (authorizationNum > 0) {
                        messageRedDot.setVisibility(View.VISIBLE);
                    } else {
                        messageRedDot.setVisibility(View.GONE);
                    }

                } else if ("6005".equals(jsonResult.getEvent())) {
                } else {
                }
            } catch (Exception e) {
                // Any parse or conversion failure is swallowed here, leaving authorizationNum and
                // the dot as they were.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The avatar, the VIP label and the name all open the same profile screen.
            case R.id.iv_head_portrait:
                startActivity(new Intent(getActivity(), InfoEntranceActivity.class));
                break;
            case R.id.tv_state_card:
                startActivity(new Intent(getActivity(), InfoEntranceActivity.class));
                break;
            case R.id.tv_user_name:
                startActivity(new Intent(getActivity(), InfoEntranceActivity.class));
                break;
            // The guard, car and family entries go through the role checks in jumpToModule; every
            // case after them opens its activity with no role check.
            case R.id.tv_entrance_guard:
                jumpToModule("guard", null);
                break;
            case R.id.tv_car_guard:
                jumpToModule("", null);
                break;
            case R.id.ll_family_member:
                jumpToModule("family", null);
                break;
            case R.id.i_me_dealer_hexiao:
                startActivity(new Intent(getActivity(), DealerMainActivity.class));
                break;
            case R.id.i_me_dealer_card_roll:
                startActivity(new Intent(getActivity(), CouponMannageActivity.class));
                break;
            case R.id.i_me_msg_center:
                startActivity(new Intent(getActivity(), MeOrdersActivity.class));
                break;
            case R.id.i_me_item_consume:
                startActivity(new Intent(getActivity(), IntegralRecordActivity.class));
                break;
            case R.id.i_me_dealer_invite:
                startActivity(new Intent(getActivity(), ShareWXActivity.class));
                break;
            case R.id.i_me_msg_integral:
                // The points-redeem screen is opened with extra type = "2".
                Intent integralIntent = new Intent(getActivity(),ExpendIntegralV2Activity.class);
                Bundle integralBundle = new Bundle();
                integralBundle.putString("type", "2");
                integralIntent.putExtras(integralBundle);
                startActivity(integralIntent);
                break;
            case R.id.i_sys_setting:
                startActivity(new Intent(getActivity(), SystemSettingsActivity.class));
                break;
        }
    }

    /**
     * Rounds dp times screen density to the nearest pixel, e.g. 10 dp at density 1.75 gives 17.5 +
     * 0.5 = 18.0, which becomes 18.
     */
    public static int dpToPx(Context context, float dp){

        if (context != null){
            try{
                float scale = context.getResources().getDisplayMetrics().density;
                return (int) ((dp*scale) + 0.5f);
            }catch (Throwable throwable){
                // ignored, falls back to 0
            }
        }
        // A null context or any exception while reading the density yields 0.
        return 0;
    }
}
