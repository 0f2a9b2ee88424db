package com.brabevel.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * TabHost whose tabs are support Fragments: the support library's FragmentTabHost under the
 * library's own name (setup(Context, FragmentManager, int), addTab(TabSpec, Class, Bundle)).
 */
public class FragmentTabHost extends android.support.v4.app.FragmentTabHost {

    public FragmentTabHost(Context context) {
        super(context);
    }

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
