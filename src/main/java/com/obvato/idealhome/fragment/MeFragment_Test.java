/*
 * Renders a user profile screen with a themed header (avatar, name, badge, integral entries) and a
 * set of entries that open other activities. The login status string from UserSession decides both
 * what the header shows and what each tap does. refreshUserInfo draws the header, builds tipDialog
 * for statuses "1" and "2", and starts a QueryAuthorizationTask whose response toggles the message
 * red dot. onClick sends each tap either straight to an activity or through openFunction, which
 * checks the status again before launching anything. EventBus registration spans onCreate to
 * onDestroy; VIP, avatar, dealer-panel, user-info and red-dot events each redraw part of the
 * header.
 */
package com.obvato.idealhome.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.obvato.analytics.Analytics;
import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.UserLoginActivity;
import com.obvato.idealhome.activity.dealer.DealerMainActivity;
import com.obvato.idealhome.activity.home.integral.EarnIntegralActivity;
import com.obvato.idealhome.activity.home.integral.ExpendIntegralV2Activity;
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
import com.obvato.idealhome.event.RefreshHXEvent;
import com.obvato.idealhome.event.VipChangeEvent;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.HttpUtils2;
import com.obvato.idealhome.utils.RequestUtils;
import com.obvato.idealhome.utils.ToastUtils;
import com.obvato.idealhome.utils.UserSession;
import com.obvato.idealhome.view.CommonDialog;
import com.brabevel.common.utils.ImageLoader;
import com.tendcloud.tenddata.TCAgent;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements View.OnClickListener so the binder's debouncing listeners can forward every tap to
 * the single onClick below.
 */
public class MeFragment_Test extends BaseSupportFragment implements View.OnClickListener {


