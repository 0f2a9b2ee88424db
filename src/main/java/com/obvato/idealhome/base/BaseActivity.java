/*
 * The base class for screens. onCreate registers the screen with BaseApplication and asks for a
 * translucent status bar. setContentView(int) binds ButterKnife and then calls initViews and
 * initData in that order, so subclass hooks see their bound fields. Helper methods start
 * activities by class or by action, with optional extras. onDestroy unregisters from EventBus and
 * finishes the matching entry in BaseApplication's list.
 */
package com.obvato.idealhome.base;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;

import com.obvato.idealhome.application.BaseApplication;

import org.greenrobot.eventbus.EventBus;

import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseActivity extends AppCompatActivity {

    private static final String TAG = BaseActivity.class.getSimpleName();
    public Context appContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();
        // Because this is a BaseActivity, the call resolves to the overload that removes an
        // earlier instance of the same class from the list.
        BaseApplication.addActivity(this);
        setTranslucentStatus();
    }

    public void setTranslucentStatus() {
        // The translucent status flag is only applied from KitKat (API 19) upward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 子类的Activity一定要覆写这个方法，来完成Activity必要信息初始化
     */
    protected abstract void initViews();

    /**
     * 子类BaseActivity一定要覆写这个方法，来完成加载数据的逻辑
     */
    protected abstract void initData();

    @Override
    public void setContentView(int layoutResId) {
        // The layout must be inflated before ButterKnife binds, and binding must come before the
        // hooks. Only this int overload runs the hooks.
        super.setContentView(layoutResId);
        // 使用了butterknife
        ButterKnife.bind(this);

        // 这里初始化子类的属性
        initViews();

        // 这里初始化数据
        initData();
    }

    public void openActivity(Class<?> pClass) {
        openActivity(pClass, null);
    }

    public void openActivity(Class<?> pClass, Bundle pBundle) {
        Intent intent = new Intent();
        intent.setClass(this, pClass);
        // With a null bundle, the activity is started with no extras.
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        startActivity(intent);
    }

    public void openAction(String action) {
        openAction(action, null);
    }

    public void openAction(String action, Bundle pBundle) {
        Intent intent = new Intent();
        intent.setAction(action);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        startActivity(intent);
    }

    public void openActivityForResult(Class<?> pClass, Bundle pBundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, pClass);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Subclasses that registered with EventBus are unregistered here, so they need not do it
        // themselves.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        BaseApplication.destroyActivityByActivityName(this);
    }

    public <T extends View> T findView(int resId) {
        // The cast is unchecked: asking for the wrong view type throws ClassCastException where
        // the result is assigned.
        T view = (T) super.findViewById(resId);
        return view;
    }

    public <T extends View> T findView(View view, int resId) {
        T viewx = (T) view.findViewById(resId);
        return viewx;
    }

    public void setFinish(View view) {
        finish();
    }


    /**
     * 显示键盘
     *
     * @param view
     */
    public void showKeyBoard(final View view) {

        // The view must hold focus before showSoftInput can attach the keyboard to it.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        // The keyboard is shown after a 300 ms delay on the Timer's thread. The timer cancels
        // itself in run so its thread ends after the single call.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                timer.cancel();
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(view, 0);
            }

        }, 300);
    }
}
