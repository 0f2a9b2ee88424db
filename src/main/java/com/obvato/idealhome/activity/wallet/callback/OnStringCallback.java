/*
 * Single-method listener that hands one String, named key, to onResult.
 */
package com.obvato.idealhome.activity.wallet.callback;

public interface OnStringCallback {
    void onResult(String key);
}
