/*
 * Delivers the phone, password and building id from a registration step to its caller.
 */
package com.obvato.idealhome.activity.idvalidate.register.callback;

public interface RegisterCallback {
    void onResult(String phone, String password, int buildingId);
}
