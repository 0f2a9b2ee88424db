// Stand-in for yanzhenjie recyclerview-swipe 1.0.x (no registry serves that API): one button of a row's swipe menu.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;

public class SwipeMenuItem {

    final Context context;
    int background;
    String text;
    int textColor;
    int textSize;
    int width;
    int height;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public SwipeMenuItem setBackgroundDrawable(int resId) {
        background = resId;
        return this;
    }

    public SwipeMenuItem setText(String text) {
        this.text = text;
        return this;
    }

    public SwipeMenuItem setTextColor(int color) {
        textColor = color;
        return this;
    }

    /** In sp. */
    public SwipeMenuItem setTextSize(int size) {
        textSize = size;
        return this;
    }

    /** In px; -1 (MATCH_PARENT) and -2 (WRAP_CONTENT) too. */
    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }
}
