package com.obvato.idealhome.equity;

import static com.brabevel.common.LocalServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.Requests;
import com.obvato.idealhome.activity.home.equityV2.AllRankEquV2Activity;
import com.obvato.idealhome.activity.home.equityV2.MemLVWebActivity;
import com.obvato.idealhome.activity.home.equityV2.MemberEquityV2Activity;
import com.obvato.idealhome.activity.home.equityV2.dialog.VoucherSuccessDialog;
import com.obvato.idealhome.activity.me.coupon.CouponMannageActivity;
import com.obvato.idealhome.activity.me.orders.MeOrdersActivity;
import com.obvato.idealhome.activity.subscribe.GoodsDataActivity;
import com.obvato.idealhome.bean.Equity;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.event.EquityEvent;
import com.obvato.idealhome.fragment.voucher.VoucherGroupFragment;
import com.obvato.idealhome.fragment.voucher.VoucherListFragment;
import com.obvato.idealhome.fragment.voucher.VoucherListFragment2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** The rights by category and claiming a voucher, all member levels, a right's web page. */
@RunWith(RobolectricTestRunner.class)
public class RightsTest extends EquityFixture {

    private MemberEquityV2Activity openRights() throws Exception {
        MemberEquityV2Activity activity = open(MemberEquityV2Activity.class, new Intent(app, MemberEquityV2Activity.class));
        Requests.settle();
        return activity;
    }

    private static <T extends Fragment> T fragment(MemberEquityV2Activity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private static ExpandableListView list(Fragment fragment) {
        return (ExpandableListView) fragment.getView().findViewById(R.id.lv_hot_favorable);
    }

    private static int successes() {
        int shown = 0;
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            shown += dialog instanceof VoucherSuccessDialog ? 1 : 0;
        }
        return shown;
    }

    @Test
    public void rightsAreListedByCategoryAndAVoucherIsClaimed() throws Exception {
        logIn(PHONE, "3");
        MemberEquityV2Activity activity = openRights();

        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tab_community_activity_title);
        assertEquals(4, tabs.getTabCount()); // "all" and the three categories
        TextView services = (TextView) tabs.getTabAt(2).getCustomView().findViewById(R.id.tv_tilt);
        assertEquals("生活服务", services.getText().toString());
        assertEquals(7, list(fragment(activity, VoucherListFragment2.class)).getExpandableListAdapter().getGroupCount());
        ExpandableListView coupons = list(fragment(activity, VoucherListFragment.class));
        assertEquals(4, coupons.getExpandableListAdapter().getGroupCount());
        assertEquals("0", ((TextView) activity.findViewById(R.id.tv_kajuan_number)).getText().toString());

        coupons.performItemClick(null, 0, 0); // 物业费抵用券: claim in place
        await(() -> ShadowDialog.getLatestDialog() instanceof VoucherSuccessDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        String mine = post(ServerConfig.getApiUrl() + "my/allVoucher", "status", "3");
        assertTrue(mine, mine.contains("物业费抵用券"));
    }

    @Test
    public void claimRules() throws Exception {
        logIn(PHONE, "3");
        MemberEquityV2Activity activity = openRights();
        ExpandableListView coupons = list(fragment(activity, VoucherListFragment.class));
        Equity soldOut = (Equity) coupons.getExpandableListAdapter().getGroup(2);
        assertEquals("0", soldOut.getStatus());

        // a sold-out right sends nothing; a second claim of the same right is refused by the server
        coupons.performItemClick(null, 2, 2);
        coupons.performItemClick(null, 0, 0);
        await(() -> successes() == 1);
        coupons.performItemClick(null, 0, 0);
        Thread.sleep(300);
        Requests.settle();
        assertEquals(1, successes());
        String mine = post(ServerConfig.getApiUrl() + "my/allVoucher", "status", "3");
        assertEquals(mine, 1, mine.split("\"verifCode\"").length - 1);

        // "book" opens the goods page of the right; "unfold" rows expand
        ExpandableListView services = list(fragment(activity, VoucherGroupFragment.class));
        View row = services.getExpandableListAdapter().getGroupView(0, false, null, services);
        row.findViewById(R.id.iv_onc_ljyy).performClick();
        Intent goods = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDataActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("3", goods.getStringExtra("productId"));
        services.performItemClick(null, 1, 1);
        assertTrue(services.isGroupExpanded(1));
    }

