/*
 * ListView that measures tall enough to show all its rows instead of scrolling, and swallows move
 * touches so it never scrolls itself. onMeasure replaces the height spec with one built by
 * computeMeasuredSize before ListView measures its rows, and onLayout resets the public
 * layoutPending flag each time layout runs.
 */
package com.brabevel.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class NoScrollListView extends ListView {
   
    public boolean layoutPending;
    int measureMode;
	public NoScrollListView(Context paramContext) {
		super(paramContext);
	}

	public NoScrollListView(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
	}

	public NoScrollListView(Context paramContext,
			AttributeSet paramAttributeSet, int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
	}

	/**
	 * 以极大高度测量，使全部条目展开显示
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureMode = MeasureSpec.getMode(heightMeasureSpec);
        // Integer.MIN_VALUE has the same bits as MeasureSpec.AT_MOST, so the list can grow to the
        // computed height and measures every row.
        super.onMeasure(widthMeasureSpec,
                        MeasureSpec.makeMeasureSpec(
                                        computeMeasuredSize(536870911, heightMeasureSpec),
                                        Integer.MIN_VALUE));
	}

	/**
	 * An EXACTLY spec keeps the parent's size, AT_MOST 800 yields min(default, 800) = 800, and
	 * UNSPECIFIED leaves the large default, letting the list expand fully.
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
	 * @param event
	 * @return
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Move events are consumed here and never reach the list, so it cannot scroll; down and up
		// pass through, so row clicks still work.
		if (event.getAction() == android.view.MotionEvent.ACTION_MOVE) {
			return true;
		}
		return super.dispatchTouchEvent(event);
	}	
	
	/**
	 * 布局前清除标记
	 */
    @Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Reset before the normal layout so a caller reading layoutPending sees false once a
		// layout pass has run.
		this.layoutPending = false;
        super.onLayout(changed, l, t, r, b);
    }

}
