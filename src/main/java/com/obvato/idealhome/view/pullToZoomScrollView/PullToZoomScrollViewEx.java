package com.obvato.idealhome.view.pullToZoomScrollView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * A scroll view with a header (the zoom view) above its content. Pulling down at the top stretches
 * the header by half the pull; letting go gives it back its set height. With parallax on, the
 * header scrolls at half speed.
 */
public class PullToZoomScrollViewEx extends ScrollView {

    private final LinearLayout root;
    private final FrameLayout header;
    private int headerHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean parallax = true;
    // Where the current pull began, -1 when there is none, and the header's height then.
    private float startY = -1;
    private int pullStartHeight;

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        header = new FrameLayout(context);
        root.addView(header);
        addView(root);
    }

    public void setZoomView(View zoomView) {
        header.removeAllViews();
        header.addView(zoomView);
    }

    public void setScrollContentView(View contentView) {
        if (root.getChildCount() > 1) {
            root.removeViewAt(1);
        }
        root.addView(contentView);
    }

    public void setHeaderLayoutParams(LinearLayout.LayoutParams params) {
        headerHeight = params.height;
        header.setLayoutParams(params);
    }

    public void setParallax(boolean parallax) {
        this.parallax = parallax;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (parallax) {
            header.setTranslationY(t / 2f);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (getScrollY() == 0) {
                    if (startY < 0) {
                        startY = ev.getY();
                        pullStartHeight = header.getHeight();
                    }
                    float pull = (ev.getY() - startY) / 2;
                    if (pull > 0) {
                        header.getLayoutParams().height = pullStartHeight + (int) pull;
                        header.requestLayout();
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (startY >= 0) {
                    startY = -1;
                    header.getLayoutParams().height = headerHeight;
                    header.requestLayout();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
