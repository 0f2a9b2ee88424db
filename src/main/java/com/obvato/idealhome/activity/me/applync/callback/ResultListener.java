/*
 * Callback that receives a string result and, separately, a dismiss notice.
 */
package com.obvato.idealhome.activity.me.applync.callback;

public interface ResultListener{
         void onResult(String result);
    void onDismiss();
}
