/*
 * Receives the integer chosen in WalletMenuDialog, there 1, 2 or 4.
 */
package com.obvato.idealhome.dialog.confirm;

public interface MenuListener {
    
    void onMenuSelected(int billType);
    
}
