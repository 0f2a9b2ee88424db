/*
 * Builds the common parameter map sent with API requests, together with a signature over some of
 * those values. buildParams collects the registration id, a timestamp, the app version, fixed
 * client and project values, the saved community id (or a fixed fallback) and the saved token. It
 * then calls buildSignature, which joins the device UUID, the same timestamp, the version, the
 * token, the project value and the secret with "&". The joined string is hashed to an uppercase
 * hex MD5. getDeviceUuid keeps its UUID in a static field and reuses it on later calls.
 */
package com.obvato.idealhome.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.obvato.idealhome.application.BaseApplication;
import com.brabevel.common.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ApiRequestParams {
	private static final boolean ENABLED = true;
	/**
	 * Cached name-based UUID built from the telephony device id; it stays null until a non-empty
	 * device id has been read.
	 */
	private static UUID deviceUuid = null;

	public static final String SIGN_KEY = "YOUR_SIGN_KEY";
	
	public static Map<String, String> buildParams(Context ctx) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("deviceId",BaseApplication.REGISTRATIONID);
		Log.d("获取到的id",BaseApplication.REGISTRATIONID);
		// The timestamp is read once so that the "datetime" entry and the signature input hold the
		// same value; two separate reads could fall on different seconds.
		String datetime = currentDateTime();
		params.put("datetime", datetime);
		params.put("version", String.valueOf(getAppVersion(ctx)));
		params.put("client", String.valueOf(2));
		params.put("proId", String.valueOf("ss16"));
		String communityIds = PrefsUtils.getString(ctx, "community_id", "");
		// A fixed community value is used when nothing is saved under "community_id" in
		// PrefsUtils.
		if (StringUtils.isEmpty(communityIds))
			params.put("community", "D96E1C1F764A7458250A4ADB46F6541A");
		else
			params.put("community", communityIds);
		params.put("token", UserSession.getInstance(ctx).getSavedToken());
		
		// The signature input uses the telephony-derived UUID from getDeviceUuid, not the
		// registration id stored under "deviceId", and it re-reads the version and the token.
		params.put("signature", buildSignature(ctx, getDeviceUuid(ctx), datetime, String.valueOf(getAppVersion(ctx)), UserSession.getInstance(ctx).getSavedToken(), String.valueOf("ss16")));
		
		return ENABLED ? params : null;
	}

	public static String buildSignature(Context ctx, String deviceId, String datetime, String version, String token, String proId) {
		String secret = getSignSecret(ctx);
		// Null parts become empty strings, so all five separators are always present: if every
		// argument is null and the secret is "K", the message is "&&&&&K".
		String message = (deviceId != null ? deviceId : "") + "&" +
						 (datetime != null ? datetime : "") + "&" +
						 (version != null ? version : "") + "&" +
						 (token != null ? token : "") + "&" +
						 (proId != null ? proId : "") + "&" +
						 (secret != null ? secret : "");		
		String signature = md5(message);
		return signature;
	}

	public static String getAppVersion(Context ctx) {
		String version = "";
		try {
			PackageManager manager = ctx.getPackageManager();
			PackageInfo info = manager.getPackageInfo(ctx.getPackageName(), 0);
			version = info.versionName;
			// A null or empty versionName yields "", and so does any exception thrown while
			// reading the package info.
			if (version == null || version.length() <= 0) {
				version = "";
			}
		} catch (Exception e) {
			Log.e("VersionInfo", "Exception", e);
		}
		return version;
	}

	public static String getDeviceUuid(Context ctx) {
		// A null context gives null, while every failure after this point gives "".
		if (ctx == null) return null;
		String uuid = "";
		try {
			if (deviceUuid == null) {
				TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
				String deviceId = tm.getDeviceId();
				if (!TextUtils.isEmpty(deviceId)) {
					// nameUUIDFromBytes is deterministic, so the same device id always maps to the
					// same UUID; getBytes uses the platform default charset.
					deviceUuid = UUID.nameUUIDFromBytes(deviceId.getBytes());  
				}
			}
			// If no device id was ever read, deviceUuid is still null here; the
			// NullPointerException that follows is caught, and "" is returned.
			uuid = deviceUuid.toString();
		} catch (Exception e) {
		}
		return uuid;
	}

	private static final String getSignSecret(Context ctx) {
		String secret = SIGN_KEY;
		// Any colons are removed from the key before it becomes part of the signed message.
		secret = secret.replace(":", "");
		return secret;
	}
	
	private static final String md5(byte[] message) {
		String result = null;
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update(message);
			result = toHexString(md5.digest());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return result;
	}	
	
	/**
	 * Hashes the UTF-8 bytes of the input; returns null if MD5 or UTF-8 is unavailable.
	 */
	private static final String md5(String input) {
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update(input.getBytes("UTF-8"));
			return toHexString(md5.digest());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}

	private static String toHexString(byte[] bytes) {
		StringBuffer hexString = new StringBuffer();
		for (int i = 0; i < bytes.length; i++) {
			// Single-digit values get a leading zero so each byte gives exactly two characters:
			// byte 0x0A becomes "0a", then "0A" after upper-casing, and a 16-byte MD5 digest
			// becomes 32 characters.
			if (Integer.toHexString(0xff & bytes[i]).length() == 1)
				hexString.append("0").append(Integer.toHexString(0xff & bytes[i]));
			else
				hexString.append(Integer.toHexString(0xff & bytes[i]));
		}
		return hexString.toString().toUpperCase();
	}

	public static String currentDateTime() {
		// A new formatter is made on each call, so no SimpleDateFormat, which is not thread-safe,
		// is shared; the default locale and time zone apply.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(new Date()); 	
	}
}
