/*
 * Lays out RadioGroup children left to right, wrapping to a new line when the next child would not
 * fit in the width inside the padding. onMeasure and onLayout run the same line-breaking
 * arithmetic, onMeasure to size each child exactly and total the height, onLayout to place them,
 * so a change to one must be mirrored in the other. With rowTwoItem set, narrower children are
 * stretched to half the width minus horizontalSpacing and wider ones always start a new line.
 * maxLines stops both passes once a line past the limit begins, and a listener is told where that
 * cut fell or that every child fit.
 */
package com.brabevel.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

import com.brabevel.common.R;

/**
 * 自动换行RadioGroup
 */
public class WordWrapRadioGroup extends RadioGroup {

    /**
     * When true, children narrower than half the line are widened to halfWidth, and only children
     * of exactly that width can share a line.
     */
    private boolean rowTwoItem;

    private float horizontalSpacing = 0f;
    private float verticalSpacing = 0f;
    private int maxLines = -1;// don't limit lines

    private OnGetMaxChildCountListener maxChildCountListener;

    public WordWrapRadioGroup(Context context) {
        super(context);
    }

    public WordWrapRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.wordWrapView);
        // Both spacings default to 10 dp when the attribute is absent.
        horizontalSpacing = a
                .getDimension(
                        R.styleable.wordWrapView_horizontalSpacing,
                        dpToPx(10f, context)
                );
        verticalSpacing = a
                .getDimension(
                        R.styleable.wordWrapView_verticalSpacing,
                        dpToPx(10f, context)
                );
        maxLines = a.getInt(R.styleable.wordWrapView_maxLines, maxLines);
        a.recycle();
    }

    public static int dpToPx(float dp, Context context) {
        // Rounds to the nearest pixel: density 2.75 and 10 dp give 27.5 + 0.5, truncated to 28.
        return (int) (getDensity(context) * dp + 0.5f);
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = this.getChildCount();

        // offset left and top
        int offsetLeft = 0;
        int offsetTop;

        // width for layout
        int realWidth = r - l - getPaddingLeft() - getPaddingRight();

        int lineCount = 1;
        int offsetHeight = 0;

        int itemWidth;
        int halfWidth;

        loop:
        for (int i = 0; i < count; i++) {
            View view = this.getChildAt(i);

            if (view.getVisibility() != View.GONE) {
                int width = view.getMeasuredWidth();
                int height = view.getMeasuredHeight();

                // A child wider than the line is clamped to the line width.
                itemWidth = width > realWidth ? realWidth : width;
                halfWidth = realWidth / 2 - (int) horizontalSpacing;

                if (rowTwoItem && halfWidth > itemWidth) {
                    itemWidth = halfWidth;
                }

                offsetLeft += itemWidth;

                // The first child adds no spacing; each later one adds horizontalSpacing before
                // the fit test.
                if (i != 0) {
                    offsetLeft += horizontalSpacing;
                }

                if (offsetLeft < realWidth
                        && (!rowTwoItem || itemWidth == halfWidth)) {
                    // The first line's height is the first visible child's height; each new line
                    // adds the height of the child that opens it.
                    if (lineCount == 1 && offsetHeight == 0) {
                        offsetHeight = height;
                    }
                } else {
                    lineCount += 1;
                    offsetHeight += height;
                    offsetLeft = itemWidth;
                }

                // Children after the cut are not laid out at all.
                if (maxLines > -1 && lineCount > maxLines) {
                    break loop;
                }
                // offsetTop is the bottom edge of the current line; the child is placed with its
                // bottom there and its right edge at offsetLeft.
                offsetTop = (int) (offsetHeight + (lineCount - 1)
                        * verticalSpacing);
                view.layout(offsetLeft - itemWidth + getPaddingLeft(), offsetTop
                        - height + getPaddingTop(), offsetLeft + getPaddingLeft(), offsetTop
                        + getPaddingTop());
            }
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // max width
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);

        // available width in max width
        int realWidth = parentWidth - this.getPaddingLeft()
                - this.getPaddingRight();
        // parent height
        int selfHeight = 0;
        // width used in current line
        int topLineHeight = 0;
        // summed height of the lines so far
        int offsetHeight = 0;
        int lineCount = 1;

        int itemWidth;
        int itemHeight;
        int halfWidth;

        int count = this.getChildCount();
        loop:
        for (int i = 0; i < count; i++) {
            View view = this.getChildAt(i);

            if (view.getVisibility() != View.GONE) {
                // Measured first with the group's own specs, then re-measured below to exactly
                // itemWidth so the stretched widths used by onLayout match.
                this.measureChild(view, widthMeasureSpec, heightMeasureSpec);
                int measuredWidth = view.getMeasuredWidth();
                int measuredHeight = view.getMeasuredHeight();

                itemWidth = measuredWidth > realWidth ? realWidth : measuredWidth;
                itemHeight = measuredHeight;

                halfWidth = realWidth / 2 - (int) horizontalSpacing;

                // Example: realWidth 300 and spacing 10 give halfWidth 140; a 100 px child becomes
                // 140, two such children reach 140 and 290, and a third reaches 440 and wraps.
                if (rowTwoItem && halfWidth > itemWidth) {
                    itemWidth = halfWidth;
                }

                topLineHeight += itemWidth;

                if (i != 0) {
                    topLineHeight += horizontalSpacing;
                }

                if (topLineHeight < realWidth
                        && (!rowTwoItem || itemWidth == halfWidth)) {
                    if (lineCount == 1 && offsetHeight == 0) {
                        offsetHeight = measuredHeight;
                    }
                } else {
                    lineCount += 1;
                    offsetHeight += measuredHeight;
                    topLineHeight = itemWidth;
                }

                // Reports the index of the first child that would open an extra line, which equals
                // the number of children before it.
                if (maxLines > -1 && lineCount > maxLines) {

                    if (maxChildCountListener != null) {
                        maxChildCountListener.onMaxChildCount(i);
                    }
                    break loop;
                }

                // Only children that fit contribute, so lines past maxLines add no height.
                selfHeight = (int) (offsetHeight + (lineCount - 1)
                        * verticalSpacing);
                // reset width and height
                view.measure(MeasureSpec.makeMeasureSpec(itemWidth,
                        MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(itemHeight,
                        MeasureSpec.EXACTLY));

            }

            // Reaching the last child without breaking means every child fit, so the full count is
            // reported. This runs on each measure pass, so the listener may be called more than
            // once.
            if (maxLines > -1) {
                if (i == count - 1 && maxChildCountListener != null) {
                    maxChildCountListener.onMaxChildCount(count);// no beyond
                }
            }
        }

        // Width is always the spec's size whatever its mode; height wraps the lines plus vertical
        // padding.
        setMeasuredDimension(parentWidth, this.getPaddingTop() + selfHeight + this.getPaddingBottom());
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        // Re-measures so the new limit and the listener callback take effect at once.
        requestLayout();
        invalidate();
    }

    public void setRowTwoItem(boolean rowTwoItem) {
        // Takes effect on the next measure; no relayout is requested here.
        this.rowTwoItem = rowTwoItem;
    }

    public static interface OnGetMaxChildCountListener {
        void onMaxChildCount(int index);
    }

    public void setOnGetMaxChildCountListener(
            OnGetMaxChildCountListener listener) {
        maxChildCountListener = listener;
    }
}
