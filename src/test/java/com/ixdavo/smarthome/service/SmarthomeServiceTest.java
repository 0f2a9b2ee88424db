package com.ixdavo.smarthome.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.brabevel.common.LocalServer;
import com.ixdavo.TalkActivity;
import com.ixdavo.smarthome.util.AppContextHelper;
import com.ixdavo.v700.audio;
import com.ixdavo.v700.dmsg_event;
import com.ixdavo.v700.talk;
import com.obvato.idealhome.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/** The intercom service on the native talk stand-in, and the call screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class SmarthomeServiceTest {
    private static final String ACK = "<params><resultCode>200</resultCode></params>";
    private final Application app = RuntimeEnvironment.getApplication();
    private SmarthomeService service;

    @Before
    public void startService() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        service = Robolectric.buildService(SmarthomeService.class).create().get();
        File keeplive = new File(app.getFilesDir(), "keeplive");
        LocalServer.await(() -> keeplive.canExecute() && dmsg_event.event("/ui/sip/result", "<params/>") != null);
    }

    @After
    public void endCall() {
        TalkActivity.closeTalk();
        AppContextHelper.releaseAppContextHelper();
    }

    @Test
    public void serviceStartsOnTheStandInWithItsKeepAliveUnpacked() {
        assertTrue(AppContextHelper.isServiceStarted());
        assertNotNull(talk.queryResult);
        assertEquals(2, Settings.System.getInt(app.getContentResolver(), Settings.System.WIFI_SLEEP_POLICY, 0));
    }

    @Test
    public void anIncomingCallOpensTheCallScreenWhichAnswersOpensAndHangsUp() {
        assertEquals(ACK, talk.event("/ui/talk/start", new byte[0]));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(TalkActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(talk.sRinging, talk.mStatus);
        ActivityController<TalkActivity> screen = Robolectric.buildActivity(TalkActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, screen.get().findViewById(R.id.ll_waiting).getVisibility());

        screen.get().findViewById(R.id.talk_answer).performClick();
        assertEquals(talk.sTalking, talk.mStatus);
        assertNotNull(audio.aPlay);
        screen.get().findViewById(R.id.talk_unlock).performClick();
        assertEquals("正在开门中，如门任未开，可点击[开门]", ShadowToast.getTextOfLatestToast());
        screen.get().findViewById(R.id.talk_close).performClick();
        assertTrue(screen.get().isFinishing());
        assertFalse(AppContextHelper.isVideoCalling);
        assertEquals(0, talk.mStatus);
        assertNull(audio.aPlay);
        assertNull(TalkActivity.pendingIntent);
    }

    @Test
    public void sipRingingRingsBackOpensOneScreenAndAnswerThereHangsUp() {
        talk.event("/ui/sip/ringing", new byte[0]);
        talk.event("/ui/sip/ringing", new byte[0]);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(talk.sRingback, talk.mStatus);
        ActivityController<TalkActivity> screen = Robolectric.buildActivity(TalkActivity.class, intent).setup();
        screen.get().findViewById(R.id.talk_answer).performClick();
        assertTrue(screen.get().isFinishing());
        assertFalse(AppContextHelper.isVideoCalling);
    }

    @Test
    public void withNoHouseInTheSessionTheSettingsLinkLeavesTheRingingCallOpen() {
        talk.event("/ui/talk/start", new byte[0]);
        ActivityController<TalkActivity> screen = Robolectric.buildActivity(TalkActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        screen.get().findViewById(R.id.tv_setup).performClick();
        assertFalse(screen.get().isFinishing());
        assertEquals(talk.sRinging, talk.mStatus);
    }
}
