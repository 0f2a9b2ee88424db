/*
 * Declares a one-method listener, onComplete, with no arguments and no result.
 */
package com.obvato.idealhome.activity.wallet.callback;

public interface OnCompleteCallback {
    void onComplete();
}
