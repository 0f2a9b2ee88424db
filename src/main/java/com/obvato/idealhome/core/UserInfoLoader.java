/*
 * Fetches the user's profile and houses from the v5 API, parses the reply by hand into a UserBean
 * and publishes it app-wide. fetchUserInfo sends the request with the stored DATA_MD5_CODE, and
 * reader() builds the callback that parses the reply; reader() is public, so the same parsing can
 * serve other callers. On success the bean goes to BaseApplication.useBean, the DataCache, several
 * BaseApplication fields and the ReadyCallback's onValue, and the user id is set as the JPush
 * alias. Event "6005" calls onReady without parsing, while other non-"0000" events, a null body or
 * a JSON error call onText.
 */
package com.obvato.idealhome.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.obvato.idealhome.application.BaseApplication;
import com.obvato.idealhome.bean.BlueKeyBean;
import com.obvato.idealhome.bean.BlueNewKeyBean;
import com.obvato.idealhome.bean.HouseInfoBean;
import com.obvato.idealhome.bean.UserBean;
import com.obvato.idealhome.bean.UserInfoBean;
import com.obvato.idealhome.bean.VoiceKeyBean;
import com.obvato.idealhome.bean.VoiceNewKeyBean;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.core.callback.ReadyCallback;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.DataCache;
import com.obvato.idealhome.utils.HttpUtils;
import com.obvato.idealhome.utils.PrefsUtils;
import com.obvato.idealhome.utils.ToastUtils;
import com.squareup.okhttp.Request;
import com.brabevel.common.utils.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取用户信息的工具类
 * <p/>
 */

public class UserInfoLoader {

    private Context context;
    private ReadyCallback listener;
    /**
     * Set by each reader() call, not by the constructor, so it is non-null only after reader() has
     * run; fetchUserInfo always calls reader() before any reply can arrive.
     */
    private DataCache cache;


    public UserInfoLoader(Context context, ReadyCallback listener){
        this.context = context;
        this.listener = listener;
    }

    /**
     * @param type 请求类型，作为type参数发给服务器
     */
    public void fetchUserInfo(String type){
        String url = ServerConfig.getApiV5Url() + "user/cacheInfo.do";
        Map<String, String> mapStrings = ApiRequestParams.buildParams(context);
        mapStrings.put("type", type);
        // The value stored under DATA_MD5_CODE is sent as dataMd5Code, and a missing or empty
        // value becomes "", so the parameter is always present.
        String md5code = PreferenceUtil.getString(context, "DATA_MD5_CODE");
        if(TextUtils.isEmpty(md5code)) {
            mapStrings.put("dataMd5Code", "");
        }else {
            mapStrings.put("dataMd5Code", md5code);
        }
        // The reply goes as a raw string to the callback from reader(), which parses it with
        // org.json rather than into a JsonResult.
        HttpUtils.sendRequest(url, mapStrings, reader());
    }

