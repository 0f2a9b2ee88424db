/*
 * Callback interface that hands one String result to its implementer.
 */
package com.obvato.idealhome.activity.dealer.callback;

public interface StringCallback2 {

    void onResult(String result);
}
