/*
 * Wraps each subclass layout under a shared HeadBar, sets up a translucent, tinted status bar, and
 * sends HTTP calls through OkHttpUtils into overridable result hooks. setContentView(int) builds a
 * vertical LinearLayout holding the HeadBar and the inflated layout. It also records the
 * status-bar height and screen size, then calls init(), which calls initViews(). headBar and
 * loadingView exist only after that call. Request methods check connectivity first and report
 * failures as a string code ("-1" offline, the HTTP status otherwise) through onFailureWithParams
 * or onFailure; a request that is actually sent also ends with onRequestFinished. Subclasses steer
 * the behaviour by overriding boolean hooks such as isFullScreen, isHeadBarShown,
 * isLoadingOnRequest, isImmersiveEnabled and isOfflineToastSuppressed, while touch dispatch hides
 * the keyboard on taps outside a focused EditText.
 */
package com.brabevel.common.basepage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import pub.devrel.easypermissions.EasyPermissions;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.FileCallback;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.model.HttpParams;
import com.lzy.okhttputils.request.PostRequest;
import com.brabevel.common.R;
import com.brabevel.common.utils.DisplayUtils;
import com.brabevel.common.utils.NetworkUtils;
import com.brabevel.common.utils.SystemBarTint;
import com.brabevel.common.utils.ToastUtils;
import com.brabevel.common.widget.HeadBar;
import com.brabevel.common.widget.LoadingDialog;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The empty onClick lets subclasses pass this activity as a click listener and override the
 * handler; PermissionCallbacks lets EasyPermissions report results back here through
 * onRequestPermissionsResult.
 */
public class BaseActivity extends FragmentActivity implements OnClickListener, EasyPermissions.PermissionCallbacks
{
    
    /**
     * 公有head
     */
    protected HeadBar headBar;
    
    /**
     * Assigned to this activity when setContentView(int) runs; it stays null before that.
     */
    private Context hostContext;
    
    /**
     * 接口请求的过程中显示的加载动画
     */
    protected LoadingDialog loadingView;
    
    /**
     * Filled from DisplayUtils in setContentView(int); it stays 0 until then.
     */
    protected int statusBarHeight;
    
    /**
     * Pixel width of the default display, read once in setContentView(int) or set through
     * setScreenWidth.
     */
    protected int screenWidth;
    
    /**
     * Pixel height of the default display, read once in setContentView(int) or set through
     * setScreenHeight.
     */
    protected int screenHeight;
    
    public int getScreenHeight()
    {
        return screenHeight;
    }
    
    public void setScreenHeight(int screenHeight)
    {
        this.screenHeight = screenHeight;
    }
    
    public int getScreenWidth()
    {
        return screenWidth;
    }
    
    public void setScreenWidth(int screenWidth)
    {
        this.screenWidth = screenWidth;
    }
    
    /**
     * Holds a color resource id, not a color value, because it is passed to
     * SystemBarTint.setTintResource in full-screen immersive mode.
     */
    protected int themeColor = R.color.theme_color;
    
    public void setThemeColor(int themeColor)
    {
        // The tint is applied only inside setContentView(int), so this must be called before that
        // to change the status-bar color.
        this.themeColor = themeColor;
    }
    
    @Override
    @Subscribe
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
    
    public void setRightButton(String text, OnClickListener listener)
    {
        // Every headBar helper dereferences headBar, so it must run after setContentView(int) has
        // created the bar; called earlier, it throws NullPointerException.
        headBar.setRightTextWithListener(text, listener);
    }
    
    /**
     * 右边的按钮添加图标
     * 
     * @param ctx
     * @param drawable
     * @param text
     * @param onClickListener
     */
    public void addHeadButton(Context ctx, Drawable drawable, String text, OnClickListener onClickListener)
    {
        headBar.setRightTextWithDrawable(ctx, drawable, text, onClickListener);
    }
    
