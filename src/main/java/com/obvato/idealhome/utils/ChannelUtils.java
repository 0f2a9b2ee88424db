/*
 * Finds the app's distribution channel name by checking three sources in turn. First a static
 * in-memory copy, then default shared preferences, and finally the entries of the installed APK
 * under META-INF/. A value found in the APK is saved to preferences together with the current
 * version code. Saved preferences are used only while that version code still matches, so after an
 * app update the APK is read again.
 */
package com.obvato.idealhome.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelUtils {

	/**
	 * Process-wide copy of the resolved channel. Once it is non-empty, every later lookup returns
	 * it without touching preferences or the APK.
	 */
	private static String cachedChannel;
	private static final String CHANNEL_KEY = "cztchannel";
	/**
	 * Holds the version code that the saved channel belongs to, so a saved value goes stale after
	 * an app update.
	 */
	private static final String CHANNEL_VERSION_KEY = "cztchannel_version";

	public static String getChannel(Context context) {
		return resolveChannel(context, "");
	}

	public static String resolveChannel(Context context, String fallback) {
		// The fallback is returned only when the cache, preferences and APK all give an empty
		// channel. A result found in the APK is also written to preferences for the next process.
		String channel = fallback;
		if (!TextUtils.isEmpty(cachedChannel)) {
			channel = cachedChannel;
		} else {
			cachedChannel = readChannelFromPrefs(context);
			if (!TextUtils.isEmpty(cachedChannel)) {
				channel = cachedChannel;
			} else {
				cachedChannel = readChannelFromApk(context, CHANNEL_KEY);
				if (!TextUtils.isEmpty(cachedChannel)) {
					channel = cachedChannel;
					saveChannel(context, channel);
				}
			}
		}
		return channel;
	}

	private static String readChannelFromApk(Context context, String channelKey) {
		String channel = "";
		// 从apk中获取渠道信息
		String sourceDir = context.getApplicationInfo().sourceDir;
		String startWith = "META-INF/" + channelKey;
		String channelName = "";
		ZipFile zipFile = null;
		try {
			zipFile = new ZipFile(sourceDir);
			Enumeration<?> entries = zipFile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = ((ZipEntry) entries.nextElement());
				String entryName = entry.getName();
				// The first zip entry whose name starts with the prefix wins, so entry order
				// decides when several entries match.
				if (entryName.startsWith(startWith)) {
					channelName = entryName;
					break;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (zipFile != null) {
				try {
					zipFile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// The channel is everything after the first underscore of the full entry name.
		// "META-INF/cztchannel_abc" gives "abc", and "META-INF/cztchannel_a_b" gives "a_b". With
		// no match, channelName stays empty, split returns one element and the result is "".
		String[] split = channelName.split("_");
		if (split != null && split.length >= 2) {
			channel = channelName.substring(split[0].length() + 1);
		}
		return channel;
	}

	private static void saveChannel(Context context, String channel) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putString(CHANNEL_KEY, channel);
		// Saving the version code next to the channel is what lets readChannelFromPrefs reject it
		// after an update.
		editor.putInt(CHANNEL_VERSION_KEY, getAppVersionCode(context));
		editor.commit();
	}

	private static String readChannelFromPrefs(Context context) {
		String channel = "";
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		int code = getAppVersionCode(context);
		// Returns "" unless both the installed and the stored version codes are known and equal.
		// -1 marks a code that is unknown or was never stored.
		if (code != -1) {
			int cacheCode = preferences.getInt(CHANNEL_VERSION_KEY, -1);
			if (cacheCode != -1) {
				if (code == cacheCode) {
					channel = preferences.getString(CHANNEL_KEY, "");
				} else {
					channel = "";
				}
			}

		}
		return channel;
	}

	private static int getAppVersionCode(Context context) {
		// Stays -1 when the package lookup fails.
		int versionCode = -1;
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
					0);
			versionCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

}
