package com.obvato.idealhome.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The month-day grid of a dealer history row: a grid as tall as all its cells.
 */
public class AbsoluteGridViewH extends WrapHeightGridView {

    public AbsoluteGridViewH(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
