/*
 * Makes a ScrollView leave mainly horizontal drags to its children: it remembers where a gesture
 * went down and, on each move, declines to intercept when the horizontal distance from that point
 * exceeds the vertical one; otherwise the ScrollView's own intercept logic decides.
 */
package com.brabevel.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class VerticalEventScrollView extends ScrollView {
	float downX, downY;

    public VerticalEventScrollView(Context context) {
        super(context);
    }

    public VerticalEventScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                break;

            case MotionEvent.ACTION_MOVE:
                // Example: down at (0,0) and move to (30,10) gives 30 > 10, so the child keeps the
                // event; a tie falls through to the ScrollView.
                if (Math.abs(x - downX) > Math.abs(y - downY)) {// 左右
                    return false;
                }
                break;
			default:
				break;
        }
        return super.onInterceptTouchEvent(event);
    }
}
