package com.obvato.idealhome.view.ocr;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * The card frame over the ID-card camera preview: a card-shaped window (85.6 x 54, long side along
 * the view's long side) in a dark mask. Each edge turns green once the recogniser reports it (1) and
 * is white otherwise.
 */
public class ViewfinderView extends View {

    private static final float CARD_RATIO = 85.6f / 54f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int leftFrame, topFrame, rightFrame, bottomFrame;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Every card type the camera screens pass uses the same card-shaped frame. */
    public static void setIdcardType(int type) {
    }

    /** The frame follows the view's own shape, whatever the display rotation. */
    public void setDirecttion(int rotation) {
    }

    public void setCheckLeftFrame(int state) {
        leftFrame = state;
        postInvalidate();
    }

    public void setCheckTopFrame(int state) {
        topFrame = state;
        postInvalidate();
    }

    public void setCheckRightFrame(int state) {
        rightFrame = state;
        postInvalidate();
    }

    public void setCheckBottomFrame(int state) {
        bottomFrame = state;
        postInvalidate();
    }

    /** 80% of the view's long side, centred. */
    private Rect frame() {
        int w = getWidth(), h = getHeight();
        boolean landscape = w >= h;
        int frameW = landscape ? w * 4 / 5 : (int) (h * 4 / 5 / CARD_RATIO);
        int frameH = landscape ? (int) (frameW / CARD_RATIO) : h * 4 / 5;
        return new Rect((w - frameW) / 2, (h - frameH) / 2, (w + frameW) / 2, (h + frameH) / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect f = frame();
        paint.setColor(0x99000000);
        canvas.drawRect(0, 0, getWidth(), f.top, paint);
        canvas.drawRect(0, f.bottom, getWidth(), getHeight(), paint);
        canvas.drawRect(0, f.top, f.left, f.bottom, paint);
        canvas.drawRect(f.right, f.top, getWidth(), f.bottom, paint);
        paint.setStrokeWidth(6);
        drawEdge(canvas, leftFrame, f.left, f.top, f.left, f.bottom);
        drawEdge(canvas, topFrame, f.left, f.top, f.right, f.top);
        drawEdge(canvas, rightFrame, f.right, f.top, f.right, f.bottom);
        drawEdge(canvas, bottomFrame, f.left, f.bottom, f.right, f.bottom);
    }

    private void drawEdge(Canvas canvas, int state, int x1, int y1, int x2, int y2) {
        paint.setColor(state == 1 ? Color.GREEN : Color.WHITE);
        canvas.drawLine(x1, y1, x2, y2, paint);
    }
}
