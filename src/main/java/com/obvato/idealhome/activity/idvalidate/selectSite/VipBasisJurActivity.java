/*
 * Shows the signed-in user's house name, masked real name and masked ID number, and on leaving the
 * screen reloads the user's data from the server before moving on. The back tab, the go button and
 * the hardware back key all show the loader and call requestCacheInfo("1"). The parsed response
 * goes into BaseApplication's static fields, and the outcome is posted as a message code to
 * handler. On success handler opens TestMainActivity; on event "6005" it calls logout, whose own
 * success posts a further code back to the same handler. All these paths share the loader field,
 * which initViews sets.
 */
package com.obvato.idealhome.activity.idvalidate.selectSite;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.TestMainActivity;
import com.obvato.idealhome.application.BaseApplication;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.bean.BlueKeyBean;
import com.obvato.idealhome.bean.HouseInfoBean;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.bean.UserBean;
import com.obvato.idealhome.bean.UserInfoBean;
import com.obvato.idealhome.bean.VoiceKeyBean;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.HttpUtils;
import com.obvato.idealhome.utils.NetworkUtils;
import com.obvato.idealhome.utils.RequestHelper;
import com.obvato.idealhome.utils.StringUtils;
import com.obvato.idealhome.utils.ToastUtils;
import com.obvato.idealhome.utils.UserSession;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VipBasisJurActivity extends BaseActivity {

    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.iv_idvalidate_vip_basis_touxiang)
    ImageView ivIdvalidateVipBasisTouxiang;
    @BindView(R.id.tv_select_site_city)
    TextView tvSelectSiteCity;
    @BindView(R.id.ll_select_site_shengshi)
    LinearLayout llSelectSiteShengshi;
    @BindView(R.id.tv_select_site_district)
    TextView tvSelectSiteDistrict;
    @BindView(R.id.ll_select_site_xiaoqu)
    LinearLayout llSelectSiteXiaoqu;
    @BindView(R.id.tv_select_site_floor)
    TextView tvSelectSiteFloor;
    @BindView(R.id.ll_select_site_loudong)
    LinearLayout llSelectSiteLoudong;
    @BindView(R.id.iv_select_site_xyzk)
    LinearLayout ivSelectSiteXyzk;
    @BindView(R.id.iv_select_site_lqzx)
    LinearLayout ivSelectSiteLqzx;
    @BindView(R.id.iv_select_site_sqjr)
    LinearLayout ivSelectSiteSqjr;
    @BindView(R.id.iv_select_site_dzmj)
    LinearLayout ivSelectSiteDzmj;
    @BindView(R.id.tv_select_site_go)
    TextView tvSelectSiteQsy;

    /**
     * Assigned in initViews, not onCreate; every click, the back key and each response path call
     * it, so they depend on initViews having run.
     */
    private RequestHelper loader;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idvalidate_vip_basis1);
        // Binding must follow setContentView, since the views are looked up in the content view
        // just set.
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        loader = new RequestHelper(this);
        tvTabTitle.setText("住户实名认证");
        tvSelectSiteCity.setText(getIntent().getStringExtra("houseName"));
        // Shows an asterisk plus every character of the real name after the first, e.g. "ABC"
        // becomes "*BC"; a name of at least one character is assumed, since substring(1, length)
        // on an empty string throws.
        tvSelectSiteDistrict.setText("*" + UserSession.getInstance(this).getUserInfoBean().getRealName().substring(1, UserSession.getInstance(this).getUserInfoBean().getRealName().length()));

        // An ID number longer than four characters, e.g. 18 characters, goes to maskIdCard; one of
        // four or fewer goes to maskIdCardShort.
        if (UserSession.getInstance(this).getUserInfoBean().getIdNo().length() > 4) {
            tvSelectSiteFloor.setText(StringUtils.maskIdCard(UserSession.getInstance(this).getUserInfoBean().getIdNo()));
        } else {
            tvSelectSiteFloor.setText(StringUtils.maskIdCardShort(UserSession.getInstance(this).getUserInfoBean().getIdNo()));
        }

    }

    @Override
    protected void initData() {

    }



    @OnClick({R.id.tv_tab_back, R.id.tv_select_site_go})
    public void onClick(View view) {
        // Both ids take the same action, so either one reloads the user data and leaves the screen
        // only after the response arrives.
        switch (view.getId()) {
            case R.id.tv_tab_back:
                // The loader stays visible until the callback hides it on an error, or handler
                // hides it for codes 18 and 24.
                loader.showLoading();
                requestCacheInfo("1");
                break;
            case R.id.tv_select_site_go:
                loader.showLoading();
                requestCacheInfo("1");
                break;
        }

    }

    /**
     * 监听返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key triggers the same reload as the back tab and is consumed here; other keys
        // are passed on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            loader.showLoading();
            requestCacheInfo("1");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //登出接口，回到首页
    private void logout() {
        // Posts a logout request; only the "0000" reply continues, via message 20 to handler,
        // while every other outcome just shows a toast.
        String url = ServerConfig.getApiV5Url() + "user/logout";
        Map<String, String> params = ApiRequestParams.buildParams(appContext);
        HttpUtils.post(url, params, new HttpUtils.HttpCallback<JsonResult>() {
            @Override
            public void onFailure(Request request, Exception ex) {
                ToastUtils.showShortToast(appContext, "网络不好，请重新连接网络");
            }

            @Override
            public void onSuccess(JsonResult jsonResult) {
                // A null result is reported as a server error rather than being dereferenced.
                if (null != jsonResult) {
                    String event = jsonResult.getEvent();
                    if ("0000".equals(event)) {
                        // The result goes through handler so that clearing the session and opening
                        // the next screen run on handler's looper.
                        Message msg = Message.obtain();
                        msg.what = 20;
                        handler.sendMessage(msg);
                    } else {
                        ToastUtils.showShortToast(appContext, jsonResult.getMsg());
                    }
                } else {
                    ToastUtils.showShortToast(appContext, "服务器异常");
                }
            }
        });
    }


    /**
     * 获取用户数据
     * “user/cacheInfo.do”
     */
    public void requestCacheInfo(String type) {
        // Fetches the user's house and profile data, builds a UserBean from it, and reports
        // success or the "6005" event to handler; any other outcome hides the loader and shows a
        // toast.
        String url = ServerConfig.getApiV5Url() + "user/cacheInfo.do";
        Map<String, String> params = ApiRequestParams.buildParams(appContext);
        // Every caller in this activity passes "1".
        params.put("type", type);
        HttpUtils.post(url, params, new HttpUtils.HttpCallback<String>() {
            @Override
            public void onFailure(Request request, Exception ex) {
                // Only this branch and the error branches below hide the loader; success and
                // "6005" leave that to handler.
                loader.hideLoading();
                ToastUtils.showShortToast(appContext, "网络不好，请重新连接网络");
            }

            @Override
            public void onSuccess(String s) {
                try {
                    if (s != null) {
                        UserBean ub = new UserBean();
                        // Malformed text, or any required key read with getString, getJSONObject
                        // or getJSONArray being absent, throws JSONException, which the catch
                        // below turns into a server-error toast.
                        JSONObject jsonObject = new JSONObject(s);
                        String event = jsonObject.getString("event");
                        if (event.equals("0000")) {
                            List<HouseInfoBean> houseinfoBeanlist = new ArrayList<>();
                            JSONObject datas = jsonObject.getJSONObject("data");
                            // Each entry in houseinfolist becomes one HouseInfoBean in the same
                            // order; an empty array gives an empty list.
                            JSONArray houseinfolist = datas.getJSONArray("houseinfolist");
                            for (int i = 0; i < houseinfolist.length(); i++) {
                                JSONObject jo = houseinfolist.getJSONObject(i);
                                HouseInfoBean hif = new HouseInfoBean();
                                hif.setHouseAddressName(jo.getString("houseAddressName"));
                                hif.setHouseid(jo.getString("houseid"));
                                hif.setRefresh(jo.getString("refresh"));
                                hif.setHouseStatus(jo.getString("houseStatus"));
                                hif.setUserRole(jo.getString("userRole"));
                                JSONObject voiceKey = jo.getJSONObject("voiceKey");
                                // An empty voiceKey object leaves the house without a
                                // VoiceKeyBean; the object itself must still be present, or
                                // getJSONObject throws.
                                if (voiceKey.length() > 0) {
                                    VoiceKeyBean vkb = new VoiceKeyBean();
                                    vkb.setCode(voiceKey.getString("code"));
                                    vkb.setKey(voiceKey.getString("key"));
                                    hif.setVoiceKeyBean(vkb);
                                }

                                JSONArray blueKeysjs = jo.getJSONArray("blueKeys");
                                List<BlueKeyBean> blueKeyBeanlist = new ArrayList<>();
                                // Each blue key needs all four of code, mac, pwd and cardpwd; one
                                // missing key aborts the whole parse.
                                for (int j = 0; j < blueKeysjs.length(); j++) {
                                    JSONObject blueKey = blueKeysjs.getJSONObject(j);
                                    BlueKeyBean bkb = new BlueKeyBean();
                                    bkb.setCode(blueKey.getString("code"));
                                    bkb.setMac(blueKey.getString("mac"));
                                    bkb.setPwd(blueKey.getString("pwd"));
                                    bkb.setCardpwd(blueKey.getString("cardpwd"));
                                    blueKeyBeanlist.add(bkb);
                                    Log.e("mac" + j, blueKey.getString("mac"));
                                }
                                hif.setBlueKeyBeanList(blueKeyBeanlist);
                                houseinfoBeanlist.add(hif);
                            }
                            ub.setHouseInfoBeanList(houseinfoBeanlist);
                           // The userInfo object is read from the same data object as
                           // houseinfolist.
                           JSONObject userInfo = jsonObject.getJSONObject("data").getJSONObject("userInfo");
                            UserInfoBean uib = new UserInfoBean();
                            uib.setId(userInfo.getString("id"));
                            uib.setUserName(userInfo.getString("realName"));
                            uib.setAge(userInfo.getString("age"));
                            uib.setGender(userInfo.getString("gender"));
                            uib.setPhoneNumber(userInfo.getString("phoneNumber"));
                            uib.setIdcardFrontUrl(userInfo.getString("idcardFrontUrl"));
                            uib.setIdcardReverseUrl(userInfo.getString("idcardReverseUrl"));
                            uib.setWalletCardNo(userInfo.getString("walletCardNo"));
                            uib.setBirthday(userInfo.getString("birthday"));
                            uib.setUserType(userInfo.getString("userType"));
                            uib.setAvator(userInfo.getString("avator"));
                            uib.setWalletBalance(userInfo.getString("walletBalance"));
                            uib.setWalletStatus(userInfo.getString("walletStatus"));
                            uib.setFirstLogintime(userInfo.getString("firstLogintime"));
                            uib.setLastLogintime(userInfo.getString("lastLogintime"));
                            uib.setIdType(userInfo.getString("idType"));
                            uib.setIdNo(userInfo.getString("idNo"));
                            uib.setInfoStatus(userInfo.getString("infoStatus"));
                            uib.setRemark(userInfo.getString("remark"));
                            uib.setHouseid(userInfo.getString("houseid"));
                            uib.setHouseName(userInfo.getString("houseName"));
                            uib.setCommunityid(userInfo.getString("communityId"));
                            uib.setCommunityName(userInfo.getString("communityName"));
                            uib.setBsbxUrl(userInfo.getString("bsbxUrl"));
                            uib.setRole(userInfo.getString("role"));
                            uib.setVipScore(userInfo.getString("vipScore"));
                            uib.setVipType(userInfo.getString("vipType"));
                            uib.setRsaPublicKey(userInfo.getString("rsaPublicKey"));
                            uib.setAp0001(userInfo.getString("ap0001"));
                            uib.setAp0002(userInfo.getString("ap0002"));
                            uib.setAp0003(userInfo.getString("ap0003"));
                            uib.setAp0004(userInfo.getString("ap0004"));
                            uib.setAp0005(userInfo.getString("ap0005"));
                            // Each element is cast to String and appended to the list returned by
                            // getBluekeysMac, so that getter must return a non-null list.
                            JSONArray bluekeysMac =  userInfo.getJSONArray("bluekeysMac");
                            for (int k=0;k<bluekeysMac.length();k++){
                                uib.getBluekeysMac().add((String) bluekeysMac.get(k));
                            }
                            uib.setIsSigned(userInfo.getString("isSigned"));
                            uib.setDealerStatus(userInfo.getString("dealerStatus"));
                            uib.setMerchantName(userInfo.getString("merchantName"));
                            ub.setUserInfoBean(uib);
                            // These writes come only after every field above has parsed, so a
                            // failed parse never leaves partial data in BaseApplication.
                            BaseApplication.useBean = ub;
                            BaseApplication.ROLE = uib.getRole();
                            BaseApplication.INFOSTATUS = uib.getInfoStatus();
                            BaseApplication.USERTYPE = uib.getUserType();
                            BaseApplication.WALLETSTATUS = uib.getWalletStatus();
                            BaseApplication.COMUNITYIDID=uib.getCommunityid();
                            Log.e("userInfo", "userBean:" + ub.getUserInfoBean().toString());
                            Log.e("houseInfoBeanList", "houseInfoBeanList:" + ub.getHouseInfoBeanList().toString());

                            // The loader is still showing here; handler's case 18 hides it before
                            // changing screen.
                            Message msg = Message.obtain();
                            msg.what = 18;
                            handler.sendMessage(msg);
                        } else if ("6005".equals(event)) {
                            Message msg = Message.obtain();
                            msg.what = 24;
                            handler.sendMessage(msg);
                        } else {
                            loader.hideLoading();
                            // If the reply has no "message" key, getString throws and the catch
                            // shows the server-error toast instead.
                            ToastUtils.showShortToast(appContext, jsonObject.getString("message"));
                        }

                    } else {
                        loader.hideLoading();
                        ToastUtils.showShortToast(appContext, "解析异常");
                    }
                } catch (JSONException e) {
                    loader.hideLoading();
                    ToastUtils.showShortToast(appContext, "服务器异常");
                }

            }
        });
    }





    //18：用户数据获取成功；20：登出成功；24：返回6005，执行登出
    Handler handler = new Handler() {
        // The no-argument Handler binds to the looper of the thread that constructs the activity,
        // so every case runs there whatever thread posted the message.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Code 18, posted after a successful parse, hides the loader, opens the main
                // screen and closes this one.
                case 18:
                    loader.hideLoading();
                    openActivity(TestMainActivity.class);
                    finish();
                    break;
                case 20:
                    // Only a role other than "0" clears the session and the activity
                    // list. A value of "0" shows a toast and stays on this screen.
                    if(!"0".equals(UserSession.getInstance(VipBasisJurActivity.this).getRole())){
                        UserSession.getInstance(VipBasisJurActivity.this).clearUserInfo();
                        BaseApplication.activitys.clear();
                        // Both branches open TestMainActivity; a missing network only adds a toast
                        // first.
                        boolean isNetworkConnected = NetworkUtils.isNetworkAvailable(appContext);
                        if(isNetworkConnected){
                            openActivity(TestMainActivity.class);
                        }else{
                            ToastUtils.showShortToast(appContext,"无网络链接");
                            openActivity(TestMainActivity.class);
                        }
                        // finish runs only in the branch that cleared the session.
                        finish();
                    }else{
                        Toast.makeText(appContext,"您未登陆",Toast.LENGTH_SHORT).show();
                    }
                    break;
                // Code 24 comes from event "6005"; the loader is hidden first because logout does
                // not show or hide it.
                case 24:
                    loader.hideLoading();
                    logout();
                    break;
            }
        }

    };
}
