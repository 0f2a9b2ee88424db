/*
 * Shows the user's daily sign-in page: avatar, name, point balance, a five-step streak indicator
 * and a sign-in button. initViews fills the header from the UserSession's cached user info and
 * calls loadSignRecord; tapping tv_sign_in calls signIn only when the loaded record says the user
 * has not signed today. Both network calls store hasSignedToday and signDuration from the parsed
 * SignInBean and post a message to handler. handleMessage then re-enables the button and redraws
 * the indicator and status text through updateStepIndicator and updateSignStatus. A successful
 * sign-in also adds the earned score to the cached user info and broadcasts it on EventBus.
 */
package com.obvato.idealhome.activity.home.equity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.obvato.analytics.Analytics;
import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.home.equity.ticket.RegularDialog;
import com.obvato.idealhome.activity.home.integral.ExpendIntegralV2Activity;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.bean.UserInformationBean;
import com.obvato.idealhome.bean.SignInBean;
import com.obvato.idealhome.config.EventCode;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.event.SignInEvent;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.HttpUtils;
import com.obvato.idealhome.utils.ToastUtils;
import com.obvato.idealhome.utils.UserSession;
import com.squareup.okhttp.Request;
import com.tendcloud.tenddata.TCAgent;
import com.brabevel.common.utils.ImageLoader;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SignInActivity extends BaseActivity {

    /**
     * Fields are filled by ButterKnife.bind in onCreate from the ids given here, and the matching
     * binder nulls them again on unbind.
     */
    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_integral)
    TextView tvIntegral;
    @BindView(R.id.tv_increase_integral)
    TextView tvIncreaseIntegral;
    /**
     * Five points joined by four lines form the streak indicator that updateStepIndicator colours.
     */
    @BindView(R.id.v_first_point)
    View vFirstPoint;
    @BindView(R.id.v_first_line)
    View vFirstLine;
    @BindView(R.id.v_second_point)
    View vSecondPoint;
    @BindView(R.id.v_second_line)
    View vSecondLine;
    @BindView(R.id.v_third_point)
    View vThirdPoint;
    @BindView(R.id.v_third_line)
    View vThirdLine;
    @BindView(R.id.v_four_point)
    View vFourPoint;
    @BindView(R.id.v_four_line)
    View vFourLine;
    @BindView(R.id.v_five_point)
    View vFivePoint;
    @BindView(R.id.tv_sign_in)
    TextView tvSignIn;
    @BindView(R.id.tv_integral_market)
    TextView tvIntegralMarket;
    /**
     * Labels under the five points; updateStepIndicator rewrites them only for a streak outside 0
     * to 5.
     */
    @BindView(R.id.tv_instant_one)
    TextView tvInstantOne;
    @BindView(R.id.tv_instant_two)
    TextView tvInstantTwo;
    @BindView(R.id.tv_instant_three)
    TextView tvInstantThree;
    @BindView(R.id.tv_instant_four)
    TextView tvInstantFour;
    @BindView(R.id.tv_instant_five)
    TextView tvInstantFive;
    @BindView(R.id.tv_sign_status)
    TextView tvSignStatus;
    /**
     * Assigned in initViews and used as the Context for toasts, drawables, the dialog, image
     * loading and intents.
     */
    private Context context;
    private UserSession userSession;
    /**
     * Cached user info from UserSession; its vipScore and isSigned strings are read as integers
     * and updated in place after a sign-in.
     */
    private UserInformationBean.DataBean.UserInfoBean userInfo;
    private RegularDialog regularDialog;
    /**
     * 今天是否签过到
     */
    private String hasSignedToday = "-1";
    /**
     * 已连续签到天数
     */
    private int signDuration = 0;

    @Override
    protected void initData() {

    }

    /**
     * Both network callbacks hand their results to this Handler by message code: 16 after a
     * successful sign-in, 19 after the sign-in record loads. Created with no Looper argument, it
     * is tied to the Looper of the thread that constructs the activity.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 签到成功
                case 16:
                    // Re-enables the button that signIn disabled; updateSignStatus below may then
                    // change its text.
                    tvSignIn.setEnabled(true);
                    ToastUtils.showShortToast(context, "");
                    tvSignIn.setText("");
                    tvIncreaseIntegral.setText("+" + signScore);

                    //把积分更新到用户信息
                    userInfo.setVipScore(String.valueOf(Integer.valueOf(userInfo.getVipScore()) + Integer.valueOf(signScore)));
                    // The line above assumes vipScore and signScore are both integer strings, e.g.
                    // "120" plus "5" stores "125". Any EventBus subscriber then receives event
                    // code 17 with a SignInEvent holding the earned score.
                    EventBus.getDefault().post(new EventCode(17, new SignInEvent(true,
                            signScore)));

                    // Set after setVipScore so the label shows the summed score.
                    tvIntegral.setText(userInfo.getVipScore());
                    //更新签到进度
                    updateStepIndicator();
                    //更新签到状态
                    updateSignStatus();
                    break;

                // 获取签到记录成功
                case 19:
                    // A loaded record only re-enables the button and redraws progress; the point
                    // balance and the +score text keep what initViews set.
                    tvSignIn.setEnabled(true);
                    //更新签到进度
                    updateStepIndicator();
                    //更新签到状态
                    updateSignStatus();
                    break;

                default:
                    break;
            }
        }
    };
    /**
     * 获取到的签到积分任务积分
     */
    private String signScore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, because bind looks the views up in the
        // inflated layout and fails on any missing id.
        setContentView(R.layout.activity_sign_up);
        ButterKnife.bind(this);
        TCAgent.onPageStart(context, "");
        Analytics.onPageStart(context, "");
    }

    @Override
    protected void initViews() {
        // context is assigned before anything below uses it for the dialog, image loading and
        // toasts.
        context = this;
        regularDialog = new RegularDialog(context);

        userSession = UserSession.getInstance(this);
        userInfo = userSession.getUserInfoBean();
        tvTabTitle.setText("");

        // Both branches pass R.mipmap.wd_logo_ as the default image; only the URL argument
        // differs.
        if (TextUtils.isEmpty(userInfo.getAvator())) {
            ImageLoader.loadTransformedImageWithSize(context, "", ivAvatar, R.mipmap.wd_logo_);
        } else {
            ImageLoader.loadTransformedImageWithSize(context, userInfo.getAvator(), ivAvatar, R.mipmap.wd_logo_);
        }

        if (TextUtils.isEmpty(userInfo.getRealName())) {
            tvName.setText("");
        } else {
            tvName.setText(userInfo.getRealName());

        }

        tvIntegral.setText(userInfo.getVipScore());

        // The request completes later, so the indicator and sign status are drawn only when
        // message 19 arrives, not here.
        loadSignRecord();

        // isSigned doubles as today's earned score, because signIn stores signScore into it; a
        // positive value such as "5" shows "+5". It must be an integer string.
        if (Integer.valueOf(userInfo.getIsSigned()) > 0) {
            tvIncreaseIntegral.setText("+" + userInfo.getIsSigned());
        } else {
            tvIncreaseIntegral.setText("");
        }

        // Page-view event carrying the user's phone number, sent with the same map to both
        // analytics libraries.
        Map map = new HashMap();
        map.put("pageName", "");
        map.put("mobile", userInfo.getPhoneNumber());
        TCAgent.onEvent(context, "", "", map);
        Analytics.onEvent(context, "", "", map);
    }

    /**
     * 获取签到记录
     */
    private void loadSignRecord() {
        // Disabled until message 19 re-enables it, so the user cannot tap sign-in before
        // hasSignedToday is known.
        tvSignIn.setEnabled(false);
        HttpUtils.request(ServerConfig.getApiV5Url() + "sign/record", ApiRequestParams.buildParams(context), new HttpUtils.HttpCallback<JsonResult>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.showShortToast(context, "网络不好，请重新连接网络");
            }

            @Override
            public void onResponse(JsonResult result) {
                if (null != result) {
                    // An event of "0000" marks success; any other code shows the server's msg as a
                    // toast.
                    if ("0000".equals(result.getEvent())) {
                        // The data payload is turned back into a JSON string so fastjson can map
                        // it onto SignInBean.
                        SignInBean signInBean = JSON.parseObject(JSON.toJSONString(result.getData()), SignInBean.class);
                        hasSignedToday = signInBean.getHasSignToday();
                        // timeOfDuration must be an integer string; it becomes the streak length
                        // that picks the indicator case.
                        signDuration = Integer.valueOf(signInBean.getTimeOfDuration());
                        Message message = Message.obtain();
                        message.what = 19;
                        // Views are redrawn in handleMessage, not in this callback.
                        handler.sendMessage(message);
                    } else {
                        ToastUtils.showShortToast(context, result.getMsg());
                    }
                } else {
                    ToastUtils.showShortToast(context, "");
                }
            }
        });
    }

    private void signIn() {
        // Disabled while the request is in flight to stop a second sign-in; each failure branch
        // below re-enables it, and success re-enables it in handleMessage case 16.
        tvSignIn.setEnabled(false);
        HttpUtils.request(ServerConfig.getApiV5Url() + "sign/signIn", ApiRequestParams.buildParams(context), new HttpUtils.HttpCallback<JsonResult>() {
            @Override
            public void onError(Request request, Exception e) {
                tvSignIn.setEnabled(true);
                ToastUtils.showShortToast(context, "网络不好，请重新连接网络");
            }

            @Override
            public void onResponse(JsonResult result) {
                if (null != result) {
                    if ("0000".equals(result.getEvent())) {
                        SignInBean signInBean = JSON.parseObject(JSON.toJSONString(result.getData()), SignInBean.class);
                        hasSignedToday = signInBean.getHasSignToday();
                        signDuration = Integer.valueOf(signInBean.getTimeOfDuration());
                        // Kept in a field because handleMessage reads it after this callback
                        // returns.
                        signScore = signInBean.getScore();
                        //用户如果签到了就把userinfo里面的isSigned设为分数
                        userInfo.setIsSigned(signScore);
                        Message message = Message.obtain();
                        if ("1".equals(signInBean.getHasSignToday())) {
                            message.arg1 = 1;
                        } else {
                            message.arg1 = 0;
                        }

                        message.what = 16;
                        handler.sendMessage(message);
                    } else {
                        tvSignIn.setEnabled(true);
                        ToastUtils.showShortToast(context, result.getMsg());
                    }
                } else {
                    tvSignIn.setEnabled(true);
                    ToastUtils.showShortToast(context, "");
                }
            }
        });
    }


    /**
     * Only a hasSignedToday of "1" changes tvSignIn's text; any other value, including the initial
     * "-1", sets only tvSignStatus.
     */
    private void updateSignStatus() {
        if ("1".equals(hasSignedToday)) {
            tvSignIn.setText("");
            tvSignStatus.setText("");
        } else {
            tvSignStatus.setText("");
        }
    }

    /**
     * 按连续签到天数点亮进度点和连线
     */
    private void updateStepIndicator() {
        // A streak of n days from 0 to 5 gives the first n points border_corner_circle_ye_bg and
        // the first n-1 lines yellow_FFDA44, while the rest stay border_corner_circle_white_bg_kx
        // and white. For example, 3 colours points one to three and lines one and two.
        switch (signDuration) {

            case 0:
                vFirstPoint.setBackground(ContextCompat.getDrawable(context, R.drawable.border_corner_circle_white_bg_kx));
                vSecondPoint.setBackground(ContextCompat.getDrawable(context, R.drawable.border_corner_circle_white_bg_kx));
                vThirdPoint.setBackground(ContextCompat.getDrawable(context, R.drawable.border_corner_circle_white_bg_kx));
                vFourPoint.setBackground(ContextCompat.getDrawable(context, R.drawable.border_corner_circle_white_bg_kx));
                vFivePoint.setBackground(ContextCompat.getDrawable(context, R.drawable.border_corner_circle_white_bg_kx));
                vFirstLine.setBackground(ContextCompat.getDrawable(context, R.color.white));
                vSecondLine.setBackground(ContextCompat.getDrawable(context, R.color.white));
                vThirdLine.setBackground(ContextCompat.getDrawable(context, R.color.white));
                vFourLine.setBackground(ContextCompat.getDrawable(context, R.color.white));
                break;

            case 1:
                vFirstPoint.setBackground(ContextCompat.getDrawable(context, R.drawable.border_corner_circle_ye_bg));
                vSecondPoint.setBackground(ContextCompat.getDrawable(context, R.drawable.border_corner_circle_white_bg_kx));
                vThirdPoint.setBackground(ContextCompat.getDrawable(context, R.drawable.border_corner_circle_white_bg_kx));
                vFourPoint.setBackground(ContextCompat.getDrawable(context, R.drawable.border_corner_circle_white_bg_kx));
                vFivePoint.setBackground(ContextCompat.getDrawable(context, R.drawable.border_corner_circle_white_bg_kx));
                vFirstLine.setBackground(ContextCompat.getDrawable(context, R.color.white));
                vSecondLine.setBackground(ContextCompat.getDrawable(context, R.color.white));
                vThirdLine.setBackground(ContextCompat.getDrawable(context, R.color.white));
                vFourLine.setBackground(ContextCompat.getDrawable(context, R.color.white));
                break;

            case 2:
                vFirstPoint.setBackground(ContextCompat.getDrawable(context, R.drawable.border_corner_circle_ye_bg));
                vSecondPoint.setBackground(ContextCompat.getDrawable(context, R.drawable.border_corner_circle_ye_bg));
                vThirdPoint.setBackground(ContextCompat.getDrawable(context, R.drawable.border_corner_circle_white_bg_kx));
                vFourPoint.setBackground(ContextCompat.getDrawable(context, R.drawable.border_corner_circle_white_bg_kx));
                vFivePoint.setBackground(ContextCompat.getDrawable(context, R.drawable.border_corner_circle_white_bg_kx));
                vFirstLine.setBackground(ContextCompat.getDrawable(context, R.color.yellow_FFDA44));
                vSecondLine.setBackground(ContextCompat.getDrawable(context, R.color.white));
                vThirdLine.setBackground(ContextCompat.getDrawable(context, R.color.white));
                vFourLine.setBackground(ContextCompat.getDrawable(context, R.color.white));
                break;

            case 3:
                vFirstPoint.setBackground(ContextCompat.getDrawable(context, R.drawable.border_corner_circle_ye_bg));
                vSecondPoint.setBackground(ContextCompat.getDrawable(context, R.drawable.border_corner_circle_ye_bg));
                vThirdPoint.setBackground(ContextCompat.getDrawable(context, R.drawable.border_corner_circle_ye_bg));
                vFourPoint.setBackground(ContextCompat.getDrawable(context, R.drawable.border_corner_circle_white_bg_kx));
                vFivePoint.setBackground(ContextCompat.getDrawable(context, R.drawable.border_corner_circle_white_bg_kx));
                vFirstLine.setBackground(ContextCompat.getDrawable(context, R.color.yellow_FFDA44));
                vSecondLine.setBackground(ContextCompat.getDrawable(context, R.color.yellow_FFDA44));
                vThirdLine.setBackground(ContextCompat.getDrawable(context, R.color.white));
                vFourLine.setBackground(ContextCompat.getDrawable(context, R.color.white));
                break;

            case 4:
                vFirstPoint.setBackground(ContextCompat.getDrawable(context, R.drawable.border_corner_circle_ye_bg));
                vSecondPoint.setBackground(ContextCompat.getDrawable(context, R.drawable.border_corner_circle_ye_bg));
                vThirdPoint.setBackground(ContextCompat.getDrawable(context, R.drawable.border_corner_circle_ye_bg));
                vFourPoint.setBackground(ContextCompat.getDrawable(context, R.drawable.border_corner_circle_ye_bg));
                vFivePoint.setBackground(ContextCompat.getDrawable(context, R.drawable.border_corner_circle_white_bg_kx));
                vFirstLine.setBackground(ContextCompat.getDrawable(context, R.color.yellow_FFDA44));
                vSecondLine.setBackground(ContextCompat.getDrawable(context, R.color.yellow_FFDA44));
                vThirdLine.setBackground(ContextCompat.getDrawable(context, R.color.yellow_FFDA44));
                vFourLine.setBackground(ContextCompat.getDrawable(context, R.color.white));
                break;

            case 5:
                vFirstPoint.setBackground(ContextCompat.getDrawable(context, R.drawable.border_corner_circle_ye_bg));
                vSecondPoint.setBackground(ContextCompat.getDrawable(context, R.drawable.border_corner_circle_ye_bg));
                vThirdPoint.setBackground(ContextCompat.getDrawable(context, R.drawable.border_corner_circle_ye_bg));
                vFourPoint.setBackground(ContextCompat.getDrawable(context, R.drawable.border_corner_circle_ye_bg));
                vFivePoint.setBackground(ContextCompat.getDrawable(context, R.drawable.border_corner_circle_ye_bg));
                vFirstLine.setBackground(ContextCompat.getDrawable(context, R.color.yellow_FFDA44));
                vSecondLine.setBackground(ContextCompat.getDrawable(context, R.color.yellow_FFDA44));
                vThirdLine.setBackground(ContextCompat.getDrawable(context, R.color.yellow_FFDA44));
                vFourLine.setBackground(ContextCompat.getDrawable(context, R.color.yellow_FFDA44));
                break;

            // Any other value, such as a streak above five, colours every point and line and
            // renumbers the labels to the last five days: a streak of 7 shows 3, 4, 5, 6 and 7.
            // Cases 0 to 5 never write these labels.
            default:
                vFirstPoint.setBackground(ContextCompat.getDrawable(context, R.drawable.border_corner_circle_ye_bg));
                vSecondPoint.setBackground(ContextCompat.getDrawable(context, R.drawable.border_corner_circle_ye_bg));
                vThirdPoint.setBackground(ContextCompat.getDrawable(context, R.drawable.border_corner_circle_ye_bg));
                vFourPoint.setBackground(ContextCompat.getDrawable(context, R.drawable.border_corner_circle_ye_bg));
                vFivePoint.setBackground(ContextCompat.getDrawable(context, R.drawable.border_corner_circle_ye_bg));
                tvInstantOne.setText(String.valueOf(signDuration - 4));
                tvInstantTwo.setText(String.valueOf(signDuration - 3));
                tvInstantThree.setText(String.valueOf(signDuration - 2));
                tvInstantFour.setText(String.valueOf(signDuration - 1));
                tvInstantFive.setText(String.valueOf(signDuration));
                vFirstLine.setBackground(ContextCompat.getDrawable(context, R.color.yellow_FFDA44));
                vSecondLine.setBackground(ContextCompat.getDrawable(context, R.color.yellow_FFDA44));
                vThirdLine.setBackground(ContextCompat.getDrawable(context, R.color.yellow_FFDA44));
                vFourLine.setBackground(ContextCompat.getDrawable(context, R.color.yellow_FFDA44));
                break;
        }
    }

    /**
     * One handler serves all four clickable views, told apart by id.
     */
    @OnClick({R.id.tv_tab_back, R.id.tv_integral_market, R.id.tv_regular, R.id.tv_sign_in})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tab_back:
                closePage();
                break;
            case R.id.tv_integral_market:
                // Only role "3" may open the points market; the started activity receives type "3"
                // in its extras.
                if ("3".equals(userSession.getRole())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "3");
                    Intent intent = new Intent(context, ExpendIntegralV2Activity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    ToastUtils.showShortToast(context, "暂无权限访问");
                }
                break;
            case R.id.tv_regular:
                regularDialog.show();
                break;
            case R.id.tv_sign_in:
                // Signing in is allowed only once the record has loaded and says not yet signed.
                // "1" means already signed, "-1" is the value kept until loadSignRecord succeeds,
                // and each of those shows a toast instead.
                if ("1".equals(hasSignedToday)) {
                    ToastUtils.showShortToast(context, "");
                } else if ("-1".equals(hasSignedToday)) {
                    ToastUtils.showShortToast(context, "");
                } else {
                    signIn();
                }
                break;
            default:
                break;
        }

    }

    /**
     * 按返回键关闭页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true and goes through closePage like the back tab; other
        // keys fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 按返回
            closePage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 关闭页面
     */
    private void closePage() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the onPageStart calls in onCreate.
        super.onDestroy();
        TCAgent.onPageEnd(context, "");
        Analytics.onPageEnd(context, "");
    }

}
