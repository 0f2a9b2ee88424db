package com.obvato.idealhome.door;

import static com.brabevel.common.LocalServer.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.ixdavo.TalkActivity;
import com.ixdavo.smarthome.service.SmarthomeService;
import com.ixdavo.smarthome.util.AppContextHelper;
import com.ixdavo.v700.talk;
import com.kyleduo.switchbutton.SwitchButton;
import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.OpenDoorSettingActivity;
import com.obvato.idealhome.utils.SipManager;
import com.obvato.idealhome.utils.UserSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** Job 45 from the app's side: the cloud-intercom switch starts the intercom service, whose ringing opens the call screen. */
@RunWith(RobolectricTestRunner.class)
public class IntercomCallTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Resident resident;

    @After
    public void tearDown() {
        TalkActivity.closeTalk();
        AppContextHelper.releaseAppContextHelper();
        SipManager.getInstance().setCommunityList(null);
        resident.stop();
    }

    @Test
    public void switchingTheIntercomOnStartsTheServiceAndARingOpensTheCallScreen() throws Exception {
        resident = new Resident();
        Map<String, Object> house = resident.house("H1", "Garden 1-101", "1", "2");
        house.put("sipUser", "u101");
        house.put("sipPassWord", "p101");
        resident.user.info.put("ap0006", "1");
        SipManager.getInstance().saveServerList(app, "[{\"communityId\":\"1\",\"serverIp\":\"127.0.0.1\"}]");
        resident.logIn(app);
        Intent intent = new Intent(app, OpenDoorSettingActivity.class)
                .putExtra("address", "Garden 1-101")
                .putExtra("house_info", UserSession.getInstance(app).getHouseInfoList().get(0));
        // Robolectric creates no bound service itself: the one BIND_AUTO_CREATE would create, with its binder.
        SmarthomeService service = Robolectric.buildService(SmarthomeService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SmarthomeService.class), service.onBind(null));
        java.io.File keeplive = new java.io.File(app.getFilesDir(), "keeplive");
        await(() -> keeplive.canExecute() && com.ixdavo.v700.dmsg_event.event("/ui/sip/result", "<params/>") != null);

        OpenDoorSettingActivity screen = Robolectric.buildActivity(OpenDoorSettingActivity.class, intent).setup().get();
        ((SwitchButton) screen.findViewById(R.id.sb_cloud_switch)).setChecked(true);
        await(() -> !shadowOf(app).getBoundServiceConnections().isEmpty());
        talk.event("/ui/talk/start", new byte[0]);
        assertEquals(TalkActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(talk.sRinging, talk.mStatus);
    }
}
