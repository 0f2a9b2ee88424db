/*
 * Puts network calls behind a connectivity check and keeps one loading dialog for each instance.
 * When online, each request method passes the work to its API class. When offline, requests are
 * dropped after a toast. The exception is fetchUserInfo, which restores the logged-in user from
 * DataCache into BaseApplication's static fields.
 */
package com.obvato.idealhome.utils;

import android.content.Context;

import com.obvato.idealhome.application.BaseApplication;
import com.obvato.idealhome.bean.UserBean;
import com.obvato.idealhome.core.UserInfoLoader;
import com.obvato.idealhome.core.LoginManager;
import com.obvato.idealhome.core.VerifyCodeApi;
import com.obvato.idealhome.core.callback.ActionCallback;
import com.obvato.idealhome.core.callback.ReadyCallback;
import com.brabevel.common.widget.LoadingDialog;

public class RequestHelper {

	private Context context;
	private LoadingDialog loadingDialog;
	private DataCache dataCache;
	public RequestHelper(Context context) {
		this.context = context;
		// The dialog is built once here with the given context, so showLoading, hideLoading and
		// isLoadingShowing all act on the same instance.
		loadingDialog = new LoadingDialog(context);
	}

	public boolean checkNetwork() {
		// Returns false and shows a short toast when offline. Callers use the return value to skip
		// the request.
		boolean isNetConnected = NetworkUtils.isNetworkConnected(context);
		if (!isNetConnected) {
			ToastUtils.showShortToast(context, "无网络连接");
		}
		return isNetConnected;
	}

	public void sendRequest(String phone) {
		if (checkNetwork()) {
			new VerifyCodeApi(context).sendVerifyCode(phone);
		}
	}

	public void postRequest(String username, String password, ActionCallback callback) {
		if (checkNetwork()) {
			new LoginManager(context, callback).login(username, password);
		}
	}

	public void fetchUserInfo(String orgUid, ReadyCallback listener) {
		// When offline, the bean cached under "useBean" takes the place of the live lookup, and if
		// none is cached the method returns silently. The listener is not called on either offline
		// path.
		if (!checkNetwork()){
			dataCache= DataCache.getInstance(context);
			UserBean cachedBean = (UserBean)dataCache.get("useBean");
			if (cachedBean == null) {
				return;
			}
			BaseApplication.useBean = cachedBean;
			// Role, info status, user type, wallet status and community id are copied from the
			// cached bean's user info into the static fields.
			BaseApplication.ROLE = BaseApplication.useBean.getUserInfoBean().getRole();
			BaseApplication.INFOSTATUS = BaseApplication.useBean.getUserInfoBean().getInfoStatus();
			BaseApplication.USERTYPE = BaseApplication.useBean.getUserInfoBean().getUserType();
			BaseApplication.WALLETSTATUS = BaseApplication.useBean.getUserInfoBean().getWalletStatus();
			BaseApplication.COMUNITYIDID = BaseApplication.useBean.getUserInfoBean().getCommunityid();

		}else {
			new UserInfoLoader(context, listener).fetchUserInfo(orgUid);
		}
	}

	public void showLoading() {
		loadingDialog.show();
	}

	public void hideLoading() {
		loadingDialog.dismissDialog();
	}

	public boolean isLoadingShowing() {
		return loadingDialog.isShowing();
	}
}
