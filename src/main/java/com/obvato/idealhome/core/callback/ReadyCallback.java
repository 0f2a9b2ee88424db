/*
 * Adds a ready notification to the value-and-text callback contract.
 */
package com.obvato.idealhome.core.callback;

public interface ReadyCallback extends ValueCallback2
{
    void onReady();
}
