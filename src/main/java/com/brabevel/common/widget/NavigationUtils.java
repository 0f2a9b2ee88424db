/*
 * Navigation helpers: one forces a fixed ViewPager scroll duration by swapping in a custom
 * Scroller, and the others start or finish activities with slide animations.
 */
package com.brabevel.common.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import com.brabevel.common.R;

import java.lang.reflect.Field;

public class NavigationUtils {

	/**
	 * Replaces ViewPager's private mScroller by reflection with a linear FixedDurationScroller. On
	 * any failure the error is printed and the pager keeps its own scroller.
	 */
	public void setScrollDuration(ViewPager viewPager,int duration) {
		try {
			Field mScroller = ViewPager.class.getDeclaredField("mScroller");

			mScroller.setAccessible(true);
			FixedDurationScroller scroller = new FixedDurationScroller(viewPager.getContext(), new LinearInterpolator());
			scroller.setScrollDuration(duration);

			mScroller.set(viewPager, scroller);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A Scroller that ignores the duration callers request and always uses its own, 10 ms by
	 * default. For example, after setScrollDuration(300), a page change that asks for 600 ms runs
	 * in 300 ms.
	 */
	public static class FixedDurationScroller extends Scroller {
		private int duration = 10;

		public FixedDurationScroller(Context context) {
			super(context);
		}

		public FixedDurationScroller(Context context,
									 Interpolator interpolator) {
			super(context, interpolator);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy, int _duration) {
			super.startScroll(startX, startY, dx, dy, duration);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy) {
			super.startScroll(startX, startY, dx, dy, duration);
		}

		public void setScrollDuration(int _duration) {
			this.duration = _duration;
		}

		public int getScrollDuration() {
			return duration;
		}
	}

	public static void startActivityWithTransition(Activity activity,Class<?> cls,boolean isFinish) {
		Intent intent = new Intent(activity, cls);
		activity.startActivity(intent);
		// overridePendingTransition must follow startActivity or finish to apply to that
		// transition.
		activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		if(isFinish) {
			activity.finish();
		}
	}

	public static void finishWithTransition(Activity activity,Class<?> cls) {
		activity.finish();
		activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}

	
	
}
