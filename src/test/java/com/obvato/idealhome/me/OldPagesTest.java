package com.obvato.idealhome.me;

import static com.obvato.idealhome.me.Owner.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.obvato.idealhome.R;
import com.obvato.idealhome.Requests;
import com.obvato.idealhome.activity.idvalidate.moreHouseV2.SelectHouseActivity;
import com.obvato.idealhome.activity.me.door.DoorControlActivity;
import com.obvato.idealhome.activity.me.dwellmessage.AccreditLiveKeyActivity;
import com.obvato.idealhome.activity.me.dwellmessage.DwellCheckV2Activity;
import com.obvato.idealhome.bean.MemberListBean;
import com.obvato.idealhome.fragment.MeActivityTabsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/** The old door-permission manager, granting door keys to members, the old resident list and the activity tabs: nothing starts them, run by Intents or hosted as a host would. */
@RunWith(RobolectricTestRunner.class)
public class OldPagesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Owner owner;

    @Before
    public void setUp() throws Exception {
        owner = new Owner();
        owner.user.houses.add(Owner.house(owner.user, "H003", "幸福小区5栋2单元1201", "0"));
        Map<String, Object> waiting = new LinkedHashMap<>();
        waiting.put("phone", Owner.PHONE);
        waiting.put("roomId", "H101");
        owner.server.store.records("roomApplication").add(waiting);
        owner.logIn(app);
    }

    @After
    public void tearDown() throws Exception {
        owner.stop();
    }

    private static RecyclerView laidOut(RecyclerView list) {
        Owner.layOut(list);
        return list;
    }

    @Test
    public void doorsAreListedDefaultHouseSetAndWaitingApplicationWithdrawn() throws Exception {
        DoorControlActivity screen = owner.open(DoorControlActivity.class, new Intent(app, DoorControlActivity.class));
        RecyclerView doors = laidOut((RecyclerView) screen.findViewById(R.id.rv_me_door));
        assertEquals(2, doors.getAdapter().getItemCount());
        assertEquals("幸福小区5栋2单元1201", ((TextView) doors.getChildAt(1).findViewById(R.id.tv_door_site1)).getText().toString());
        RecyclerView waiting = laidOut((RecyclerView) screen.findViewById(R.id.rv_me_door2));
        assertEquals("审核中", ((TextView) waiting.getChildAt(0).findViewById(R.id.tv_else_state)).getText().toString());

        click(doors.getChildAt(1).findViewById(R.id.ll_default_site));
        assertEquals("H003", owner.user.info.get("houseid"));

        click(((ViewGroup) ((ViewGroup) waiting.getChildAt(0)).getChildAt(2)).getChildAt(0));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_me_dwll_delete));
        assertEquals(0, owner.server.store.records("roomApplication").size());
        assertEquals(0, waiting.getAdapter().getItemCount());

        click(screen.findViewById(R.id.ll_apply_new_door));
        assertEquals("88", owner.next(SelectHouseActivity.class).getIntent().getStringExtra("type1"));
    }

    @Test
    public void aDefaultHouseSetOfflineStopsLoading() throws Exception {
        DoorControlActivity screen = owner.open(DoorControlActivity.class, new Intent(app, DoorControlActivity.class));
        RecyclerView doors = laidOut((RecyclerView) screen.findViewById(R.id.rv_me_door));
        owner.server.stop(); // the device goes offline
        click(doors.getChildAt(1).findViewById(R.id.ll_default_site));
        assertEquals("网络不好，请重新连接网络", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the loading
    }

    /** The key page with the given people of H002 (as the residents list hands them on). */
    private AccreditLiveKeyActivity keys(String... memberIds) throws Exception {
        ArrayList<MemberListBean> list = new ArrayList<>();
        for (String id : memberIds) {
            MemberListBean member = new MemberListBean();
            member.setMemberId(id);
            member.setMemberName("M" + id);
            member.setMemberPhone("1390000000" + list.size());
            list.add(member);
        }
        Intent intent = new Intent(app, AccreditLiveKeyActivity.class).putParcelableArrayListExtra("list", list)
                .putExtra("relation", "").putExtra("houseId", "H002");
        AccreditLiveKeyActivity screen = owner.open(AccreditLiveKeyActivity.class, intent);
        Owner.layOut(screen.findViewById(R.id.lv_accredit_key));
        return screen;
    }

    private static void check(AccreditLiveKeyActivity screen, int row) {
        ((CheckBox) ((ListView) screen.findViewById(R.id.lv_accredit_key)).getChildAt(row).findViewById(R.id.cb_select_person)).setChecked(true);
    }

    @Test
    public void ownerGivesDoorKeysToPeopleOfTheHouse() throws Exception {
        AccreditLiveKeyActivity screen = keys("M2", "M3"); // the seed's verify.member.2 and .3: the owner and 李娜
        click(screen.findViewById(R.id.btn_confirm));
        assertEquals("至少选择一位需要授权的成员", ShadowToast.getTextOfLatestToast());
        check(screen, 1);
        click(screen.findViewById(R.id.btn_confirm));
        assertEquals("授权成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        Map<String, Object> key = owner.server.store.records("doorKey").get(0);
        assertEquals("M3", key.get("memberId"));
        assertEquals("0", key.get("role"));

        screen = keys("M1"); // 张伟 of H001
        check(screen, 0);
        click(screen.findViewById(R.id.btn_confirm));
        assertEquals("授权的成员不属于该房屋", ShadowToast.getTextOfLatestToast());
        assertEquals(1, owner.server.store.records("doorKey").size());
    }

    @Test
    public void theRolePickedOnTheCheckedRowIsSent() throws Exception {
        AccreditLiveKeyActivity screen = keys("M2", "M3");
        ListView rows = (ListView) screen.findViewById(R.id.lv_accredit_key);
        Owner.pick((MaterialSpinner) rows.getChildAt(0).findViewById(R.id.s_dwell_person), 4); // 租户
        check(screen, 0);
        click(screen.findViewById(R.id.btn_confirm));
        assertEquals("授权成功", ShadowToast.getTextOfLatestToast());
        assertEquals("4", owner.server.store.records("doorKey").get(0).get("role"));
    }

    @Test
    public void aMemberUncheckedAfterTheRowsAreBoundAgainGetsNoKey() throws Exception {
        AccreditLiveKeyActivity screen = keys("M2", "M3");
        ListView rows = (ListView) screen.findViewById(R.id.lv_accredit_key);
        check(screen, 0);
        check(screen, 1);
        ((BaseAdapter) rows.getAdapter()).notifyDataSetChanged(); // the rows are bound again, as when scrolled
        Owner.layOut(rows);
        ((CheckBox) rows.getChildAt(1).findViewById(R.id.cb_select_person)).setChecked(false);
        click(screen.findViewById(R.id.btn_confirm));
        assertEquals("授权成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, owner.server.store.records("doorKey").size());
        assertEquals("M2", owner.server.store.records("doorKey").get(0).get("memberId"));
    }

    @Test
    public void oldResidentListLoadsOnOpening() throws Exception {
        DwellCheckV2Activity screen = owner.open(DwellCheckV2Activity.class, new Intent(app, DwellCheckV2Activity.class));
        assertEquals(2, ((MaterialSpinner) screen.findViewById(R.id.sp_me_site)).getItems().size());
        assertTrue(((RecyclerView) screen.findViewById(R.id.lv_dwell)).getAdapter().getItemCount() > 0);
    }

    @Test
    public void activityTabsShowTheirPagesAgainAfterBack() throws Exception {
        FragmentActivity host = owner.open(FragmentActivity.class, new Intent(app, FragmentActivity.class));
        FragmentManager fragments = host.getSupportFragmentManager();
        fragments.beginTransaction().add(android.R.id.content, new MeActivityTabsFragment()).commitNow();
        Requests.settle(); // laid out: the pages are shown
        fragments.beginTransaction().replace(android.R.id.content, new Fragment()).addToBackStack(null).commit();
        fragments.executePendingTransactions();
        fragments.popBackStackImmediate();
        Requests.settle();
        assertEquals(2, ((ViewPager) host.findViewById(R.id.vp_me_activity_pager)).getChildCount());
    }
}
