/*
 * Listener with two hooks, confirm and cancel, each handed the KeyValuePair involved.
 */
package com.obvato.idealhome.activity.me.dwellmessage.listener;

import com.obvato.idealhome.activity.me.dwellmessage.KeyValuePair;

public interface DwellMessageCallback {
    void onConfirm(KeyValuePair pair);

    void onCancel(KeyValuePair pair);
}
