package com.obvato.idealhome.door;

import static com.brabevel.common.LocalServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.open.CarCostActivity;
import com.obvato.idealhome.application.BaseApplication;
import com.obvato.idealhome.bean.BlueKeyBean;
import com.obvato.idealhome.bean.HouseInfoBean;
import com.obvato.idealhome.bean.UserBean;
import com.obvato.idealhome.bean.UserInfoBean;
import com.obvato.idealhome.bean.VoiceKeyBean;
import com.obvato.idealhome.fragment.NoDoorFragment;
import com.obvato.idealhome.fragment.OpenDoorFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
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
        BaseApplication.useBean = null;
        BaseApplication.openDoorPosition = 0;
    }

    private static HouseInfoBean bean(String id, String address, String role, int blueKeys) {
        HouseInfoBean house = new HouseInfoBean();
        house.setHouseid(id);
        house.setHouseAddressName(address);
        house.setUserRole(role);
        house.setRefresh("1");
        List<BlueKeyBean> keys = new ArrayList<>();
        for (int i = 0; i < blueKeys; i++) keys.add(new BlueKeyBean());
        house.setBlueKeyBeanList(keys);
        VoiceKeyBean voiceKey = new VoiceKeyBean();
        voiceKey.setCode("0a1b");
        voiceKey.setKey("12345678");
        house.setVoiceKeyBean(voiceKey);
        return house;
    }

    /** The user the app keeps after login (BaseApplication.useBean), then the old tab in a host activity. */
    private void openTab(String ap0005, HouseInfoBean... houses) throws Exception {
        resident.logIn(app);
        UserInfoBean info = new UserInfoBean();
        info.setPhoneNumber("13800000001");
        info.setAp0005(ap0005);
        UserBean user = new UserBean();
        user.setUserInfoBean(info);
        List<HouseInfoBean> list = new ArrayList<>();
        Collections.addAll(list, houses);
        user.setHouseInfoBeanList(list);
        BaseApplication.useBean = user;
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        tab = host.get();
        tab.getSupportFragmentManager().beginTransaction().add(android.R.id.content, OpenDoorFragment.newInstance()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View page(int position) {
        ViewPager pager = tab.findViewById(R.id.vp_doors);
        pager.setCurrentItem(position);
        shadowOf(Looper.getMainLooper()).idle();
        return ((OpenDoorFragment) tab.getSupportFragmentManager().getFragments().get(0))
                .getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NoDoorFragment).findFirst().get().getView();
    }

    @Test
    public void aHouseWithoutKeysRefreshesItsKeysFromTheNoDoorPage() throws Exception {
        resident = new Resident();
        resident.house("H1", "Garden 1-101", "1", "2");
        Map<String, Object> keyless = resident.house("H2", "Garden 2-202", "1", "2");
        openTab("1", bean("H1", "Garden 1-101", "0", 1), bean("H2", "Garden 2-202", "0", 0));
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
        openTab("1", bean("H2", "Garden 2-202", "0", 0));
        page(0).findViewById(R.id.tv_refresh_key).performClick();
        await(() -> "房屋未通过审核，不能获取钥匙".equals(ShadowToast.getTextOfLatestToast()));
        host.pause().stop().destroy();

        openTab("1");
        page(0).findViewById(R.id.tv_refresh_key).performClick();
        assertEquals("房产不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onlyOwnersInviteWhenTheCommunityAsksAndTheFeeButtonOpensParkingFees() throws Exception {
        resident = new Resident();
        resident.house("H1", "Garden 1-101", "1", "2");
        openTab("0", bean("H1", "Garden 1-101", "1", 1));
        tab.findViewById(R.id.tv_invite_visitor).performClick();
        assertEquals("仅业主可以操作此功能", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        tab.findViewById(R.id.tv_park_fee).performClick();
        assertEquals(CarCostActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(tab).getNextStartedActivity());
    }
}
