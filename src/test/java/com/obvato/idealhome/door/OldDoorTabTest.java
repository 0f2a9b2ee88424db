package com.obvato.idealhome.door;

import static com.brabevel.common.LocalServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.obvato.idealhome.Newcomer;
import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.open.CarCostActivity;
import com.obvato.idealhome.activity.open.VisitorCheckInActivity;
import com.obvato.idealhome.application.BaseApplication;
import com.obvato.idealhome.fragment.OpenDoorFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** The old door tab (OpenDoorFragment) with its per-house pages and the no-key page's refresh. */
@RunWith(RobolectricTestRunner.class)
public class OldDoorTabTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Resident resident;
    private Newcomer newcomer;
    private ActivityController<FragmentActivity> host;
    private FragmentActivity tab;

    @After
    public void tearDown() throws Exception {
        if (host != null) host.pause().stop().destroy();
        if (resident != null) resident.stop();
        if (newcomer != null) newcomer.stop();
        BaseApplication.openDoorPosition = 0;
    }

    /** Logs in (the app loads the user and his houses into BaseApplication.useBean), then the old tab in a host activity. */
    private void openTab() throws Exception {
        resident.logIn(app);
        placeTab();
    }

    private void placeTab() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        tab = host.get();
        tab.getSupportFragmentManager().beginTransaction().add(android.R.id.content, OpenDoorFragment.newInstance()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View page(int position) {
        ViewPager pager = tab.findViewById(R.id.vp_doors);
        pager.setCurrentItem(position);
        shadowOf(Looper.getMainLooper()).idle();
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    /**
     * From the launcher: the owner the property registered on 香蜜花园A座1单元801 (H101, a community with key v1 doors)
     * verifies there through the app; in the old tab her house offers the refresh, the keys it issues show the doors
     * page, a door is tapped, and 邀请访客, refused before, opens the invite screen.
     */
    @Test
    public void anOwnerVerifiedInTheAppGetsTheKeysOfAKeyV1CommunityAndInvites() throws Exception {
        newcomer = new Newcomer();
        newcomer.verified("13800000021", "王芳", 0, 0, 1, 0, 0, 0); // 广东省 深圳市 福田区 香蜜湖街道 香蜜花园 A座1单元801
        placeTab();
        tab.findViewById(R.id.tv_invite_visitor).performClick();
        assertEquals("房产钥匙为空，不能邀请访客", ShadowToast.getTextOfLatestToast());
        View refresh = page(0).findViewById(R.id.tv_refresh_key);
        assertEquals(View.VISIBLE, refresh.getVisibility());
        Newcomer.click(refresh);
        await(() -> page(0).findViewById(R.id.rl_open_door) != null); // the doors page, once the keys are loaded
        View doors = page(0);
        assertEquals("香蜜花园A座1单元801", ((TextView) doors.findViewById(R.id.tv_community)).getText().toString());
        Newcomer.click(doors.findViewById(R.id.rl_open_door)); // the key v1 hears the door answer: the microphone first
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(tab).getLastRequestedPermission().requestedPermissions[0]);
        tab.onRequestPermissionsResult(shadowOf(tab).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_DENIED}); // the tab hears the answer
        assertEquals("请开启录音权限", ShadowToast.getTextOfLatestToast());
        tab.findViewById(R.id.tv_invite_visitor).performClick();
        assertEquals(VisitorCheckInActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aHouseWithoutKeysRefreshesItsKeysFromTheNoDoorPage() throws Exception {
        resident = new Resident();
        resident.house("H1", "Garden 1-101", "1", "2");
        Map<String, Object> keyless = resident.house("H2", "Garden 2-202", "1", "2");
        openTab();
        assertEquals(2, ((ViewPager) tab.findViewById(R.id.vp_doors)).getAdapter().getCount());
        View noDoor = page(1);
        assertEquals("Garden 2-202", ((TextView) noDoor.findViewById(R.id.tv_community)).getText().toString());
        assertEquals(View.VISIBLE, noDoor.findViewById(R.id.tv_refresh_key).getVisibility());

        noDoor.findViewById(R.id.tv_refresh_key).performClick();
        await(() -> ((List<?>) keyless.get("newVoiceKey")).size() == 2);
    }

    @Test
    public void theTabShownAgainAfterAnotherTabShowsEachHouseOnce() throws Exception {
        resident = new Resident();
        resident.house("H1", "Garden 1-101", "1", "2");
        resident.house("H2", "Garden 2-202", "1", "2");
        openTab();
        OpenDoorFragment door = (OpenDoorFragment) tab.getSupportFragmentManager().findFragmentById(android.R.id.content);
        tab.getSupportFragmentManager().beginTransaction().detach(door).commit(); // another tab shown, as the tab host does
        shadowOf(Looper.getMainLooper()).idle();
        tab.getSupportFragmentManager().beginTransaction().attach(door).commit(); // and this one again
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((ViewPager) tab.findViewById(R.id.vp_doors)).getAdapter().getCount());
        assertEquals("Garden 2-202", ((TextView) page(1).findViewById(R.id.tv_community)).getText().toString());
    }

    /** A house the owner got meanwhile comes with a refresh: 邀请访客 on its page invites to that house. */
    @Test
    public void theInviteAfterARefreshIsForTheHouseShown() throws Exception {
        resident = new Resident();
        resident.house("H1", "Garden 1-101", "1", "1").put("userRole", "0");
        openTab();
        resident.house("H2", "Garden 2-202", "1", "1").put("userRole", "0");
        page(0).findViewById(R.id.tv_refresh_key).performClick();
        await(() -> ((ViewPager) tab.findViewById(R.id.vp_doors)).getAdapter().getCount() == 2);
        page(1);
        Newcomer.click(tab.findViewById(R.id.tv_invite_visitor));
        assertEquals("H2", shadowOf(tab).getNextStartedActivity().getStringExtra("house_id"));
    }

    @Test
    public void refreshIsRefusedForAHouseNotApprovedAndForNoHouseAtAll() throws Exception {
        resident = new Resident();
        resident.house("H2", "Garden 2-202", "0", "2");
        openTab();
        page(0).findViewById(R.id.tv_refresh_key).performClick();
        await(() -> "房屋未通过审核，不能获取钥匙".equals(ShadowToast.getTextOfLatestToast()));
        host.pause().stop().destroy();

        resident.user.houses.clear(); // the seeded member without a house
        openTab();
        page(0).findViewById(R.id.tv_refresh_key).performClick();
        assertEquals("房产不存在", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        Newcomer.click(tab.findViewById(R.id.tv_invite_visitor)); // and so is an invite
        assertEquals("房产信息为空，不能邀请访客", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onlyOwnersInviteWhenTheCommunityAsksAndTheFeeButtonOpensParkingFees() throws Exception {
        resident = new Resident();
        resident.house("H1", "Garden 1-101", "1", "2");
        openTab();
        tab.findViewById(R.id.tv_invite_visitor).performClick();
        assertEquals("仅业主可以操作此功能", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        tab.findViewById(R.id.tv_park_fee).performClick();
        assertEquals(CarCostActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(tab).getNextStartedActivity());
    }
}