    /**
     * 设置右边按钮图标
     * 
     * @param ctx
     * @param drawable
     */
    public void setHeadIcon(Context ctx, Drawable drawable)
    {
        headBar.setRightTextDrawable(ctx, drawable);
    }
    
    /**
     * 设置head_bar右边按钮text
     * 
     * @param rightText
     */
    public void setRightText(String rightText)
    {
        headBar.setRightText(rightText);
    }
    
    /**
     * 设置head_bar背景色
     * 
     * @param color
     */
    public void setHeadBarColor(int color)
    {
        headBar.setBackgroundColor(color);
    }
    
    /**
     * 设置title颜色
     * 
     * @param color
     */
    public void setTitleColor(int color)
    {
        headBar.setTitleColor(color);
    }
    
    /**
     * 是否采用默认主题
     * 
     * @return 默认为true
     */
    public boolean isDefaultTheme()
    {
        return true;
    }
    
    /**
     * Replaces the usual layout install: the subclass layout is placed below the header in a
     * wrapper, the wrapper is installed, and init() runs last. Calling only setContentView(View)
     * skips all of this, leaving headBar and loadingView null.
     */
    @Override
    public void setContentView(int resId)
    {
        hostContext = this;
        LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null root drops the root's own layout_width and layout_height; the
        // weighted params added below size the layout instead.
        View layoutView = inflater.inflate(resId, null);
        // This is WindowManager.LayoutParams per the import, used here only as a width and height
        // pair for the header: full width, height wrapping the bar.
        LayoutParams layoutParams = new LayoutParams();
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        LinearLayout contentView = new LinearLayout(this);
        contentView.setOrientation(LinearLayout.VERTICAL);
        // In full-screen mode the wrapper is padded for system windows, so content does not slide
        // under the translucent status bar.
        contentView.setFitsSystemWindows(isFullScreen());
        headBar = new HeadBar(this);
        loadingView = new LoadingDialog(this);
        // The wrapper already leaves room for the status bar in full-screen mode, so the HeadBar's
        // own status view is hidden to avoid a double gap.
        if (isFullScreen())
        {
            headBar.statusView.setVisibility(View.GONE);
        }
        
        // The header is created even when it is not shown, so the headBar helpers still work on a
        // detached bar instead of throwing.
        if (isHeadBarShown())
        {
            contentView.addView(headBar, layoutParams);
        }
        // Height 0 with weight 1 gives the layout all height left after the header. For example, a
        // 1920 px wrapper with a 150 px header leaves 1770 px for the content.
        LinearLayout.LayoutParams params =
            new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
        params.weight = 1;
        contentView.addView(layoutView, params);
        // Clickable views consume the taps that land on them, so touches on the header or on blank
        // wrapper space stop there.
        headBar.setClickable(true);
        contentView.setClickable(true);
        contentView.setClickable(true);
        statusBarHeight = DisplayUtils.getStatusBarHeight(this);
        
        // Display metrics are taken once at this point; nothing in this class refreshes them
        // later, for example after rotation.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        setScreenHeight(dm.heightPixels);
        setScreenWidth(dm.widthPixels);
        
        // On KitKat (API 19) and above, the status bar is made translucent so content can draw
        // beneath it, and SystemBarTint paints a tint view behind the bar. Below API 19 the flag
        // is skipped, but the tint manager is still created.
        if (isImmersiveEnabled())
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            {
                // 透明状态栏
                Window window = getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                window.setAttributes(attributes);
            }
            // 创建状态栏的管理实例
            SystemBarTint tintManager = new SystemBarTint(this);
            // 激活状态栏设置
            tintManager.setStatusBarTintEnabled(true);
            // 激活导航栏设置
            tintManager.setNavigationBarTintEnabled(false);
            // 设置一个颜色给系统栏
            if (isFullScreen())
            {
                tintManager.setTintResource(getThemeColor());
            }
            else
            {
                tintManager.setTintResource(R.color.transparent);
            }
        }
        
