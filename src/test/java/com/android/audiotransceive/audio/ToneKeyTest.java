package com.android.audiotransceive.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;


@RunWith(RobolectricTestRunner.class)
public class ToneKeyTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> results = new ArrayList<>();

    @Test
    public void withTheLicenceRefusedAKeyIsSetUpButNothingIsPlayedOrReported() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ToneKeyPlayer player = new ToneKeyPlayer(context);
        player.play("1A", "5", results::add);
        assertEquals("1Ad5", player.payload);
        assertTrue(player.started);
        player.encodeAndPlay();
        player.stop();
        assertEquals(Collections.emptyList(), results);
        assertEquals("", player.encodedPayload);
        assertFalse(new File(Environment.getExternalStorageDirectory(), "key.wav").exists());
        assertFalse(player.playing);
    }

    @Test
    public void writerReleasesTheEarlierTrackOnANewPlayAndWritesNothingWhileRefused() {
        ToneKeyWriter writer = new ToneKeyWriter(context);
        writer.play("1A", null, results::add);
        writer.play("", null, results::add);
        writer.writeTone();
        assertEquals(Collections.singletonList(ToneKeyWriter.RESULT_FINISH_TAG), results);
    }

    @Test
    public void recorderHearsNothingFromTheNativeStandInAndEndsOnRelease() throws Exception {
        AudioRecorder recorder = new AudioRecorder(results::add, context);
        recorder.start();
        recorder.setListenK(true);
        recorder.setEnabled(false);
        recorder.release();
        recorder.join(2000);
        assertFalse(recorder.isAlive());
        assertEquals(Collections.emptyList(), results);
    }
}
