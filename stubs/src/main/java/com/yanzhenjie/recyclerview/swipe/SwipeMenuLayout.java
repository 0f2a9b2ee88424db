// Stand-in for yanzhenjie recyclerview-swipe 1.0.x (no registry serves that API): one row, [left menu][content][right menu];
// a sideways fling opens the menu on the side it uncovers (right menu on a fling to the left), a fling back closes it.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

class SwipeMenuLayout extends LinearLayout implements Closeable {

    private final SwipeMenuRecyclerView list;
    private final GestureDetector detector;
    LinearLayout leftMenu;
    LinearLayout rightMenu;

    SwipeMenuLayout(Context context, SwipeMenuRecyclerView list) {
        super(context);
        this.list = list;
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                boolean toLeft = velocityX < 0;
                if (leftMenu.getVisibility() == View.VISIBLE || rightMenu.getVisibility() == View.VISIBLE) {
                    smoothCloseMenu();
                } else {
                    (toLeft ? rightMenu : leftMenu).setVisibility(View.VISIBLE);
                }
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return detector.onTouchEvent(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    void onMenuClick(int menuPosition, int direction) {
        if (list.menuItemClickListener != null) {
            list.menuItemClickListener.onItemClick(this, list.getChildAdapterPosition(this), menuPosition, direction);
        }
    }

    @Override
    public void smoothCloseMenu() {
        leftMenu.setVisibility(View.GONE);
        rightMenu.setVisibility(View.GONE);
    }
}
