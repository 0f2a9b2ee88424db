package com.eldedor.api;

/**
 * Answer of AudioSdkFacade.startPlayback: whether the native side took the settings.
 */
public interface PlayerCallback {
    void onResult(Boolean success);
}
