package com.brabevel.common.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 给半透明的状态栏/导航栏着色：在 DecorView 上叠一块与系统栏等高的色块
 */
public class SystemBarTint {
    private final Window window;
    private final View statusBarView;
    private final View navigationBarView;

    public SystemBarTint(Activity activity) {
        window = activity.getWindow();
        ViewGroup decorView = (ViewGroup) window.getDecorView();
        statusBarView = addBarView(decorView, DisplayUtils.getStatusBarHeight(activity), Gravity.TOP);
        navigationBarView = addBarView(decorView, DisplayUtils.getBottomPadding(activity), Gravity.BOTTOM);
    }

    private static View addBarView(ViewGroup decorView, int height, int gravity) {
        View view = new View(decorView.getContext());
        view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height, gravity));
        view.setVisibility(View.GONE);
        decorView.addView(view);
        return view;
    }

    /**
     * 仅在窗口设置了 FLAG_TRANSLUCENT_STATUS 时显示
     */
    public void setStatusBarTintEnabled(boolean enabled) {
        statusBarView.setVisibility(enabled && isTranslucent(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                ? View.VISIBLE : View.GONE);
    }

    /**
     * 仅在窗口设置了 FLAG_TRANSLUCENT_NAVIGATION 时显示
     */
    public void setNavigationBarTintEnabled(boolean enabled) {
        navigationBarView.setVisibility(enabled && isTranslucent(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
                ? View.VISIBLE : View.GONE);
    }

    private boolean isTranslucent(int flag) {
        return (window.getAttributes().flags & flag) != 0;
    }

    /**
     * 状态栏与导航栏使用同一个颜色/图片资源
     */
    public void setTintResource(int resId) {
        statusBarView.setBackgroundResource(resId);
        navigationBarView.setBackgroundResource(resId);
    }
}
