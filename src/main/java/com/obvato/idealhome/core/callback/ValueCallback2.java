/*
 * Callback contract with separate methods for object values and text strings.
 */
package com.obvato.idealhome.core.callback;

public interface ValueCallback2
{
    void onValue(Object value);
    void onText(String text);
}
