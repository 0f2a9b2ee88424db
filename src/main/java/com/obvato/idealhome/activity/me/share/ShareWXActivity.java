/*
 * Shows an invitation screen. It fetches a share URL and draws it as a QR code, and it loads the
 * user's invite count, credit total and invite records into a list. The user can then send the URL
 * to a WeChat chat or timeline, open it in a browser, or share it to QQ. Two independent network
 * requests pass their results to the UI by sending what codes 1 and 2 through the handler field,
 * and onHandleMessage processes those codes. Each share path first checks that shareInfo has
 * arrived; WeChat replies come back to onResp through handleIntent.
 */
package com.obvato.idealhome.activity.me.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.obvato.idealhome.R;
import com.obvato.idealhome.adapter.InviteAdapter;
import com.obvato.idealhome.base.BaseAsyncTask;
import com.obvato.idealhome.base.BaseHandlerActivity;
import com.obvato.idealhome.bean.AutoLoginResult;
import com.obvato.idealhome.bean.InviteBean;
import com.obvato.idealhome.bean.InviteStats;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.BrowserUtils;
import com.obvato.idealhome.utils.DensityUtils;
import com.obvato.idealhome.utils.HttpUtils;
import com.obvato.idealhome.utils.HttpUtils2;
import com.obvato.idealhome.utils.ListViewHelper;
import com.obvato.idealhome.utils.QrBarcodeUtils;
import com.obvato.idealhome.utils.RequestUtils;
import com.obvato.idealhome.utils.ToastUtils;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.squareup.okhttp.Request;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.platformtools.Util;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ShareWXActivity extends BaseHandlerActivity implements IWXAPIEventHandler{
	
	@BindView(R.id.tv_tab_back)
	TextView tvTabBack;
	@BindView(R.id.tv_tab_title)
	TextView tvTabTitle;
	@BindView(R.id.iv_er_weima)
	ImageView ivErWeima;
	@BindView(R.id.tv_more_invite)
	TextView tvMoreInvite;
	@BindView(R.id.lv_invite_number_integral)
	ListView lvInviteNumberIntegral;
	@BindView(R.id.tv_invite_friend_number)
	TextView tvInviteFriendNumber;
	@BindView(R.id.tv_tv_invite_integral_number)
	TextView tvTvInviteIntegralNumber;
	@BindView(R.id.iv_friend)
	ImageView ivFriend;
	@BindView(R.id.iv_friend_pyq)
	ImageView ivFriendPyq;
	@BindView(R.id.iv_iv_friend_qq)
	ImageView ivIvFriendQq;
	@BindView(R.id.iv_friend_community)
	ImageView ivFriendCommunity;

	private InviteAdapter inviteAdapter;
	/**
	 * Replaced as a whole by the parsed server list, never appended to.
	 */
	private List<InviteBean> inviteRecords = new ArrayList<>();
	/**
	 * Hold the credit and people values as JSON text, with their surrounding characters; case 2 of
	 * onHandleMessage strips the first and last character before display.
	 */
	private String creditText;
	private String peopleText;
	private GoogleApiClient googleClient;
	/**
	 * Result of the share/getUrl request. It stays null until that call succeeds, and hasShareUrl
	 * gates every share action on it.
	 */
	AutoLoginResult shareInfo;
	private SharePopupWindow sharePopup;
	/**
	 * Created in initViews after the popup; the popup only reaches it through a user action.
	 */
	IWXAPI wxApi;	
    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    private Tencent tencent;
    private Handler mainHandler;
    private static StringBuffer logBuffer;
	@Override
	protected void onCreate(Bundle savedInstanceState)  {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_me_share_wx_yaoq);
		ButterKnife.bind(this);
		// QQ SDK entry point, used later by shareToQq.
		tencent = Tencent.createInstance(QQ_APP_ID, getApplicationContext());
        mainHandler = new Handler();
        googleClient = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
	}
	@Override
	protected void initViews() {
		tvTabTitle.setFocusable(true);
        tvTabTitle.setFocusableInTouchMode(true);
        tvTabTitle.requestFocus();
		tvTabTitle.setText("邀请有礼");

        // Starts the asynchronous share/getUrl request; on success it sends what code 1.
        initHandler();
        // The four popup callbacks mirror the matching cases in onClick, so a change to one share
        // path needs to be made in both places.
        sharePopup = new SharePopupWindow(appContext,new ShareActionListener() {

            @Override
            public void shareWeChatFriend() {
                if (!hasShareUrl()) {
                    return;
                }
                if (!wxApi.isWXAppInstalled()
                        || !wxApi.isWXAppSupportAPI()) {
                    ToastUtils.showShortToast(appContext, "未安装微信，不支持分享");
                }else{
                    // Flag 0 selects a chat conversation in shareWebpage; the moments path below
                    // passes 1, which selects the timeline.
                    shareWebpage(shareInfo.getUrl(), 0);
                }
            }

            @Override
            public void shareCommunity() {
                if (!hasShareUrl()) {
                    return;
                }
                BrowserUtils.openUrl(shareInfo.getUrl(), appContext);
            }

            @Override
            public void shareMoments() {
                if (!hasShareUrl()) {
                    return;
                }
                if (!wxApi.isWXAppInstalled()
                        || !wxApi.isWXAppSupportAPI()) {
                    ToastUtils.showShortToast(appContext, "未安装微信，不支持分享");
                }else{
                    shareWebpage(shareInfo.getUrl(), 1);
                }
            }

            @Override
            public void shareQq() {
                startQqShare();
            }
        });
        // Registers with the app id, then lets the SDK inspect the launch intent, so a response
        // that arrives by starting this activity reaches onResp.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        wxApi.registerApp("YOUR_WX_APP_ID");
        wxApi.handleIntent(getIntent(), this);

		loadInviteRecords();

	}
	
	@Override
	protected void initData() {
		tvTabBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	//加载 邀请记录
	private void loadInviteRecords(){
		// Common request parameters from the shared builder; the task posts them to the invite
		// record endpoint.
		Map<String, String> params = ApiRequestParams.buildParams(this);
		String url = ServerConfig.getApiV5Url() + "invite/myInviteRecord";
		InviteRecordTask recordTask = new InviteRecordTask(this);
		recordTask.execute(url, params);
	}


	/**
	 * Runs the POST off the main thread and parses the reply when it completes. It reads and
	 * writes fields of the outer activity, so its results land on the activity that created it.
	 */
	public class InviteRecordTask extends BaseAsyncTask<Object, Integer, String, Context> {

		public InviteRecordTask(Context context) {
			super(context);
		}

		@Override
		protected String runInBackground(Context context, Object... params) {
			// Parameters arrive by position from execute(url, params): index 0 is the URL and
			// index 1 is the map.
			String url = params[0].toString();
			Map<String, String> paramsIn = (Map<String, String>) params[1];
			String resp = "";
			try {
				resp = HttpUtils2.post(ShareWXActivity.this, url, paramsIn);
				RequestUtils.cancelRequest(url);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return resp;
		}

		@Override
		protected void onTargetPostExecute(Context context, String result) {
			super.onTargetPostExecute(context, result);
			try {
				JsonResult jsonResult = JSON.parseObject(result, JsonResult.class);
				// Only event 0000 counts as success; any other code leaves the screen unchanged
				// and shows no message.
				if("0000".equals(jsonResult.getEvent())) {
					// The data payload is serialised and parsed again to turn the generic object
					// into a typed InviteStats.
					InviteStats inviteStatus = JSON.parseObject(JSON.toJSONString(jsonResult.getData()), InviteStats.class);
					// Kept as JSON text; a string value 12, for example, is stored with its
					// surrounding double quotes, which case 2 strips.
					creditText = JSON.toJSONString(inviteStatus.getCredit());
					peopleText =  JSON.toJSONString(inviteStatus.getPeople());
					 inviteRecords = JSON.parseArray(JSON.toJSONString(inviteStatus.getList()), InviteBean.class);
					// Sent only after all three fields are set, because case 2 reads all of them.
					handler.sendEmptyMessage(2);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}


	/**
	 * Requests the share URL with busiCode 1001. On success it stores shareInfo and sends what
	 * code 1 so that the QR code is drawn.
	 */
	public void initHandler(){

        Map<String, String> params = ApiRequestParams.buildParams(getApplicationContext());
        params.put("busiCode", "1001");
        HttpUtils.post(ServerConfig.getApiUrl() + "share/getUrl", params, new HttpUtils.HttpCallback<JsonResult>() {
            @Override
            public void onFailure(Request response, Exception e) {
                ToastUtils.showShortToast(appContext, "网络不好，请重新连接网络");
            }

            @Override
            public void onSuccess(JsonResult jsonResult) {
                if (jsonResult != null) {
                    if (jsonResult.getEvent().equals("0000")) {
                        shareInfo = JSON.parseObject(JSON.toJSONString(jsonResult.getData()),
                                AutoLoginResult.class);
                        // A null parse result is reported as a missing QR code, and message 1 is
                        // not sent, because case 1 dereferences shareInfo.
                        if (shareInfo == null){
                            ToastUtils.showShortToast(appContext, "获取不到二维码");
                            return;
                        }
                        handler.sendEmptyMessage(1);

                    }
                } else {
                    ToastUtils.showShortToast(appContext, "服务器异常");
                }

            }
        });
    }

	@Override
    protected void onHandleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// 180 dp converted to pixels, for example 540 px at density 3.0. The same value is
			// used for both sides so that the code is square.
			int width = DensityUtils.dp2px(appContext, 180.0F);
            int height = DensityUtils.dp2px(appContext, 180.0F);

			Bitmap mBitmap = QrBarcodeUtils.createQrCodeWithMargin(shareInfo.getUrl(), width, height);
            ivErWeima.setImageBitmap(mBitmap);
			break;
		case 2:
			// An empty list skips the adapter and leaves any earlier adapter in place, but the two
			// counts below are still updated.
			if(inviteRecords.size() != 0){
				inviteAdapter = new InviteAdapter(appContext);
				inviteAdapter.setInvites(inviteRecords);
				lvInviteNumberIntegral.setAdapter(inviteAdapter);
				ListViewHelper.setListViewHeight(lvInviteNumberIntegral);
			}
			// Drops the first and last character, so the quoted JSON text of 12 becomes 12; the
			// text needs at least two characters.
			tvInviteFriendNumber.setText(peopleText.substring(1, peopleText.length()-1));
			tvTvInviteIntegralNumber.setText(creditText.substring(1, creditText.length()-1));
			break;
			
		default:
			break;
		}
	}

	/**
	 * Also reached from the ViewBinder's debounced listeners; the id switch below picks the
	 * action.
	 */
	@OnClick({R.id.tv_more_invite,R.id.tv_tab_back,
               R.id.iv_friend,R.id.iv_friend_pyq,R.id.iv_iv_friend_qq,R.id.iv_friend_community})
	public void onClick(View view) {
		switch (view.getId()) {
        case R.id.iv_friend:
            if (!hasShareUrl()) {
                break;
            }
            if (!wxApi.isWXAppInstalled()
                    || !wxApi.isWXAppSupportAPI()) {
                ToastUtils.showShortToast(appContext, "未安装微信，不支持分享");
            }else{
                shareWebpage(shareInfo.getUrl(), 0);
            }
            break;
        case R.id.iv_friend_pyq:
            if (!hasShareUrl()) {
                break;
            }
            if (!wxApi.isWXAppInstalled()
                    || !wxApi.isWXAppSupportAPI()) {
                ToastUtils.showShortToast(appContext, "未安装微信，不支持分享");
            }else{
                shareWebpage(shareInfo.getUrl(), 1);
            }
            break;
        case R.id.iv_iv_friend_qq:
            startQqShare();
            break;
        case R.id.iv_friend_community:
            if (!hasShareUrl()) {
                break;
            }
    		BrowserUtils.openUrl(shareInfo.getUrl(), appContext);
            break;
		case R.id.tv_more_invite:
			// Shows the popup at the bottom centre of the window; its callbacks repeat the direct
			// share cases above.
			sharePopup.showAtLocation(tvMoreInvite, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.tv_tab_back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Builds a WeChat webpage message with a fixed title and description and the app logo as
	 * thumbnail, then hands it to the SDK. The outcome comes back later in onResp. Flag 0 selects
	 * a chat; any other value selects the timeline.
	 */
	private void shareWebpage(String url, int flag) {
	        WXWebpageObject webpage = new WXWebpageObject();
	        webpage.webpageUrl = url;
	        WXMediaMessage msg = new WXMediaMessage(webpage);
	        msg.title = "凤凰会";
	        msg.description = "凤凰会，是示例会员平台，涵盖示例集团全系服务资源，综合了智能门禁、金融理财、购房投资、物业服务、商圈消费优惠、友邻社交等线上线下功能，为会员提供优质服务的一站式智慧服务社区。";
	        Bitmap e = BitmapFactory.decodeResource(getResources(), R.mipmap.zy_logo);
	        msg.thumbData = Util.bmpToByteArray(e, true);
	        SendMessageToWX.Req req = new SendMessageToWX.Req();
	        // Gives each request a distinct id, "webpage" followed by the current epoch
	        // milliseconds, so that a response can be matched to its request.
	        req.transaction = this.buildTransactionId("webpage");
	        req.message = msg;
	        req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
	        wxApi.sendReq(req);
	}
	
	private String buildTransactionId(String type) {
        // With a null type, the id is the milliseconds alone.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stores the new intent before handing it to the SDK, so later getIntent calls see it too.
		this.setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	@Override
	public void onResp(BaseResp resp) {
		int result = 0;

        // Maps the SDK error code to a message resource; any code other than success, auth denied
        // or user cancel falls through to the unknown message.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = R.string.errcode_success;
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = R.string.errcode_deny;
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = R.string.errcode_cancel;
                break;
            default:
                result = R.string.errcode_unknown;
                break;
        }

        Toast.makeText(appContext, result, Toast.LENGTH_LONG).show();
	}
    /**
     * Does nothing when shareInfo is missing, since buildQqShareBundle then returns null after
     * showing its toast. The bundle travels through the qqShareParams field because the shared
     * Runnable takes no arguments.
     */
    final void startQqShare() {
        Bundle params = buildQqShareBundle();
        if (params != null) {
            qqShareParams = params;
            new Thread(qqShareTask).start();
        }
    }

    /**
     * Shared guard for every share path. It shows the missing QR code toast itself, so callers
     * only need to stop.
     */
    private boolean hasShareUrl() {
        if (shareInfo == null) {
            ToastUtils.showShortToast(appContext, "获取不到二维码");
            return false;
        }
        return true;
    }

    private Bundle buildQqShareBundle() {
        if (!hasShareUrl()) {
            return null;
        }
        Bundle params = new Bundle();
        params.putString("title", "凤凰会");
        params.putString("targetUrl", shareInfo.getUrl());
        params.putString("summary",
                "凤凰会，是示例会员平台，涵盖示例集团全系服务资源，综合了智能门禁、金融理财、购房投资、物业服务、商圈消费优惠、友邻社交等线上线下功能，为会员提供优质服务的一站式智慧服务社区。");
        params.putString("site", "2222");
        params.putString("appName", "凤凰会");
        return params;
    }

    /**
     * Sends the bundle through the QQ SDK. The anonymous listener overrides all three outcomes,
     * and each one only forwards to logShareResult.
     */
    private void shareToQq(Bundle params) {
        IUiListener listener = new QqShareListener() {
            @Override
            protected void handleComplete(JSONObject response) {
                logShareResult("shareToQQ:", "onComplete");
            }

            @Override
            public void onError(UiError e) {
                logShareResult("shareToQQ:",
                        "onError code:" + e.errorCode + ", msg:" + e.errorMessage
                                + ", detail:" + e.errorDetail);
            }

            @Override
            public void onCancel() {
                logShareResult("shareToQQ", "onCancel");
            }
        };
        tencent.shareToQQ(this, params, listener);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Finishes on any key before delegating, so every key press closes the screen, not only
        // back.
        finish();
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Written by startQqShare just before the thread starts, and read by qqShareTask.
     */
    private Bundle qqShareParams = null;

    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    /**
     * One instance serves every QQ share. Each start runs it on a new thread, which then sends an
     * empty message to uiHandler.
     */
    Runnable qqShareTask = new Runnable() {

        @Override
        public void run() {
            shareToQq(qqShareParams);
            Message msg = uiHandler.obtainMessage();
            uiHandler.sendMessage(msg);
        }
    };

    private void logShareResult(String title, final String msg) {
        // Relies on mainHandler, which onCreate creates, so this must not run before onCreate.
        mainHandler.post(new Runnable() {
            public void run() {


            }
        });
    }

    /**
     * Base listener: onComplete delegates to handleComplete so that subclasses can override just
     * that step, while errors and cancellation are passed to logShareResult.
     */
    class QqShareListener implements IUiListener {

        @Override
        public void onComplete(JSONObject response) {
            handleComplete(response);
        }

        protected void handleComplete(JSONObject response) {

        }

        @Override
        public void onError(UiError e) {
            logShareResult("onError:", "code:" + e.errorCode + ", msg:"
                    + e.errorMessage + ", detail:" + e.errorDetail);
        }

        @Override
        public void onCancel() {
            logShareResult("onCancel", "");
        }
    }
}
