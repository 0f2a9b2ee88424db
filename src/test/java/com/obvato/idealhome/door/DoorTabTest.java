package com.obvato.idealhome.door;

import static com.brabevel.common.LocalServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.obvato.idealhome.Newcomer;
import com.obvato.idealhome.R;
import com.obvato.idealhome.Requests;
import com.obvato.idealhome.activity.CommonProblemWebActivity;
import com.obvato.idealhome.activity.FeedBackActivity;
import com.obvato.idealhome.activity.OpenDoorSettingActivity;
import com.obvato.idealhome.activity.TestMainActivity;
import com.obvato.idealhome.activity.open.dialog.OpenedRedPacketDialog;
import com.obvato.idealhome.application.BaseApplication;
import com.obvato.idealhome.bean.UserInformationBean;
import com.obvato.idealhome.fragment.OpenDoorFragmentV2;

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

/** Refreshing keys, opening a door, the houses pager (and the door tab's ways to its settings, FAQ page and feedback). */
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
    private Newcomer newcomer;
    private ActivityController<FragmentActivity> host;
    private FragmentActivity tab;

    @Before
    public void setUp() {
        BaseApplication.openDoorPosition = 0;
    }

    @After
    public void tearDown() throws Exception {
        if (host != null) {
            host.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        if (resident != null) {
            resident.stop();
        }
        if (newcomer != null) {
            newcomer.stop();
        }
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

    /**
     * From the launcher: the house the member verified through the app has no key yet; the keys the
     * refresh issues (one per door of the seed's C001) show when the tab comes back (开门 → 首页 → 开门), and the lock
     * opens a door: the day's first open earns points, a second one none.
     */
    @Test // the intercom library too is left to Robolectric here: its native library is loaded in another test's sandbox
    @Config(shadows = DoorNearby.class, instrumentedPackages = {"com.eldedor.jni", "com.ixdavo.v700"})
    public void aMemberVerifiedInTheAppGetsKeysAndOpensADoor() throws Exception {
        newcomer = new Newcomer();
        FragmentActivity main = newcomer.verified();
        Map<String, Object> house = newcomer.server.store.user("13800000001").houses.get(0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_no_key).getVisibility());
        Newcomer.click(main.findViewById(R.id.ll_no_key));
        Requests.settle();
        assertEquals(2, ((List<?>) house.get("newVoiceKey")).size());
        newcomer.tab(0);
        newcomer.tab(1);
        assertEquals(1, ((LinearLayout) main.findViewById(R.id.index_layout)).getChildCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.lock_layout).getVisibility());

        Map<String, Object> info = newcomer.server.store.user("13800000001").info;
        int points = Integer.parseInt(info.get("vipScore").toString());
        Newcomer.click(main.findViewById(R.id.lock_layout));
        List<Map<String, Object>> logs = newcomer.server.store.records("doorLog");
        await(() -> logs.size() == 1 && ShadowDialog.getLatestDialog() instanceof OpenedRedPacketDialog); // not another dialog of the opening
        assertEquals("H002", logs.get(0).get("houseId"));
        assertEquals("东门", logs.get(0).get("desc"));
        assertEquals(String.valueOf(points + 5), info.get("vipScore"));
        ShadowDialog.getLatestDialog().dismiss();
        ShadowDialog.reset();

        Newcomer.click(main.findViewById(R.id.lock_layout));
        await(() -> logs.size() == 2);
        Requests.settle();
        assertFalse(ShadowDialog.getLatestDialog() instanceof OpenedRedPacketDialog);
        assertEquals(String.valueOf(points + 5), info.get("vipScore"));
    }

    /** The home tab's 快捷开门 shows the door tab and opens the default house's door, as the lock there does. */
    @Test
    @Config(shadows = DoorNearby.class, instrumentedPackages = {"com.eldedor.jni", "com.ixdavo.v700"})
    public void quickOpenOnTheHomeTabOpensTheDefaultHousesDoor() throws Exception {
        newcomer = new Newcomer();
        TestMainActivity main = newcomer.verified();
        Newcomer.click(main.findViewById(R.id.ll_no_key));
        Requests.settle();
        newcomer.tab(0);
        newcomer.tab(1); // the keys come with the session's reload here
        newcomer.tab(0);
        Newcomer.click(main.findViewById(R.id.fast_open_door_btn));
        List<Map<String, Object>> logs = newcomer.server.store.records("doorLog");
        await(() -> logs.size() == 1);
        assertEquals("H002", logs.get(0).get("houseId"));
        assertEquals(1, main.tabHost.getCurrentTab());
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
    public void aCommunityWithoutDoorsGetsNoKeys() throws Exception {
        resident = new Resident();
        Map<String, Object> house = resident.house("H1", "Garden 1-101", "1", "2");
        house.put("communityId", "C003");
        openTab();
        tab.findViewById(R.id.ll_no_key).performClick();
        await(() -> "该小区暂无门禁".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(((List<?>) house.get("newVoiceKey")).isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the loading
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
        assertEquals("https://apptest.vendor.example/wap/dist/index.html#/page002000001",
                faq.getStringExtra(BaseWebViewActivity.EXTRA_URL));
    }
}
