/*
 * Presents a screen with three click targets: open house selection, open the apply-flow screen, or
 * go back. The optional zhuce_type extra read in initViews selects the house-selection mode and
 * where back leads. When that extra is present, the verification action also asks the server for
 * cached user info, and back clears the activity set and opens TestMainActivity. A successful
 * cacheInfo reply is parsed into a UserBean stored on BaseApplication, and a Handler message then
 * makes the activity post a NoticeEvent through EventBus.
 */
package com.obvato.idealhome.activity.idvalidate.selectSite;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.TestMainActivity;
import com.obvato.idealhome.activity.idvalidate.moreHouseV2.SelectHouseActivity;
import com.obvato.idealhome.activity.idvalidate.register.ApplyFlowActivity;
import com.obvato.idealhome.application.BaseApplication;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.bean.BlueKeyBean;
import com.obvato.idealhome.bean.HouseInfoBean;
import com.obvato.idealhome.bean.UserBean;
import com.obvato.idealhome.bean.UserInfoBean;
import com.obvato.idealhome.bean.VoiceKeyBean;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.event.NoticeEvent;
import com.obvato.idealhome.utils.ActivityStack;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.HttpUtils;
import com.obvato.idealhome.utils.ToastUtils;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VipBasisActivity extends BaseActivity {


    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.tv_idvalidate_vip_authentication)
    TextView tvIdvalidateVipAuthentication;
    @BindView(R.id.tv_idvalidate_vip_sqlc)
    TextView tvPreviewApplyFlow;
    /**
     * Stays null unless the launching intent carries a zhuce_type string; onClick branches on null
     * versus non-null, while onKeyDown tests for empty.
     */
    private String zhuceType = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idvalidate_vip_basis);
        // Binding must come after setContentView so the views exist; it fills the annotated fields
        // and wires onClick.
        ButterKnife.bind(this);
        // The activity is added here and removed in onDestroy, so the stack holds it for its whole
        // life.
        ActivityStack.addActivity(this);
    }

    @Override
    protected void initViews() {
        tvTabTitle.setText("住户实名认证");
        // The intent may carry no extras, and in that case zhuceType keeps its null default.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            zhuceType = bundle.getString("zhuce_type");
        }

    }

    @Override
    protected void initData() {

    }


    /**
     * A single handler serves all three views, and the binder calls it with the clicked view, so
     * the id alone picks the action.
     */
    @OnClick({R.id.tv_idvalidate_vip_authentication, R.id.tv_idvalidate_vip_sqlc, R.id.tv_tab_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_idvalidate_vip_authentication:
                // With a zhuce_type, the cacheInfo request is only started here, and
                // SelectHouseActivity opens with type1 "1" at once without waiting for the reply.
                // The parsed data arrives later through BaseApplication and the NoticeEvent.
                // Without a zhuce_type, the house screen opens with type1 "2" and no request is
                // made.
                if (zhuceType != null) {
                    requestCacheInfo(appContext, "1");
                    Bundle bundle = new Bundle();
                    bundle.putString("type1", "1");
                    openActivity(SelectHouseActivity.class, bundle);
                } else if (zhuceType == null) {
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("type1", "2");
                    openActivity(SelectHouseActivity.class, bundle1);
                }

                break;
            case R.id.tv_idvalidate_vip_sqlc:
                openActivity(ApplyFlowActivity.class);
                break;

            case R.id.tv_tab_back:
                // The tab back button checks only for null, so an empty zhuce_type still clears
                // the activity set and opens TestMainActivity, unlike the hardware back key. This
                // path also passes no bundle and does not call finish itself.
                if (zhuceType != null) {
                    BaseApplication.destroyActivitys();
                    openActivity(TestMainActivity.class);
                } else if (zhuceType == null) {
                    finish();
                } else {
                    finish();
                }

                break;
        }
    }

    //缓存用户信息
    public void requestCacheInfo(final Context context, String type) {
        // The request is built from ApiRequestParams' common parameters plus type. A transport
        // failure only shows the network toast and leaves the stored user data unchanged.
        String url = ServerConfig.getApiUrl() + "user/cacheInfo.do";
        Map<String, String> params = ApiRequestParams.buildParams(context);
        params.put("type", type);
        HttpUtils.request(url, params, new HttpUtils.HttpCallback<String>() {
            @Override
            public void onFailure(Request request, Exception e) {
                ToastUtils.showShortToast(context, "网络不好，请重新连接网络");
            }

            @Override
            public void onSuccess(String s) {

                try {
                    // A null body, or a body that is not valid JSON, shows the server-error toast.
                    if (s != null) {

                        UserBean userBean = new UserBean();
                        JSONObject jsonObject = new JSONObject(s);

                        // Only an event of "0000" is parsed; any other event shows the server's
                        // message field as a toast.
                        if (jsonObject.getString("event").equals("0000")) {
                            //解析houseInfoBeanList
                            List<HouseInfoBean> houseInfoBeanList = new ArrayList<>();
                            // Every get call throws JSONException on a missing key, and the catch
                            // shows the server-error toast, so one absent field drops the whole response.
                            JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("houseinfolist");
                            // Each house entry must carry houseAddressName, houseid, houseStatus,
                            // a voiceKey object and a blueKeys array. An empty houseinfolist gives
                            // an empty list rather than an error.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                HouseInfoBean houseInfoBean = new HouseInfoBean();
                                houseInfoBean.setHouseAddressName(jsonObject1.getString("houseAddressName"));
                                houseInfoBean.setHouseid(jsonObject1.getString("houseid"));
                                houseInfoBean.setHouseStatus(jsonObject1.getString("houseStatus"));

                                //语音Key模块
                                JSONObject voiceKey = jsonObject1.getJSONObject("voiceKey");
                                VoiceKeyBean voiceKeyBean = new VoiceKeyBean();
                                voiceKeyBean.setCode(voiceKey.getString("code"));
                                voiceKeyBean.setKey(voiceKey.getString("key"));
                                houseInfoBean.setVoiceKeyBean(voiceKeyBean);

                                JSONArray jsonArrayBlueKey = jsonObject1.getJSONArray("blueKeys");
                                List<BlueKeyBean> blueKeyBeanList = new ArrayList<>();
                                // Each blue key keeps code, mac, pwd and cardpwd, and an empty
                                // blueKeys array gives the house an empty key list.
                                for (int m = 0; m < jsonArrayBlueKey.length(); m++) {
                                    JSONObject jsonObject2 = jsonArrayBlueKey.getJSONObject(m);
                                    BlueKeyBean blueKeyBean = new BlueKeyBean();
                                    blueKeyBean.setCode(jsonObject2.getString("code"));
                                    blueKeyBean.setMac(jsonObject2.getString("mac"));
                                    blueKeyBean.setPwd(jsonObject2.getString("pwd"));
                                    blueKeyBean.setCardpwd(jsonObject2.getString("cardpwd"));
                                    blueKeyBeanList.add(blueKeyBean);
                                    Log.e("mac" + m, jsonObject2.getString("mac"));

                                }
                                houseInfoBean.setBlueKeyBeanList(blueKeyBeanList);

                                houseInfoBeanList.add(houseInfoBean);
                            }

                            userBean.setHouseInfoBeanList(houseInfoBeanList);
                            //解析userInfo
                            JSONObject userInfo = jsonObject.getJSONObject("data").getJSONObject("userInfo");
                            UserInfoBean userInfoBean = new UserInfoBean();
                            userInfoBean.setId(userInfo.getString("id"));
                            // The server's realName field is stored as the bean's user name.
                            userInfoBean.setUserName(userInfo.getString("realName"));
                            userInfoBean.setAge(userInfo.getString("age"));
                            userInfoBean.setGender(userInfo.getString("gender"));
                            userInfoBean.setPhoneNumber(userInfo.getString("phoneNumber"));
                            userInfoBean.setIdcardFrontUrl(userInfo.getString("idcardFrontUrl"));
                            userInfoBean.setIdcardReverseUrl(userInfo.getString("idcardReverseUrl"));
                            userInfoBean.setWalletCardNo(userInfo.getString("walletCardNo"));
                            userInfoBean.setBirthday(userInfo.getString("birthday"));
                            userInfoBean.setUserType(userInfo.getString("userType"));
                            userInfoBean.setAvator(userInfo.getString("avator"));
                            userInfoBean.setWalletBalance(userInfo.getString("walletBalance"));
                            userInfoBean.setWalletStatus(userInfo.getString("walletStatus"));
                            userInfoBean.setFirstLogintime(userInfo.getString("firstLogintime"));
                            userInfoBean.setLastLogintime(userInfo.getString("lastLogintime"));
                            userInfoBean.setIdType(userInfo.getString("idType"));
                            userInfoBean.setIdNo(userInfo.getString("idNo"));
                            userInfoBean.setInfoStatus(userInfo.getString("infoStatus"));
                            userInfoBean.setRemark(userInfo.getString("remark"));
                            userInfoBean.setHouseid(userInfo.getString("houseid"));
                            userInfoBean.setHouseName(userInfo.getString("houseName"));
                            userInfoBean.setCommunityid(userInfo.getString("communityId"));
                            userInfoBean.setBsbxUrl(userInfo.getString("bsbxUrl"));
                            userInfoBean.setRole(userInfo.getString("role"));
                            userInfoBean.setVipScore(userInfo.getString("vipScore"));
                            userInfoBean.setVipType(userInfo.getString("vipType"));

                            userBean.setUserInfoBean(userInfoBean);

                            // The global bean and the four BaseApplication fields are written only
                            // after the whole response has been parsed, so any JSONException above
                            // leaves the previous values in place.
                            BaseApplication.useBean = userBean;

                            // These copies of role, info status, user type and wallet status come
                            // from the same bean, so after each successful parse they match
                            // useBean.
                            BaseApplication.ROLE = userInfoBean.getRole();
                            BaseApplication.INFOSTATUS = userInfoBean.getInfoStatus();
                            BaseApplication.USERTYPE = userInfoBean.getUserType();
                            BaseApplication.WALLETSTATUS = userInfoBean.getWalletStatus();


                            Log.e("userInfo", "userBean:" + userBean.getUserInfoBean().toString());
                            Log.e("houseInfoBeanList", "houseInfoBeanList:" + userBean.getHouseInfoBeanList().toString());

                            // Success is signalled as message 16 through the activity's handler,
                            // which then posts the event on the thread whose looper the handler
                            // was created with.
                            Message msg = Message.obtain();
                            msg.what = 16;
                            handler.sendMessage(msg);

                        } else {
                            ToastUtils.showShortToast(context, jsonObject.getString("message"));
                        }
                    } else {
                        ToastUtils.showShortToast(context, "服务器异常");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.showShortToast(context, "服务器异常");
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.removeActivity(this);
    }

    /**
     * The no-argument constructor ties the handler to the looper of the thread that builds the
     * activity. It reacts only to what 16 and ignores any other message.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 16://缓存用户信息成功
                    // Subscribers registered with the default EventBus receive a NoticeEvent
                    // carrying "1".
                    EventBus.getDefault().post(new NoticeEvent("1"));
                    break;
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first down event of the back key is handled here; held-key repeats and all
        // other keys fall through to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // isEmpty also catches an empty zhuce_type, which this method sends to finish. A value
            // such as "x" clears the activity set and opens TestMainActivity with type "1" before
            // finishing.
            if (!TextUtils.isEmpty(zhuceType)) {//从注册流程界面返回
                BaseApplication.destroyActivitys();
                Bundle bundle = new Bundle();
                bundle.putString("type", "1");
                openActivity(TestMainActivity.class, bundle);
                finish();
            } else if (zhuceType == null) {
                finish();
            } else {
                finish();
            }
            // Returning true consumes the key, so the default back handling does not also run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
