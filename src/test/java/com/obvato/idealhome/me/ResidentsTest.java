package com.obvato.idealhome.me;

import static com.brabevel.common.LocalServer.await;
import static com.obvato.idealhome.me.Owner.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.obvato.idealhome.R;
import com.obvato.idealhome.Requests;
import com.obvato.idealhome.activity.Register.MemberMessageActivity;
import com.obvato.idealhome.activity.Register.RegisterCompletedActivity;
import com.obvato.idealhome.activity.TestMainActivity;
import com.obvato.idealhome.activity.me.dwellmessage.DwellAccreditActivity;
import com.obvato.idealhome.activity.me.dwellmessage.DwellCheckActivity;
import com.obvato.idealhome.event.DwellMemRedEvent;
import com.obvato.idealhome.utils.LoginManager;
import com.obvato.idealhome.utils.UserSession;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The residents of the owner's house from the Me tab, removing one, adding family; the applicant list leads to the owner's decision on an applicant. */
@RunWith(RobolectricTestRunner.class)
public class ResidentsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Owner owner;
    private DwellCheckActivity screen;
    private TestMainActivity main;

    @Before
    public void setUp() throws Exception {
        owner = new Owner();
        owner.user.info.put("ap0001", "1");
        owner.applicant("A1", "13900000031", "周明", "2", "业主的租客");
        owner.logIn(app);
        main = owner.open(TestMainActivity.class, new Intent(app, TestMainActivity.class));
        main.tabHost.setCurrentTab(2);
        Requests.settle();
        click(main.findViewById(R.id.ll_family_member));
        screen = owner.next(DwellCheckActivity.class);
    }

    @After
    public void tearDown() throws Exception {
        owner.stop();
    }

    private SwipeMenuRecyclerView residents() {
        SwipeMenuRecyclerView list = (SwipeMenuRecyclerView) screen.findViewById(R.id.lv_dwell);
        Owner.layOut(list);
        return list;
    }

    private String row(int position, int field) {
        return ((TextView) residents().getChildAt(position).findViewById(field)).getText().toString();
    }

    /** Taps the delete item of a row's swipe menu. */
    private void delete(int position) throws Exception {
        ViewGroup rightMenu = (ViewGroup) ((ViewGroup) residents().getChildAt(position)).getChildAt(2);
        click(rightMenu.getChildAt(0));
    }

    @Test
    public void residentsAndApplicantOfTheHouseAreListedAndFamilyIsRemoved() throws Exception {
        assertEquals("深圳市幸福小区3栋1单元503", ((MaterialSpinner) screen.findViewById(R.id.sp_me_site)).getText().toString());
        assertEquals(2, residents().getAdapter().getItemCount());
        assertEquals("业主", row(0, R.id.tv_me_relation));
        assertEquals("李娜", row(1, R.id.tv_me_name));
        ListView applicants = (ListView) screen.findViewById(R.id.rl_to_be_authorized);
        assertEquals(1, applicants.getAdapter().getCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_verify_apply_title).getVisibility());

        delete(0);
        assertEquals("无法删除业主", ShadowToast.getTextOfLatestToast());
        delete(1);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_me_dwll_delete));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, residents().getAdapter().getItemCount());
        assertEquals(1, owner.server.store.records("houseMember").stream().filter(m -> "H002".equals(m.get("houseId"))).count());

        applicants.performItemClick(null, 0, 0);
        Intent accredit = owner.next(DwellAccreditActivity.class).getIntent();
        assertEquals("A1", accredit.getStringExtra("memberId"));
        assertEquals("业主的租客", accredit.getStringExtra("desc"));
    }

    @Test
    public void theMeTabShownAgainDropsItsRedDotOnceTheApplicantIsAuthorised() throws Exception {
        main.tabHost.setCurrentTab(0);
        main.tabHost.setCurrentTab(2); // the Me tab's view is built again
        Requests.settle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_message_red).getVisibility());
        ((ListView) screen.findViewById(R.id.rl_to_be_authorized)).performItemClick(null, 0, 0);
        click(owner.next(DwellAccreditActivity.class).findViewById(R.id.tv_proposer_confirm));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_home_audit_no_close));
        click(screen.findViewById(R.id.tv_tab_back));
        Requests.settle();
        assertEquals(View.GONE, main.findViewById(R.id.iv_message_red).getVisibility());
    }

    /** Counts the Me tab's red-dot refreshes the residents screen asks for. */
    public static class RedDotRefreshes {
        int count;

        @Subscribe
        public void onDwellMemRed(DwellMemRedEvent event) {
            if ("2".equals(event.getType())) {
                count++;
            }
        }
    }

    @Test
    public void theBackTabAfterAnAuthorisationRefreshesTheRedDotOnce() throws Exception {
        screen.finish();
        click(main.findViewById(R.id.ll_family_member));
        ActivityController<DwellCheckActivity> residents = Robolectric.buildActivity(DwellCheckActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        Requests.settle();
        ((ListView) residents.get().findViewById(R.id.rl_to_be_authorized)).performItemClick(null, 0, 0);
        click(owner.next(DwellAccreditActivity.class).findViewById(R.id.tv_proposer_confirm));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_home_audit_no_close));
        RedDotRefreshes refreshes = new RedDotRefreshes();
        EventBus.getDefault().register(refreshes);
        click(residents.get().findViewById(R.id.tv_tab_back));
        residents.pause().stop().destroy(); // as Android does with the finished screen
        assertEquals(1, refreshes.count);
    }

    @Test
    public void ownerAddsFamilyThroughTheMemberForm() throws Exception {
        click(screen.findViewById(R.id.btn_me_conf_next));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_home_audit_close));
        Intent form = owner.next(MemberMessageActivity.class).getIntent();
        assertEquals("3", form.getStringExtra("type1"));
        assertEquals("幸福小区", form.getStringExtra("getAddressName"));
    }

    @Test
    public void ownerAddsFamilyToHisThirdHouse() throws Exception {
        owner.user.houses.add(0, Owner.house(owner.user, "H001", "幸福小区3栋1单元502", "1")); // rooms he lives in, listed first
        owner.user.houses.add(0, Owner.house(owner.user, "H003", "幸福小区5栋2单元1201", "1"));
        screen.finish();
        screen = owner.open(DwellCheckActivity.class, new Intent(app, DwellCheckActivity.class));
        click(screen.findViewById(R.id.btn_me_conf_next));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_home_audit_close));
        assertEquals("幸福小区", owner.next(MemberMessageActivity.class).getIntent().getStringExtra("getAddressName"));
    }

    @Test
    public void addingFamilyWithTheNetworkGoneSaysSoAndDropsTheLoading() throws Exception {
        owner.server.stop(); // the network is gone
        click(screen.findViewById(R.id.btn_me_conf_next));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_home_audit_close));
        assertEquals("获取数据失败", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the loading
    }

    @Test
    public void removingTheLastResidentOfAHouseListsItsApplicantOnce() throws Exception {
        owner.user.houses.add(0, Owner.house(owner.user, "H003", "幸福小区5栋2单元1201", "0")); // a room of his own, listed first
        owner.applicant("A2", "13900000032", "吴芳", "1", "业主的亲属").put("houseId", "H003");
        owner.applicant("A3", "13900000033", "陈刚", "2", "业主的租客").put("houseId", "H003");
        screen.finish();
        screen = owner.open(DwellCheckActivity.class, new Intent(app, DwellCheckActivity.class));
        ListView applicants = (ListView) screen.findViewById(R.id.rl_to_be_authorized);
        applicants.performItemClick(null, 0, 0);
        click(owner.next(DwellAccreditActivity.class).findViewById(R.id.tv_proposer_confirm));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_home_audit_no_close));
        delete(0); // 吴芳, let in just now, the room's only resident
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_me_dwll_delete));
        assertEquals(1, applicants.getAdapter().getCount());
    }

    @Test
    public void familyAddedToTheHouseChosenInTheListKeepsItsAddButton() throws Exception {
        owner.server.store.records("houseApply").clear(); // no one is waiting
        owner.user.houses.add(0, Owner.house(owner.user, "H001", "幸福小区3栋1单元502", "1")); // 张伟's room, listed first
        screen.finish();
        screen = owner.open(DwellCheckActivity.class, new Intent(app, DwellCheckActivity.class));
        Owner.pick((MaterialSpinner) screen.findViewById(R.id.sp_me_site), 1);
        click(screen.findViewById(R.id.btn_me_conf_next));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_home_audit_close));
        MemberMessageActivity form = owner.next(MemberMessageActivity.class);
        ((EditText) form.findViewById(R.id.item_name).findViewById(R.id.et_input_msg)).setText("李娜");
        click(form.findViewById(R.id.tv_select_relation));
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_relation_select)).performItemClick(null, 1, 1);
        click(form.findViewById(R.id.btn_confirm));
        click(owner.next(RegisterCompletedActivity.class).findViewById(R.id.right_btn));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_me_conf_next).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_to_be_authorized).getVisibility());
    }

    @Test
    public void houseOfSomeoneElseShowsNoApplicantsAndNoAddButton() throws Exception {
        owner.user.houses.set(0, Owner.house(owner.user, "H001", "幸福小区3栋1单元502", "1")); // 张伟's room: the user lives there
        screen.finish();
        screen = owner.open(DwellCheckActivity.class, new Intent(app, DwellCheckActivity.class));
        assertEquals(View.GONE, screen.findViewById(R.id.btn_me_conf_next).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.rl_to_be_authorized).getVisibility());
        assertEquals("张伟", row(0, R.id.tv_me_name));
    }

    @Test
    public void aResidentTheOwnerRemovedFindsNoHouseListed() throws Exception {
        owner.register(app, "13800000012"); // 李娜, family of the room in the property's record, verifies herself
        owner.verify(app, "13800000012", "李娜");
        owner.logIn(app);
        screen.finish();
        screen = owner.open(DwellCheckActivity.class, new Intent(app, DwellCheckActivity.class));
        assertEquals("李娜", row(1, R.id.tv_me_name));
        delete(1);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_me_dwll_delete));

        UserSession.getInstance(app).clearUserInfo();
        new LoginManager(app).login("13800000012", "secret123");
        await(() -> "3".equals(UserSession.getInstance(app).getRole()));
        TestMainActivity main = owner.open(TestMainActivity.class, new Intent(app, TestMainActivity.class));
        main.tabHost.setCurrentTab(2);
        Requests.settle();
        click(main.findViewById(R.id.ll_family_member));
        screen = owner.next(DwellCheckActivity.class);
        assertEquals(0, residents().getAdapter().getItemCount());
        assertEquals(View.GONE, screen.findViewById(R.id.rl_to_be_authorized).getVisibility());
    }
}
