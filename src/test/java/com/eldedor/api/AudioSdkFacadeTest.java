package com.eldedor.api;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;

import com.brabevel.common.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AudioSdkFacadeTest {

    private static TrackInfo key(String code, String key, String seed) {
        TrackInfo info = new TrackInfo();
        info.setCode(code);
        info.setKey(key);
        info.setSeed(seed);
        return info;
    }

    /** The native decoder stand-in refuses the settings and hears no door: every round is played, then "no answer". */
    @Test
    public void keysArePlayedRoundAfterRoundAndWithoutADoorEndWithNoAnswer() throws Exception {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        final List<Object> events = Collections.synchronizedList(new ArrayList<>());
        AudioSdkFacade.startPlayback(2, activity, events::add);
        assertEquals(Collections.singletonList(false), events);
        events.clear();

        AudioSdkFacade.init(activity);
        TrackInfo first = key("C1", "D1", "1234");
        TrackInfo last = key("C1", "D2", "5678");
        AudioSdkFacade.playLooped(activity, Arrays.asList(first, last), 3, new PlayStateListener() {
            @Override
            public void onPlayStarted() {
                events.add("started");
            }

            @Override
            public void onTrackResult(int code, TrackInfo trackInfo, int state, int data) {
                events.add(Arrays.asList(code, trackInfo, state, data));
            }
        });
        LocalServer.await(() -> events.size() == 2);
        assertEquals(Arrays.asList("started", Arrays.asList(-1, last, 0, -1)), events);
        AudioSdkFacade.release();
        AudioSdkFacade.stop();
    }
}
