/*
 * Callback receiving a view together with a text string.
 */
package com.obvato.idealhome.activity.me.dwellmessage;

import android.view.View;

public interface ViewTextCallback {
    void onAction(View v, String text);
}
