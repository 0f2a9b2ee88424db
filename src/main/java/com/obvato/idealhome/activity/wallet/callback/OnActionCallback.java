/*
 * Declares a one-method listener, onAction, taking no arguments and returning nothing.
 */
package com.obvato.idealhome.activity.wallet.callback;

public interface OnActionCallback {
    void onAction();
}
