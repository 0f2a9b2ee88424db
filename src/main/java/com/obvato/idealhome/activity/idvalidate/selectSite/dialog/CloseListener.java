/*
 * Callback that a dialog's close button invokes, letting the caller decide how to close.
 */
package com.obvato.idealhome.activity.idvalidate.selectSite.dialog;

public interface CloseListener {
    void onClose();
}
