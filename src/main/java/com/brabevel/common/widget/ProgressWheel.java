package com.brabevel.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.brabevel.common.R;
import com.brabevel.common.utils.DisplayUtils;

/**
 * 加载中转圈控件：一段圆弧每秒转一圈。
 */
public class ProgressWheel extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float angle;
    private long lastDrawTime;

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(DisplayUtils.dip2px(context, 3));
        paint.setColor(ContextCompat.getColor(context, R.color.theme_color));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = paint.getStrokeWidth() / 2;
        oval.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        long now = SystemClock.uptimeMillis();
        if (lastDrawTime != 0) {
            angle = (angle + (now - lastDrawTime) * 0.36f) % 360;
        }
        lastDrawTime = now;
        canvas.drawArc(oval, angle - 90, 270, false, paint);
        // Redraws as long as it is shown.
        invalidate();
    }
}
