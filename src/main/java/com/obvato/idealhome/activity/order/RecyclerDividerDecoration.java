/*
 * Draws the theme's listDivider drawable after each visible child of a RecyclerView: below each
 * child in VERTICAL mode, or to its right in HORIZONTAL mode. getItemOffsets reserves the same
 * space after every item, so the divider fits in that gap instead of covering the next item. The
 * orientation is checked when it is set, and it chooses both the drawing method and the offset.
 */
package com.obvato.idealhome.activity.order;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecyclerDividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * A single attribute is requested, so the drawable is read at index 0.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private Drawable divider;
    private int orientation;

    public RecyclerDividerDecoration(Context context, int orientation) {
        final TypedArray a = context.obtainStyledAttributes(ATTRS); //取出系统自带的divider
        divider = a.getDrawable(0);
        // The TypedArray must be recycled after use; the drawable has already been read out of it.
        a.recycle();

        setOrientation(orientation);
    }

    public void setOrientation(int orientation)
    {
        // Only 0 or 1 is accepted. Any other value throws before the field changes.
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }

    @Override
    public  void onDraw(Canvas c, RecyclerView parent)
    {
        if (orientation == VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        // The divider spans the parent's width inside its left and right padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++)
        {
            View child = parent.getChildAt(i);


            new RecyclerView(parent.getContext());
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams(); //取得每个item的LayoutParams

            // Example: a child whose bottom is 200 with a bottomMargin of 8, and a divider whose
            // intrinsic height is 2, gets a divider from y 208 to y 210.
            int top = child.getBottom() + params.bottomMargin; //取得child下端的Y坐标，纳入child的bottomMargin值
            int bottom = top + divider.getIntrinsicHeight();  //取得divider高度的值

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    public void drawHorizontal(Canvas c, RecyclerView parent)
    {
        // In horizontal mode the divider spans the parent's height inside its top and bottom
        // padding.
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {

            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams  params = (RecyclerView.LayoutParams) child.getLayoutParams(); //取得每个item的LayoutParams

            // The divider starts just past the child's right edge and its right margin, and is as
            // wide as the drawable's intrinsic width.
            int left = child.getRight() + params.rightMargin; //取得child右端的X坐标，纳入child的rightMargin值
            int right = left + divider.getIntrinsicWidth();  //取得divider宽度的值

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent)
    {
        if (orientation == VERTICAL) {
            // Every item, including the last one, gets bottom space equal to the divider's
            // intrinsic height; horizontal mode adds right space instead.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }
}
