/*
 * A ViewPager subclass that only adds a constructor taking a Context.
 */
package com.obvato.idealhome.core;

import android.content.Context;
import android.support.v4.view.ViewPager;

public class CustomViewPager extends ViewPager {
 
 
    public CustomViewPager(Context context) {
    	super(context);
    }
}
