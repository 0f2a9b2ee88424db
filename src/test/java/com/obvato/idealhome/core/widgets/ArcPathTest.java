package com.obvato.idealhome.core.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Path;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Arc paths: a linear arc stops at the max angle; a sweep arc grows from the top. */
@RunWith(RobolectricTestRunner.class)
public class ArcPathTest {

    private static final RectF BOUNDS = new RectF(0, 0, 100, 100);

    private static RectF boundsOf(Path path) {
        RectF r = new RectF();
        path.computeBounds(r, true);
        return r;
    }

    private static ArcConfig config(float progress, float sweep) {
        ArcConfig config = new ArcConfig(4f, 0xFF0000FF);
        config.setProgress(progress);
        config.setSweepAngle(sweep);
        return config;
    }

    @Test
    public void linearArcIsCutAtMax() {
        // 0 to 90 degrees would reach 6 o'clock (y 100); cut at 45 it ends near y 85.
        Path full = PathFactory.create(AnimationMode.LINEAR, config(0, 90), BOUNDS).buildPath(1f, 360);
        Path cut = PathFactory.create(AnimationMode.LINEAR, config(0, 90), BOUNDS).buildPath(1f, 45);
        assertEquals(100f, boundsOf(full).bottom, 0.5f);
        assertEquals(85.4f, boundsOf(cut).bottom, 0.5f);
        assertNull(PathFactory.create(AnimationMode.LINEAR, config(50, 10), BOUNDS).buildPath(1f, 45));
    }

    @Test
    public void sweepArcStartsAtTopAndScalesWithPercent() {
        // Top (-90) to 0 degrees at half: -90 to -45, the arc from 12 o'clock towards 1:30.
        RectF r = boundsOf(PathFactory.create(AnimationMode.OVERDRAW, config(-90, 90), BOUNDS).buildPath(0.5f, 360));
        assertEquals(0f, r.top, 0.5f);
        assertEquals(50f, r.left, 0.5f);
        assertEquals(85.4f, r.right, 0.5f);
    }
}
