package com.obvato.idealhome.equity;

import static com.brabevel.common.LocalServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.home.equity.ticket.VerificationCodeDialog;
import com.obvato.idealhome.activity.home.equityV2.MemLVWebActivity;
import com.obvato.idealhome.activity.me.coupon.CouponMannageActivity;
import com.obvato.idealhome.activity.me.coupon.fragment.ExpiredCouponFragment;
import com.obvato.idealhome.activity.me.coupon.fragment.UnusedCouponFragment;
import com.obvato.idealhome.activity.me.coupon.fragment.UsedCouponFragment;
import com.obvato.idealhome.bean.KaquanBean;
import com.obvato.idealhome.config.ServerConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** My coupons by state (unused, used, expired) and the redeem code of an unused one. */
@RunWith(RobolectricTestRunner.class)
public class CouponsTest extends EquityFixture {

    private CouponMannageActivity openCoupons() {
        return open(CouponMannageActivity.class, new Intent(app, CouponMannageActivity.class));
    }

    private static ExpandableListView list(CouponMannageActivity activity, Class<? extends Fragment> tab) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return (ExpandableListView) fragment.getView().findViewById(R.id.lv_common_list);
            }
        }
        throw new AssertionError(tab.getSimpleName() + " not shown");
    }

    private static void tapCoupon(ExpandableListView list, int position) {
        list.getExpandableListAdapter().getGroupView(position, false, null, list).findViewById(R.id.v_get).performClick();
    }

    @Test
    public void couponsByStateAndTheRedeemCode() throws Exception {
        logIn(PHONE, "3");
        post(ServerConfig.getApiV5Url() + "community/getVoucher", "pid", "1");
        post(ServerConfig.getApiV5Url() + "community/getVoucher", "pid", "2");

        CouponMannageActivity activity = openCoupons();
        ExpandableListView unused = list(activity, UnusedCouponFragment.class);
        await(() -> unused.getExpandableListAdapter().getGroupCount() == 2);
        await(() -> list(activity, UsedCouponFragment.class).getExpandableListAdapter().getGroupCount() == 1
                && list(activity, ExpiredCouponFragment.class).getExpandableListAdapter().getGroupCount() == 1);
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tab_community_activity_title);
        assertEquals("2)", tabs.getTabAt(0).getText().toString()); // counts come with CouponManEvent

        KaquanBean coupon = (KaquanBean) unused.getExpandableListAdapter().getGroup(1);
        assertEquals("超市满减券", coupon.getName());
        tapCoupon(unused, 1);
        VerificationCodeDialog dialog = (VerificationCodeDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(coupon.getVerifCode(), ((TextView) dialog.findViewById(R.id.tv_number)).getText().toString());
        assertNotNull(((ImageView) dialog.findViewById(R.id.iv_barcode)).getDrawable());
    }

    @Test
    public void aPrizeCouponOpensItsPageAndNoCouponsSaysSo() throws Exception {
        logIn(PHONE, "3");
        post(ServerConfig.getApiV5Url() + "community/getVoucher", "pid", "5");
        CouponMannageActivity activity = openCoupons();
        ExpandableListView unused = list(activity, UnusedCouponFragment.class);
        await(() -> unused.getExpandableListAdapter().getGroupCount() == 1);

        tapCoupon(unused, 0);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(MemLVWebActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").endsWith("equity-5.html"));

        logIn("13800000002", "3");
        CouponMannageActivity empty = openCoupons();
        View emptyList = list(empty, UnusedCouponFragment.class);
        await(() -> emptyList.getVisibility() == View.GONE);
        TextView note = (TextView) ((View) emptyList.getParent()).findViewById(R.id.tv_new_information);
        assertEquals("暂无未使用优惠券", note.getText().toString());
    }
}
