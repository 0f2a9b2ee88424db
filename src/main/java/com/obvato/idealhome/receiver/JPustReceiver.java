/*
 * Handles JPush broadcasts for every user whose role is not "0": a registration broadcast stores
 * the registration id and logs in again with saved credentials, a received notification is routed
 * by the "page_type" field of its extra JSON to EventBus events or activities, and an opened
 * notification picks a screen to launch. The receiver registers itself on EventBus at the start of
 * each broadcast. It unregisters at the end unless pendingAction was set, in which case it stays
 * subscribed until onUserInformation receives a UserInformationBean, maps pendingAction to a
 * handler message, and the handler posts the final event.
 */
package com.obvato.idealhome.receiver;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.obvato.idealhome.activity.TestMainActivity;
import com.obvato.idealhome.activity.car.upgrade.UpgradeResultForbActivity;
import com.obvato.idealhome.activity.car.upgrade.UpgradeResultPassActivity;
import com.obvato.idealhome.activity.home.infor.InforActivity;
import com.obvato.idealhome.activity.idvalidate.selectSite.VipBasisJurActivity;
import com.obvato.idealhome.activity.wallet.bill.BankBillActivity;
import com.obvato.idealhome.application.BaseApplication;
import com.obvato.idealhome.bean.BannerParamBean;
import com.obvato.idealhome.bean.HolidayPurchaseNotifyBean;
import com.obvato.idealhome.bean.UserInformationBean;
import com.obvato.idealhome.config.EventCode;
import com.obvato.idealhome.core.callback.ReadyCallback;
import com.obvato.idealhome.event.CarGuardEvent;
import com.obvato.idealhome.event.CouponEvent;
import com.obvato.idealhome.event.DreamLifeEvent;
import com.obvato.idealhome.event.InformationEvent;
import com.obvato.idealhome.event.InsertingCoilEvent;
import com.obvato.idealhome.event.IntegralEvent;
import com.obvato.idealhome.event.RefreshDoor;
import com.obvato.idealhome.event.RefreshHXEvent;
import com.obvato.idealhome.event.VipChangeEvent;
import com.obvato.idealhome.utils.ActivityStack;
import com.obvato.idealhome.utils.LoginManager;
import com.obvato.idealhome.utils.PrefsUtils;
import com.obvato.idealhome.utils.UserSession;
import com.brabevel.common.utils.StringUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
@SuppressLint("NewApi")
public class JPustReceiver extends BroadcastReceiver {
	private static final String TAG = "JPush";
	/**
	 * 0 means no follow-up; 1, 2 and 3 tell onUserInformation which handler message to send after
	 * fetchUserInfo, and any nonzero value keeps the receiver registered on EventBus.
	 */
	private int pendingAction;
	/**
	 * Written only by the received-notification branch; onUserInformation and ValidatedCallback
	 * read it later to choose between messages 131 and 18.
	 */
	public String pageType = "";
	/**
	 * Filled only for page type "7" and passed as the last DreamLifeEvent argument in that case.
	 */
	private String houseName = "";
	/**
	 * Filled only for page type "8" and passed as the last DreamLifeEvent argument in that case.
	 */
	private String content = "";
	/**
	 * Parsed extra JSON of the latest received notification, read again by several switch cases.
	 */
	JSONObject extraJson = null;
	public static final String TYPE_KEY = "Type";
	public static final String COMMENT_KEY = "Comment";
	public static final String PRIVATE_LETTER_KEY = "PrivateLetter";
	public static final String XSB_ID_KEY = "xsb_Id";
	private HolidayPurchaseNotifyBean notifyBean = null;
	private ActivityStack utils;

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d(TAG, "--------onReceive - " + intent.getAction());
		// With role "0" nothing runs, not even the EventBus registration.
		if ("0".equals(UserSession.getInstance(context).getRole())) {
			// Jpush不运行
		} else {
			// EventBus refuses to register the same subscriber twice, so registration is guarded.
			if (!EventBus.getDefault().isRegistered(this)) {
				EventBus.getDefault()
						.register(this);
			}
			// Acts only once JPush can already report a non-empty registration id; the id is kept
			// in BaseApplication and saved under "DEVICE_ID".
			if (intent.getAction().toString()
					.equals("cn.jpush.android.intent.REGISTRATION")
					&& StringUtils.isNotEmpty(JPushInterface
							.getRegistrationID(BaseApplication.getApplicationContext()))) {
				BaseApplication.REGISTRATIONID = JPushInterface
						.getRegistrationID(BaseApplication.getApplicationContext());
				PrefsUtils.putString(context, "DEVICE_ID",
						BaseApplication.REGISTRATIONID);
				String loginId = PrefsUtils.getString(context, "LOGIN_ID");
				String password = PrefsUtils.getString(context, "PASSWORD");
				// Logs in again only when the login id, the password and the saved token are all
				// non-empty.
				if (StringUtils.isNotEmpty(password) && StringUtils.isNotEmpty(loginId)
						&& StringUtils.isNotEmpty(UserSession.getInstance(context)
								.getSavedToken())) {
					LoginManager lm = new LoginManager(context);
					lm.login(loginId, password);
				}
			}
			
			if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent
					.getAction())) {
				utils = new ActivityStack();
				Bundle bundle1 = intent.getExtras();
				dumpExtras(bundle1);
				Map<String, String> map = new HashMap<String, String>();
				// Every received notification first posts a DreamLifeEvent with code 0, before
				// routing by type.
				EventBus.getDefault()
						.post(new DreamLifeEvent("", 0, "", ""));
				// Any failure here, such as absent extras, malformed JSON or a missing
				// "page_type", is only printed, and pageType keeps its previous value.
				try {
					extraJson = new JSONObject(
							bundle1.getString(JPushInterface.EXTRA_EXTRA));
					pageType = extraJson.getString("page_type");

					// Only the field that its type uses is read, so an absent "houseName" on other
					// types causes no exception.
					if ("8".equals(pageType)) {
						content = extraJson.getString("content");
					} else if ("7".equals(pageType)) {
						houseName = extraJson.getString("houseName");
					}
					Iterator<String> it = extraJson.keys();
					while (it.hasNext()) {
						String key = it.next().toString();
						map.put(key, extraJson.optString(key));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Page types not listed below cause no action in this switch.
				switch (pageType) {
				case "4":
					EventBus.getDefault()
							.post(new DreamLifeEvent("",
									51, "", ""));
					break;
				case "6":

					// Falls back to "" when "message" is missing; the activity is still started
					// with that empty car number.
					String msg = "";
					try {
						msg = extraJson.getString("message");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					Intent intent1 = new Intent(context,
							UpgradeResultPassActivity.class);
					intent1.putExtra("car_number", msg);
					intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent1);

					EventBus.getDefault().post(new CarGuardEvent());
					EventBus.getDefault()
							.post(new DreamLifeEvent("", 0,"", ""));

					break;
				case "7":
					EventBus.getDefault()
							.post(new DreamLifeEvent("",
									7, "", houseName));
					break;
				case "8":
					EventBus.getDefault()
							.post(new DreamLifeEvent("",
									8, "", content));
					break;
				case "9":
					String mes = "";
					try {
						mes = extraJson.getString("content");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Type "9" acts only on non-empty content, which it forwards as EventCode(2,
					// content).
					if (!TextUtils.isEmpty(mes)) {
						EventBus.getDefault()
								.post(new DreamLifeEvent("", 0, "",
										""));
						EventBus.getDefault().post(new CarGuardEvent());
						EventBus.getDefault().post(new EventCode(2, mes));
					}
					break;
				case "10":
					EventBus.getDefault()
							.post(new DreamLifeEvent("", 10, "", ""));
					break;
				case "13":
				case "14":
					// Types "13", "14" and "17" set pendingAction 1, which after the user info
					// fetch becomes message 20: a RefreshDoor event and openDoorPosition reset to
					// 0.
					pendingAction = 1;
					UserSession.getInstance(context).fetchUserInfo();
					break;
				case "15":
					EventBus.getDefault().post(new CouponEvent());
					break;

				case "16":
					// 爱车通知
					String msg1 = "";
					try {
						msg1 = extraJson.getString("content");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Type "16" acts only on non-empty content, which is shown as the car number
					// in UpgradeResultForbActivity.
					if (!TextUtils.isEmpty(msg1)) {
						EventBus.getDefault()
								.post(new DreamLifeEvent("", 0, "",
										""));
						EventBus.getDefault().post(new CarGuardEvent());
						intent1 = new Intent(context,
								UpgradeResultForbActivity.class);
						intent1.putExtra("car_number", msg1);
						intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent1);
					}
					break;

				case "17":
					pendingAction = 1;
					UserSession.getInstance(context).fetchUserInfo();

					break;
				case "18":
					// Pending action 2 becomes message 19, which posts a VipChangeEvent.
					pendingAction = 2;
					UserSession.getInstance(context).fetchUserInfo();

					break;
				case "19":
					EventBus.getDefault()
							.post(new IntegralEvent("1"));
					EventBus.getDefault()
							.post(new DreamLifeEvent("", 0, "",
									""));

					break;
				case "20":
					try {
						// The merchant name is written into the cached user info before the
						// refetch; if the key is missing that step is skipped but the fetch still
						// runs.
						String merchantName = extraJson
								.getString("merchantName");
						UserSession.getInstance(context).getUserInfoBean()
								.setMerchantName(merchantName);
					} catch (JSONException e) {
						e.printStackTrace();
					}

					// Pending action 3 becomes message 131 only when pageType is "78"; otherwise
					// message 18 is sent, which reaches the handler's default branch.
					pendingAction = 3;
					UserSession.getInstance(context).fetchUserInfo();
					EventBus.getDefault()
							.post(new DreamLifeEvent("", 0, "", ""));
					EventBus.getDefault().post(new RefreshHXEvent("1"));

					break;
				case "21":
					// Stays "" when the key is missing, and is then posted as
					// InformationEvent("3", "").
					String merchantName = "";
					try {
						merchantName = extraJson.getString("merchantName");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					pendingAction = 3;
					UserSession.getInstance(context).fetchUserInfo();
					EventBus.getDefault()
							.post(new DreamLifeEvent("", 0, "", ""));
					EventBus.getDefault().post(
							new InformationEvent("3", merchantName));
					break;
				case "27":
					// 车辆服务信息推送
					EventBus.getDefault().post(new CarGuardEvent());
					break;
				case "28":
					// 车辆服务信息推送
					EventBus.getDefault().post(new CarGuardEvent());
					break;
				case "77":
					// Posts InsertingCoilEvent("99") only while the named activity is on top;
					// types "77" and "88" behave the same way.
					if (ActivityStack
							.isActivityOnTop(
									context,
									"com.obvato.dreamlife.activity.me.dwellmessage.DwellCheckActivity")) {
						EventBus.getDefault().post(
								new InsertingCoilEvent("99"));
					}
					break;
				case "78":
					pendingAction = 3;
					UserSession.getInstance(context).fetchUserInfo();
					break;
				case "88":
					if (ActivityStack
							.isActivityOnTop(
									context,
									"com.obvato.dreamlife.activity.me.dwellmessage.DwellCheckActivity")) {
						EventBus.getDefault().post(
								new InsertingCoilEvent("99"));
					}
					break;
				case "100":
					try {
						// Both "message" and "score" must be present; a missing key drops both
						// events silently.
						String message = extraJson.getString("message");
						String Integral = extraJson.getString("score");
						EventBus.getDefault().post(
								new DreamLifeEvent("", 1000, message,
										Integral));
						EventBus.getDefault().post(
								new IntegralEvent("1"));
					} catch (Exception e) {

					}
					break;
				// Types "34", "26", "29", "30" and "2048" are matched and deliberately do nothing.
				case "34":

					break;
				case "2049":
					try {
						// The "param" string is parsed by fastjson into a BannerParamBean; a
						// missing "url", "content" or "image" aborts the case before anything is
						// posted.
						BannerParamBean parcelable = JSON.parseObject(
								extraJson.getString("param"),
								BannerParamBean.class);
						notifyBean = new HolidayPurchaseNotifyBean("",
								extraJson.getString("url"),
								extraJson.getString("content"),
								extraJson.getString("image"), "1", parcelable);
						EventBus.getDefault().post(
								new EventCode(5, notifyBean));
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case "2050":
					try {
						// Same as "2049" but marked "2" and without a parsed param.
						notifyBean = new HolidayPurchaseNotifyBean("",
								extraJson.getString("url"),
								extraJson.getString("content"),
								extraJson.getString("image"), "2", null);
						EventBus.getDefault().post(
								new EventCode(5, notifyBean));
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case "26":

					break;
				case "29":

					break;
				case "30":

					break;
				case "2048":
					break;
				}

				// Second dispatch on the action, mostly logging; the opened-notification case
				// below routes by the pageType field.
				if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
					String regId = bundle1.getString(JPushInterface.EXTRA_REGISTRATION_ID);
					Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

					BaseApplication.REGISTRATIONID = regId;
				} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(
						intent.getAction())) {
					Log.d(TAG,
							"[MyReceiver] 接收到推送下来的自定义消息: "
									+ bundle1
											.getString(JPushInterface.EXTRA_MESSAGE));

				} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(
						intent.getAction())) {
					Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");

					int notifactionId = bundle1.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
					Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: "
							+ notifactionId);

				} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
					Log.d(TAG, "[MyReceiver] 用户点击打开了通知");

					int notifactionId = bundle1.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);

					// Page type "4" opens BankBillActivity, "6" and "7" open their own screens,
					// "8" posts a DreamLifeEvent, and any other value opens InforActivity.
					if ("4".equals(pageType)) {
						Intent intent1 = new Intent(context,
								BankBillActivity.class);
						intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent1);
					} else if ("6".equals(pageType)) {
						Intent intent1 = new Intent(context,
								UpgradeResultPassActivity.class);
						intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent1);
					} else if ("7".equals(pageType)) {
						Intent intent11 = new Intent(context,
								VipBasisJurActivity.class);
						intent11.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent11);
					} else if ("8".equals(pageType)) {
						EventBus.getDefault()
								.post(new DreamLifeEvent("",
										8, "", ""));
					}
					else {
						Intent intent1 = new Intent(context, InforActivity.class);
						intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent1);

					}
				} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
					Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: "
							+ bundle1.getString(JPushInterface.EXTRA_EXTRA));

				} else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(
						intent.getAction())) {
					boolean connected = intent.getBooleanExtra(
							JPushInterface.EXTRA_CONNECTION_CHANGE, false);
					Log.w(TAG, "[MyReceiver]" + intent.getAction()
							+ " connected state change to " + connected);
				} else {
					Log.d(TAG, "[MyReceiver] Unhandled intent - "
							+ intent.getAction());
				}
			}else{
				// Actions other than a received notification reach here; only an opened
				// notification is handled, and all others just unregister below.
				if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {

					Bundle bundle1 = intent.getExtras();
					dumpExtras(bundle1);
					Map<String, String> map = new HashMap<String, String>();
					JSONObject extras = null;
					// These locals shadow the fields of the same names, so the fields are not
					// changed on this path.
					String pageType = null;
					try {
						JSONObject extraJson = extras = new JSONObject(
								bundle1.getString(JPushInterface.EXTRA_EXTRA));
						pageType = extraJson.getString("page_type");
						Iterator<String> it = extraJson.keys();
						while (it.hasNext()) {
							String key = it.next().toString();
							map.put(key, extraJson.optString(key));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Stays null when parsing failed, and then nothing is opened.
					if (pageType != null) {

						// With BaseApplication.activitys empty, TestMainActivity is started with a
						// "type" extra of "4" for page type "4" and "1" for any other type.
						if (BaseApplication.activitys.size() == 0) {
							if ("4".equals(pageType)) {
								Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
								Intent intent1 = new Intent(context,
										TestMainActivity.class);
								Bundle mBundle = new Bundle();
								mBundle.putString("type", "4");
								intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent1.putExtras(mBundle);
								context.startActivity(intent1);
							} else {
								Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
								Intent intent1 = new Intent(context,
										TestMainActivity.class);
								Bundle mBundle = new Bundle();
								mBundle.putString("type", "1");
								intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent1.putExtras(mBundle);
								context.startActivity(intent1);
							}
						} else if ("4".equals(pageType)) {
							Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
							Intent intent1 = new Intent(context,
									BankBillActivity.class);
							intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent1);
						} else {
							// Type "2049" launches no activity; when "urlType" is "1" it posts
							// EventCode(6) with the url and the parsed param, and other urlTypes
							// do nothing.
							if ("2049".equals(pageType)) {
								try {
									if ("1".equals(extras
											.getString("urlType"))) {
										BannerParamBean parcelable = JSON
												.parseObject(
														extras.getString("param"),
														BannerParamBean.class);
										notifyBean = new HolidayPurchaseNotifyBean(
												"", extras.getString("url"), "",
												"", "1", parcelable);
										EventBus.getDefault().post(
												new EventCode(6, notifyBean));
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							} else {
								Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
								Intent intent1 = new Intent(context,
										InforActivity.class);
								intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(intent1);
							}
						}
					}

				}
			}
			// Pending follow-ups keep the subscription alive; onUserInformation unregisters later
			// instead.
			if (pendingAction == 0) {
				EventBus.getDefault().unregister(this);
			}
		}
	}

	// 打印所有的 intent extra 数据
	private String dumpExtras(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		Set<String> keys = bundle.keySet();
		for (String key : keys) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:"
						+ bundle.getInt(key));
			} else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
				sb.append("\nkey:" + key + ", value:"
						+ bundle.getBoolean(key));
			} else if (key
					.equals(JPushInterface.EXTRA_EXTRA)) {
				// An empty extra JSON string is logged and skipped rather than parsed.
				if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
					Log.i(TAG, "This message has no Extra data");
					continue;
				}

				try {
					JSONObject json = new JSONObject(bundle.getString(key));
					Iterator<String> it = json.keys();

					while (it.hasNext()) {
						String myKey = it.next().toString();
						sb.append("\nkey:" + key + ", value: [" + myKey + " - "
								+ json.optString(myKey) + "]");
					}
				} catch (JSONException e) {
					// A parse failure is logged, and the remaining extras are still dumped.
					Log.e(TAG, "Get message extra JSON error!");
				}

			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		System.out.println(sb.toString());
		return sb.toString();
	}

	@Subscribe
	public void onUserInformation(UserInformationBean bean) {
		EventBus.getDefault().unregister(this);
		if (pendingAction == 1) {
			// 更新UserSession信息 成功后
			Message m = Message.obtain();
			m.what = 20;
			handler.sendMessage(m);
		} else if (pendingAction == 2) {
			// 更新UserSession信息 成功后
			Message m = Message.obtain();
			m.what = 19;
			handler.sendMessage(m);
		} else if (pendingAction == 3) {
			// 更新UserSession信息 成功后
			if (pageType.equals("78")) {
				Message m = Message.obtain();
				m.what = 131;
				handler.sendMessage(m);
			} else {
				Message m = Message.obtain();
				m.what = 18;
				handler.sendMessage(m);
			}
		}
	}

	/**
	 * Callback whose onValue uses the same choice as pendingAction 3: message 131 for page type
	 * "78", else 18.
	 */
	private class ValidatedCallback implements ReadyCallback {
		@Override
		public void onReady() {
		}

		@Override
		public void onText(String text) {
		}

		@Override
		public void onValue(Object value) {
			if (pageType.equals("78")) {
				Message m = Message.obtain();
				m.what = 131;
				handler.sendMessage(m);
			} else {
				Message m = Message.obtain();
				m.what = 18;
				handler.sendMessage(m);
			}
		}
	}

	/**
	 * Callback whose onValue sends message 19, which posts a VipChangeEvent.
	 */
	private class VipChangeCallback implements ReadyCallback {
		@Override
		public void onReady() {
		}

		@Override
		public void onText(String text) {
		}

		@Override
		public void onValue(Object value) {

			Message m = Message.obtain();
			m.what = 19;
			handler.sendMessage(m);
		}
	}

	/**
	 * Callback whose onValue sends message 20, which refreshes the door state.
	 */
	private class DoorRefreshCallback implements ReadyCallback {
		@Override
		public void onReady() {
		}

		@Override
		public void onText(String text) {
		}

		@Override
		public void onValue(Object value) {
			Message m = Message.obtain();
			m.what = 20;
			handler.sendMessage(m);
		}
	}

	/**
	 * Built with the no-argument constructor, so it is bound to the looper of the thread that
	 * constructs the receiver. It maps 19 to VipChangeEvent, 20 to RefreshDoor with
	 * openDoorPosition reset to 0, and 131 to EventCode(9), and it ignores every other value.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 19:
				EventBus.getDefault()
						.post(new VipChangeEvent());
				break;
			case 20:
				EventBus.getDefault()
						.post(new RefreshDoor());
				BaseApplication.openDoorPosition = 0;
				break;
			case 131:
				EventBus.getDefault()
						.post(new EventCode(9));
				break;
			default:
				break;
			}
		}
	};


	/**
	 * 回调接口
	 */
	public interface ResultListener {
		/**
		 * Receives a single result message string.
		 */
		void onResult(String message);
	}
}
