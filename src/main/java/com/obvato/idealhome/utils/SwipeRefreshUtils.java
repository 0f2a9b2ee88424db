package com.obvato.idealhome.utils;

import android.support.v4.widget.SwipeRefreshLayout;

import com.obvato.idealhome.R;

/**
 * Gives pull-to-refresh spinners the app's colour.
 */
public class SwipeRefreshUtils {

    public static void configure(SwipeRefreshLayout layout) {
        layout.setColorSchemeResources(R.color.theme_color);
    }
}
