/*
 * Shared base for the arc path builders, holding the oval bounds and the ArcConfig whose angles
 * they read when building a path.
 */
package com.obvato.idealhome.core.widgets;

import android.graphics.RectF;

abstract class ArcBase {

    private final RectF bounds;
    private final ArcConfig config;

    ArcConfig getConfig() {
        return config;
    }

    RectF getBounds() {
        return bounds;
    }

    public ArcBase(RectF bounds, ArcConfig config) {
        this.bounds = bounds;
        this.config = config;
    }

}
