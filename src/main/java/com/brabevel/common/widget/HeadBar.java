/*
 * Title bar view that inflates its own layout into itself and offers setters for a back button, a
 * title, a right-side text button, two right-side image buttons, a container for extra right-side
 * views, a bottom divider and a strip sized to the status bar. Each of the three constructors runs
 * initView, which looks up the child views once and caches them in fields that the setters then
 * use. The back button finishes the hosting Activity until setBackBtnListener replaces that
 * listener.
 */
package com.brabevel.common.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabevel.common.R;
import com.brabevel.common.utils.DisplayUtils;

/**
 * 标题栏 包含返回键，标题文字，右边按钮，背景颜色
 * 
 */
public class HeadBar extends RelativeLayout {
	private ImageView backBtn;
	private TextView titleView;
	private View dividerLine;
	private TextView rightTextView;
	private ImageView rightImageView, rightImageView2;
	private RelativeLayout rootLayout;
	private LinearLayout buttonLayout;
	public View statusView;
	private LinearLayout rightLayout;

	/**
	 * Kept for inflating the layout, for resolving the resource in setRightTextColor and for the
	 * default back action, which casts it to Activity.
	 */
	private Context context;

	/**
	 * Used as the pixel height of the status strip's layout params.
	 */
	private int statusBarHeight;

	public HeadBar(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public HeadBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public HeadBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		initView();
	}

	/**
	 * Inflates head_bar with this view as parent so the layout's views become HeadBar's children,
	 * then caches them; each cast assumes the view type declared in that layout.
	 */
	private void initView() {
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.head_bar, this);

		backBtn = (ImageView) findViewById(R.id.back_btn);
		titleView = (TextView) findViewById(R.id.title_view);
		rightTextView = (TextView) findViewById(R.id.right_btn);
		dividerLine = findViewById(R.id.divider_line);
		rightImageView = (ImageView) findViewById(R.id.right_image);
		rightImageView2 = (ImageView) findViewById(R.id.right2_image);
		rightLayout = (LinearLayout) findViewById(R.id.right_ly);
		rootLayout = (RelativeLayout) findViewById(R.id.root_view);

		buttonLayout = (LinearLayout) findViewById(R.id.btn_layout);

