/*
 * Shows messages through one shared Toast that is cancelled 5 seconds after the latest call. The
 * Handler is created in the static initializer, on the thread that first loads the class, so that
 * thread must have a Looper, or new Handler() throws.
 */
package com.obvato.idealhome.utils;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

public class ToastUtils {
	/**
	 * Created with the first caller's context; later calls reuse it and change only its text and
	 * duration.
	 */
	private static Toast toast = null;
	private static Handler handler;
	private static Runnable dismissRunnable;
	
	static {
		handler = new Handler();
		dismissRunnable = new Runnable() {
			
			@Override
			public void run() {
				ToastUtils.toast.cancel();
			}
		};
	}
	
	/**
	 * 描述: 显示短提示
	 */
	public static void showShortToast(Context ctx, String msg) {
		// The pending dismissal is removed first, so each new message gets its full 5-second
		// window.
		handler.removeCallbacks(dismissRunnable);
		if (toast != null) {
			toast.setText(msg);
			toast.setDuration(Toast.LENGTH_SHORT);
		} else {
			toast = Toast.makeText(ctx, msg, Toast.LENGTH_SHORT);
		}
		
		// 5秒后取消提示
		handler.postDelayed(dismissRunnable, 5 * 1000);
		
		toast.show();
	}
	
	/**
	 * 描述: 显示长提示
	 */
	public static void showLongToast(Context ctx, String msg) {
		handler.removeCallbacks(dismissRunnable);
		if (toast != null) {
			toast.setText(msg);
			toast.setDuration(Toast.LENGTH_LONG);
		} else {
			toast = Toast.makeText(ctx, msg, Toast.LENGTH_LONG);
		}
		
		// 5秒后取消提示
		handler.postDelayed(dismissRunnable, 5 * 1000);
		
		toast.show();
	}
	
	public static void showShortToast(Context ctx, int resId){
		// Resolves the resource id to text, then shows it as a short toast.
		showShortToast(ctx, ctx.getString(resId));
	}
}
