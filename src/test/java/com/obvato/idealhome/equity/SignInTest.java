package com.obvato.idealhome.equity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.Requests;
import com.obvato.idealhome.activity.home.equity.SignInActivity;
import com.obvato.idealhome.activity.home.equity.ticket.RegularDialog;
import com.obvato.idealhome.activity.home.integral.ExpendIntegralV2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.Store;

/** Daily sign-in with its five-day progress, and the sign-in page's links. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends EquityFixture {

    private SignInActivity open() throws Exception {
        SignInActivity activity = open(SignInActivity.class, new Intent(app, SignInActivity.class));
        Requests.settle();
        return activity;
    }

    private static String text(SignInActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean lit(SignInActivity activity, int point) {
        int drawn = shadowOf(activity.findViewById(point).getBackground()).getCreatedFromResId();
        return drawn == R.drawable.border_corner_circle_ye_bg;
    }

    @Test
    public void signingInAddsPointsAndExtendsTheStreak() throws Exception {
        Store.User member = logIn(PHONE, "3"); // seeded: 30 points, signed the last 5 days
        SignInActivity activity = open();
        assertEquals("30", text(activity, R.id.tv_integral));
        assertTrue(lit(activity, R.id.v_five_point));

        activity.findViewById(R.id.tv_sign_in).performClick();
        Requests.settle();

        assertEquals("+10", text(activity, R.id.tv_increase_integral)); // 2 points x 5 (the most)
        assertEquals("40", text(activity, R.id.tv_integral));
        assertEquals("2", text(activity, R.id.tv_instant_one)); // day 6: the progress shows days 2..6
        assertEquals("6", text(activity, R.id.tv_instant_five));
        assertEquals("40", member.info.get("vipScore"));

        activity.findViewById(R.id.tv_sign_in).performClick(); // signed today: nothing is sent
        Requests.settle();
        assertEquals("40", member.info.get("vipScore"));
    }

    @Test
    public void aFirstSignInLightsTheFirstDay() throws Exception {
        Store.User member = logIn("13800000002", "1");
        SignInActivity activity = open();
        assertEquals(0xFFFFFFFF, ((ColorDrawable) activity.findViewById(R.id.v_first_line).getBackground()).getColor());

        activity.findViewById(R.id.tv_sign_in).performClick();
        Requests.settle();

        assertTrue(lit(activity, R.id.v_first_point));
        assertTrue(!lit(activity, R.id.v_second_point));
        assertEquals("2", member.info.get("vipScore"));
    }

    @Test
    public void aSignInLostOnTheNetworkCanBeTriedAgain() throws Exception {
        logIn("13800000002", "1");
        SignInActivity activity = open();
        server.stop(); // the network is gone
        activity.findViewById(R.id.tv_sign_in).performClick();
        Requests.settle();
        assertEquals("网络不好，请重新连接网络", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.tv_sign_in).isEnabled());
    }

    @Test
    public void rulesAndThePointsMallForVerifiedMembersOnly() throws Exception {
        logIn("13800000002", "1");
        SignInActivity activity = open();
        activity.findViewById(R.id.tv_regular).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RegularDialog);
        Requests.settle();
        activity.findViewById(R.id.tv_integral_market).performClick();
        assertEquals("暂无权限访问", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        logIn("13800000002", "3");
        activity.findViewById(R.id.tv_integral_market).performClick();
        Intent mall = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExpendIntegralV2Activity.class.getName(), mall.getComponent().getClassName());
        assertEquals("3", mall.getStringExtra("type"));
    }
}
