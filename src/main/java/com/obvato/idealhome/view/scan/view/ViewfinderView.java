/*
 * Draws the camera scanning overlay: a dimmed mask around the framing rectangle from
 * CameraManager, green corner marks, a scan line that moves downward, prompt text, and dots for
 * candidate points that the decoder reports through addPossibleResultPoint. Each onDraw schedules
 * the next redraw of the frame area after 10 ms, so the overlay animates for as long as no result
 * bitmap is set. drawResultBitmap stops the animation and shows the result image inside the frame
 * instead. clearResultBitmap invalidates the view, which starts the redraw loop again.
 */
package com.obvato.idealhome.view.scan.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.obvato.idealhome.R;
import com.obvato.idealhome.view.scan.camera.CameraManager;
import com.google.zxing.ResultPoint;

import java.util.Collection;
import java.util.HashSet;

/**
 * 扫描框
 */
public final class ViewfinderView extends View {
    //刷新界面的时间
    private static final long REDRAW_DELAY_MS = 10L;
    private static final int OPAQUE_ALPHA = 255;

    private static final int CORNER_THICKNESS = 5;

    private static final int POINT_RADIUS = 6;
    //移动的距离
    private static final int SCAN_LINE_STEP = 5;
    private static final int CORNER_INSET = 5;
    /**
     * Static, so each new instance overwrites it with its own display density; it scales the text
     * size and text margins in onDraw.
     */
    private static float density;

    private static final int TEXT_SIZE_DP = 16;
    private static final int TEXT_MARGIN_DP = 30;
    //四个绿色边角对应的长度
    private int cornerLength;

    private final int maskColor;
    private final int resultColor;
    private final int resultPointColor;
    /**
     * Points added since the last draw. onDraw swaps in a new empty set under the same lock that
     * addPossibleResultPoint holds.
     */
    private Collection<ResultPoint> possibleResultPoints;
    /**
     * The batch drawn on the previous frame, shown again smaller and faded; null once a frame
     * arrives with no new points.
     */
    private Collection<ResultPoint> lastPossibleResultPoints;

    /**
     * While this is non-null, onDraw draws this bitmap instead of the animation and schedules no
     * further redraw.
     */
    private Bitmap resultBitmap;

    private Paint paint;
    boolean boundsInitialized;
    //扫描线的初始位置
    private int scanLineY;
    private int frameBottom;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        // Corner length scales with screen density
        cornerLength = (int) (15 * density);