    /**
     * 读取 user/cacheInfo.do 的回复（UserSession 取回用户信息时也交给它同一回复）
     */
    public HttpUtils.HttpCallback<String> reader(){
        // Fetched here so the returned callback writes to the cache for this loader's context.
        cache=DataCache.get(context);
        return new HttpUtils.HttpCallback<String>() {
            @Override
            public void onError(Request arg1, Exception arg2) {
                ToastUtils.showShortToast(context, "网络不好，请重新连接网络");
                listener.onText("网络不好，请重新连接网络");
            }
            @Override
            public void onResponse(String response) {
                try {
                    // A null body shows a toast and calls onText without touching any shared
                    // state.
                    if(response != null) {
                        // Built locally and published only at the end, so a failed parse never
                        // exposes a half-filled bean.
                        UserBean useBean2 = new UserBean();
                        JSONObject jsonObject = new JSONObject(response);
                        String code = jsonObject.getString("event");
                        // Any event other than "0000" stops here: "6005" calls onReady, and any
                        // other event shows the server's message field and forwards it.
                        if (!code.equals("0000")){
                            if ("6005".equals(code)) {
                                listener.onReady();
                            }else {
                                ToastUtils.showShortToast(context, jsonObject.getString("message"));
                                listener.onText(jsonObject.getString("message"));
                            }
                            return;
                        }

                        List<HouseInfoBean> houseInfoBeanList = new ArrayList<>();

                        // These are strict getters. A missing data, houseinfolist or any required
                        // house field throws JSONException, aborts the whole parse and reaches the
                        // outer catch.
                        JSONArray houseArray = jsonObject.getJSONObject("data").getJSONArray("houseinfolist");
                        // Houses keep the server's order. An empty houseinfolist yields an empty
                        // list rather than null.
                        for (int i = 0; i < houseArray.length(); i++) {
                            JSONObject obj = houseArray.getJSONObject(i);
                            HouseInfoBean houseInfoBean = new HouseInfoBean();
                            houseInfoBean.setHouseAddressName(obj.getString("houseAddressName"));
                            houseInfoBean.setHouseid(obj.getString("houseid"));
                            houseInfoBean.setRefresh(obj.getString("refresh"));
                            houseInfoBean.setHouseStatus(obj.getString("houseStatus"));
                            houseInfoBean.setUserRole(obj.getString("userRole"));
                           try{
                               // keyVersion is optional; when it is missing, the house gets
                               // version "1".
                               houseInfoBean.setKeyVersion(obj.getString("keyVersion"));
                           }catch (JSONException e){
                               e.printStackTrace();
                               houseInfoBean.setKeyVersion("1");
                           }
                            JSONObject voiceKeyObject = obj.getJSONObject("voiceKey");
                            // An empty voiceKey object leaves the house's VoiceKeyBean unset. A
                            // missing voiceKey aborts the parse.
                            if (voiceKeyObject.length() > 0){
                                VoiceKeyBean voiceKeyBean = new VoiceKeyBean();
                                voiceKeyBean.setCode(voiceKeyObject.getString("code"));
                                voiceKeyBean.setKey(voiceKeyObject.getString("key"));
                                houseInfoBean.setVoiceKeyBean(voiceKeyBean);
                            }
                            // blueKeys is required, and each entry must carry code, mac, pwd and
                            // cardpwd. An empty array yields an empty list.
                            JSONArray blueKeysArray = obj.getJSONArray("blueKeys");

                            List<BlueKeyBean> blueKeyBeanList = new ArrayList<>();
                            for (int j = 0; j < blueKeysArray.length(); j++) {
                                JSONObject keysArrayJSONObject = blueKeysArray.getJSONObject(j);
                                BlueKeyBean blueKeyBean = new BlueKeyBean();
                                blueKeyBean.setCode(keysArrayJSONObject.getString("code"));
                                blueKeyBean.setMac(keysArrayJSONObject.getString("mac"));
                                blueKeyBean.setPwd(keysArrayJSONObject.getString("pwd"));
                                blueKeyBean.setCardpwd(keysArrayJSONObject.getString("cardpwd"));
                                blueKeyBeanList.add(blueKeyBean);
                            }
                            houseInfoBean.setBlueKeyBeanList(blueKeyBeanList);

                            // Stays null when newVoiceKey is absent, so null means no field and an
                            // empty list means an empty array. If an entry lacks a field partway
                            // through, the catch keeps the entries parsed before it.
                            List<VoiceNewKeyBean> voiceNewKeyBeanList = null;
                            try {
                                JSONArray newVoiceKeysArray = obj.getJSONArray("newVoiceKey");
                                voiceNewKeyBeanList = new ArrayList<>();
                                for (int j = 0; j < newVoiceKeysArray.length(); j++) {
                                    JSONObject keysArrayJSONObject = newVoiceKeysArray.getJSONObject(j);
                                    VoiceNewKeyBean voiceNewKeyBean = new VoiceNewKeyBean();
                                    voiceNewKeyBean.setCompanyCode(keysArrayJSONObject.getString("companyCode"));
                                    voiceNewKeyBean.setDeviceCode(keysArrayJSONObject.getString("deviceCode"));
                                    voiceNewKeyBean.setAudioPwd(keysArrayJSONObject.getString("audioPwd"));
                                    voiceNewKeyBean.setStartTime(keysArrayJSONObject.getString("startTime"));
                                    voiceNewKeyBean.setEndTime(keysArrayJSONObject.getString("endTime"));
                                    voiceNewKeyBean.setCode(keysArrayJSONObject.getString("code"));
                                    voiceNewKeyBean.setDeviceId(keysArrayJSONObject.getString("deviceId"));
                                    voiceNewKeyBean.setDesc(keysArrayJSONObject.getString("desc"));
                                    voiceNewKeyBean.setType(keysArrayJSONObject.getString("type"));
                                    voiceNewKeyBeanList.add(voiceNewKeyBean);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // 仅在存在newBlueKeys字段时设置空列表，不解析其中内容
                            ArrayList<BlueNewKeyBean> newBlueKeysList = null;
                            try {
                                obj.getJSONArray("newBlueKeys");
                                newBlueKeysList = new ArrayList<>();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // Either list may be null here, for a house whose reply lacks the
                            // matching field.
                            houseInfoBean.setVoiceNewKeyBeanList(voiceNewKeyBeanList);
                            houseInfoBean.setBlueNewKeyBeanList(newBlueKeysList);

                            houseInfoBeanList.add(houseInfoBean);
                        }
                        useBean2.setHouseInfoBeanList(houseInfoBeanList);

                        //userInfo
                        JSONObject userInfoObject = jsonObject.getJSONObject("data").getJSONObject("userInfo");
                        // Every userInfo field below except visitorInviteRole is read with a
                        // strict getter, so one missing field aborts the whole parse.
                        UserInfoBean userInfoBean = new UserInfoBean();
                        userInfoBean.setId(userInfoObject.getString("id"));
                        userInfoBean.setUserName(userInfoObject.getString("realName"));
                        userInfoBean.setAge(userInfoObject.getString("age"));
                        userInfoBean.setGender(userInfoObject.getString("gender"));
                        userInfoBean.setPhoneNumber(userInfoObject.getString("phoneNumber"));
                        userInfoBean.setIdcardFrontUrl(userInfoObject.getString("idcardFrontUrl"));
                        userInfoBean.setIdcardReverseUrl(userInfoObject.getString("idcardReverseUrl"));
                        userInfoBean.setWalletCardNo(userInfoObject.getString("walletCardNo"));
                        userInfoBean.setBirthday(userInfoObject.getString("birthday"));
                        userInfoBean.setUserType(userInfoObject.getString("userType"));
                        userInfoBean.setAvator(userInfoObject.getString("avator"));
                        userInfoBean.setWalletBalance(userInfoObject.getString("walletBalance"));
                        userInfoBean.setWalletStatus(userInfoObject.getString("walletStatus"));
                        userInfoBean.setFirstLogintime(userInfoObject.getString("firstLogintime"));
                        userInfoBean.setLastLogintime(userInfoObject.getString("lastLogintime"));
                        userInfoBean.setIdType(userInfoObject.getString("idType"));
                        userInfoBean.setIdNo(userInfoObject.getString("idNo"));
                        userInfoBean.setInfoStatus(userInfoObject.getString("infoStatus"));
                        userInfoBean.setRemark(userInfoObject.getString("remark"));
                        userInfoBean.setHouseid(userInfoObject.getString("houseid"));
                        userInfoBean.setHouseName(userInfoObject.getString("houseName"));
                        userInfoBean.setCommunityid(userInfoObject.getString("communityId"));
                        userInfoBean.setCommunityName(userInfoObject.getString("communityName"));
                        userInfoBean.setBsbxUrl(userInfoObject.getString("bsbxUrl"));
                        userInfoBean.setRole(userInfoObject.getString("role"));
                        userInfoBean.setVipScore(userInfoObject.getString("vipScore"));
                        userInfoBean.setVipType(userInfoObject.getString("vipType"));
                        userInfoBean.setRsaPublicKey(userInfoObject.getString("rsaPublicKey"));
                        // The community id goes to preferences as community_id before the
                        // remaining fields are read, so it persists even if a later field aborts
                        // the parse.
                        PrefsUtils.putString(context, "community_id", userInfoObject.getString("communityId"));
                        userInfoBean.setAp0001(userInfoObject.getString("ap0001"));
                        userInfoBean.setAp0002(userInfoObject.getString("ap0002"));
                        userInfoBean.setAp0003(userInfoObject.getString("ap0003"));
                        userInfoBean.setAp0004(userInfoObject.getString("ap0004"));
                        userInfoBean.setAp0005(userInfoObject.getString("ap0005"));
                        try {
                            // Any failure here, not only a missing key, stores the text "null"
                            // instead of aborting.
                            userInfoBean.setVisitorInviteRole(userInfoObject.getString("visitorInviteRole"));
                        } catch (Exception e) {
                            userInfoBean.setVisitorInviteRole("null");
                        }
                        userInfoBean.setVendorUrl0001(userInfoObject.getString("vendorUrl0001"));
                        userInfoBean.setDeviceId(userInfoObject.getString("deviceId"));
                        // bluekeysMac is required. Each entry is appended to the list the bean
                        // already holds, via getBluekeysMac, rather than set as a new list.
                        JSONArray bluekeysMac = userInfoObject.getJSONArray("bluekeysMac");
                        for (int i=0;i<bluekeysMac.length();i++) {
                            userInfoBean.getBluekeysMac().add((String) bluekeysMac.get(i));
                        }
                        userInfoBean.setIsSigned(userInfoObject.getString("isSigned"));
                        userInfoBean.setDealerStatus(userInfoObject.getString("dealerStatus"));
                        userInfoBean.setMerchantName(userInfoObject.getString("merchantName"));
                        useBean2.setUserInfoBean(userInfoBean);

                        // Published app-wide only once every field has parsed, so a failed parse
                        // leaves the previous useBean in place.
                        BaseApplication.useBean = useBean2;

                        // The old cache entry is removed before the new one is stored. A cache
                        // failure is only logged and does not stop the listener from being
                        // notified.
                        try {
                            cache.remove("useBean");
                            cache.put("useBean", BaseApplication.useBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // These BaseApplication fields mirror the new bean's role, info status,
                        // user type, wallet status and community id.
                        BaseApplication.ROLE = userInfoBean.getRole();
                        BaseApplication.INFOSTATUS = userInfoBean.getInfoStatus();
                        BaseApplication.USERTYPE = userInfoBean.getUserType();
                        BaseApplication.WALLETSTATUS = userInfoBean.getWalletStatus();
                        BaseApplication.COMUNITYIDID = userInfoBean.getCommunityid();

                        // 设置极光推送别名
                        JPushInterface.setAlias(context, userInfoBean.getId().toString(), new AliasCallback());

                        // The listener receives the same bean now held in BaseApplication.useBean.
                        listener.onValue(useBean2);
                    }else {
                        ToastUtils.showShortToast(context, "解析异常");
                        listener.onText("服务器异常");
                    }
                } catch (JSONException e) {
                    // A JSON error shows a toast and passes the exception message to onText. State
                    // written before the failure, such as community_id, is kept.
                    ToastUtils.showShortToast(context, "服务器异常");
                    listener.onText(e.getMessage());
                }
            }
        };
    }

    /**
     * Logs when JPush confirms the alias with code 0. Other result codes are ignored.
     */
    private class AliasCallback implements TagAliasCallback {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            if (code == 0) {
                Log.d("JpushUserSetCallback","极光别名设置成功");
            }
        }
    }

}
