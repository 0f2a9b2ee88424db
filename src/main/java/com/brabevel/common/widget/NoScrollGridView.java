/*
 * GridView that measures tall enough to show all its items instead of scrolling, and swallows move
 * touches so it never scrolls itself. onMeasure rewrites the height spec through
 * computeMeasuredSize before the normal GridView measurement, and onLayout clears the public
 * layoutPending flag on each layout pass.
 */
package com.brabevel.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class NoScrollGridView extends GridView {

	public boolean layoutPending;
	int measureMode;

	public NoScrollGridView(Context paramContext) {
		super(paramContext);
	}

	public NoScrollGridView(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
	}

	/**
	 * 以极大高度测量，使全部条目展开显示
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureMode = MeasureSpec.getMode(heightMeasureSpec);
		// Integer.MIN_VALUE has the same bits as MeasureSpec.AT_MOST, so the grid may grow up to
		// the computed height and lays out all rows.
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(
						computeMeasuredSize(536870911, heightMeasureSpec),
						Integer.MIN_VALUE));
	}

	/**
	 * EXACTLY keeps the parent's size; AT_MOST 500 gives min(default, 500) = 500; UNSPECIFIED
	 * falls back to the large default.
	 */
	private int computeMeasuredSize(int defaultSize, int measureSepc) {
		int size = defaultSize;
		int mode = MeasureSpec.getMode(measureSepc);
		int specSize = MeasureSpec.getSize(measureSepc);
		if (mode == MeasureSpec.EXACTLY)
			size = specSize;
		else if (mode == MeasureSpec.AT_MOST)
			size = Math.min(size, specSize);
		return size;
	}

	/**
	 * 拦截滑动事件，禁止滚动
	 * 
	 * @param event
	 * @return
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Consuming ACTION_MOVE stops scrolling, while down and up still reach the grid, so item
		// taps keep working.
		if (event.getAction() == android.view.MotionEvent.ACTION_MOVE) {
			return true;
		}
		return super.dispatchTouchEvent(event);
	}

	/**
	 * 布局前清除标记
	 * 
	 * @param changed
	 * @param left
	 * @param top
	 * @param right
	 * @param bottom
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		layoutPending = false;
		super.onLayout(changed, left, top, right, bottom);
	}
}
