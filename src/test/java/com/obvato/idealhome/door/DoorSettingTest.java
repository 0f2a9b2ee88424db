package com.obvato.idealhome.door;

import static com.brabevel.common.LocalServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brabevel.common.basepage.BaseWebViewActivity;
import com.kyleduo.switchbutton.SwitchButton;
import com.obvato.idealhome.R;
import com.obvato.idealhome.Requests;
import com.obvato.idealhome.activity.CommonProblemWebActivity;
import com.obvato.idealhome.activity.FeedBackActivity;
import com.obvato.idealhome.activity.OpenDoorSettingActivity;
import com.obvato.idealhome.utils.PrefsUtils;
import com.obvato.idealhome.utils.SipManager;
import com.obvato.idealhome.utils.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** Jobs 42-43: door settings (cloud-intercom switch) and the door FAQ page. */
@RunWith(RobolectricTestRunner.class)
public class DoorSettingTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Resident resident;
    private Map<String, Object> house;

    @Before
    public void setUp() throws Exception {
        resident = new Resident();
        house = resident.house("H1", "Garden 1-101", "1", "2");
        house.put("sipUser", "u101");
        house.put("sipPassWord", "p101");
        resident.user.info.put("ap0006", "1");
        // switching the intercom on binds the intercom service: Robolectric creates no bound service itself
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new android.content.ComponentName(org.robolectric.RuntimeEnvironment.getApplication(), com.ixdavo.smarthome.service.SmarthomeService.class),
                org.robolectric.Robolectric.buildService(com.ixdavo.smarthome.service.SmarthomeService.class).create().get().onBind(null));
        // the SIP servers of the communities, as the app keeps them from sip/getServerIp
        SipManager.getInstance().saveServerList(app, "[{\"communityId\":\"1\",\"serverIp\":\"127.0.0.1\"}]");
        resident.logIn(app);
    }

    @After
    public void tearDown() {
        resident.stop();
        SipManager.getInstance().setCommunityList(null);
    }

    /** Opened as the house page does: with the house and its address. */
    private OpenDoorSettingActivity open() {
        Intent intent = new Intent(app, OpenDoorSettingActivity.class)
                .putExtra("address", "Garden 1-101")
                .putExtra("house_info", UserSession.getInstance(app).getHouseInfoList().get(0));
        return Robolectric.buildActivity(OpenDoorSettingActivity.class, intent).setup().get();
    }

    @Test
    public void switchingTheCloudIntercomIsSavedAndAppliedToTheSipSettings() throws Exception {
        OpenDoorSettingActivity screen = open();
        SwitchButton sw = screen.findViewById(R.id.sb_cloud_switch);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_door_gp).getVisibility());
        assertFalse(sw.isChecked());
        assertEquals("2030-12-31", ((TextView) screen.findViewById(R.id.tv_validity_date)).getText().toString());

        sw.setChecked(true);
        await(() -> "u101".equals(PrefsUtils.getString(app, "sip.user")));
        assertEquals("1", house.get("sipSwitch"));
        assertEquals("1", PrefsUtils.getString(app, "sip.switch"));
        assertEquals("127.0.0.1", PrefsUtils.getString(app, "sip.proxy.ip"));

        sw.setChecked(false);
        await(() -> "0".equals(PrefsUtils.getString(app, "sip.user")));
        assertEquals("0", house.get("sipSwitch"));
    }

    @Test
    public void withoutTheUserFlagTheIntercomPartIsHidden() throws Exception {
        resident.user.info.put("ap0006", "0");
        resident.logIn(app);
        OpenDoorSettingActivity screen = open();
        assertEquals(View.GONE, screen.findViewById(R.id.ll_tip).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ll_door_gp).getVisibility());
    }

    @Test
    public void faqPageOpensWithItsAddressAndLeadsToFeedback() throws Exception {
        OpenDoorSettingActivity screen = open();
        screen.findViewById(R.id.common_problem_layout).performClick();
        Intent faq = shadowOf(app).getNextStartedActivity();
        assertEquals(CommonProblemWebActivity.class.getName(), faq.getComponent().getClassName());
        assertEquals("http://app.example/wap/dist/index.html#/page002000001", faq.getStringExtra(BaseWebViewActivity.EXTRA_URL));
        assertEquals("常见问题", faq.getStringExtra(BaseWebViewActivity.EXTRA_TITLE));

        CommonProblemWebActivity page = Robolectric.buildActivity(CommonProblemWebActivity.class, faq).setup().get();
        assertEquals("http://app.example/wap/dist/index.html#/page002000001",
                shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        View feedback = find(page.getWindow().getDecorView(), "反馈");
        assertTrue(feedback != null);
        feedback.performClick();
        assertEquals(FeedBackActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        Requests.settle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
