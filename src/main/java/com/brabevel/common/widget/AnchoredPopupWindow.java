/*
 * Shows a PopupWindow beside an anchor view at one of eleven preset positions. setFullScreen
 * installs the content view and measures its natural size. showAtPosition snapshots the anchor's
 * size and screen position, then posts the position constant to a Handler whose switch computes
 * the offset and calls showAtLocation. The offsets read fields shared between these steps, so
 * setFullScreen must run before showAtPosition or the content size stays 0. Two non-public
 * PopupWindow methods are called by reflection, and their failures are printed and ignored.
 */
package com.brabevel.common.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.lang.reflect.Method;

public class AnchoredPopupWindow extends PopupWindow {
	private static final String TAG = "MyPopupWindow";
	private Context context;
	private View anchorView;
	private int anchorWidth = 0, anchorHeight = 0, anchorTop = 0, anchorLeft = 0;
	/**
	 * Anchor's screen position; it stays 0 until the first showAtPosition fills it and is then
	 * reused by later calls.
	 */
	private int locationX = 0, locationY = 0;
	private View contentView;
	private int contentWidth = 0, contentHeight = 0;
	private int widthSpec = 0, heightSpec = 0;
	public boolean touchModal = true; // 触摸模式，默认为true
	private boolean backgroundEnabled = true;

	/**
	 * Runs showAtLocation on a later pass of the looper of the thread that created the window, so
	 * it happens after showAtPosition has returned. msg.what is one of the position constants, and
	 * any other value shows nothing. Example for ALIGN_TOP_CENTER: an anchor at screen x=100 with
	 * width 200, content 120x50 and anchor y=400 gives x=100+100-60=140 and y=400-50=350, which
	 * centres the popup just above the anchor.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ALIGN_TOP_CENTER:
				AnchoredPopupWindow.this.showAtLocation(
						anchorView,
						Gravity.NO_GRAVITY,
						locationX + anchorWidth / 2 - contentWidth / 2,
						locationY - contentHeight);
				break;
			case ALIGN_TOP_LEFT:
				AnchoredPopupWindow.this.showAtLocation(anchorView, Gravity.LEFT
						| Gravity.TOP, locationX, locationY - contentHeight);
				break;
			case ALIGN_TOP_RIGHT:
				AnchoredPopupWindow.this.showAtLocation(anchorView, Gravity.LEFT
						| Gravity.TOP, locationX + anchorWidth - contentWidth,
						locationY - contentHeight);
				break;
			case ALIGN_BOTTOM_CENTER:
				AnchoredPopupWindow.this.showAtLocation(anchorView, Gravity.DISPLAY_CLIP_VERTICAL
						| Gravity.LEFT | Gravity.TOP, locationX + anchorWidth / 2
						- contentWidth / 2, locationY + anchorHeight);
				break;
			case ALIGN_BOTTOM_LEFT:
				AnchoredPopupWindow.this.showAtLocation(anchorView, Gravity.DISPLAY_CLIP_VERTICAL
						| Gravity.LEFT | Gravity.TOP, locationX, locationY
						+ anchorHeight);
				break;
			case ALIGN_BOTTOM_RIGHT:
				AnchoredPopupWindow.this.showAtLocation(anchorView, Gravity.DISPLAY_CLIP_VERTICAL
						| Gravity.LEFT | Gravity.TOP, locationX + anchorWidth
						- contentWidth + 10, locationY + anchorHeight);
				break;
			// The ANCHOR_ cases put the popup to the right of the anchor using getLeft, which is
			// relative to the anchor's parent, while y comes from the screen position. This case
			// aligns the popup's bottom with the anchor's bottom.
			case ANCHOR_LEFT_TOP:
				AnchoredPopupWindow.this.showAtLocation(anchorView, Gravity.LEFT
						| Gravity.TOP, anchorWidth + anchorLeft,
						(locationY - contentHeight + anchorHeight));
				break;
			case ANCHOR_RIGHT_CENTER:
				AnchoredPopupWindow.this.showAtLocation(anchorView, Gravity.DISPLAY_CLIP_VERTICAL
						| Gravity.LEFT | Gravity.TOP, anchorWidth + anchorLeft,
						locationY);
				break;
			case ANCHOR_RIGHT_BOTTOM:
				AnchoredPopupWindow.this.showAtLocation(anchorView, Gravity.RIGHT
						| Gravity.TOP,
						anchorLeft + anchorWidth,(locationY - contentHeight + anchorHeight));
				break;
			case ANCHOR_BELOW_RIGHT:
				AnchoredPopupWindow.this.showAtLocation(anchorView, Gravity.DISPLAY_CLIP_VERTICAL
						| Gravity.RIGHT | Gravity.TOP, anchorLeft + anchorWidth, locationY);
				break;
			// Ignores the anchor geometry and centres the popup in the window with no offset.
			case CENTER:
				AnchoredPopupWindow.this.showAtLocation(anchorView, Gravity.NO_GRAVITY
						| Gravity.CENTER, 0, 0);
				break;
			}
		};
	};

	public static final int ALIGN_TOP_CENTER = 1;
	public static final int ALIGN_TOP_LEFT = 2;
	public static final int ALIGN_TOP_RIGHT = 3;
	public static final int ALIGN_BOTTOM_CENTER = 4;
	public static final int ALIGN_BOTTOM_LEFT = 5;
	public static final int ALIGN_BOTTOM_RIGHT = 6;
	public static final int ANCHOR_LEFT_TOP = 7;
	public static final int ANCHOR_RIGHT_CENTER = 8;
	public static final int ANCHOR_RIGHT_BOTTOM = 9;
	public static final int ANCHOR_BELOW_RIGHT = 16;
	public static final int CENTER = 17;

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文对象
	 * @param contentView
	 *            PopupWindow的content view
	 * @param anchorView
	 *            PopupWindow的锚View,相对于该View的位置而显示
	 */
	public AnchoredPopupWindow(Context context, View contentView,
			View anchorView) {
		super(context);
		this.context = context;
		this.anchorView = anchorView;
		this.widthSpec = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		this.heightSpec = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		this.contentView = contentView;
	}

