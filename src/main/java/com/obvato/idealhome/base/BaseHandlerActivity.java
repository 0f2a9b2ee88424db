/*
 * An activity whose handler runs on the main looper and passes each message to onHandleMessage.
 * The handler holds the activity weakly and delivers messages only while it is still reachable.
 * Pending messages are dropped when the activity is destroyed.
 */
package com.obvato.idealhome.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public abstract class BaseHandlerActivity extends BaseActivity {

	protected ActivityHandler handler ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The main looper is used, so messages are handled on the UI thread wherever they are sent
		// from.
		handler = new ActivityHandler(Looper.getMainLooper(), this);
		initHandler();
	}

	@Override
	public void setContentView(int layoutResId) {
		super.setContentView(layoutResId);
	}

	private void initHandler() {
		handler.setCallback(new MessageCallback() {
			@Override
			public void onMessage(Message msg) {
				onHandleMessage(msg);
			}
		});
	}

	protected abstract void onHandleMessage(Message msg);

	public static class ActivityHandler extends Handler {
		WeakReference<Activity> activityRef;
		private MessageCallback callback;
		public ActivityHandler(Looper looper, MessageCallback callback) {
			super(looper);
			this.callback = callback;
		}

		public ActivityHandler(Looper looper, Activity activity) {
			super(looper);
			this.activityRef = new WeakReference<Activity>(activity);
		}

		public void setCallback(MessageCallback callback) {
			this.callback = callback;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Activity activity = this.activityRef != null ? this.activityRef.get() : null;
			// With the Activity constructor, messages are delivered only while the weak reference
			// still holds. With the callback constructor activityRef stays null, so messages are
			// always delivered.
			if ((activity != null || this.activityRef == null) && callback != null) {
				callback.onMessage(msg);
			}
		}
	}
	public interface MessageCallback {
		void onMessage(Message msg);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A null token removes every pending message and callback, so none reach the destroyed
		// activity.
		handler.removeCallbacksAndMessages(null);
	}


}
