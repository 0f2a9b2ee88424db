/*
 * Callback with one no-argument method that reports a dismissal.
 */
package com.obvato.idealhome.activity.open.b;

public interface DismissListener {
    void onDismiss();
}