        paint = new Paint();
        Resources resources = getResources();
        maskColor = resources.getColor(R.color.viewfinder_mask);
        resultColor = resources.getColor(R.color.result_view);
        resultPointColor = resources.getColor(R.color.possible_result_points);
        possibleResultPoints = new HashSet<ResultPoint>(5);

    }

    @Override
    public void onDraw(Canvas canvas) {
        // With no framing rectangle nothing is drawn and no redraw is posted, so the animation
        // only starts once a later invalidate finds a frame.
        Rect frame = CameraManager.get().getFramingRect();
        if (frame == null) {
            return;
        }
        // The scan line starts at the frame top only on the first draw; after that, scanLineY
        // carries its position across frames.
        if (!boundsInitialized) {
            boundsInitialized = true;
            //获取扫描框的位置
            scanLineY = frame.top;
            frameBottom = frame.bottom;
        }

        //绘制四周阴影效果
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        paint.setColor(resultBitmap != null ? resultColor : maskColor);
        // The four mask rectangles cover everything outside the frame. The +1 on the right and
        // bottom keeps the frame's own edge pixels unmasked, because Rect right and bottom are
        // exclusive.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

        if (resultBitmap != null) {
            // Draw the opaque result bitmap over the scanning rectangle
            paint.setAlpha(OPAQUE_ALPHA);
            canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
        } else {
            //绘制四个角效果
            paint.setColor(android.graphics.Color.GREEN);
            canvas.drawRect(frame.left, frame.top, frame.left + cornerLength, frame.top + CORNER_THICKNESS, paint);
            canvas.drawRect(frame.left, frame.top, frame.left + CORNER_THICKNESS, frame.top + cornerLength, paint);
            canvas.drawRect(frame.right - cornerLength, frame.top, frame.right, frame.top + CORNER_THICKNESS, paint);
            canvas.drawRect(frame.right - CORNER_THICKNESS, frame.top, frame.right, frame.top + cornerLength, paint);
            canvas.drawRect(frame.left, frame.bottom - CORNER_THICKNESS, frame.left + cornerLength, frame.bottom, paint);
            canvas.drawRect(frame.left, frame.bottom - cornerLength, frame.left + CORNER_THICKNESS, frame.bottom, paint);
            canvas.drawRect(frame.right - cornerLength, frame.bottom - CORNER_THICKNESS, frame.right, frame.bottom, paint);
            canvas.drawRect(frame.right - CORNER_THICKNESS, frame.bottom - cornerLength, frame.right, frame.bottom, paint);

            //绘制扫描线效果
            scanLineY += SCAN_LINE_STEP;

            if (scanLineY >= frame.bottom) {
                //重新从顶部开始扫描
                scanLineY = frame.top;
            }

            // The scan line bitmap is stretched to the frame width and to an 18 px tall strip that
            // starts at scanLineY.
            Rect scaleRect = new Rect();
            scaleRect.left = frame.left;
            scaleRect.right = frame.right;
            scaleRect.top = scanLineY;
            scaleRect.bottom = scanLineY + 18;
            canvas.drawBitmap(
                    ((BitmapDrawable) getResources().getDrawable(R.mipmap.qrcode_scan_line))
                            .getBitmap(), null, scaleRect, paint);

            //绘制文字
            paint.setColor(android.graphics.Color.WHITE);
            // At density 3 the text is 48 px. The alpha of 0x40 set next only affects the first
            // prompt, because each later setColor replaces the whole ARGB value.
            paint.setTextSize(TEXT_SIZE_DP * density);
            paint.setAlpha(0x40);
            paint.setTypeface(Typeface.create("System", Typeface.BOLD));
            String scanText = getResources().getString(R.string.scan_text);
            canvas.drawText(scanText, (width - paint.measureText(scanText)) / 2, frame.bottom
                    + (TEXT_MARGIN_DP * density), paint);

            paint.setColor(ContextCompat.getColor(getContext(), R.color.green_pay));
            String lalal = "";
            canvas.drawText(lalal, (width - paint.measureText(lalal)) / 2, frame.top
                            - (TEXT_MARGIN_DP * density),
                    paint);

            paint.setColor(ContextCompat.getColor(getContext(), R.color.white));
            String barcode_me = getResources().getString(R.string.barcode_me);
            canvas.drawText(barcode_me, (width - paint.measureText(barcode_me)) / 2, frame.bottom
                            + (TEXT_MARGIN_DP * density) * 2,
                    paint);

            // Each point is drawn at full size on the frame after it was added, then at half
            // radius and half alpha on the frame after that, and then dropped.
            synchronized (this) {
                Collection<ResultPoint> currentPossible = possibleResultPoints;
                Collection<ResultPoint> currentLast = lastPossibleResultPoints;
                if (currentPossible.isEmpty()) {
                    lastPossibleResultPoints = null;
                } else {
                    possibleResultPoints = new HashSet<ResultPoint>(5);
                    lastPossibleResultPoints = currentPossible;
                    paint.setAlpha(OPAQUE_ALPHA);
                    paint.setColor(resultPointColor);
                    for (ResultPoint point : currentPossible) {
                        canvas.drawCircle(frame.left + point.getX(), frame.top
                                + point.getY(), POINT_RADIUS, paint);
                    }
                }
                if (currentLast != null) {
                    paint.setColor(resultPointColor);
                    paint.setAlpha(OPAQUE_ALPHA / 2);
                    for (ResultPoint point : currentLast) {
                        canvas.drawCircle(frame.left + point.getX(), frame.top
                                + point.getY(), POINT_RADIUS / 2, paint);
                    }
                }
            }

            // Request another update at the animation interval, but only
            // repaint the laser line,
            // not the entire viewfinder mask.
            postInvalidateDelayed(REDRAW_DELAY_MS, frame.left, frame.top, frame.right, frame.bottom);
        }
    }

    /**
     * Calling invalidate runs onDraw with the bitmap cleared, which posts the delayed redraw again
     * and restarts the animation.
     */
    public void clearResultBitmap() {
        resultBitmap = null;
        invalidate();
    }

    public void drawResultBitmap(Bitmap b) {
        resultBitmap = b;
        invalidate();
    }

    /**
     * Holds the view's monitor, the same lock that onDraw takes while swapping the point sets, so
     * an add cannot be lost during the swap.
     */
    public synchronized void addPossibleResultPoint(ResultPoint point) {
        possibleResultPoints.add(point);
    }
}
