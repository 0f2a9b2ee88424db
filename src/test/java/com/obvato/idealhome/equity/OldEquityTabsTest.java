package com.obvato.idealhome.equity;

import static com.brabevel.common.LocalServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.obvato.idealhome.R;
import com.obvato.idealhome.Requests;
import com.obvato.idealhome.activity.home.equityV2.MemLVWebActivity;
import com.obvato.idealhome.activity.home.equityV2.dialog.VoucherSuccessDialog;
import com.obvato.idealhome.bean.MemberEqBean;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.fragment.equity.EquityTabsFragment;
import com.obvato.idealhome.fragment.equity.EquityTabsLegacyFragment;
import com.obvato.idealhome.fragment.equity.ExtremeVipFragment;
import com.obvato.idealhome.fragment.equity.ExtremeVipPreloadFragment;
import com.obvato.idealhome.fragment.equity.MemberEquityFragment;
import com.obvato.idealhome.fragment.equity.MemberEquityFragmentTwo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The old equity tab hosts. Nothing in the app hosts them, so the test does as a host would: it loads the
 * rights catalogue and hands the rights over as "memberEqBeanList"; the login loads the user (BaseApplication.useBean).
 */
@RunWith(RobolectricTestRunner.class)
public class OldEquityTabsTest extends EquityFixture {

    private final List<ActivityController<FragmentActivity>> hosts = new ArrayList<>();

    @After
    public void closeHosts() {
        for (ActivityController<FragmentActivity> host : hosts) {
            host.pause().stop().destroy();
        }
    }

    private Fragment host(Fragment tabs, String role) throws Exception {
        logIn(PHONE, role);
        ArrayList<MemberEqBean> rights = new ArrayList<>();
        JSONArray types = JSON.parseObject(post(ServerConfig.getApiUrl() + "rights/all2")).getJSONObject("data").getJSONArray("list");
        for (int i = 0; i < types.size(); i++) {
            rights.addAll(JSON.parseArray(types.getJSONObject(i).getString("equityList"), MemberEqBean.class));
        }
        Bundle args = new Bundle();
        args.putParcelableArrayList("memberEqBeanList", rights);
        tabs.setArguments(args);
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        hosts.add(host);
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tabs).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return tabs;
    }

    private static <T extends Fragment> T page(Fragment tabs, Class<T> type) {
        for (Fragment page : tabs.getChildFragmentManager().getFragments()) {
            if (type.isInstance(page)) {
                return type.cast(page);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private static ExpandableListView list(Fragment page) {
        return (ExpandableListView) page.getView().findViewById(R.id.lv_hot_favorable);
    }

    /** Taps a right as the list does: with its row view, which the claim's answer marks. */
    private static View tap(ExpandableListView list, int position) {
        View row = list.getExpandableListAdapter().getGroupView(position, false, null, list);
        list.performItemClick(row, position, position);
        return row;
    }

    private static int successes() {
        int shown = 0;
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            shown += dialog instanceof VoucherSuccessDialog ? 1 : 0;
        }
        return shown;
    }

    private String myVouchers() throws Exception {
        return post(ServerConfig.getApiUrl() + "my/allVoucher", "status", "3");
    }

    @Test
    public void theRightsArePagedByTypeAndAVoucherIsClaimed() throws Exception {
        Fragment tabs = host(new ExtremeVipFragment(), "3");

        TabLayout tabLayout = (TabLayout) tabs.getView().findViewById(R.id.tab_community_activity_title);
        assertEquals(7, tabLayout.getTabCount());
        assertEquals("银行VIP", ((TextView) tabLayout.getTabAt(1).getCustomView().findViewById(R.id.tv_tilt)).getText().toString());
        ExpandableListView all = list(page(tabs, MemberEquityFragment.class));
        assertEquals(7, all.getExpandableListAdapter().getGroupCount());
        ExpandableListView typeOne = list(page(tabs, MemberEquityFragmentTwo.class));
        assertEquals(4, typeOne.getExpandableListAdapter().getGroupCount()); // all four seeded rights of type 1
        for (int i = 0; i < typeOne.getExpandableListAdapter().getGroupCount(); i++) {
            String name = ((MemberEqBean) typeOne.getExpandableListAdapter().getGroup(i)).getName();
            assertTrue(name, Arrays.asList("物业费抵用券", "超市满减券", "春节红包券", "水果券").contains(name));
        }

        View row = tap(all, 0); // 物业费抵用券
        await(() -> successes() == 1);
        assertEquals(View.VISIBLE, row.findViewById(R.id.v_mask).getVisibility());
        assertEquals("0", ((MemberEqBean) all.getExpandableListAdapter().getGroup(0)).getStatus());
        assertTrue(myVouchers().contains("物业费抵用券"));
    }

    @Test
    public void claimRulesWebPagesAndUnfolding() throws Exception {
        Fragment tabs = host(new ExtremeVipFragment(), "3");
        ExpandableListView all = list(page(tabs, MemberEquityFragment.class));

        tap(all, 2); // 春节红包券: none left, so nothing is sent
        tap(all, 0);
        await(() -> successes() == 1);
        tap(all, 0); // claimed now: nothing is sent again
        Thread.sleep(300);
        Requests.settle();
        assertEquals(1, successes());
        assertEquals(1, myVouchers().split("\"verifCode\"").length - 1);

        tap(all, 4); // 上门洗车 opens its page
        assertEquals(MemLVWebActivity.class.getName(), shadowOf(tabs.getActivity()).getNextStartedActivity().getComponent().getClassName());
        tap(all, 5); // 家政服务折扣 unfolds
        assertTrue(all.isGroupExpanded(5));
    }

    @Test
    public void membersNotVerifiedGetNoVoucher() throws Exception {
        Fragment pending = host(new ExtremeVipFragment(), "1"); // not verified: the app sends nothing
        tap(list(page(pending, MemberEquityFragment.class)), 0);
        Requests.settle();

        Fragment reviewed = host(new ExtremeVipFragment(), "2"); // under review: the server refuses
        ExpandableListView all = list(page(reviewed, MemberEquityFragment.class));
        tap(all, 0);
        Thread.sleep(300);
        Requests.settle();

        assertEquals(0, successes());
        assertEquals("1", ((MemberEqBean) all.getExpandableListAdapter().getGroup(0)).getStatus());
        assertFalse(myVouchers().contains("verifCode"));
    }

    @Test
    public void theOtherTabHostsShowTheSameSevenPages() throws Exception {
        for (Fragment host : new Fragment[]{new EquityTabsFragment(), new EquityTabsLegacyFragment(), new ExtremeVipPreloadFragment()}) {
            Fragment tabs = host(host, "3");
            TabLayout tabLayout = (TabLayout) tabs.getView().findViewById(R.id.tab_community_activity_title);
            assertEquals(7, tabLayout.getTabCount());
            assertEquals("高端体验", ((TextView) tabLayout.getTabAt(6).getCustomView().findViewById(R.id.tv_tilt)).getText().toString());
            assertEquals(7, list(page(tabs, MemberEquityFragment.class)).getExpandableListAdapter().getGroupCount());
            assertEquals(4, list(page(tabs, MemberEquityFragmentTwo.class)).getExpandableListAdapter().getGroupCount());
        }
    }
}
