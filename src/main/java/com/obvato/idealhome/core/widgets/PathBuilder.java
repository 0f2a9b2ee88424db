package com.obvato.idealhome.core.widgets;

import android.graphics.Path;

/**
 * Implementations read angles in degrees from their ArcConfig when the method is called.
 */
interface PathBuilder {

    /**
     * Builds an Arc {@link Path}
     * @param percent the percent of the path's length to compute
     * @param max the max angle to compute
     * @return the {@link Path} for this {@link android.graphics.RectF}
     */
    Path buildPath(float percent, float max);

}
