/*
 * Callback with one no-argument method signalling that something was cancelled.
 */
package com.obvato.idealhome.dialog.confirm;

public interface CancelListener {
    
    void onCancel();
    
}
