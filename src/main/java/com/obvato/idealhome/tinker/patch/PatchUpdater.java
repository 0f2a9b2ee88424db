package com.obvato.idealhome.tinker.patch;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.FileCallback;
import com.obvato.idealhome.bean.PatchBean;
import com.obvato.idealhome.utils.AppVersionUtils;
import com.obvato.idealhome.utils.HttpUtils;
import com.tencent.tinker.lib.tinker.TinkerInstaller;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/**
 * 补丁检查：服务器有比已装更新的补丁时下载，MD5 校验通过后交给 Tinker，并记下补丁号
 */
public class PatchUpdater {

    private static final String PREFS_NAME = "tinker_patch";
    private static final String KEY_TINKER_CODE = "tinkerCode";

    private static PatchUpdater instance;

    public static synchronized PatchUpdater getInstance() {
        if (instance == null) {
            instance = new PatchUpdater();
        }
        return instance;
    }

    public void checkPatch(final Context context, String url) {
        if (!TinkerManager.isPatchEnabled()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("clientType", "0");
        params.put("version", AppVersionUtils.getVersionCode(context));
        HttpUtils.sendRequest(url, params, new HttpUtils.HttpCallback<PatchBean>() {
            @Override
            public void onResponse(PatchBean response) {
                PatchBean.PatchData patch = response.getData();
                if (!"0000".equals(response.getEvent()) || patch == null || TextUtils.isEmpty(patch.getDownloadUrl())) {
                    return;
                }
                final SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                final int tinkerCode = Integer.parseInt(patch.getTinkerCode());
                if (tinkerCode <= prefs.getInt(KEY_TINKER_CODE, 0)) {
                    return;
                }
                final String hash = patch.getHash();
                File dir = new File(context.getFilesDir(), "patch");
                OkHttpUtils.get(patch.getDownloadUrl()).execute(new FileCallback(dir.getAbsolutePath(), "patch_" + tinkerCode + ".apk") {
                    @Override
                    public void onResponse(boolean isFromCache, File file, okhttp3.Request request, Response response) {
                        if (!hash.equalsIgnoreCase(md5(file))) {
                            file.delete();
                            return;
                        }
                        TinkerInstaller.onReceiveUpgradePatch(context, file.getAbsolutePath());
                        prefs.edit().putInt(KEY_TINKER_CODE, tinkerCode).apply();
                    }
                });
            }
        });
    }

    private static String md5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
