package com.android.audiotransceive.sdkcheck;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.audiotransceive.net.VerifyListener;
import com.android.audiotransceive.net.VerifyRequest;
import com.android.audiotransceive.prefs.DebugLog;
import com.android.audiotransceive.prefs.PrefsStore;

/**
 * Keeps a local cache of the server check: when it last passed and for how many days that stays
 * valid.
 */
public class SdkVerifier {
    private static final String SHARED_KEY_TIMESTAMP = "CARDUO_AUDIO_SHARED_KEY";
    private static final String SHARED_KEY_LIMIT = "CARDUO_AUDIO_SHARED_KEY2";

    /**
     * True only when a timestamp is stored, the stored limit is positive, and the timestamp lies
     * within the last limit days and before now. A clock set back past the stored time fails the
     * check.
     */
    public static boolean isSdkUsable2(Context context){
        boolean res=false;
        long value = new PrefsStore(context).getLong2(SHARED_KEY_TIMESTAMP);
        DebugLog.logInfo("SdkAudioInterface", "isSdkUsable().value="+value);
        long limit = new PrefsStore(context).getInt2(SHARED_KEY_LIMIT);
        DebugLog.logInfo("SdkAudioInterface", "isSdkUsable().limit="+limit);
        // -1 is treated as no stored timestamp.
        if(value != -1 && limit>0){
            // limit is a long, so this stays in long arithmetic; 7 days gives 604800000 ms.
            long T = limit * 1000*24*3600;
            DebugLog.logInfo("SdkAudioInterface", "isSdkUsable().T="+T);
            long now = System.currentTimeMillis();
            DebugLog.logInfo("SdkAudioInterface", "isSdkUsable().now="+now);
            if(value > now-T && value < now){
                res=true;
            }
        }

        return res;
    }

    /**
     * With a null context nothing runs and the callback never fires. A valid cache answers true at
     * once; the server request still runs to refresh the cache but then sends no second callback.
     */
    public static void verify(final Context context, final VerifyCallback callback){
        if(context!=null){
            boolean needCloudCheck=true;
            if(callback!=null){
                if(isSdkUsable2(context)){
                    needCloudCheck=false;
                    callback.onResult(true);
                }
            }
            //验证appkey
            Bundle bundle = new Bundle();
            //应用包名
            bundle.putString("Name", context.getPackageName());
            //读取应用appkey
            bundle.putString("Code", readAppKey(context));

            final boolean notifyResult=needCloudCheck;
            new VerifyRequest(context,bundle,"VerifySDK", new VerifyListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onResponse(String response, String errorMessag) {
                    try{
                        if(!TextUtils.isEmpty(response)){
                            // State 1 records now as the timestamp and reads the day limit from
                            // the quoted Value string. A parse failure is swallowed after the
                            // timestamp is already stored.
                            if(response.contains("\"State\":1")){
                                new PrefsStore(context).putLong2(SHARED_KEY_TIMESTAMP, System.currentTimeMillis());
                                String sub1 = response.substring(response.indexOf("Value\":\"") + 8);
                                final String sub2 = sub1.substring(0,sub1.indexOf("\""));
                                DebugLog.logInfo("SdkAudioInterface", "sub2="+sub2);
                                if(!TextUtils.isEmpty(sub2)){
                                    int limit = Integer.parseInt(sub2);
                                    new PrefsStore(context).putInt2(SHARED_KEY_LIMIT,limit);
                                }
                            }else{
                                //移除限制信息
                                if(response.contains("\"State\":3")){
                                    // State 3 clears both cached values; any other state leaves
                                    // them as they were.
                                    new PrefsStore(context).removeKey(SHARED_KEY_TIMESTAMP);
                                    new PrefsStore(context).removeKey(SHARED_KEY_LIMIT);
                                }
                            }
                        }
                    }catch(Exception e){
                    }
                    if(callback!=null && notifyResult){
                        boolean isavaible=isSdkUsable2(context);
                        callback.onResult(isavaible);
                    }
                }

                @Override
                public void onFailure() {
                    // A failed request reports false but leaves the cache untouched.
                    if(callback!=null && notifyResult) {
                        callback.onResult(false);
                    }
                }
            }).execute();
        }
    }

    private static final String APPKEY_META_KEY = "CARDUO_APPKEY";
    /**
     * Returns an empty string if the lookup throws, including when there is no meta-data; a
     * missing key gives null.
     */
    private static String readAppKey(Context context) {
        String appkey="";
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            appkey = appInfo.metaData.getString(APPKEY_META_KEY);
        }catch(Exception e){
        }
        return appkey;
    }

}