        // This calls the View overload, so it installs the wrapper without coming back into this
        // method.
        setContentView(contentView);
        // Runs after the wrapper is installed, so findViewById in initViews can already reach the
        // subclass layout.
        init();
    }
    
    /**
     * 是否全屏
     * 
     * @return 默认为false
     */
    public boolean isFullScreen()
    {
        // Read twice in setContentView(int), so an override must return the same value both times
        // and must not depend on views built there.
        return false;
    }
    
    protected int getThemeColor()
    {
        return themeColor;
    }
    
    /**
     * @return 是否需要显示Head Bar 默认为是
     */
    protected boolean isHeadBarShown()
    {
        return true;
    }
    
    /**
     * @return 是否在请求的时候显示Loading标识
     */
    protected boolean isLoadingOnRequest()
    {
        // When overridden to return true, postRequest and getRequest show loadingView; the upload
        // and download methods never show it.
        return false;
    }
    
    /**
     * 显示等待对话框
     * 
     * @param msg
     */
    protected void showLoading(String msg)
    {
        // This only changes the dialog's message; the dialog is shown by the request methods
        // through showIfNotNull.
        loadingView.setMessage(msg);
    }
    
    /**
     * @param visible 是否显示Head Bar
     */
    protected void setHeadBarVisible(boolean visible)
    {
        headBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
    
    protected HeadBar getHeadBar()
    {
        return headBar;
    }
    
    /**
     * 隐藏返回键，子类根据需求调用可以隐藏返回键
     */
    public void hideBackButton()
    {
        headBar.setBackBtnVisibility(false);
    }
    
    protected boolean isImmersiveEnabled()
    {
        // Read once in setContentView(int); returning false leaves the status-bar flags and tint
        // untouched.
        return true;
    }
    
    protected void initViews()
    {
        
    }
    
    protected void init()
    {
        // Hook at the end of setContentView(int); an override that does not call super skips
        // initViews().
        initViews();
    }
    
    /**
     * 设置head bar的标题
     * 
     * @param title
     */
    protected void setHeadTitle(String title)
    {
        getHeadBar().setTitle(title);
    }
    
    /**
     * 设置head bar 右边按钮
     * 
     * @param buttonImage
     * @param listener
     */
    protected void setRightIconButton(final int buttonImage, final OnClickListener listener)
    {
        headBar.setRightBtnImage(buttonImage, listener);
    }
    
    protected void setRightButtonBackground(int resId)
    {
        headBar.setRightBtnBg(resId);
    }
    
    /**
     * 设置head bar两个右边按钮
     * 
     * @param buttonImage1
     * @param leftListeren
     * @param buttonImage2
     * @param rightListeren
     */
    protected void setRightButtons(int buttonImage1, OnClickListener leftListeren, int buttonImage2,
        OnClickListener rightListeren)
    {
        headBar.setRightBtnImages(buttonImage1, leftListeren, buttonImage2, rightListeren);
    }
    
    /**
     * 网络连接错误
     */
    protected void onNetworkError()
    {
        
    }
    
    /**
     * @param amp 是否需要在前面加上 '&';
     * @return
     */
    public static String buildQueryString(Map<String, String> queries, boolean amp)
    {
        // Builds "?k=v&k2=v2", or the same with a leading "&" when amp is true, in the map's
        // iteration order. Keys are appended raw and values are URL-encoded. For example, {q: "a
        // b"} with amp false gives "?q=a+b&" in the loop, trimmed to "?q=a+b".
        StringBuilder sb = new StringBuilder();
        sb.append(amp ? "&" : "?");
        for (Map.Entry<String, String> entry : queries.entrySet())
        {
            sb.append(entry.getKey());
            sb.append('=');
            try
            {
                // A null value makes toString() throw inside the try, so the catch appends
                // String.valueOf(null), which is the text "null".
                sb.append(URLEncoder.encode(entry.getValue().toString(), "utf-8"));
            }
            catch (Exception e)
            {
                sb.append(String.valueOf(entry.getValue()));
            }
            sb.append('&');
        }
        // Drops the last character, which is the trailing "&". With an empty map it drops the lone
        // "?" or "&", so the result is "".
        sb = new StringBuilder(sb.substring(0, sb.length() - 1));
        return sb.toString();
    }
    
    protected void showToast(String message)
    {
        ToastUtils.show(this, message);
    }
    
    protected void showToastRes(int messageID)
    {
        ToastUtils.showResource(this, messageID);
    }
    
    protected void showToastAt(String message, int gravity)
    {
        ToastUtils.showWithGravity(this, message, 0, gravity);
    }
    
    /**
     * 重置headBar。
     */
    protected void resetHeadBar()
    {
        headBar.hideStatusBar();
    }
    
    /**
     * 执行成功的回调。
     * 
     * @param response
     * @param url
     */
    protected void onSuccess(String response, String url)
    {
        
    }
    
    /**
     * 执行失败的回调。
     * 
     * @param response
     * @param url
     */
    protected void onFailure(String response, String url)
    {
        
    }
    
    protected void hideBottomLine()
    {
        headBar.setBottomLineShow(false);
    }
    
    /**
     * Sends the map as form parameters. On success it calls onSuccess directly rather than
     * onSuccessWithParams, so an override of onSuccessWithParams does not see POST results;
     * failures do go through onFailureWithParams.
     */
    public void postRequest(final String url, Map<String, String> map)
    {
        
        HttpParams params;
        
        // When offline, the failure is reported as "-1" before anything is sent; onRequestFinished
        // is not called in this path and no loading dialog appears.
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext()))
        { // 检查网络连接
            onFailureWithParams("-1", url, map);
            onNetworkError();
            if (!isOfflineToastSuppressed())
            {
                ToastUtils.show(getApplicationContext(), "当前网络已断开，请先检查您的网络设置");
            }
            return;
        }
        // A null map becomes empty, so the params handed to the failure hooks after sending are
        // never null.
        if (map == null)
        {
            map = new HashMap<String, String>();
        }
        
        params = new HttpParams();
        for (Map.Entry<String, String> paramEntry : map.entrySet())
        {
            // Null values are sent as empty strings rather than being dropped.
            params.put(paramEntry.getKey(), paramEntry.getValue() == null ? "" : paramEntry.getValue());
        }
        
        if (isLoadingOnRequest())
        {
            loadingView.showIfNotNull();
        }
        // The map variable is reassigned above, so a final copy is needed for the anonymous
        // callback to capture it.
        final Map<String, String> capturedParams = map;
        OkHttpUtils.post(url).params(params).execute(new StringCallback()
        {
            @Override
            public void onAfter(boolean isFromCache, @Nullable String s, Call call, @Nullable Response response,
                @Nullable Exception e)
            {
                // onAfter runs after either onResponse or onError, so onRequestFinished fires once
                // per completed request, whatever the outcome.
                super.onAfter(isFromCache, s, call, response, e);
                onRequestFinished();
            }
            
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response)
            {
                // Dismissed unconditionally, even when isLoadingOnRequest left the dialog hidden.
                loadingView.dismiss();
                onSuccess(s, url);
            }
            
            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e)
            {
                super.onError(isFromCache, call, response, e);
                loadingView.dismiss();
                // A response object means the server answered with an error status, reported as
                // its code, for example "404". A null response means no answer, reported through
                // onFailure with an empty string and no params.
                if (response != null)
                {
                    int code = response.code();
                    onFailureWithParams(String.valueOf(code), url, capturedParams);
                }
                else
                {
                    onFailure("", url);
                }
            }
        });
    }
    
    public void getRequest(final String url, final Map<String, String> params)
    {
        String path = url;
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext()))
        {
            onFailureWithParams("-1", url, params);
            onNetworkError();
            if (!isOfflineToastSuppressed())
            {
                ToastUtils.show(getBaseContext(), "当前网络已断开，请先检查您的网络设置");
            }
            return;
        }
        if (params != null && !params.isEmpty())
        {
            // If url already holds a query, the params are joined with "&". For example, "a?x=1"
            // with {y: "2"} becomes "a?x=1&y=2"; "a" with the same map becomes "a?y=2".
            path = url + buildQueryString(params, url.indexOf("?") != -1);
        }
        // path is null only when url was null and no params were appended; then nothing is sent
        // and no callback fires.
        if (path != null)
        {
            if (isLoadingOnRequest())
            {
                loadingView.showIfNotNull();
                
            }
            OkHttpUtils.get(path).execute(new StringCallback()
            {
                @Override
                public void onAfter(boolean isFromCache, @Nullable String s, Call call, @Nullable Response response,
                    @Nullable Exception e)
                {
                    super.onAfter(isFromCache, s, call, response, e);
                    onRequestFinished();
                }
                
                @Override
                public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e)
                {
                    super.onError(isFromCache, call, response, e);
                    loadingView.dismiss();
                    if (response != null)
                    {
                        int code = response.code();
                        
                        onFailureWithParams(String.valueOf(code), url, params);
                    }
                    else
                    {
                        onFailure("", url);
                    }
                }
                
                @Override
                public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response)
                {
                    loadingView.dismiss();
                    // The success hook receives the original url and params, not the path with the
                    // query string appended.
                    onSuccessWithParams(s, url, params);
                }
            });
        }
    }
    
    /**
     * Sends mFile under the form key "image_1" together with params. It never shows or dismisses
     * the loading dialog, and both the success and the status-code failure hooks receive null
     * params.
     */
    public void uploadFile(final String url, File mFile, HttpParams params)
    {
        
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext()))
        {
            onFailureWithParams("-1", url, null);
            onNetworkError();
            if (!isOfflineToastSuppressed())
            {
                ToastUtils.show(getBaseContext(), "当前网络已断开，请先检查您的网络设置");
            }
            return;
        }
        
        OkHttpUtils.post(url).params("image_1", mFile).params(params).execute(new StringCallback()
        {
            @Override
            public void onAfter(boolean isFromCache, @Nullable String s, Call call, @Nullable Response response,
                @Nullable Exception e)
            {
                super.onAfter(isFromCache, s, call, response, e);
                onRequestFinished();
            }
            
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response)
            {
                onSuccessWithParams(s, url, null);
            }
            
            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e)
            {
                super.onError(isFromCache, call, response, e);
                if (response != null)
                {
                    int code = response.code();
                    onFailureWithParams(String.valueOf(code), url, null);
                }
                else
                {
                    onFailure("", url);
                }
            }
            
            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed)
            {
                super.upProgress(currentSize, totalSize, progress, networkSpeed);
            }
        });
        
    }
    
    /**
     * Files from the array are named "image_1" to "image_n" in array order, so three files become
     * image_1, image_2 and image_3. String params follow, with nulls sent as "", and then each
     * uploadFilesMap entry under its own key. mFile must not be null because its length is read.
     */
    public void uploadFiles(final String url, File[] mFile, final Map<String, String> params,
        Map<String, File> uploadFilesMap)
    {
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext()))
        {
            onFailureWithParams("-1", url, params);
            onNetworkError();
            if (!isOfflineToastSuppressed())
            {
                ToastUtils.show(getBaseContext(), "当前网络已断开，请先检查您的网络设置");
            }
            return;
        }
        PostRequest request = OkHttpUtils.post(url);
        for (int i = 0; i < mFile.length; i++)
        {
            File fa = mFile[i];
            request.params("image_" + (i + 1), fa);
        }
        if (params != null)
        {
            HttpParams httpParams = new HttpParams();
            for (Map.Entry<String, String> paramEntry : params.entrySet())
            {
                httpParams.put(paramEntry.getKey(), paramEntry.getValue() == null ? "" : paramEntry.getValue());
            }
            request.params(httpParams);
        }
        if (uploadFilesMap != null)
        {
            for (Map.Entry<String, File> fileEntry : uploadFilesMap.entrySet())
            {
                request.params(fileEntry.getKey(), fileEntry.getValue());
            }
        }
        request.execute(new StringCallback()
        {
            @Override
            public void onAfter(boolean isFromCache, @Nullable String s, Call call, @Nullable Response response,
                @Nullable Exception e)
            {
                super.onAfter(isFromCache, s, call, response, e);
                onRequestFinished();
            }
            
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response)
            {
                onSuccessWithParams(s, url, params);
            }
            
            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e)
            {
                super.onError(isFromCache, call, response, e);
                if (response != null)
                {
                    int code = response.code();
                    onFailureWithParams(String.valueOf(code), url, params);
                }
                else
                {
                    onFailure("", url);
                }
            }
            
            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed)
            {
                super.upProgress(currentSize, totalSize, progress, networkSpeed);
            }
        });
    }
    
    /**
     * Saves the body as fileName in dir through FileCallback. The offline path reports "-1"
     * through onFailure directly, and success goes only to the local handleSuccess, so onSuccess
     * is never called for downloads.
     */
    public void downloadFile(final String url, String fileName, String dir)
    {
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext()))
        {
            onFailure("-1", url);
            onNetworkError();
            if (!isOfflineToastSuppressed())
            {
                ToastUtils.show(getBaseContext(), "当前网络已断开，请先检查您的网络设置");
            }
            return;
        }
      
        OkHttpUtils.get(url)//
            .execute(new FileCallback(dir, fileName)//
            {
                @Override
                public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed)
                {
                    super.downloadProgress(currentSize, totalSize, progress, networkSpeed);
                }
                
                @Override
                public void onAfter(boolean isFromCache, @Nullable File file, Call call, @Nullable Response response,
                    @Nullable Exception e)
                {
                    super.onAfter(isFromCache, file, call, response, e);
                    onRequestFinished();
                }
                
                @Override
                public void onResponse(boolean isFromCache, File file, Request request, @Nullable Response response)
                {
                    // Completion is handed to handleSuccess, which does nothing, followed by
                    // onRequestFinished through onAfter.
                    handleSuccess(isFromCache,file,	 request, response);
                }
                
                /**
                 * 处理下载完成的回调
                 * 
                 * @param isFromCache
                 * @param file
                 * @param request
                 * @param response
                 */
                public void handleSuccess(boolean isFromCache, File file, Request request, @Nullable Response response) {
                	//这里默认什么都不做
					
				}

            });
        
    }
    
    /**
     * Http请求执行完成后调用
     */
    protected void onRequestFinished()
    {
        
    }
    
    /**
     * The default drops params and forwards to onSuccess; override it to see the request's map,
     * which is null for uploadFile.
     */
    protected void onSuccessWithParams(String response, String url, Map<String, String> params)
    {
        onSuccess(response, url);
    }
    
    /**
     * response is "-1" when offline or the HTTP status code as text. params may be null, as in
     * uploadFile.
     */
    protected void onFailureWithParams(String response, String url, Map<String, String> params)
    {
        onFailure(response, url);
    }
    
    @Override
    public void onClick(View v)
    {
        
    }
    
    protected boolean isHideKeyboardOnTouch()
    {
        // Checked on every touch in dispatchTouchEvent; returning false leaves touch dispatch
        // fully to the framework.
        return true;
    }
    
    protected void hideKeyboard(IBinder token)
    {
        // A null token is ignored, so calling this with an unattached view's token does nothing.
        if (token != null)
        {
            InputMethodManager im = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, 0);
        }
    }
    
    protected void showKeyboard(final View view)
    {
        if (view != null)
        {
            // The keyboard request runs 200 ms later through the view's own queue and targets that
            // view; a null view is ignored.
            view.postDelayed(new Runnable()
            {
                
                public void run()
                {
                    InputMethodManager inputManager =
                        (InputMethodManager)view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(view, 0);
                }
            }, 200);
        }
        
    }
    
    /**
     * 设置状态栏背景色
     * 
     * @param statusBarColor
     */
    protected void setStatusBarColor(int statusBarColor)
    {
        headBar.setStatusBarColor(statusBarColor);
    }
    
    /**
     * 是否保持状态栏一直是亮色，默认为false
     */
    protected boolean isLightStatusBar()
    {
        return false;
    }
    
    @Override
    protected void onDestroy()
    {
        // loadingView is created in setContentView(int), so this relies on that having run. The
        // isRegistered check lets activities that never joined EventBus skip the unregister call.
        super.onDestroy();
        loadingView.dismiss();
        if (EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().unregister(this);
        }
    }
    
    /**
     * 返回true时，没有联网时不显示toast弹窗。
     * 
     * @return 默认为false
     */
    public boolean isOfflineToastSuppressed()
    {
        // Read by every request method before its offline toast; returning true keeps the "-1"
        // failure and onNetworkError but hides the toast.
        return false;
    }
    
    public void setBackButtonListener(OnClickListener listener)
    {
        // A null listener is ignored, so the HeadBar keeps whatever back behaviour it already had.
        if (listener != null)
        {
            headBar.setBackBtnListener(listener);
        }
    }
    
    //隐藏键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // On ACTION_DOWN, the keyboard is hidden when the focused view is an EditText and the tap
        // lands outside it, then the event is dispatched normally. Other actions go first to the
        // window and then to onTouchEvent, the same order the framework uses.
        if (isHideKeyboardOnTouch())
        {
            if (ev.getAction() == MotionEvent.ACTION_DOWN)
            {
                // 获得当前得到焦点的View
                View v = getCurrentFocus();
                // Returns false for a null focus, so v is non-null whenever getWindowToken is
                // reached below.
                if (isTouchOutsideEditText(v, ev))
                {
                    InputMethodManager systemService =
                        (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (systemService != null)
                    {
                        systemService.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                    
                }
                return super.dispatchTouchEvent(ev);
            }
            
            if (getWindow().superDispatchTouchEvent(ev))
            {
                return true;
            }
            return onTouchEvent(ev);
        }
        else
        {
            return super.dispatchTouchEvent(ev);
        }
        
    }
    
    /**
     * 判断点击位置是不是在EditText内
     * 
     * @param view 聚焦的view
     * @param ev
     * @return true 表示点击位置不在EditText
     */
    public boolean isTouchOutsideEditText(View view, MotionEvent ev)
    {
        // Compares the event's window coordinates with the view's window rectangle, using strict
        // bounds. For example, an EditText at (100, 400) sized 300×80 contains only 100<x<400 and
        // 400<y<480, so a tap exactly on an edge counts as outside. Non-EditText views always give
        // false.
        boolean flag = false;
        if (view != null && (view instanceof EditText))
        {
            int[] location = {0, 0};
            view.getLocationInWindow(location);
            int left = location[0], top = location[1], bottom = top + view.getHeight(), right = left + view.getWidth();
            if (!((ev.getX() > left && ev.getX() < right) && (ev.getY() > top && ev.getY() < bottom)))
            {
                // 不在内
                flag = true;
            }
        }
        return flag;
    }
    
    // --------------------------------权限有关的
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms)
    {
        
    }
    
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms)
    {
        // Lets EasyPermissions show the localized rationale dialog, with settings and cancel
        // buttons, for permissions the user denied with "never ask again".
        EasyPermissions.checkDeniedPermissionsNeverAskAgain(this, getResources().getString(R.string.pe_rationale_ask_again), R.string.pe_setting,
            R.string.pe_cancel, null, perms);
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
        @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions sorts the results and calls back onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
    }

}
