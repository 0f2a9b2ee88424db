package com.obvato.idealhome.car;

import static com.obvato.idealhome.car.Garage.click;
import static com.obvato.idealhome.car.Garage.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import cn.jpush.android.api.JPushInterface;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.car.upgrade.UpgradeResultForbActivity;
import com.obvato.idealhome.activity.car.upgrade.UpgradeResultPassActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** From push: the property's decision on a registered car (JPush page_type 6 passed, 16 refused) opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class CarPushTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Garage garage;

    @Before
    public void setUp() throws Exception {
        garage = new Garage();
        garage.logIn(app);
    }

    @After
    public void tearDown() {
        garage.stop();
    }

    private void push(String extras) {
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).putExtra(JPushInterface.EXTRA_EXTRA, extras));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theDecisionOnACarOpensItsResultScreen() throws Exception {
        push("{\"page_type\":\"16\",\"content\":\"粤B66666\"}");
        Activity refused = garage.next();
        assertEquals(UpgradeResultForbActivity.class, refused.getClass());
        assertEquals("粤B66666", text(refused, R.id.tv_car_number));
        click(refused.findViewById(R.id.bt_ok));
        assertTrue(refused.isFinishing());

        push("{\"page_type\":\"6\",\"message\":\"粤B88888\"}");
        Activity passed = garage.next();
        assertEquals(UpgradeResultPassActivity.class, passed.getClass());
        assertEquals("升级车禁", text(passed, R.id.tv_tab_title));
        click(passed.findViewById(R.id.btn_car_upgrade_result_ok));
        assertTrue(passed.isFinishing());

        push("{\"page_type\":\"16\",\"content\":\"\"}"); // a refusal without its car is not shown
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
