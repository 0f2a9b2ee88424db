/*
 * Adds no methods of its own beyond the value and text callbacks.
 */
package com.obvato.idealhome.core.callback;

public interface CallbackAdapter extends ValueCallback2
{
}