		// The status strip gets the status bar height and a white background by default;
		// setStatusBarColor and hideStatusBar change it later.
		statusBarHeight = DisplayUtils.getStatusBarHeight(context);
		statusView = findViewById(R.id.status_view);
		statusView.setBackgroundResource(R.color.white);
		statusView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight));

		// Below KitKat the strip is set to GONE so it takes no space.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			statusView.setVisibility(View.GONE);
		}
		// Default back action: the context is cast to Activity and finished, so a HeadBar built
		// with a non-Activity context needs setBackBtnListener before the button is clicked.
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((Activity) context).finish();
			}
		});

	}

	/**
	 * 设置状态栏背景颜色
	 * 
	 * @param res
	 */
	public void setStatusBarColor(int res) {
		// Takes a drawable or color resource id, not a color value.
		statusView.setBackgroundResource(res);
	}

	/**
	 * 隐藏状态栏
	 */
	public void hideStatusBar() {
		statusView.setVisibility(View.GONE);
	}

	/**
	 * 设置HeadBar背景颜色
	 * 
	 * @param color
	 *            int.Color类型
	 */
	@Override
	public void setBackgroundColor(int color) {
		// Applies the color to the inner root layout rather than to HeadBar's own background.
		rootLayout.setBackgroundColor(color);
	}

	/**
	 * Takes a color value, unlike setRightTextColor, which takes a resource id.
	 */
	public void setTitleColor(int color) {
		titleView.setTextColor(color);
	}

	/**
	 * 是否显示返回按钮
	 * 
	 * @param show
	 */
	public void setBackBtnVisibility(boolean show) {
		if (show)
			backBtn.setVisibility(View.VISIBLE);
		else
			backBtn.setVisibility(View.GONE);
	}

	/**
	 * 设置返回按钮监听事件
	 * 
	 * @param listener
	 */
	public void setBackBtnListener(OnClickListener listener) {
		// Replaces the default listener that finishes the Activity.
		backBtn.setOnClickListener(listener);
	}

	/**
	 * 设置标题栏标题文字
	 * 
	 * @param title
	 */
	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setTitle(int res) {
		titleView.setText(res);
	}

	/**
	 * 设置右边文本按钮的显示文字
	 * 
	 * @param txt
	 */
	public void setRightText(String txt) {
		// Also makes the text button visible; its click listener is left as it was.
		rightTextView.setText(txt);
		rightTextView.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置右边文本按钮显示文字和监听事件
	 * 
	 * @param txt
	 * @param listener
	 */
	public void setRightTextWithListener(String txt, OnClickListener listener) {
		rightTextView.setText(txt);
		rightTextView.setOnClickListener(listener);
		rightTextView.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置右边文本按钮左侧drawable、文字和监听事件
	 * 
	 * @param context
	 * @param drawable
	 * @param txt
	 * @param listener
	 */
	public void setRightTextWithDrawable(Context context, Drawable drawable,
			String txt, OnClickListener listener) {
		// setCompoundDrawables needs bounds already set, so the drawable is sized to 20 by 22 dp
		// converted to pixels before it is attached; the padding of 5 is in pixels.
		drawable.setBounds(0, 0, DisplayUtils.dip2px(context, 20),
				DisplayUtils.dip2px(context, 22));
		rightTextView.setCompoundDrawables(drawable, null, null, null);
		rightTextView.setCompoundDrawablePadding(5);
		rightTextView.setText(txt);
		rightTextView.setOnClickListener(listener);
		rightTextView.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置右边文本按钮左侧drawable
	 * 
	 * @param context
	 * @param drawable
	 */
	public void setRightTextDrawable(Context context, Drawable drawable) {
		// Same fixed 20 by 22 dp bounds as setRightTextWithDrawable; the text and listener stay
		// unchanged.
		drawable.setBounds(0, 0, DisplayUtils.dip2px(context, 20),
				DisplayUtils.dip2px(context, 22));
		rightTextView.setCompoundDrawables(drawable, null, null, null);
		rightTextView.setCompoundDrawablePadding(5);
		rightTextView.setVisibility(View.VISIBLE);
	}

	/**
	 * 获取右边文本按钮的显示文字
	 * 
	 * @return
	 */
	public String getRightText() {
		// Trimmed, so a label of " Save " comes back as "Save".
		return rightTextView.getText().toString().trim();
	}

	public void setRightTextVisibility(int visibility) {
		rightTextView.setVisibility(visibility);
	}

	/**
	 * 设置右侧字体颜色
	 * 
	 * @param color
	 */
	public void setRightTextColor(int color) {
		// The argument is a color resource id such as R.color.white, resolved through the context,
		// not an ARGB value.
		rightTextView.setTextColor(context.getResources().getColor(color));
	}

	/**
	 * 设置右边文字大小
	 * 
	 * @param size
	 *            int
	 */
	public void setRightTextSize(int size) {
		// TextView.setTextSize(float) reads the value as sp.
		rightTextView.setTextSize(size);
	}

	// 右侧按钮
	/**
	 * 设置右边按钮是否显示
	 * 
	 * @param visibility
	 */
	public void setRightBtnVisibility(int visibility) {
		rightImageView.setVisibility(visibility);
	}

	/**
	 * 设置右边第二个按钮是否显示
	 * 
	 * @param visibility
	 */
	public void setRightBtn2Visibility(int visibility) {
		rightImageView2.setVisibility(visibility);
	}

	/**
	 * 设置右侧按钮图片及监听事件
	 * 
	 * @param imageId
	 *            int
	 * @param listener
	 *            OnClickListener
	 */
	public void setRightBtnImage(int imageId, OnClickListener listener) {
		// Shows the first image button, sets its image and replaces its listener.
		rightImageView.setVisibility(View.VISIBLE);
		rightImageView.setImageResource(imageId);
		rightImageView.setOnClickListener(listener);
	}

	/**
	 * 设置右侧按钮图片
	 * 
	 * @param imageId
	 *            int
	 */
	public void setRightBtnBg(int imageId) {
		// Changes only the image; a listener set earlier stays in place.
		rightImageView.setVisibility(View.VISIBLE);
		rightImageView.setImageResource(imageId);
	}

	/**
	 * Hands out the child view itself, so callers can change it beyond what these setters offer.
	 */
	public ImageView getRightBtn() {
		return rightImageView;
	}

	public TextView getRightTextBtn() {
		return rightTextView;
	}

	/**
	 * 设置右侧第二个按钮
	 * 
	 * @param imageId
	 * @param listener
	 */
	public void setRightBtn2Image(int imageId, OnClickListener listener) {
		rightImageView2.setImageResource((imageId));
		rightImageView2.setVisibility(View.VISIBLE);
		rightImageView2.setOnClickListener(listener);
	}

	/**
	 * 底部分割线是否显示
	 * 
	 * @param show
	 */
	public void setBottomLineShow(boolean show) {
		// Only hides: passing true does not bring back a line that was hidden before.
		if (!show) {
			dividerLine.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows both image buttons together, pairing imageId1 with listener1 on the first and imageId2
	 * with listener2 on the second.
	 */
	public void setRightBtnImages(int imageId1, OnClickListener listener1,
			int imageId2, OnClickListener listener2) {
		rightImageView.setVisibility(View.VISIBLE);
		rightImageView2.setVisibility(View.VISIBLE);

		rightImageView.setImageResource(imageId1);
		rightImageView2.setImageResource(imageId2);
		rightImageView.setOnClickListener(listener1);
		rightImageView2.setOnClickListener(listener2);
	}

	/**
	 * Appends in call order; clearRightViews removes every view held by this container.
	 */
	public void addRightView(View view) {
		rightLayout.addView(view);
	}

	public void clearRightViews() {
		rightLayout.removeAllViews();
	}
}
