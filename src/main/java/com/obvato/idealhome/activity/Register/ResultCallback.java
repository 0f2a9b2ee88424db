/*
 * Callback that receives an integer result type through onResult.
 */
package com.obvato.idealhome.activity.Register;

public interface ResultCallback {
    void onResult(int type);
}