    @Test
    public void anUnverifiedMemberCannotClaim() throws Exception {
        logIn(PHONE, "1");
        MemberEquityV2Activity activity = openRights();
        ExpandableListView coupons = list(fragment(activity, VoucherListFragment.class));

        coupons.performItemClick(null, 0, 0);
        Requests.settle();

        assertEquals("请登录并实名认证，即可领取", ShadowToast.getTextOfLatestToast());
        assertEquals(0, successes());
        assertFalse(post(ServerConfig.getApiUrl() + "my/allVoucher", "status", "3").contains("verifCode"));
    }

    @Test
    public void allMemberLevelsAndMyCouponsOpenFromTheRights() throws Exception {
        logIn(PHONE, "3");
        MemberEquityV2Activity rights = openRights();
        rights.findViewById(R.id.tv_kajuan_number).performClick();
        Intent coupons = shadowOf(rights).getNextStartedActivity();
        assertEquals(CouponMannageActivity.class.getName(), coupons.getComponent().getClassName());
        rights.findViewById(R.id.tv_all_rank_equity).performClick();
        Intent next = shadowOf(rights).getNextStartedActivity();

        AllRankEquV2Activity levels = open(AllRankEquV2Activity.class, next);
        View picture = levels.findViewById(R.id.sdv_background);
        int width = levels.getWindowManager().getDefaultDisplay().getWidth();
        await(() -> picture.getLayoutParams().height == width * 1334 / 750);
        assertEquals(View.GONE, levels.findViewById(R.id.iv_background).getVisibility());

        // type "1" explains the levels without the picture
        AllRankEquV2Activity explained = open(AllRankEquV2Activity.class,
                new Intent(app, AllRankEquV2Activity.class).putExtra("type", "1"));
        assertEquals("会员级别", ((TextView) explained.findViewById(R.id.tv_tab_title)).getText().toString());
        assertEquals(View.GONE, explained.findViewById(R.id.sdv_background).getVisibility());
    }

    public static class Heard {
        final List<Object> events = new ArrayList<>();

        @Subscribe
        public void on(EquityEvent event) {
            events.add(event);
        }
    }

    private static void callPage(MemLVWebActivity page, int state) throws Exception {
        Object bridge = shadowOf((WebView) page.findViewById(R.id.wv_community_bsbx)).getJavascriptInterface("android");
        Method back = bridge.getClass().getMethod("back", int.class);
        back.setAccessible(true);
        back.invoke(bridge, state);
    }

    @Test
    public void aRightsWebPageCallsTheAppBack() throws Exception {
        logIn(PHONE, "3");
        post(ServerConfig.getApiV5Url() + "community/getVoucher", "pid", "5");
        String mine = post(ServerConfig.getApiUrl() + "my/allVoucher", "status", "3");
        String url = mine.replaceAll(".*\"url\":\"([^\"]*)\".*", "$1");
        assertTrue(url, url.startsWith(server.url()));
        assertTrue(post(url).contains("android.back(1)"));

        MemLVWebActivity page = open(MemLVWebActivity.class, new Intent(app, MemLVWebActivity.class).putExtra("url", url));
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.wv_community_bsbx)).getLastLoadedUrl());
        callPage(page, 1);
        assertEquals(MeOrdersActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());

        Heard heard = new Heard();
        EventBus.getDefault().register(heard);
        MemLVWebActivity done = open(MemLVWebActivity.class, new Intent(app, MemLVWebActivity.class).putExtra("url", url));
        callPage(done, 0);
        EventBus.getDefault().unregister(heard);
        assertEquals(1, heard.events.size());
        assertNull(shadowOf(done).getNextStartedActivity());
    }
}
