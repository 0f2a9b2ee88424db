/*
 * Callback with one no-argument method signalling a single user action.
 */
package com.obvato.idealhome.dialog.confirm;

public interface ActionListener {
    
    void onAction();
    
}
