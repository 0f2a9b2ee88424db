/*
 * Singleton that holds the list of community SIP servers, picks a house that can use the intercom,
 * and binds SmarthomeService. It writes the matching server address and the house credentials into
 * PrefsUtils under sip.* keys. The server list is cached in memory after the first load from the
 * JSON string stored under "SIP_SERVER_SETS"; saveServerList replaces both the cached and the
 * stored copy. Each change to the sip.* keys is followed by refreshConfig, which passes the
 * context to talk.setConfig.
 */
package com.obvato.idealhome.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ixdavo.smarthome.service.SmarthomeService;
import com.ixdavo.v700.talk;
import com.obvato.idealhome.application.BaseApplication;
import com.obvato.idealhome.bean.CommunityServerBean;
import com.obvato.idealhome.bean.UserInformationBean.DataBean.HouseinfolistBean;

import java.util.List;

/**   
 * 描述: sip管理类
 */
public class SipManager {
	private static String TAG = SipManager.class.getSimpleName();

	/**
	 * Created eagerly when the class loads; the private constructor keeps this the only instance.
	 */
	private static final SipManager INSTANCE = new SipManager();
	private String sipServersKey = "SIP_SERVER_SETS";
	/**
	 * Set when the bound service connects.
	 */
	private SmarthomeService smarthomeService;

	private List<CommunityServerBean> communityList;

	private SipManager() {
	}

	public static SipManager getInstance() {
		return INSTANCE;
	}

	public List<CommunityServerBean> getCommunityList(Context ctx) {
		// Loads from preferences only while the cache is null; after that, only setCommunityList
		// or saveServerList change it.
		if (communityList == null)
			communityList = JSON.parseArray(PrefsUtils.getString(ctx, sipServersKey),CommunityServerBean.class);
		return communityList;
	}

	public void setCommunityList(List<CommunityServerBean> communityList) {
		this.communityList = communityList;
	}

	public void saveServerList(Context ctx, String data) {
		// The data is parsed before it is stored, so input that fails to parse throws before
		// anything is written.
		communityList = JSON.parseArray(data, CommunityServerBean.class);
		PrefsUtils.putValue(ctx, this.sipServersKey, data);
	}

	//判断是否有可使用的房屋列表信息
	public boolean hasSipCredentials(List<HouseinfolistBean> houseList) {
		// True if any house has both a SIP user and a password, whatever its switch value; a null
		// or empty list gives false.
		if (houseList != null) {
			for (HouseinfolistBean house : houseList) {
				if (!TextUtils.isEmpty(house.getSipUser())
						&& !TextUtils.isEmpty(house.getSipPassWord())) {
					return true;
				}
			}
		}
		return false;
	}

	//找到用户选择的房屋可对讲的房屋
	public HouseinfolistBean findSipHouse(List<HouseinfolistBean> houseList) {
		HouseinfolistBean houseinfolistBean = null;
		if (houseList == null || houseList.size() == 0)
			return null;
		if (hasSipCredentials(houseList)){
			// Fills the cached server list, which the loop below reads directly.
			getCommunityList(BaseApplication.getApplicationContext());
			for (int i = 0; i < houseList.size(); i++) {
				HouseinfolistBean tempInfolistBean = houseList.get(i);
				// Returns the first house, in list order, that has credentials, a switch of "1"
				// and a community id that matches a server. With houses [A without credentials, B
				// with credentials and switch "0", C with credentials, switch "1" and a listed
				// community], C is returned and its index 2 is recorded.
				if (!TextUtils.isEmpty(tempInfolistBean.getSipUser())
						&& !TextUtils.isEmpty(tempInfolistBean.getSipPassWord())
						&& "1".equals(tempInfolistBean.getSipSwitch())) {
					for (int j = 0; communityList != null && j < communityList.size(); j++) {
						CommunityServerBean communityServer = communityList.get(j);
						// A house that passes the checks above but has a null community id throws
						// NullPointerException here.
						if (tempInfolistBean.getCommunityId().equals(communityServer.getCommunityId())) {
							BaseApplication.cloudTalkPosition = i;
							return tempInfolistBean;
						}
					}
				}
			}
		}

		// Null when no house qualifies; BaseApplication.cloudTalkPosition is then left unchanged.
		return houseinfolistBean;
	}

