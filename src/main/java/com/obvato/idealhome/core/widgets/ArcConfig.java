/*
 * Holds one arc's settings: a fixed stroke width and color, plus progress and sweep angles and a
 * Paint that are set later. The path builders read progress as the start angle and sweep as the
 * arc length, both in degrees.
 */
package com.obvato.idealhome.core.widgets;

import android.graphics.Paint;

public class ArcConfig {

    private Paint paint;

    private float progress;
    private float sweepAngle;

    private final int color;
    private final float strokeWidth;

    float getStrokeWidth() {
        return strokeWidth;
    }

    int getColor() {
        return color;
    }

    /**
     * Recolors the passed paint right away; the stroke width is not applied to it here.
     */
    void setPaint(Paint paint) {
        this.paint = paint;

        this.paint.setColor(color);
    }

    void setProgress(float progress) {
        this.progress = progress;
    }

    void setSweepAngle(float sweepAngle) {
        this.sweepAngle = sweepAngle;
    }

    float getProgress() {
        return progress;
    }

    float getSweepAngle() {
        return sweepAngle;
    }

    Paint getPaint() {
        return paint;
    }

    public ArcConfig(float strokeWidth, int color) {
        this.strokeWidth = strokeWidth;
        this.color = color;
    }

}
