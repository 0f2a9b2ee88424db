/*
 * Shows text in one reused Toast per duration and changes its text instead of making a new toast.
 * cancelToasts cancels both toasts and drops them, so the next call builds fresh ones.
 */
package com.eldedor.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toast帮助方法
 */
public final class ToastHelper {

    private static int counter = 0;

    private static void showShort(final Context context, final String _content) {
        if (context == null || TextUtils.isEmpty(_content)) {
            return;
        }
        // The context passed on the first call stays inside the cached toast; later calls only
        // replace its text.
        if (shortToast == null) {
            shortToast = Toast.makeText(context, _content, Toast.LENGTH_SHORT);
        } else {
            shortToast.setText(_content);
        }
        shortToast.show();
    }

    private static void showLong(final Context context, String _content) {
        // Prefixes a running count, so the third call with "hi" shows "3hi". The prefix also means
        // an empty message shows the bare number, and the count rises even when the context is
        // null.
        final String content = new StringBuilder().append(++counter).append(_content).toString();
        if (context == null || TextUtils.isEmpty(content)) {
            return;
        }
        if (longToast == null) {
            longToast = Toast.makeText(context, content, Toast.LENGTH_LONG);
        } else {
            longToast.setText(content);
        }
        longToast.show();
    }

    private static Toast shortToast;
    private static Toast longToast;

    private static void cancelToasts() {
        if (shortToast != null) {
            shortToast.cancel();
            shortToast = null;
        }
        if (longToast != null) {
            longToast.cancel();
            longToast = null;
        }
    }

}
