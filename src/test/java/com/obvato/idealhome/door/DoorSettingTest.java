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
import com.obvato.idealhome.Newcomer;
import com.obvato.idealhome.R;
import com.obvato.idealhome.Requests;
import com.obvato.idealhome.activity.CommonProblemWebActivity;
import com.obvato.idealhome.activity.FeedBackActivity;
import com.obvato.idealhome.activity.OpenDoorSettingActivity;
import com.obvato.idealhome.utils.PrefsUtils;
import com.obvato.idealhome.utils.UserSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** Door settings (cloud-intercom switch) and the door FAQ page. */
@RunWith(RobolectricTestRunner.class)
public class DoorSettingTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Resident resident;
    private Newcomer newcomer;

    @After
    public void tearDown() throws Exception {
        if (resident != null) {
            resident.stop();
        }
        if (newcomer != null) {
            newcomer.stop();
        }
    }

    /** Opened as the house page does: with the house and its address. */
    private OpenDoorSettingActivity open() {
        Intent intent = new Intent(app, OpenDoorSettingActivity.class)
                .putExtra("address", "Garden 1-101")
                .putExtra("house_info", UserSession.getInstance(app).getHouseInfoList().get(0));
        return Robolectric.buildActivity(OpenDoorSettingActivity.class, intent).setup().get();
    }

    /** The member verified through the app, then "开门设置" on the door tab's page of the house. */
    private OpenDoorSettingActivity settingsOfAVerifiedMember() throws Exception {
        Newcomer.click(newcomer.verified().findViewById(R.id.msg_layout));
        return newcomer.next(newcomer.started(OpenDoorSettingActivity.class.getName()));
    }

    /** From the launcher: the house's community has a SIP server (sip/getServerIp), the house a SIP account. */
    @Test
    public void switchingTheCloudIntercomIsSavedAndAppliedToTheSipSettings() throws Exception {
        newcomer = new Newcomer();
        OpenDoorSettingActivity screen = settingsOfAVerifiedMember();
        Map<String, Object> house = newcomer.server.store.user("13800000001").houses.get(0);
        SwitchButton sw = screen.findViewById(R.id.sb_cloud_switch);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_door_gp).getVisibility());
        assertFalse(sw.isChecked());
        assertEquals("2030-12-31", ((TextView) screen.findViewById(R.id.tv_validity_date)).getText().toString());

        sw.setChecked(true);
        await(() -> "1".equals(PrefsUtils.getString(app, "sip.switch")));
        assertEquals("1", house.get("sipSwitch"));
        assertEquals(house.get("sipUser"), PrefsUtils.getString(app, "sip.user"));
        assertEquals("127.0.0.1", PrefsUtils.getString(app, "sip.proxy.ip"));

        sw.setChecked(false);
        await(() -> "0".equals(PrefsUtils.getString(app, "sip.user")));
        assertEquals("0", house.get("sipSwitch"));
    }

    @Test
    public void withoutTheUserFlagTheIntercomPartIsHidden() throws Exception {
        newcomer = new Newcomer();
        newcomer.server.store.user("13800000001").info.put("ap0006", "0");
        OpenDoorSettingActivity screen = settingsOfAVerifiedMember();
        assertEquals(View.GONE, screen.findViewById(R.id.ll_tip).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ll_door_gp).getVisibility());
    }

    @Test
    public void faqPageOpensWithItsAddressAndLeadsToFeedback() throws Exception {
        resident = new Resident();
        resident.house("H1", "Garden 1-101", "1", "2");
        resident.logIn(app);
        OpenDoorSettingActivity screen = open();
        screen.findViewById(R.id.common_problem_layout).performClick();
        Intent faq = shadowOf(app).getNextStartedActivity();
        assertEquals(CommonProblemWebActivity.class.getName(), faq.getComponent().getClassName());
        assertEquals("https://app.example/wap/dist/index.html#/page002000001", faq.getStringExtra(BaseWebViewActivity.EXTRA_URL));
        assertEquals("常见问题", faq.getStringExtra(BaseWebViewActivity.EXTRA_TITLE));

        CommonProblemWebActivity page = Robolectric.buildActivity(CommonProblemWebActivity.class, faq).setup().get();
        assertEquals("https://app.example/wap/dist/index.html#/page002000001",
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