	/**
	 * 设置PopupWindow是否来显示全屏
	 *
	 * @param fullScreen
	 *            是否全屏显示
     */
	public void setFullScreen(boolean fullScreen) {
		ViewGroup.LayoutParams llp = null;
		// Full screen makes both the window and the content fill the parent. Otherwise the window
		// wraps the content, whose layout params still ask for full width.
		if (fullScreen) {
			llp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		} else {
			llp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
			this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		contentView.setLayoutParams(llp);
		// The content is measured with UNSPECIFIED specs, so the cached size is its natural size
		// rather than the window size. These two values feed every anchored offset.
		contentView.measure(widthSpec, heightSpec);
		contentWidth = contentView.getMeasuredWidth();
		contentHeight = contentView.getMeasuredHeight();
		this.setContentView(contentView);
	}

	/**
	 * 设置话PopupWindow的背景色是否透明
	 *
	 * @param backgroundEnabled
	 *            是否是透明色
     */
	public void setBackgroundEnabled(boolean backgroundEnabled) {
		this.backgroundEnabled = backgroundEnabled;
	}

	/**
	 * 按照指定的位置常量（例如ALIGN_TOP_CENTER、CENTER等）相对于锚View显示
	 *
	 * @see PopupWindow#showAtLocation(android.view.View, int, int, int)
	 * @param position
	 */
	public void showAtPosition(final int position) {
		// Focusable lets the popup take focus. An empty BitmapDrawable gives it a non-null
		// background, and null removes the background.
		super.setFocusable(true);
		if (this.backgroundEnabled) {
			super.setBackgroundDrawable(new BitmapDrawable());
		} else {
			super.setBackgroundDrawable(null);
		}

		// Re-read on every call, so these follow later layout changes; if the anchor has not been
		// laid out yet, they are all 0.
		this.anchorWidth = this.anchorView.getWidth();
		this.anchorHeight = this.anchorView.getHeight();
		this.anchorTop = this.anchorView.getTop();
		this.anchorLeft = this.anchorView.getLeft();

		// The screen position is captured only while both cached coordinates are 0, so an anchor
		// truly at (0,0) is re-read each time.
		if (this.locationX == 0 && this.locationY == 0) {
			int[] location = new int[2];
			this.anchorView.getLocationOnScreen(location);
			this.locationX = location[0];
			this.locationY = location[1];
		}
		try {
			handler.sendEmptyMessage(position);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置是否开启触摸模式，默认为true
	 *
	 * @param touchModal
	 *            触摸窗体，改变PopupWindow的可触尺寸，外部是否可触动
     */
	public void applyTouchModal(boolean touchModal) {
		// Calls PopupWindow's non-public setTouchModal by reflection. The public touchModal field
		// changes only if the call succeeds; any failure is printed and swallowed.
		try {
			Method method = PopupWindow.class.getDeclaredMethod(
					"setTouchModal", boolean.class);
			method.setAccessible(true);
			method.invoke(this, touchModal);
			this.touchModal = touchModal;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 通过反射设置PopupWindow的窗口类型
	 */
    public void applyWindowLayoutType(PopupWindow popupWindow, int type) {
	    // Acts on the popup passed in, which need not be this one, and prints every exception
	    // instead of rethrowing it.
	    try {
		    Method method = PopupWindow.class.getDeclaredMethod("setWindowLayoutType", int.class);
		    method.invoke(popupWindow, type);
	    } catch (SecurityException e) {               
	        e.printStackTrace();
	    } catch (NoSuchMethodException e) {
	        e.printStackTrace();
	    } catch (IllegalArgumentException e) {
	        e.printStackTrace();
	    } catch (IllegalAccessException e) {
	        e.printStackTrace();
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
    }

}
