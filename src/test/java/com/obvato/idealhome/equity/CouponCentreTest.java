package com.obvato.idealhome.equity;

import static com.brabevel.common.LocalServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.Requests;
import com.obvato.idealhome.activity.UserLoginActivity;
import com.obvato.idealhome.activity.home.allKajuan.AllKaJuanActivity;
import com.obvato.idealhome.activity.home.equityV2.dialog.NoSurplusDialog;
import com.obvato.idealhome.activity.home.equityV2.dialog.VoucherSuccessDialog;
import com.obvato.idealhome.activity.me.coupon.CouponMannageActivity;
import com.obvato.idealhome.bean.KaquanBean;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.utils.PrefsUtils;
import com.obvato.idealhome.view.CommonDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The old coupon claim centre — the claimable coupons of the community, claiming one, the claim rules. */
@RunWith(RobolectricTestRunner.class)
public class CouponCentreTest extends EquityFixture {

    private AllKaJuanActivity centre;

    private ExpandableListView openCentre() throws Exception {
        PrefsUtils.putString(app, "community_id", "C001");
        centre = open(AllKaJuanActivity.class, new Intent(app, AllKaJuanActivity.class).putExtra("id", "C001"));
        await(() -> ((ExpandableListView) centre.findViewById(R.id.lv_all_ka_juan)).getExpandableListAdapter() != null);
        return (ExpandableListView) centre.findViewById(R.id.lv_all_ka_juan);
    }

    private static KaquanBean coupon(ExpandableListView list, int position) {
        return (KaquanBean) list.getExpandableListAdapter().getGroup(position);
    }

    /** Taps a coupon's get button as shown in its row. */
    private static void get(ExpandableListView list, int position) {
        list.getExpandableListAdapter().getGroupView(position, false, null, list).findViewById(R.id.v_get).performClick();
    }

    private static int shown(Class<? extends Dialog> type) {
        int shown = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            shown += type.isInstance(dialog) ? 1 : 0;
        }
        return shown;
    }

    @Test
    public void aCouponIsClaimedAndTheListShowsItClaimed() throws Exception {
        logIn(PHONE, "3");
        ExpandableListView list = openCentre();
        assertEquals(5, list.getExpandableListAdapter().getGroupCount()); // the rights claimed as coupons
        assertEquals("0", coupon(list, 0).getStatus());

        get(list, 0); // 物业费抵用券
        await(() -> shown(VoucherSuccessDialog.class) == 1 && "1".equals(coupon(list, 0).getStatus()));
        assertTrue(post(ServerConfig.getApiUrl() + "my/allVoucher", "status", "3").contains("物业费抵用券"));

        centre.findViewById(R.id.tv_tab_right).performClick();
        Intent mine = shadowOf(centre).getNextStartedActivity();
        assertEquals(CouponMannageActivity.class.getName(), mine.getComponent().getClassName());
    }

    @Test
    public void claimedAndSoldOutCouponsAreRefused() throws Exception {
        logIn(PHONE, "3");
        ExpandableListView list = openCentre();
        View first = list.getExpandableListAdapter().getGroupView(0, false, null, list).findViewById(R.id.v_get);

        first.performClick();
        await(() -> shown(VoucherSuccessDialog.class) == 1);
        first.performClick(); // the row as it was before the list reloaded
        await(() -> "您已领取".equals(ShadowToast.getTextOfLatestToast()));

        get(list, 3); // 春节红包券: none left, nothing is sent
        assertEquals(1, shown(NoSurplusDialog.class));
        Thread.sleep(300);
        Requests.settle();
        assertEquals(1, post(ServerConfig.getApiUrl() + "my/allVoucher", "status", "3").split("\"verifCode\"").length - 1);
    }

    @Test
    public void guestsLogInAndUnverifiedMembersAreToldToVerify() throws Exception {
        ExpandableListView guestList = openCentre();
        get(guestList, 0);
        Intent login = shadowOf(centre).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), login.getComponent().getClassName());

        logIn(PHONE, "1");
        get(openCentre(), 0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof CommonDialog);
        assertEquals(0, shown(VoucherSuccessDialog.class));
    }

    @Test
    public void aGuestWhoLogsInFromTheCentreIsToldThereToVerify() throws Exception {
        ExpandableListView list = openCentre();
        get(list, 0);
        assertEquals(UserLoginActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());

        logIn(PHONE, "1"); // back on the same centre, now logged in but not verified
        get(list, 0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof CommonDialog);
    }
}
