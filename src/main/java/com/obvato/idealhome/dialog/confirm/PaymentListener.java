/*
 * Callback pair for confirming or aborting, both without any arguments.
 */
package com.obvato.idealhome.dialog.confirm;

public interface PaymentListener {
    
    void onConfirm();
    
    void onAbort();
    
}
