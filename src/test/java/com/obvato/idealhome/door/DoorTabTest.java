package com.obvato.idealhome.door;

import static com.brabevel.common.LocalServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabevel.common.basepage.BaseWebViewActivity;
import com.eldedor.jni.MyJNI;
import com.obvato.idealhome.R;
import com.obvato.idealhome.Requests;
import com.obvato.idealhome.activity.CommonProblemWebActivity;
import com.obvato.idealhome.activity.FeedBackActivity;
import com.obvato.idealhome.activity.OpenDoorSettingActivity;
import com.obvato.idealhome.application.BaseApplication;
import com.obvato.idealhome.bean.UserInformationBean;
import com.obvato.idealhome.fragment.OpenDoorFragmentV2;
import com.obvato.idealhome.utils.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

/** Jobs 40-41 (and the door tab's ways to 42-44): the houses pager, opening a door, refreshing keys. */
@RunWith(RobolectricTestRunner.class)
public class DoorTabTest {

    /** A door within hearing: the key v2 decoder hears it answer "opened" (state 1) as door 2. */
    @Implements(MyJNI.class)
    public static class DoorNearby {
        @Implementation
        protected int fft(short[] wave, long[] answer) {
            answer[0] = 1;
            answer[1] = 2;
            return 1;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private Resident resident;
    private ActivityController<FragmentActivity> host;
    private FragmentActivity tab;

    @Before
    public void setUp() {
        BaseApplication.openDoorPosition = 0;
    }

    @After
    public void tearDown() {
        if (host != null) {
            host.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        resident.stop();
    }

    /** The resident logged in with the given houses, then the door tab as the main screen's tab 1. */
    private void openTab() throws Exception {
        resident.logIn(app);
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        tab = host.get();
        tab.getSupportFragmentManager().beginTransaction().add(android.R.id.content, OpenDoorFragmentV2.newInstance()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tapLock() {
        tab.findViewById(R.id.lock_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @Config(shadows = DoorNearby.class, instrumentedPackages = "com.eldedor.jni")
    public void openingADoorRecordsTheDoorLogAndTheDaysFirstOpenEarnsPoints() throws Exception {
        resident = new Resident();
        Resident.keys(resident.house("H1", "Garden 1-101", "1", "2"), "0a1b", "0a1c");
        resident.house("H2", "Garden 2-202", "0", "2");
        Resident.keys(resident.house("H3", "Garden 3-303", "1", "2"), "0a1b");
        openTab();
        int points = Integer.parseInt(resident.user.info.get("vipScore").toString());
        assertEquals(2, ((LinearLayout) tab.findViewById(R.id.index_layout)).getChildCount());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.lock_layout).getVisibility());

        tapLock();
        List<Map<String, Object>> logs = resident.server.store.records("doorLog");
        await(() -> logs.size() == 1 && ShadowDialog.getLatestDialog() != null);
        Map<String, Object> log = logs.get(0);
        assertEquals("H1", log.get("houseId"));
        assertEquals("0", log.get("type"));
        assertEquals("2", log.get("doorType"));
        assertEquals("door 0a1b", log.get("desc"));
        assertEquals(String.valueOf(points + 5), resident.user.info.get("vipScore"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        ShadowDialog.reset();

        tapLock();
        await(() -> logs.size() == 2);
        Requests.settle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void withoutADoorNearbyTheKeyIsPlayedUnansweredAndTheFailTipLeadsToFeedback() throws Exception {
        resident = new Resident();
        Resident.keys(resident.house("H1", "Garden 1-101", "1", "2"), "0a1b");
        Resident.keys(resident.house("H3", "Garden 3-303", "1", "2"), "0a1b");
        openTab();
        tapLock();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertEquals("1、您点击的是Garden 1-101, 要开其他房屋可滑动切换",
                ((TextView) tip.findViewById(R.id.tv_house_name)).getText().toString());
        tip.findViewById(R.id.tv_feedback).performClick();
        assertEquals(FeedBackActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
        assertTrue(resident.server.store.records("doorLog").isEmpty());
    }

    @Test
    public void aKeyV1IsRefusedWithoutTheSoundLicenceAndTheFailTipShowsAtOnce() throws Exception {
        resident = new Resident();
        Map<String, Object> house = resident.house("H1", "Garden 1-101", "1", "1");
        Map<String, Object> voiceKey = new java.util.LinkedHashMap<>();
        voiceKey.put("code", "0a1b");
        voiceKey.put("key", "12345678");
        house.put("voiceKey", voiceKey);
        openTab();
        tapLock();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.ll_one_house).getVisibility());
    }

    @Test
    public void aHouseWithoutKeysGetsNewKeysWhichTheTabShowsOnTheNextUserInfo() throws Exception {
        resident = new Resident();
        Map<String, Object> house = resident.house("H1", "Garden 1-101", "1", "2");
        openTab();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.ll_no_key).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.lock_layout).getVisibility());

        tab.findViewById(R.id.ll_no_key).performClick();
        await(() -> ((List<?>) house.get("newVoiceKey")).size() == 2);
        Requests.settle();
        UserSession.getInstance(app).fetchUserInfo();
        await(() -> tab.findViewById(R.id.lock_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, tab.findViewById(R.id.ll_no_key).getVisibility());
    }

    @Test
    public void aCommunityWithoutDoorsGetsNoKeys() throws Exception {
        resident = new Resident();
        Map<String, Object> house = resident.house("H1", "Garden 1-101", "1", "2");
        house.put("communityId", "2");
        openTab();
        tab.findViewById(R.id.ll_no_key).performClick();
        await(() -> "该小区暂无门禁".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(((List<?>) house.get("newVoiceKey")).isEmpty());
    }

    @Test
    public void theHousePageLeadsToItsDoorSettingsAndTheFaqPage() throws Exception {
        resident = new Resident();
        Resident.keys(resident.house("H1", "Garden 1-101", "1", "2"), "0a1b");
        openTab();
        tab.findViewById(R.id.msg_layout).performClick();
        Intent settings = shadowOf(tab).getNextStartedActivity();
        assertEquals(OpenDoorSettingActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals("Garden 1-101", settings.getStringExtra("address"));
        assertEquals("H1", ((UserInformationBean.DataBean.HouseinfolistBean) settings.getSerializableExtra("house_info")).getHouseid());

        tab.findViewById(R.id.fee_tv).performClick();
        Intent faq = shadowOf(tab).getNextStartedActivity();
        assertEquals(CommonProblemWebActivity.class.getName(), faq.getComponent().getClassName());
        assertEquals("http://apptest.vendor.example/wap/dist/index.html#/page002000001",
                faq.getStringExtra(BaseWebViewActivity.EXTRA_URL));
    }
}
