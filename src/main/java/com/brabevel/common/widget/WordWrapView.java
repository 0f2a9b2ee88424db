/*
 * Flow layout: children are placed left to right and wrap to a new row when the content width is
 * exceeded, with an optional mode of two equal-width items per row and a cap of maxLines rows.
 * onMeasure and onLayout repeat the same row arithmetic, so a change to one must be mirrored in
 * the other. onMeasure also re-measures each child at its final width and tells a listener how
 * many children fit.
 */
package com.brabevel.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.brabevel.common.R;

@SuppressWarnings("ResourceType")
/**
 * 流式布局ViewGroup
 * 
 */
public class WordWrapView extends ViewGroup {
    
	private float horizontalSpacing = 0f;// 子view之间的水平距离
	private float verticalSpacing = 0f;// 子view之间的垂直距离
	private int maxLines = -1;// 流式布局显示的最大行数，-1代表显示全部

	private boolean rowTwoItem;// 控制每行显示2个item
	private OnMaxChildCountListener maxChildCountListener;// 超出最大行时的回调

	// 当构造函数仅需要Context参数时，一般是从Java代码创建View的时候
	public WordWrapView(Context context) {
		super(context);
	}

	// 当构造函数仅需要Context和AttributeSet两个参数时，一般是在XML文件中声明某个View
	public WordWrapView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	// 当构造函数需要Context、AttributeSet和style（一般是int类型）三个参数时
	public WordWrapView(Context context, AttributeSet attrs, int defStyle) {
		// Both spacings default to 10dp converted to pixels, and maxLines defaults to -1
		// (unlimited) when the attributes are absent; recycle releases the TypedArray.
		super(context, attrs, defStyle);
		TypedArray t = context.obtainStyledAttributes(attrs,
				R.styleable.wordWrapView, defStyle, 0);
		// t.getDimension默认单位为px，px = dp * (dpi / 160)
		horizontalSpacing = t.getDimension(
				R.styleable.wordWrapView_horizontalSpacing,
				dpToPx(10, context));
		verticalSpacing = t
				.getDimension(R.styleable.wordWrapView_verticalSpacing,
						dpToPx(10, context));

		maxLines = t.getInt(R.styleable.wordWrapView_maxLines, -1);

		t.recycle();
	}

	public static int dpToPx(float dp, Context context) {

		// Adding 0.5 before truncation rounds to the nearest pixel; for example, density 2.75 and
		// 10dp gives 28.
		return (int) (getDensity(context) * dp + 0.5f);

	}

	public static float getDensity(Context context) {

		return context.getResources().getDisplayMetrics().density;

	}

	// onLayout方法：每个子元素需要在这个方法里面指定显示的位置当前ViewGroup位于且仅位于(l,t)到(r,b)这个矩形中
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		int childCount = getChildCount();

		int childLeft = 0;
		int offset = 0;
		int lines = 1;
		View cv;
		// 获得当前流式布局的宽度
		int mWidth = r - l - getPaddingLeft() - getPaddingRight();

