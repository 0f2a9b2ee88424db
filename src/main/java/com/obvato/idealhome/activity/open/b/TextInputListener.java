/*
 * Callback that reports entered text, plus a separate no-argument clear event.
 */
package com.obvato.idealhome.activity.open.b;

public interface TextInputListener {
    void onTextInput(String content);

    void onClear();
}
