/*
 * Listener that receives a selected int index through onIndexSelected, or an argument-free
 * onReset.
 */
package com.obvato.idealhome.activity.wallet.callback;

public interface OnIndexCallback {
    void onIndexSelected(int index);

    void onReset();
}
