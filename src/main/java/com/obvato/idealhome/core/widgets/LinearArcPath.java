/*
 * Builds an arc that starts at the config's progress angle and runs for its sweep, cut short so
 * that it never ends past the max angle.
 */
package com.obvato.idealhome.core.widgets;

import android.graphics.Path;
import android.graphics.RectF;

class LinearArcPath extends ArcBase implements PathBuilder {

    public LinearArcPath(RectF bounds, ArcConfig config) {
        super(bounds, config);
    }

    @Override
    public Path buildPath(float percent, float max) {
        Path path = null;

        // Returns null once the start angle passes max, so callers must cope with having no path.
        if (getConfig().getProgress() <= max) {
            path = new Path();

            float sweepAngle = computeSweepAngle(max, getConfig());
            path.addArc(getBounds(), getConfig().getProgress(), sweepAngle);
        }

        return path;
    }

    /**
     * Example: progress 200, sweep 90 and max 270 give 290 > 270, so the sweep shrinks to 70.
     */
    private float computeSweepAngle(float max, ArcConfig config) {
        return config.getProgress() + config.getSweepAngle() > max ? max - config.getProgress() : config.getSweepAngle();
    }

}
