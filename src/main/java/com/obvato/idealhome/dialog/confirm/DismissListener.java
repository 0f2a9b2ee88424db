/*
 * Callback with one no-argument method signalling that something was dismissed.
 */
package com.obvato.idealhome.dialog.confirm;

public interface DismissListener {
    
    void onDismiss();
    
}
