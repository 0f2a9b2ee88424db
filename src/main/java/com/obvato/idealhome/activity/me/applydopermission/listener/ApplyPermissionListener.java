/*
 * Callback that ApplyPermissionDialog calls when its next-step button is tapped.
 */
package com.obvato.idealhome.activity.me.applydopermission.listener;

public interface ApplyPermissionListener {

    void onNextStep();
}
