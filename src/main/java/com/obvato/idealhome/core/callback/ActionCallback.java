/*
 * Extends the value-and-text callback contract with a completion notification.
 */
package com.obvato.idealhome.core.callback;

public interface ActionCallback extends ValueCallback2
{
    void onComplete();
}
