package com.obvato.idealhome.core.widgets;

import android.graphics.RectF;

class PathFactory {

    /**
     * @param mode the animation mode
     * @param config the config
     * @param bounds the bounds
     * @return an instance of {@link PathBuilder} based on the {@link AnimationMode}
     */
    public static PathBuilder create(AnimationMode mode, ArcConfig config, RectF bounds) {
        // Only LINEAR is tested, so a null mode also gets a SweepArcPath.
        return mode == AnimationMode.LINEAR ? new LinearArcPath(bounds, config) : new SweepArcPath(bounds, config);
    }

}