    @BindView(R.id.iv_consume_integral)
    ImageView ivConsumeIntegral;
    @BindView(R.id.iv_mark_integral)
    ImageView ivMarkIntegral;
    @BindView(R.id.tv_consume_integral)
    TextView tvConsumeIntegral;
    @BindView(R.id.tv_mark_integral)
    TextView tvMarkIntegral;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_invite)
    TextView tvInvite;
    @BindView(R.id.iv_vip_level)
    ImageView ivVipLevel;
    @BindView(R.id.ll_make_integral)
    LinearLayout llMakeIntegral;
    @BindView(R.id.ll_consume_integral)
    LinearLayout llConsumeIntegral;
    @BindView(R.id.ll_entrance_guard)
    LinearLayout llEntranceGuard; //门禁管理
    @BindView(R.id.ll_car_guard)
    LinearLayout llCarGuard;   //车禁管理
    @BindView(R.id.ll_family_member)
    LinearLayout llFamilyMember;  //家庭成员
    @BindView(R.id.ll_msg_center)
    LinearLayout llMsgCenter;
    @BindView(R.id.ll_sys_setting)
    LinearLayout llSysSetting;
    @BindView(R.id.ll_card_roll)
    LinearLayout llCardRoll;
    @BindView(R.id.rl_background)
    RelativeLayout rlBackground;
    @BindView(R.id.iv_message_red)
    ImageView ivMessageRed;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ll_line_vertical)
    View llLineVertical;
    @BindView(R.id.v_hor_line)
    View llHorLine;

    /**
     * Kept across onCreateView calls so a recreated view reuses the same inflated layout instead
     * of inflating again.
     */
    View rootView;
    @BindView(R.id.rl_me_dealer_hexiao)
    RelativeLayout rlMeDealerHexiao;  //地址核销组件
    @BindView(R.id.ll_me_dealer_hexiao_go)
    LinearLayout llMeDealerHexiaoGo;
    /**
     * Built by refreshUserInfo only when the status is "1" or "2", and shown by openFunction for
     * those statuses; for other statuses it keeps whatever an earlier refresh built.
     */
    private CommonDialog tipDialog;
    /**
     * Latest count parsed from the authorization query; a value above zero shows the message red
     * dot.
     */
    private int authorizationNum;
    private CommonDialog infoDialog;
    /**
     * Assigned in onCreate, so onCreateView and every later callback depend on onCreate having run
     * first.
     */
    private UserSession userManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Page analytics start here and end in onDestroyView.
        TCAgent.onPageStart(getActivity(), "");
        Analytics.onPageStart(getActivity(), "");
        // Registered here and unregistered in onDestroy, so the @Subscribe methods below receive
        // events for the fragment's whole lifetime.
        EventBus.getDefault().register(this);
        userManager = UserSession.getInstance(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates only on the first call; later calls return the cached rootView.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_me_v2, null);
        }
        // Rebinds on every call so the fields point at rootView's views. The returned Unbinder is
        // not kept.
        ButterKnife.bind(this, rootView);
        Map<String, String> map = new HashMap<>();
        map.put("pageName", "");
        // The phone number is added only when user info exists, so the event is still sent for a
        // user without stored info.
        if (userManager.getUserInfo() != null)
            map.put("mobile", userManager.getUserInfo().getPhoneNumber());
        TCAgent.onEvent(getActivity(), "", "", map);
        Analytics.onEvent(getActivity(), "", "", map);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Runs after onCreateView has bound the fields, so the views used by refreshUserInfo are
        // non-null here.
        initViews();
    }

    public static MeFragment_Test newInstance() {
        return new MeFragment_Test();
    }

    private void initViews() {
        refreshUserInfo();
    }

    /**
     * Redraws the header from the login status. Status "0", which openFunction treats as not
     * logged in, shows the placeholder avatar and hides the badge and integral entries. Statuses
     * "1" and "2" show the phone number with a fixed blue theme. Status "3" shows the real name,
     * the badge and the integral entries, themed by vipType. It then rebuilds tipDialog and
     * refetches the authorization count.
     */
    private void refreshUserInfo() {
        String role = userManager.getLoginStatus();
        // This branch never reads getUserInfo, so it works when no user info is stored.
        if (role.equals("0")) {
            ImageLoader.loadImageWithPlaceholder(getActivity(), "", ivAvatar, R.mipmap.wd_logo_);
            tvName.setText("");
            ivVipLevel.setVisibility(View.GONE);
            llMakeIntegral.setVisibility(View.INVISIBLE);
            llConsumeIntegral.setVisibility(View.INVISIBLE);
            llLineVertical.setVisibility(View.INVISIBLE);
        } else if (role.equals("1") || role.equals("2")) {

            // Unlike the status "3" branch, this one checks the avatar URL before loading it.
            if (TextUtils.isEmpty(userManager.getUserInfo().getAvator())) {
                ImageLoader.loadImageWithPlaceholder(getActivity(), "", ivAvatar, R.mipmap.wd_logo_);
            } else {
                ImageLoader.loadImageWithPlaceholder(getActivity(), userManager.getUserInfo().getAvator(), ivAvatar, R.mipmap.wd_logo_);
            }


            tvName.setText(userManager.getUserInfo().getPhoneNumber());


            ivVipLevel.setVisibility(View.GONE);
            llMakeIntegral.setVisibility(View.INVISIBLE);
            llConsumeIntegral.setVisibility(View.INVISIBLE);
            llLineVertical.setVisibility(View.INVISIBLE);

            // Written as "2".equals(...), so a null dealer status hides the dealer panel instead
            // of throwing.
            if ("2".equals(userManager.getUserInfo().getDealerStatus())) {
                rlMeDealerHexiao.setVisibility(View.VISIBLE);
            } else {
                rlMeDealerHexiao.setVisibility(View.GONE);
            }

            // The badge image and blue theme here match vipType "0" in the status "3" branch, but
            // the badge itself stays hidden for these statuses.
            ivVipLevel.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.wd_zxhy));

            rlBackground.setBackground(ContextCompat.getDrawable(getActivity(), R.mipmap.wd_bj_p));
            ivMarkIntegral.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.wd_jfrw_ls));
            tvMarkIntegral.setTextColor(ContextCompat.getColor(getActivity(), R.color.blue_14ADC9));
            ivConsumeIntegral.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.wd_jfsc_ls));
            tvConsumeIntegral.setTextColor(ContextCompat.getColor(getActivity(), R.color.blue_14ADC9));
            tvInvite.setTextColor(ContextCompat.getColor(getActivity(), R.color.blue_14ADC9));
            tvName.setTextColor(ContextCompat.getColor(getActivity(), R.color.blue_14ADC9));
            llLineVertical.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.blue_14ADC9));
            llHorLine.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.blue_14ADC9));

        } else if (role.equals("3")) {
            // Only this status makes the badge, the integral entries and the vertical divider
            // visible.
            ivVipLevel.setVisibility(View.VISIBLE);
            llMakeIntegral.setVisibility(View.VISIBLE);
            llConsumeIntegral.setVisibility(View.VISIBLE);
            llLineVertical.setVisibility(View.VISIBLE);

            ImageLoader.loadImageWithPlaceholder(getActivity(), userManager.getUserInfo().getAvator(), ivAvatar, R.mipmap.wd_logo_);
            tvName.setText(userManager.getUserInfo().getRealName());

            // Selects the theme. "0" uses blue, "1" gray_F7F7F6 and "2" yellow_FFD944. "3" uses
            // yellow_F4A636 with the wd_bj_b background. Any other value takes the final branch.
            String vipType = userManager.getUserInfo().getVipType();

            if ("2".equals(userManager.getUserInfo().getDealerStatus())) {
                rlMeDealerHexiao.setVisibility(View.VISIBLE);
            } else {
                rlMeDealerHexiao.setVisibility(View.GONE);
            }

            // Example: vipType "2" gives the wd_jkhy badge, the wd_bj_j background, and
            // yellow_FFD944 for both integral labels, the invite text, the name and both divider
            // lines.
            if (vipType.equals("0")) {
                ivVipLevel.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.wd_zxhy));

                rlBackground.setBackground(ContextCompat.getDrawable(getActivity(), R.mipmap.wd_bj_p));
                ivMarkIntegral.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.wd_jfrw_ls));
                tvMarkIntegral.setTextColor(ContextCompat.getColor(getActivity(), R.color.blue_14ADC9));
                ivConsumeIntegral.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.wd_jfsc_ls));
                tvConsumeIntegral.setTextColor(ContextCompat.getColor(getActivity(), R.color.blue_14ADC9));
                tvInvite.setTextColor(ContextCompat.getColor(getActivity(), R.color.blue_14ADC9));
                tvName.setTextColor(ContextCompat.getColor(getActivity(), R.color.blue_14ADC9));

                llLineVertical.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.blue_14ADC9));
                llHorLine.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.blue_14ADC9));

            } else if (vipType.equals("1")) {
                ivVipLevel.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.wd_ykhy));

                rlBackground.setBackground(ContextCompat.getDrawable(getActivity(), R.mipmap.wd_bj_y));
                ivMarkIntegral.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.wd_jfrw));
                tvMarkIntegral.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_F7F7F6));
                ivConsumeIntegral.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.wd_jfsc));
                tvConsumeIntegral.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_F7F7F6));
                tvInvite.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_F7F7F6));
                tvName.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_F7F7F6));
                llLineVertical.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.gray_F7F7F6));
                llHorLine.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.gray_F7F7F6));

            } else if (vipType.equals("2")) {
                ivVipLevel.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.wd_jkhy));

                rlBackground.setBackground(ContextCompat.getDrawable(getActivity(), R.mipmap.wd_bj_j));
                ivMarkIntegral.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.wd_jfrw_hs));
                tvMarkIntegral.setTextColor(ContextCompat.getColor(getActivity(), R.color.yellow_FFD944));
                ivConsumeIntegral.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.wd_jfsc_hs));
                tvConsumeIntegral.setTextColor(ContextCompat.getColor(getActivity(), R.color.yellow_FFD944));
                tvInvite.setTextColor(ContextCompat.getColor(getActivity(), R.color.yellow_FFD944));
                tvName.setTextColor(ContextCompat.getColor(getActivity(), R.color.yellow_FFD944));
                llLineVertical.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.yellow_FFD944));
                llHorLine.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.yellow_FFD944));

            } else if (vipType.equals("3")) {
                ivVipLevel.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.wd_bjhy));

                rlBackground.setBackground(ContextCompat.getDrawable(getActivity(), R.mipmap.wd_bj_b));
                ivMarkIntegral.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.wd_jfrw_cs));
                tvMarkIntegral.setTextColor(ContextCompat.getColor(getActivity(), R.color.yellow_F4A636));
                ivConsumeIntegral.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.wd_jfsc_cs));
                tvConsumeIntegral.setTextColor(ContextCompat.getColor(getActivity(), R.color.yellow_F4A636));
                tvInvite.setTextColor(ContextCompat.getColor(getActivity(), R.color.yellow_F4A636));
                tvName.setTextColor(ContextCompat.getColor(getActivity(), R.color.yellow_F4A636));
                llLineVertical.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.yellow_F4A636));
                llHorLine.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.yellow_F4A636));

            } else {
                // The fallback clears the badge image. It shares "3"'s background and integral
                // label color but uses other integral icons and grey for the name and lines. It
                // never sets tvInvite's color, so that text keeps the color from any earlier
                // render.
                ivVipLevel.setImageDrawable(null);

                rlBackground.setBackground(ContextCompat.getDrawable(getActivity(), R.mipmap.wd_bj_b));
                ivMarkIntegral.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.wd_zjf_b));
                tvMarkIntegral.setTextColor(ContextCompat.getColor(getActivity(), R.color.yellow_F4A636));
                ivConsumeIntegral.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.wd_hjf_b));
                tvConsumeIntegral.setTextColor(ContextCompat.getColor(getActivity(), R.color.yellow_F4A636));
                tvName.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_F7F7F6));
                llLineVertical.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.gray_F7F7F6));
                llHorLine.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.gray_F7F7F6));

            }
        }

        // The status is read again from the UserSession singleton, the same source as role above.
        // tipDialog is replaced on every refresh.
        if ("1".equals(UserSession.getInstance(getActivity()).getLoginStatus())) {
            // For status "1", confirming the dialog opens SelectHouseActivity with the extra
            // "type1" set to "2".
            DialogType dialogType = new DialogType();
            dialogType.setContent("功能未开通，请先完成\n住户实名认证");
            dialogType.setContentColor(R.color.red);
            tipDialog = new CommonDialog(getActivity(), dialogType);
            tipDialog.setDialogButtonListener(new CommonDialog.DialogButtonListener() {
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
        } else if ("2".equals(UserSession.getInstance(getActivity()).getLoginStatus())) {
            // For status "2", the dialog is built with no button listener attached.
            DialogType typeInfo = new DialogType();
            typeInfo.setContent("");
            typeInfo.setContentColor(R.color.red);
            typeInfo.setOkBtnText("");
            tipDialog = new CommonDialog(getActivity(), typeInfo);

        }

        // Runs on every refresh, so each VIP change or user-info event also sends a new
        // authorization request.
        fetchAuthorizationNum();
    }

    /**
     * Lists the same eleven ids that the binder attaches listeners to.
     */
    @OnClick({R.id.iv_avatar, R.id.ll_make_integral, R.id.ll_consume_integral, R.id.tv_invite, R.id.ll_me_dealer_hexiao_go, R.id.ll_entrance_guard, R.id.ll_car_guard, R.id.ll_family_member, R.id.ll_msg_center, R.id.ll_sys_setting, R.id.ll_card_roll})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_avatar:
                // Ignored for status "0". Otherwise the profile screen opens with request code
                // 128, but onActivityResult matches on the result code 129, not this request code.
                if (!"0".equals(userManager.getLoginStatus())) {
                    startActivityForResult(new Intent(getActivity(), InfoEntranceActivity.class), 128);
                }
                break;
            case R.id.ll_make_integral:
                //赚积分

                Intent intent1 = new Intent(getActivity(), EarnIntegralActivity.class);
                // Launched directly, with no status check through openFunction.
                startActivity(intent1);


                break;
            case R.id.ll_consume_integral:
                ///消耗积分
                Intent intent = new Intent(getActivity(), ExpendIntegralV2Activity.class);
                Bundle bundle = new Bundle();
                // Passes the extra "type" = "2" to the integral spending screen.
                bundle.putString("type", "2");
                intent.putExtras(bundle);
                startActivity(intent);

                break;
            case R.id.tv_invite:
                ///邀请有礼
                openFunction("", null);
                break;
            case R.id.ll_me_dealer_hexiao_go:
                //地址核销组件
                startActivity(new Intent(getActivity(), DealerMainActivity.class));
                break;
            case R.id.ll_entrance_guard:
                //门禁管理
                openFunction("guard", null);
                break;
            case R.id.ll_car_guard:
                //车禁管理
                openFunction("", null);

                break;
            case R.id.ll_family_member:
                //家庭成员
                openFunction("family", null);
                break;
            case R.id.ll_card_roll:
                //卡券使用记录
                openFunction("card", null);
                break;
            case R.id.ll_msg_center:
                //消息中心
                openFunction("", null);

                break;
            case R.id.ll_sys_setting:
                //系统设置
                startActivity(new Intent(getActivity(), SystemSettingsActivity.class));

                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on resultCode, not requestCode. Result 129 whose extras carry "type" = 1
        // reloads the avatar from the session; any other combination does nothing.
        super.onActivityResult(requestCode, resultCode, data);
        Bundle bundle;
        switch (resultCode) {

            case 129://头像刷新
                bundle = data.getExtras();
                switch (bundle.getInt("type", 0)) {
                    case 1:
                        //设置头像
                        ImageLoader.loadImageWithPlaceholder(getActivity(), userManager.getUserInfo().getAvator(), ivAvatar, R.mipmap.wd_logo_);
                        break;
                }
                break;
        }
    }

    /**
     * Gates a feature on the login status. "0" opens the login screen. "1" shows tipDialog. "2"
     * shows it only when BaseApplication.INFOSTATUS is "0". "3" launches the screen chosen by
     * type. Any other status shows a short toast. A type matching none of the cases under "3"
     * launches nothing.
     */
    private void openFunction(String type, final String cardCode) {
        switch (userManager.getLoginStatus()) {
            case "0":
                Intent intent = new Intent(getActivity(), UserLoginActivity.class);
                startActivity(intent);
                break;
            case "1":
                //弹框到实名认证

                tipDialog.show();

                break;
            case "2":
                if ("0".equals(BaseApplication.INFOSTATUS)) {
                    tipDialog.show();
                }
                break;
            case "3":
                switch (type) {
                    case "guard":
                        //门禁管理
                        startActivity(new Intent(getActivity(), DoorControlV2Activity.class));
                        break;
                    case "car":
                        //车禁管理
                        if (userManager.getHouseList().size() > 0) {
                            Intent carintent = new Intent(getActivity(), CarManageActivity.class);
                            startActivity(carintent);
                        } else {
                            ToastUtils.showShortToast(getActivity(), "房产列表为空，不能申请车禁");
                        }
                        break;

                    case "family":
                        //家庭成员
                        startActivity(new Intent(getActivity(), DwellCheckActivity.class));
                        break;
                    case "card":
                        //卡券
                        startActivity(new Intent(getActivity(), CouponMannageActivity.class));
                        break;
                    case "yqyl":
                        //yqyl邀请有礼
                        startActivity(new Intent(getActivity(), ShareWXActivity.class));
                        break;
                    case "ddzx":
                        // 订单中心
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
     * Delivered on the main thread, because refreshUserInfo touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVipChanged(VipChangeEvent event) {
        refreshUserInfo();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the page analytics started in onCreate.
        TCAgent.onPageEnd(getActivity(), "");
        Analytics.onPageEnd(getActivity(), "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the EventBus registration made in onCreate.
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHxRefresh(RefreshHXEvent event) {
        // This event only ever shows the dealer panel; hiding it happens only in refreshUserInfo.
        rlMeDealerHexiao.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAvatarChanged(AvatarChangeEvent event) {
        ImageLoader.loadImageWithPlaceholder(getActivity(), userManager.getUserInfo().getAvator(), ivAvatar, R.mipmap.wd_logo_);
    }

    /**
     * No threadMode is given, so EventBus delivers on the posting thread. refreshUserInfo touches
     * views, so this event must be posted from the main thread.
     */
    @Subscribe
    public void onUserInfoChanged(UserInformationBean userInformationBean) {
        if (userInformationBean != null) {
            refreshUserInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDwellMemRed(DwellMemRedEvent event) {
        // Type "1" carries its own count: for example, a count of 2 shows the red dot and 0 hides
        // it. Type "2" asks the server for the count instead.
        if ("1".equals(event.getType())) {
            if (event.getRedCount() > 0) {
                ivMessageRed.setVisibility(View.VISIBLE);
            } else
                ivMessageRed.setVisibility(View.GONE);
        } else if ("2".equals(event.getType())) {
            fetchAuthorizationNum();
        }
    }

    /**
     * The URL is the API base plus the endpoint path; request parameters come from
     * ApiRequestParams for the current activity.
     */
    private void fetchAuthorizationNum() {
        String url = ServerConfig.getApiUrl() + "house/getAuthorizationNum";
        Map<String, String> map = ApiRequestParams.buildParams(getActivity());
        new QueryAuthorizationTask(getActivity()).execute(url, map);
    }

    /**
     * Non-static inner class, so it reads and writes the fragment's fields and views directly from
     * its callbacks.
     */
    public class QueryAuthorizationTask extends BaseAsyncTask<Object, Integer, String, Context> {
        public QueryAuthorizationTask(Context target) {
            super(target);
        }

        @Override
        protected String runInBackground(Context target, Object... params) {
            // The argument order must match fetchAuthorizationNum's execute call: the URL first,
            // then the parameter map.
            String url = params[0].toString();
            @SuppressWarnings("unchecked")
            Map<String, String> paramsMap = (Map<String, String>) params[1];
            String responseJson = "";
            try {
                // The request uses the fragment's getActivity() rather than the Context passed in
                // as target.
                responseJson = HttpUtils2.request(getActivity(), url, paramsMap);
                // Traced only after request returns without an IOException.
                RequestUtils.trace(url);
            } catch (IOException e) {
                // On an IOException, the trace is skipped and the initial value of responseJson is
                // returned.
                e.printStackTrace();
            }
            return responseJson;
        }

        @Override
        protected void onTargetPostExecute(Context target, String responseJson) {
            super.onTargetPostExecute(target, responseJson);
            try {
                // Any parse failure or missing field throws into the catch below, which leaves the
                // red dot as it was.
                JsonResult jsonResult = JSON.parseObject(responseJson, JsonResult.class);
                // Only event "0000" updates the red dot; every other event leaves it unchanged.
                if ("0000".equals(jsonResult.getEvent())) {
                    //对应的数据解析
                    GetResult getResult = JSON.parseObject(JSON.toJSONString(jsonResult.getData()), GetResult.class);
                    // Works when the count is a JSON number: 3 serializes to "3" and parses to 3.
                    // A JSON string would serialize with quotes, and parseInt would throw into the
                    // catch.
                    authorizationNum = Integer.parseInt(JSON.toJSONString(getResult.getAuthorizationNum()));
                    if (authorizationNum > 0) {
                        ivMessageRed.setVisibility(View.VISIBLE);
                    } else {
                        ivMessageRed.setVisibility(View.GONE);
                    }
                } else if ("6005".equals(jsonResult.getEvent())) {
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
