/*
 * Builds an arc from -90 degrees, the top of the oval, toward the end angle progress plus sweep,
 * with the length scaled by percent.
 */
package com.obvato.idealhome.core.widgets;

import android.graphics.Path;
import android.graphics.RectF;

class SweepArcPath extends ArcBase implements PathBuilder {

    public SweepArcPath(RectF bounds, ArcConfig config) {
        super(bounds, config);
    }

    @Override
    public Path buildPath(float percent, float max) {
        // Example: progress 0, sweep 90 and percent 0.5 give (0 + 90 + 90) × 0.5 = 90 degrees.
        float sweepAngle = (getConfig().getProgress() + getConfig().getSweepAngle() - (-90.0F)) * percent;
        Path path = new Path();
        path.addArc(getBounds(), -90.0F, sweepAngle);
        return path;
    }

}
