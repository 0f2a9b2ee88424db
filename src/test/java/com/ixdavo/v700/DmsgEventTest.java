package com.ixdavo.v700;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixdavo.smarthome.util.AppContextHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Messages from the talk library turned into state and acknowledgements. */
@RunWith(RobolectricTestRunner.class)
public class DmsgEventTest {
    private static final String ACK = "<params><resultCode>200</resultCode></params>";

    @Before
    public void setUp() {
        talk.queryResult = new talk.QueryResult();
        talk.sipResult = 0;
        dmsg_event.setup_event();
    }

    @Test
    public void unknownMessagesGetNoAnswerAndChangeNothing() {
        assertNull(dmsg_event.event("/ui/unknown", "<params><result>5</result></params>"));
        assertEquals(0, talk.sipResult);
    }

    @Test
    public void deviceAndSipStateFollowTheirMessages() {
        assertEquals(ACK, talk.event("/ui/slave/device", "<params><resultCode>200</resultCode></params>".getBytes()));
        assertTrue(AppContextHelper.isSynchronizedWithIndoor());
        talk.event("/ui/slave/device", "<params/>".getBytes());
        assertFalse(AppContextHelper.isSynchronizedWithIndoor());
        talk.event("/ui/sip/register", "<params><register>1</register></params>".getBytes());
        assertTrue(AppContextHelper.isSipConnection());
        talk.event("/ui/sip/register", "not xml".getBytes());
        assertFalse(AppContextHelper.isSipConnection());
        talk.event("/ui/sip/result", "<params><result>486</result></params>".getBytes());
        assertEquals(486, talk.sipResult);
    }

    @Test
    public void onlyTheFirstQueryAnswerIsKept() {
        talk.event("/ui/sip/query", "<params><url>sip:101@10.0.0.2</url><mode>2</mode></params>".getBytes());
        talk.event("/ui/sip/query", "<params><url>sip:102@10.0.0.3</url></params>".getBytes());
        assertEquals("sip:101@10.0.0.2", talk.queryResult.sip.url);
        assertEquals(2, talk.queryResult.sip.mode);
    }

    @Test
    public void ackKeepsTheGivenDocumentAndGbkTextIsDecoded() throws Exception {
        assertEquals("<params><id>a&amp;b</id><resultCode>404</resultCode></params>",
                dmsg_event.dmsg_ack(404, "<params><id>a&amp;b</id></params>"));
        talk.event("/ui/device/query", "<params><name>一号门</name><ip>10.0.0.9</ip></params>".getBytes("GBK"));
        assertEquals("一号门", talk.queryResult.d600.name);
    }
}