		for (int i = 0; i < childCount; i++) {
			cv = getChildAt(i);
			if (cv.getVisibility() != GONE) {
				// 获得当前子view的宽和高
				int cWidth = cv.getMeasuredWidth();
				int cHeight = cv.getMeasuredHeight();

				if (cWidth > mWidth) {
					cWidth = mWidth;
				}

				int cWidth2 = mWidth / 2 - (int) horizontalSpacing;
				// 对每行显示2个item进行处理
				if (rowTwoItem) {
					if (cWidth2 > cWidth) {
						cWidth = cWidth2;
					}
				}

				// 子控件右边的x的坐标
				childLeft += cWidth;
				if (i != 0)
					childLeft += horizontalSpacing;

				// 在换行的时候，需要重置childLeft和offset
				// 子控件的width不能超出当前流式布局的width
				// 同时对于每行显示2个item的情况处理
				// cWidth != cWidth2表示需要再开一行
				if (childLeft > mWidth
						|| (rowTwoItem && cWidth != cWidth2)) {
					// Each new row moves down by the height of the child that starts it, so the
					// children in one row are bottom-aligned to that row's first child.
					offset += cHeight;
					// 计算流式布局行数，为maxLines的判断做准备
					lines++;
					// 每换一次行，childLeft都需要重置
					childLeft = cWidth;
				} else {// 在第一行时，需要单独计算cHeight的值
					if (i == 0)
						offset = cHeight;
				}

				// Children past the last allowed line are not positioned at all.
				if (this.maxLines > -1 && lines > this.maxLines)
					return;

				int plus = lines - 1;
				// A child's bottom is offset plus spacing for every earlier row. With width 300,
				// spacing 10 and three 120x40 children, the third wraps (250+10+120>300) and gets
				// left 0, top 50 and bottom 90.
				int realTop = (int) (offset + plus * this.verticalSpacing);

				int cl = childLeft - cWidth + getPaddingLeft();
				int cr = childLeft + getPaddingLeft();
				int cb = realTop + getPaddingTop();
				int ct = realTop - cHeight + getPaddingTop();

				// 此处就是ViewGroup已经测量完所有子View，对每个子View分配他们的位置
				// 实现效果就是流式布局
				cv.layout(cl, ct, cr, cb);
			}// end of getvisibility()
		}// end of for
	}// end of onLayout()

	// 算出每个子View的宽度以及高度，超出最大行时停止
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int height = 0;
		// 一行所占的宽度
		int lineWidth = 0;
		int lines = 1;
		View cv;

		int widthSize = MeasureSpec.getSize(widthMeasureSpec);

		// 去掉Padding后的宽度
		int mWidth = widthSize - getPaddingLeft() - getPaddingRight();
		int n = getChildCount();
		int offset = 0;
		for (int i = 0; i < n; i++) {
			cv = getChildAt(i);
			// 获取该子view的可见性，隐藏 为gone
			if (cv.getVisibility() != GONE) {
				// This first measure gives the child's preferred size; the child is re-measured
				// below at its final clamped or widened width.
				measureChild(cv, widthMeasureSpec, heightMeasureSpec);
				int cWidth = cv.getMeasuredWidth();
				int cHeight = cv.getMeasuredHeight();

				// 此处如果cWidth大于mWidth
				// 则cWidth赋值为mWidth
				if (cWidth > mWidth) {
					cWidth = mWidth;
				}

				// In two-per-row mode, narrower children widen to half the width minus spacing,
				// and any child wider than that starts a new row. For example, width 300 and
				// spacing 10 give 140, so two 100-px items become 140+10+140=290 in one row.
				int cWidth2 = mWidth / 2 - (int) horizontalSpacing;
				if (rowTwoItem) {
					if (cWidth2 > cWidth) {
						// 按均分来计算cWidth
						cWidth = cWidth2;
					}
				}

				lineWidth += cWidth;
				if (i != 0)
					lineWidth += horizontalSpacing;

				// 子View超出当前布局的width
				// 或者
				// rowTwoItem情况下cWidth不是均分的宽度
				if (lineWidth > mWidth || (rowTwoItem && cWidth != cWidth2)) {
					offset += cHeight;
					lines += 1;
					// 换行后，lineWidth为新一行第一个子View的宽度
					lineWidth = cWidth;
				} else {
					if (i == 0)// 第一行
					{
						offset = cHeight;
					}
				}

				// 只显示最大行
				if (maxLines > -1 && lines > maxLines) {
					if (maxChildCountListener != null) {
						maxChildCountListener.onMaxChildCountReached(i);
					}
					break;
				}

				height = (int) (offset + (lines - 1) * verticalSpacing);

				cv.measure(
						View.MeasureSpec.makeMeasureSpec(cWidth,
								View.MeasureSpec.EXACTLY),
						View.MeasureSpec.makeMeasureSpec(cHeight,
								View.MeasureSpec.EXACTLY));

				// 最后一项时，回调全部子View的个数
				if (this.maxLines > -1 && i == n - 1 && maxChildCountListener != null) {
					maxChildCountListener.onMaxChildCountReached(n);
				}
			}
		}

		// Width always takes the spec's size whatever its mode, and height is the rows' total plus
		// vertical padding.
		setMeasuredDimension(widthSize,
				getPaddingTop() + height + getPaddingBottom());
	}

	/**
	 * 设置最大可显示行数
	 * 
	 * @param maxLines
	 */
	public void setMaxLines(final int maxLines) {
		this.maxLines = maxLines;
		// Both calls make the new line limit take effect on the next measure and layout pass.
		this.requestLayout();
		this.invalidate();
	}

	/**
	 * 设置每一行显示 2 个子item
	 * 
	 * @param rowTwoItem
	 */
	public void setRowTwoItem(boolean rowTwoItem) {
		// Only stored here; the next measure pass applies it.
		this.rowTwoItem = rowTwoItem;
	}

	/**
	 * 设置当前已经到了可显示的最大行数的回调
	 * 
	 * @param listener
	 */
	public void setOnGetMaxChildCountListener(
			OnMaxChildCountListener listener) {
		this.maxChildCountListener = listener;
	}

	/**
	 * 超出最大行时的回调
	 */
	public static interface OnMaxChildCountListener {
		/**
		 * 
		 * @param level
		 *            最大行数中存放的最后一个子view的下标+1(即实际存放的子view的个数)
		 */
		public void onMaxChildCountReached(int level);
	}

}
