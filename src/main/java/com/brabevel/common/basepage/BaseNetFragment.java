/*
 * Gives fragments a shared way to send GET, POST, multipart upload and download requests through
 * OkHttpUtils, and to hear the outcome through hooks that subclasses override. Each request method
 * first checks connectivity. When offline, it reports failure code "-1", shows a toast and sends
 * nothing. Replies arrive later in StringCallback or FileCallback objects, which end in onSuccess,
 * onSuccessWithParams, onFailure or onFailureWithParams; the POST and GET callbacks also dismiss
 * the loading dialog. The context stored in onAttach builds that dialog in onCreate and feeds
 * every connectivity check. Helpers for a popup hint and the forwarding of permission results to
 * EasyPermissions sit alongside.
 */
package com.brabevel.common.basepage;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.FileCallback;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.model.HttpParams;
import com.lzy.okhttputils.request.GetRequest;
import com.lzy.okhttputils.request.PostRequest;
import com.brabevel.common.R;
import com.brabevel.common.utils.NetworkUtils;
import com.brabevel.common.utils.ToastUtils;
import com.brabevel.common.widget.LoadingDialog;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class BaseNetFragment extends Fragment implements EasyPermissions.PermissionCallbacks {

    /**
     * 当前的上下文
     */
    protected Context context;

    /**
     * 加载提示框
     */
    protected LoadingDialog loadingDialog;

    /** 标题栏隐藏时候，显示的提示布局 */
    private LinearLayout headLayout;

    /**
     * Shown by the showPopup methods only while it is not already showing, except by the Force
     * variant; dismissPopup hides it only while it is showing.
     */
    private PopupWindow popupWindow;

    /**
     * Made visible by setPopupStyle only when a nonzero icon resource is passed.
     */
    private ImageView popupIcon;

    /**
     * Gets its click listener, background and visibility from setPopupStyle, all three only when a
     * nonzero button background is passed.
     */
    private Button popupButton;

    /**
     * Filled by the showPopup...WithText methods just before the popup is shown.
     */
    private TextView popupText;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored before onCreate runs, since onCreate builds the loading dialog from it and every
        // request method checks connectivity with it.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Uses the context stored by onAttach, which the fragment lifecycle calls before onCreate;
        // the dialog is built before the superclass onCreate runs.
        loadingDialog = new LoadingDialog(this.context);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    //***********************************加载框的操作开始******************************************

    /**
     * 是否启用加载条，默认不启用
     */
    protected boolean shouldShowLoading() {
        // Subclasses return true to have postRequest and getRequest show the loading dialog before
        // sending; the upload and download methods never show it.
        return false;
    }

    protected void setLoadingMessage(String message) {
        // Changes the text of the one shared dialog, so it affects whichever request shows or is
        // showing it.
        loadingDialog.setMessage(message);
    }

    //***********************************加载框的操作结束******************************************

    //***********************************网络操作开始******************************************

    /**
     * 提交POST请求
     */
    public void postRequest(final String URL, final Map<String, String> params) {
        // Offline: the caller's params, which may still be null here, go to onFailureWithParams
        // with code "-1", a toast is shown, and no request is made.
        if (!NetworkUtils.isNetworkAvailable(this.context)) {
            onFailureWithParams("-1", URL, params);
            ToastUtils.show(this.getActivity(), "当前网络已断开，请先检查您的网络设置");
            return;
        }

        // A null map becomes an empty one, so the POST carries no fields and the callbacks below
        // always get a non-null map.
        final Map<String, String> finalParams = params == null ? new HashMap<String, String>() : params;

        HttpParams httpParams = new HttpParams();
        for (Map.Entry<String, String> entry : finalParams.entrySet()) {
            httpParams.put(entry.getKey(), entry.getValue());
        }

        /**控制是否弹出加载框*/
        if (shouldShowLoading()) {
            loadingDialog.showIfNotNull();
        }

        // The request runs asynchronously; this method returns at once and the outcome arrives
        // later in the callback below.
        PostRequest postRequest = OkHttpUtils
                .post(URL)
                .params(httpParams);
        postRequest.execute(new StringCallback() {

            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                handleSuccess(isFromCache, s, request, response);
            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                if (loadingDialog != null) {
                    loadingDialog.dismissDialog();
                }
                // With a response, its HTTP status code becomes the failure string (500 gives
                // "500") and the params are passed on; without one, onFailure gets an empty string
                // and the params are not passed.
                if (response != null) {
                    BaseNetFragment.this.onFailureWithParams(String.valueOf(response.code()), URL, finalParams);
                } else {
                    BaseNetFragment.this.onFailure("", URL);
                }
            }

            public void handleSuccess(boolean isFromCache, String s, Request request, @Nullable Response response) {
                if (loadingDialog != null) {
                    loadingDialog.dismissDialog();
                }

                // POST success goes straight to onSuccess, unlike the GET and upload methods,
                // which route through onSuccessWithParams.
                BaseNetFragment.this.onSuccess(s, URL);
            }

        });
    }

    /**
     * 提交请求，参数为空时不发送请求
     *
     * @param URL 请求地址
     */
    public void getRequest(final String URL, final Map<String, String> params) {
        if (!NetworkUtils.isNetworkAvailable(this.context)) {
            onFailureWithParams("-1", URL, params);
            ToastUtils.show(this.getActivity(), "当前网络已断开，请先检查您的网络设置");
            return;
        }

        String getURL = null;
        // Only a non-empty map produces a URL. With null or empty params, getURL stays null and
        // the method returns without sending, showing a dialog or calling any hook.
        if (params != null && !params.isEmpty()) {
            StringBuilder queryBuilder = new StringBuilder(URL);
            // The presence of '?' in URL picks the separator: "/list" with {a=1} becomes
            // "/list?a=1", while "/list?x=2" becomes "/list?x=2&a=1".
            queryBuilder.append(buildQueryString(params, URL.indexOf("?") != (-1)));
            getURL = queryBuilder.toString();
        }

        if (getURL == null) {
            return;
        }

        /**控制是否弹出加载框*/
        if (shouldShowLoading()) {
            loadingDialog.showIfNotNull();
        }

        GetRequest getRequest = OkHttpUtils.get(getURL);
        getRequest.execute(new StringCallback() {


            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                handleSuccess(isFromCache, s, request, response);
            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);

                loadingDialog.dismissDialog();
                if (response != null) {
                    // The original params reach this hook and are never empty here, since an empty
                    // map stops before any request is made.
                    BaseNetFragment.this.onFailureWithParams(String.valueOf(response.code()), URL, params);
                } else {
                    BaseNetFragment.this.onFailure("", URL);
                }
            }

            public void handleSuccess(boolean isFromCache, String s, Request request, @Nullable Response response) {
                loadingDialog.dismissDialog();
                // Routed through onSuccessWithParams, whose default drops the params and calls
                // onSuccess.
                BaseNetFragment.this.onSuccessWithParams(s, URL, params);
            }
        });
    }

    /**
     * Sends one file as the multipart part named "image_1" plus optional text fields; no loading
     * dialog is shown or dismissed on this path.
     */
    public void uploadFile(final String URL, File file, final Map<String, String> params) {
        if (!NetworkUtils.isNetworkAvailable(this.context)) {
            onFailureWithParams("-1", URL, params);
            ToastUtils.show(this.getActivity(), "当前网络已断开，请先检查您的网络设置");
            return;
        }

        PostRequest postRequest = OkHttpUtils
                .post(URL)
                .params("image_1", file);
        // Null params add no text fields, and that null is what the hooks receive.
        if (params != null) {
            HttpParams httpParams = new HttpParams();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                httpParams.put(entry.getKey(), entry.getValue());
            }
            postRequest.params(httpParams);
        }

        postRequest.execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                handleSuccess(isFromCache, s, request, response);
            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                if (response != null) {
                    BaseNetFragment.this.onFailureWithParams(String.valueOf(response.code()), URL, params);
                } else {
                    BaseNetFragment.this.onFailure("", URL);
                }
            }

            public void handleSuccess(boolean isFromCache, String s, Request request, @Nullable Response response) {
                BaseNetFragment.this.onSuccessWithParams(s, URL, params);
            }


            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                super.upProgress(currentSize, totalSize, progress, networkSpeed);

            }
        });
    }

    /**
     * Sends each file as "image_1", "image_2" and so on in array order, then the text fields, then
     * each filesParam entry under its own key. files must not be null, since its length is read;
     * params and filesParam may be null.
     */
    public void uploadFiles(final String URL, File[] files, final Map<String, String> params, Map<String, File> filesParam) {
        if (!NetworkUtils.isNetworkAvailable(this.context)) {
            onFailureWithParams("-1", URL, params);
            ToastUtils.show(this.getActivity(), "当前网络已断开，请先检查您的网络设置");
            return;
        }

        PostRequest postRequest = OkHttpUtils
                .post(URL);
        // Part names are one-based: index 0 goes out as "image_1", index 2 as "image_3".
        for (int i = 0; i < files.length; i++) {
            File file = files[i];
            postRequest.params("image_" + (i + 1), file);
        }
        if (params != null) {
            HttpParams httpParams = new HttpParams();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                httpParams.put(entry.getKey(), entry.getValue());
            }
            postRequest.params(httpParams);
        }
        if (filesParam != null) {
            for (Map.Entry<String, File> entry : filesParam.entrySet()) {
                postRequest.params(entry.getKey(), entry.getValue());
            }
        }

        postRequest.execute(new StringCallback() {

            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                handleSuccess(isFromCache, s, request, response);
            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                if (response != null) {
                    // The HTTP status code is turned into the failure string, as in the other
                    // request methods, and the text params are passed along.
                    BaseNetFragment.this.onFailureWithParams(String.valueOf(response.code()), URL, params);
                } else {
                    BaseNetFragment.this.onFailure("", URL);
                }
            }

            public void handleSuccess(boolean isFromCache, String s, Request request, @Nullable Response response) {
                BaseNetFragment.this.onSuccessWithParams(s, URL, params);
            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                super.upProgress(currentSize, totalSize, progress, networkSpeed);

            }

        });
    }

    /**
     * 下载文件
     *
     * @param URL        请求地址
     * @param fileName   保存的文件名
     * @param fileFolder 保存的目录
     */
    public void downloadFile(final String URL, String fileName, String fileFolder) {
        if (!NetworkUtils.isNetworkAvailable(this.context)) {
            onFailure("-1", URL);
            ToastUtils.show(this.getActivity(), "当前网络已断开，请先检查您的网络设置");
            return;
        }
        String getURL = URL;
        GetRequest getRequest = OkHttpUtils.get(getURL);
        getRequest.execute(new FileCallback(fileFolder, fileName) {

            @Override
            public void onResponse(boolean isFromCache, File s, Request request, @Nullable Response response) {
                handleFile(isFromCache, s, request, response);
            }

            @Override
            public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                super.downloadProgress(currentSize, totalSize, progress, networkSpeed);
            }

            public void handleFile(boolean isFromCache, File file, Request request, @Nullable Response response) {

            }
        });
    }

    /**
     * 将参数构造成URL查询参数列，并在前面加上?或者&
     *
     * @param params 查询参数列表
     * @param ignore 是否忽略?字符
     */
    private String buildQueryString(Map<String, String> params, boolean ignore) {
        // Builds the query suffix from the map in its own iteration order, prefixed by '&' when
        // ignore is true (the URL already has '?') and by '?' otherwise. Values are URL-encoded as
        // UTF-8; keys are not. If encoding throws, the raw value is appended instead. A null value
        // makes toString throw, which the same catch handles, so "null" is appended.
        StringBuilder builder = new StringBuilder();
        builder.append(ignore ? "&" : "?");
        for (Map.Entry<String, String> entry : params
                .entrySet()) {
            builder.append(entry.getKey());
            builder.append('=');
            try {
                builder.append(URLEncoder.encode(entry.getValue().toString(), "utf-8"));
            } catch (Exception e) {
                builder.append(entry.getValue());
            }
            builder.append('&');
        }
        // Cuts the trailing '&': for {q="a b"} with ignore false, the builder holds "?q=a+b&" and
        // "?q=a+b" is returned. An empty map would leave only the prefix, and cutting that gives
        // "".
        return builder.substring(0, builder.length() - 1);
    }

    /**
     * 请求的返回数据将交由该方法处理
     * <p>
     * 这里的UI最终将会有所不同，比如：加载更多绑定UI为上拉列表，
     * 截然不同的一个UI，不再是为了重用代码抽公共方法那种情况
     * </p>
     *
     * @param success 成功内容
     */
    protected void onSuccess(String success, final String url) {
    }

    /**
     * 错误请求后的操作
     * <p>
     * 这里的UI最终将会有所不同，比如：加载更多绑定UI为上拉列表，
     * 截然不同的一个UI，不再是为了重用代码抽公共方法那种情况
     * </p>
     *
     * @param failure 错误信息
     */
    protected void onFailure(final String failure, final String url) {

    }

    //***********************************网络操作结束******************************************

    //***********************************Popup操作开始******************************************

    /**
     * 是否启用popup显示提示，主要是用于顶部和底部弹窗
     */
    protected boolean isPopupEnabled() {
        return false;
    }

    /**
     * 设置popup的样式
     */
    protected void setPopupStyle(int backgroundColor, View.OnClickListener listener, int iconResource, int buttonBackgroundResource, String message, int animationStyleId) {
        /**最外层的头部布局*/
        if (backgroundColor != 0) {
            // Each part changes only when its argument is nonzero, so passing 0 keeps the current
            // background, icon, button or animation.
            headLayout.setBackgroundColor(backgroundColor);
        }

        /**头部布局图标*/
        if (iconResource != 0) {
            popupIcon.setImageResource(iconResource);
            popupIcon.setVisibility(View.VISIBLE);
        }

        /**头部布局按钮图标*/
        if (buttonBackgroundResource != 0) {
            // The listener is attached only together with a nonzero button background; with 0
            // there, the listener is ignored.
            popupButton.setOnClickListener(listener);
            popupButton.setBackgroundResource(buttonBackgroundResource);
            popupButton.setVisibility(View.VISIBLE);
        }

        /**设置动画类型*/
        if (animationStyleId != 0) {
            popupWindow.setAnimationStyle(animationStyleId);
        }

    }

    /**
     * 在指定视图下显示popup
     */
    protected void showPopupAsDropDown(View view) {
        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.showAsDropDown(view);
        }
    }

    /**
     * 在底部显示popup
     */
    protected void showPopupAtBottom(View root) {
        if (popupWindow != null && !popupWindow.isShowing()) {
            // Placed at the bottom of root's window with a y offset of -100 pixels, and skipped if
            // the popup is already showing.
            popupWindow.showAtLocation(root, Gravity.BOTTOM, 0, -100);
        }
    }

    /**
     * 在底部显示popup，有提示内容
     */
    protected void showPopupAtBottomWithText(View root, String text) {
        popupText.setText(text);
        showPopupAtBottom(root);
    }

    /**
     * 在指定视图下显示popup，有提示内容
     */
    protected void showPopupDropDownWithText(View from, String text) {
        popupText.setText(text);
        showPopupAsDropDown(from);
    }

    /**
     * 在指定视图下显示popup，有提示内容，不需要判断是否显示
     */
    protected void showPopupDropDownWithTextForce(View from, String text) {
        popupText.setText(text);
        // Shows without the isShowing check that showPopupAsDropDown makes.
        popupWindow.showAsDropDown(from);
    }

    /**
     * 隐藏,上滑隐藏
     */
    protected void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    //***********************************Popup操作结束******************************************

    /**
     * 请求的返回数据将交由该方法处理
     * <p>
     * 这里的UI最终将会有所不同，比如：加载更多绑定UI为上拉列表，
     * 截然不同的一个UI，不再是为了重用代码抽公共方法那种情况
     * </p>
     *
     * @param success 成功内容
     */
    protected void onSuccessWithParams(String success, String url, Map<String, String> params) {
        // The default drops params and forwards to onSuccess, so subclasses override this only
        // when they need to know which params the request used.
        this.onSuccess(success, url);
    }

    /**
     * 错误请求后的操作
     * <p>
     * 这里的UI最终将会有所不同，比如：加载更多绑定UI为上拉列表，
     * 截然不同的一个UI，不再是为了重用代码抽公共方法那种情况
     * </p>
     *
     * @param failure 错误信息
     */
    protected void onFailureWithParams(String failure, String url, Map<String, String> params) {
        // The default drops params and forwards to onFailure. The offline paths and the HTTP-error
        // callbacks of the request methods arrive here first.
        this.onFailure(failure, url);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Gives EasyPermissions the rationale text and the settings and cancel labels, so it can
        // offer a dialog when some denied permissions were set to never ask again.
        EasyPermissions.checkDeniedPermissionsNeverAskAgain(
                this,
                getResources().getString(R.string.pe_rationale_ask_again),
                R.string.pe_setting,
                R.string.pe_cancel,
                null,
                perms);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied back on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
