package com.obvato.idealhome.door;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import com.ixdavo.TalkActivity;
import com.ixdavo.smarthome.service.SmarthomeService;
import com.ixdavo.v700.dmsg_event;
import com.ixdavo.v700.talk;
import com.obvato.idealhome.Newcomer;
import com.obvato.idealhome.utils.PrefsUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * From the launcher: the door tab of a member verified through the app asks for the communities' SIP servers
 * (sip/getServerIp), applies the house's SIP account and binds the intercom service, whose ringing opens the call screen.
 */
@RunWith(RobolectricTestRunner.class)
public class IntercomCallTest {

    private Newcomer newcomer;

    @After
    public void tearDown() throws Exception {
        newcomer.stop();
    }

    @Test
    public void theDoorTabStartsTheIntercomServiceAndARingOpensTheCallScreen() throws Exception {
        SmarthomeService service = Robolectric.buildService(SmarthomeService.class).create().get();
        newcomer = new Newcomer(service.onBind(null));
        newcomer.verified();
        assertFalse(shadowOf(newcomer.app).getBoundServiceConnections().isEmpty());
        assertEquals(newcomer.server.store.user("13800000001").houses.get(0).get("sipUser"), PrefsUtils.getString(newcomer.app, "sip.user"));

        // the service readies its event handlers on a thread of its own (after unpacking its keep-alive program)
        for (long end = System.currentTimeMillis() + 30000; dmsg_event.event("/ui/sip/result", "<params/>") == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
        }
        talk.event("/ui/talk/start", new byte[0]);
        assertEquals(TalkActivity.class.getName(), newcomer.started(TalkActivity.class.getName()).getComponent().getClassName());
        assertEquals(talk.sRinging, talk.mStatus);
    }
}
