package com.obvato.idealhome.visitor;

import static com.brabevel.common.LocalServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvato.idealhome.Newcomer;
import com.obvato.idealhome.R;
import com.obvato.idealhome.Requests;
import com.obvato.idealhome.activity.open.AddNewVisitorActivity;
import com.obvato.idealhome.activity.open.GuideForInviteActivity;
import com.obvato.idealhome.activity.open.VisitorCheckInActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/** Invite visitors to a house for some days, pick them from the frequent visitors, the how-to page. */
@RunWith(RobolectricTestRunner.class)
public class VisitorInviteTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Visits visits;
    private Newcomer newcomer;

    /** The seeded resident with house H001 and its key, and two frequent visitors from an earlier invitation. */
    private void withFrequentVisitors() throws Exception {
        visits = new Visits();
        Map<String, Object> key = new LinkedHashMap<>();
        key.put("deviceCode", "0a1b");
        visits.house.put("newVoiceKey", Collections.singletonList(key));
        visits.logIn(app);
        visits.invite(app, Visits.visitor("Alice", "13900000011", "粤B11111", "0"), Visits.visitor("Bob", "13900000012", "", "1"));
    }

    @After
    public void tearDown() throws Exception {
        if (visits != null) {
            visits.stop();
        }
        if (newcomer != null) {
            newcomer.stop();
        }
    }

    /** Opened as the house page's "invite" link does. */
    private VisitorCheckInActivity open() throws Exception {
        Intent intent = new Intent(app, VisitorCheckInActivity.class).putExtra("house_id", "H001").putExtra("house_name", "Garden 1-101");
        VisitorCheckInActivity screen = Robolectric.buildActivity(VisitorCheckInActivity.class, intent).setup().get();
        Requests.settle();
        return screen;
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Ticks the frequent visitors at these rows of the picker and confirms. */
    private void pick(VisitorCheckInActivity screen, int... rows) {
        click(screen.findViewById(R.id.tv_add_update_info));
        View picker = shadowOf(app).getLatestPopupWindow().getContentView();
        ListView list = picker.findViewById(R.id.lv_visitors);
        for (int row : rows) {
            click(list.getAdapter().getView(row, null, list).findViewById(R.id.smooth_checkbox));
        }
        click(picker.findViewById(R.id.tv_ok));
    }

    private static String text(VisitorCheckInActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * From the launcher: 邀请访客 on the house page of a member verified through the app. Without keys the
     * house cannot invite; with the keys the refresh issues it opens the invite screen for the house, where
     * the member's role may go on (no frequent visitors yet: nothing to send).
     */
    @Test
    public void aMemberVerifiedInTheAppInvitesFromTheHousePage() throws Exception {
        newcomer = new Newcomer();
        android.app.Activity main = newcomer.verified();
        click(main.findViewById(R.id.invite_tv));
        assertEquals("房产钥匙为空，不能邀请访客", ShadowToast.getTextOfLatestToast());
        click(main.findViewById(R.id.ll_no_key));
        Requests.settle();
        // the keys come with the member's info, which the tab loads again when he comes back to it; the house page
        // may still be the one made before that reply (the tab keeps its pages), so he comes back until it invites
        for (int tries = 0; tries < 6 && (tries == 0 || ShadowToast.getLatestToast() != null); tries++) {
            newcomer.tab(0);
            newcomer.tab(1);
            ShadowToast.reset();
            click(main.findViewById(R.id.invite_tv));
        }
        VisitorCheckInActivity screen = newcomer.next(newcomer.started(VisitorCheckInActivity.class.getName()));
        assertEquals("幸福小区3栋1单元503", text(screen, R.id.tv_visitor_address));
        assertTrue(screen.findViewById(R.id.next_step).isEnabled());
        click(screen.findViewById(R.id.next_step));
        assertEquals("", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void pickedVisitorsAreInvitedForTheChosenDays() throws Exception {
        withFrequentVisitors();
        VisitorCheckInActivity screen = open();
        assertEquals("Garden 1-101", text(screen, R.id.tv_visitor_address));
        assertEquals("1", text(screen, R.id.tv_validity_date));

        pick(screen, 0, 1);
        assertEquals(2, ((ListView) screen.findViewById(R.id.elv_visitors)).getAdapter().getCount());
        click(screen.findViewById(R.id.next_step));
        Requests.settle();

        assertEquals(4, visits.server.store.records("visitorAuthorize").size());
        assertEquals(Visits.today() + " 23:59:59", visits.server.store.records("visitorAuthorize").get(3).get("endTime"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.next_step));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anInvitationAnsweredAfterTheScreenWasLeftShowsNoConfirmation() throws Exception {
        withFrequentVisitors();
        VisitorCheckInActivity screen = open();
        pick(screen, 0);
        screen.findViewById(R.id.next_step).performClick(); // the answer comes after the user has gone back
        ShadowDialog.getLatestDialog().cancel();
        screen.onBackPressed();
        Requests.settle();
        assertEquals(3, visits.server.store.records("visitorAuthorize").size());
        assertTrue(screen.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aNewVisitorComesBackFromTheAddScreen() throws Exception {
        withFrequentVisitors();
        VisitorCheckInActivity screen = open();
        click(screen.findViewById(R.id.tv_add_update_info));
        click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_add_new_visiotr));
        Intent add = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(AddNewVisitorActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(1, add.getIntExtra("type", 0));

        Intent result = new Intent().putExtra("new_visitor", Visits.visitor("Carol", "13900000013", "", "1")).putExtra("type", 1);
        shadowOf(screen).receiveResult(add, 0x81, result);
        click(screen.findViewById(R.id.next_step));
        await(() -> visits.server.store.records("visitorAuthorize").size() == 3);
        assertEquals("Carol", visits.server.store.records("visitorAuthorize").get(2).get("name"));
        assertEquals(3, visits.server.store.records("visitor").size());
    }

    @Test
    public void anInvitationIsRefusedWithoutKeysForOverAWeekOrWhenTheServerSaysNo() throws Exception {
        withFrequentVisitors();
        VisitorCheckInActivity screen = open();
        pick(screen, 0);

        String later = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 8 * 86400000L));
        ((TextView) screen.findViewById(R.id.tv_end_time)).setText(later);
        click(screen.findViewById(R.id.next_step));
        assertEquals("邀请访客有效期最长为7天，请重新选择", ShadowToast.getTextOfLatestToast());

        ((TextView) screen.findViewById(R.id.tv_end_time)).setText(Visits.today());
        visits.user.houses.clear(); // the house was unbound in the meantime
        click(screen.findViewById(R.id.next_step));
        Requests.settle();
        assertEquals("房屋不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.findViewById(R.id.next_step).isEnabled());
        assertEquals(2, visits.server.store.records("visitorAuthorize").size());

        visits.house.put("newVoiceKey", new ArrayList<>());
        visits.user.houses.add(visits.house);
        visits.logIn(app);
        VisitorCheckInActivity keyless = open();
        pick(keyless, 0);
        click(keyless.findViewById(R.id.next_step));
        assertEquals("房产钥匙为空，不能邀请访客", ShadowToast.getTextOfLatestToast());
        assertFalse(keyless.isFinishing());
    }

    @Test
    public void aResidentWhoseRoleMayNotInviteCannotGoOn() throws Exception {
        withFrequentVisitors();
        visits.user.info.put("visitorInviteRole", "2,3");
        visits.logIn(app);
        VisitorCheckInActivity screen = open();
        assertEquals("您在该房屋的角色不能邀请访客", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.findViewById(R.id.next_step).isEnabled());
    }

    @Test
    public void theHowToPageOpensFromTheInviteScreen() throws Exception {
        withFrequentVisitors();
        VisitorCheckInActivity screen = open();
        click(screen.findViewById(R.id.ll_introduce));
        Intent guide = shadowOf(app).getNextStartedActivity();
        assertEquals(GuideForInviteActivity.class.getName(), guide.getComponent().getClassName());

        GuideForInviteActivity page = Robolectric.buildActivity(GuideForInviteActivity.class, guide).setup().get();
        assertNotNull(((ImageView) page.findViewById(R.id.iv_guide)).getDrawable());
        click(page.findViewById(R.id.tv_tab_back));
        assertTrue(page.isFinishing());
    }

    /** The parking fees' entry: the title bar's right button shows the filter menu, whose parking-fee item opens the fee screen. */
    @Test
    public void theMoreButtonLeadsToTheParkingFees() throws Exception {
        withFrequentVisitors();
        VisitorCheckInActivity screen = open();
        screen.findViewById(R.id.tv_tab_right).performClick();
        android.widget.PopupWindow menu = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.ll_park_fee).performClick();
        assertEquals(com.obvato.idealhome.activity.open.CarCostActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
