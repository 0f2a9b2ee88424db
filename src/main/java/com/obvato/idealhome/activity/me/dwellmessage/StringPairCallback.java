/*
 * Callback receiving one result as a key string and a value string.
 */
package com.obvato.idealhome.activity.me.dwellmessage;

public interface StringPairCallback {
    void onResult(String key, String value);
}
