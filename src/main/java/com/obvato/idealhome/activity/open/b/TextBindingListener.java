/*
 * Callback that receives a string together with a TextView.
 */
package com.obvato.idealhome.activity.open.b;

import android.widget.TextView;

/**
 * 文本绑定监听
 */

public interface TextBindingListener {
    void bindText(String content, TextView textView);
}