	//按房屋id找到用户的房屋
	public HouseinfolistBean findHouse(String houseId) {
		// Searches the session's house list; a house with a null id throws on equals, and no match
		// returns null.
		for (HouseinfolistBean house : UserSession.getInstance(BaseApplication.getApplicationContext()).getHouseInfoList()) {
			if (house.getHouseid().equals(houseId))
				return house;
		}
		return null;
	}

	//设置sip呼叫地址和密码
	public boolean applySipConfig(Context ctx, HouseinfolistBean houseinfolistBean) {
		if (houseinfolistBean == null || ctx == null)
			return false;
		if (TextUtils.isEmpty(houseinfolistBean.getCommunityId()))
			return false;
		if (communityList == null)
			communityList = this.getCommunityList(ctx);
		CommunityServerBean communityServer = null;
		for (int i = 0; communityList != null && i < communityList.size(); i++) {
			CommunityServerBean candidate = communityList.get(i);
			if (houseinfolistBean.getCommunityId().equals(candidate.getCommunityId())) {
				communityServer = candidate;
				break;
			}
		}
		// With no matching server, all sip.* keys are reset to "0", and the call reports failure.
		if (communityServer == null) {
			Log.e(TAG, "Sip服务器为空");
			clearSipConfig(ctx);
			return false;
		}
		// All four keys are written before one refresh, so talk.setConfig is called once, after
		// the full set is in place.
		PrefsUtils.putValue(ctx, "sip.proxy.ip", communityServer.getServerIp());
		PrefsUtils.putValue(ctx, "sip.user", houseinfolistBean.getSipUser());
		PrefsUtils.putValue(ctx, "sip.password", houseinfolistBean.getSipPassWord());
		PrefsUtils.putValue(ctx, "sip.switch", houseinfolistBean.getSipSwitch());
		refreshConfig(ctx);
		return true;
	}

	//清除sip呼叫地址和密码
	public void clearSipConfig(Context ctx) {
		// Each key is overwritten with "0" rather than removed.
		PrefsUtils.putValue(ctx, "sip.proxy.ip", "0");
		PrefsUtils.putValue(ctx, "sip.user", "0");
		PrefsUtils.putValue(ctx, "sip.password", "0");
		PrefsUtils.putValue(ctx, "sip.switch", "0");
		refreshConfig(ctx);
	}

	//禁用sip
	public void disableSip(Context ctx) {
		PrefsUtils.putValue(ctx, "sip.switch", "0");
		refreshConfig(ctx);
	}

	//开启sip
	public void enableSip(Context ctx) {
		PrefsUtils.putValue(ctx, "sip.switch", "1");
		refreshConfig(ctx);
	}

	//通知服务刷新sip呼叫地址和密码
	public void refreshConfig(Context ctx) {
		talk.setConfig(ctx);
	}

	//开启对讲服务
	public void bindCloudTalkService(Context ctx) {
		try {
			Intent intent = new Intent(ctx, SmarthomeService.class);
			// BIND_AUTO_CREATE starts the service if needed; the same serviceConnection object is
			// passed to unbindService later, so the two calls match.
			ctx.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
			Log.w(TAG, "开启云对讲服务");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//关闭对讲服务
	public void unbindCloudTalkService(Context ctx) {
		try {
			// Unbinding a connection that is not bound throws IllegalArgumentException, which is
			// caught here.
			ctx.unbindService(serviceConnection);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.w(TAG, "关闭云对讲服务");
	}

	private ServiceConnection serviceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
			// The cast works only if the binder is a SmarthomeService.LocalBinder, which means a
			// service running in the same process.
			smarthomeService = ((SmarthomeService.LocalBinder)iBinder).getService();
		}
		@Override
		public void onServiceDisconnected(ComponentName componentName) {
		}
	};
}
