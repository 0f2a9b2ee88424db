package com.obvato.idealhome.door;

import static com.brabevel.common.LocalServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.open.CarCostActivity;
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

/** Job 49: the old door tab (OpenDoorFragment) with its per-house pages and the no-key page's refresh. */
@RunWith(RobolectricTestRunner.class)
public class OldDoorTabTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Resident resident;
    private ActivityController<FragmentActivity> host;
    private FragmentActivity tab;

    @After
    public void tearDown() {
        if (host != null) host.pause().stop().destroy();
        resident.stop();
        BaseApplication.openDoorPosition = 0;
    }

    /** Logs in (the app loads the user and his houses into BaseApplication.useBean), then the old tab in a host activity. */
    private void openTab() throws Exception {
        resident.logIn(app);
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
