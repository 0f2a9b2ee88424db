package com.obvato.idealhome.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.Requests;
import com.obvato.idealhome.Resident;
import com.obvato.idealhome.activity.TestMainActivity;
import com.obvato.idealhome.activity.me.coupon.CouponDetailActivity;
import com.obvato.idealhome.activity.me.coupon.CouponMannageActivity;
import com.obvato.idealhome.bean.KaquanBean;
import com.obvato.idealhome.fragment.HomeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stub.server.StubServer;

/** A coupon card of the home tab opens its detail page, which claims it. */
@RunWith(RobolectricTestRunner.class)
public class CouponDetailTest {

    private StubServer server;
    private ActivityController<TestMainActivity> main;
    private HomeFragment home;

    @Before
    public void setUp() throws Exception {
        server = Resident.startServer();
        Resident.logIn(server);
        main = HomeTab.openMain();
        home = HomeTab.home(main.get());
    }

    @After
    public void tearDown() {
        main.pause().stop().destroy();
        server.stop();
    }

    private CouponDetailActivity open(int card) {
        home.onItemClick(card);
        return Robolectric.buildActivity(CouponDetailActivity.class, HomeTab.started(CouponDetailActivity.class)).setup().get();
    }

    @SuppressWarnings("unchecked")
    private List<KaquanBean> cards() throws Exception {
        return (List<KaquanBean>) HomeTabTest.field(home, "coupons");
    }

    @Test
    public void detailClaimsCouponAndHomeCardsFollow() throws Exception {
        CouponDetailActivity detail = open(1);
        assertEquals("邻里超市", ((TextView) detail.findViewById(R.id.tv_store)).getText().toString());
        Button obtain = detail.findViewById(R.id.btn_obtain);
        assertTrue(obtain.isEnabled());

        obtain.performClick();
        Requests.settle();
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_content);
        assertEquals("恭喜您，已领取成功\n代金券稍后会放入您的卡券中心", content.getText().toString());
        assertEquals("1", cards().get(1).getStatus()); // EventCode 20 made the home tab reload its cards
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_cancel).performClick();
        HomeTab.started(CouponMannageActivity.class);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void soldOutCouponCannotBeClaimedAndSecondClaimIsRefused() throws Exception {
        assertFalse(((Button) open(3).findViewById(R.id.btn_obtain)).isEnabled()); // no stock left

        CouponDetailActivity detail = open(0);
        home.onGetClick(0); // claimed from the home card meanwhile
        Requests.settle();
        detail.findViewById(R.id.btn_obtain).performClick();
        Requests.settle();
        assertEquals("您已领取过", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
