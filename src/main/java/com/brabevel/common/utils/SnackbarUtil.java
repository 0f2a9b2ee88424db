/*
 * Shows short Snackbars on the given anchor with the message text coloured white. One variant also
 * adds bottom padding when DisplayUtils reports that it is needed.
 */
package com.brabevel.common.utils;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;

import com.brabevel.common.R;

/**
 * 提示
 */
public class SnackbarUtil {
    /**
     * 显示Snackbar，必要时在底部留出间距
     *
     * @param anchor 锚点控件
     * @param text   提示文字
     */
    public static Snackbar showSnackbarAboveNavBar(View anchor, String text) {
        Context context = anchor.getContext();
        Snackbar snackbar = Snackbar.make(anchor, text, Snackbar.LENGTH_SHORT);
        Snackbar.SnackbarLayout snackLayout = (Snackbar.SnackbarLayout) snackbar.getView();
        if (DisplayUtils.needsBottomPadding(context)) {
            // setPadding also sets the layout's left, top and right padding to zero.
            snackLayout.setPadding(0, 0, 0, DisplayUtils.getBottomPadding(context));
        }
        // The message view is looked up by the snackbar_text ID. Both methods return the snackbar
        // after showing it, so callers can still dismiss it.
        TextView textView = (TextView) snackLayout.findViewById(R.id.snackbar_text);
        textView.setTextColor(context.getResources().getColor(R.color.white));
        snackbar.show();
        return snackbar;
    }

    public static Snackbar showSnackbar(View anchor, String text) {
        Context context = anchor.getContext();
        Snackbar snackbar = Snackbar.make(anchor, text, Snackbar.LENGTH_SHORT);
        Snackbar.SnackbarLayout snackLayout = (Snackbar.SnackbarLayout) snackbar.getView();
        TextView textView = (TextView) snackLayout.findViewById(R.id.snackbar_text);
        textView.setTextColor(context.getResources().getColor(R.color.white));
        snackbar.show();
        return snackbar;
    }
}
