package com.eldedor.api;

/**
 * Callbacks of AudioSdkFacade.playLooped, on its own thread. onTrackResult comes once per play:
 * code is the decoder's answer, state the door's state for trackInfo (1 = opened; 0 = no answer
 * came), data the door's value (-1 = none).
 */
public interface PlayStateListener {
    void onPlayStarted();

    void onTrackResult(int code, TrackInfo trackInfo, int state, int data);
}
