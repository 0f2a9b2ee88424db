package com.obvato.idealhome.car;

import static com.obvato.idealhome.car.Garage.click;
import static com.obvato.idealhome.car.Garage.layOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.car.upgrade.v2.CarPIORecordNotifyActivity;
import com.obvato.idealhome.activity.car.upgrade.v2.LockCarActivity;
import com.obvato.idealhome.activity.me.carmanage.CarManageActivity;
import com.obvato.idealhome.view.checkbox.SmoothCheckBox;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Map;

/** A car's anti-theft lock and the house's people told of its entries and exits. */
@RunWith(RobolectricTestRunner.class)
public class CarLockTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Garage garage;

    @Before
    public void setUp() throws Exception {
        garage = new Garage();
        garage.user.info.put("ap0002", "1"); // the user may use the lock
        garage.logIn(app);
    }

    @After
    public void tearDown() {
        garage.stop();
    }

    /** Opened with the extras the lock screen reads. */
    private LockCarActivity open(String number, String state) throws Exception {
        Map<String, Object> car = garage.car(number);
        Intent intent = new Intent(app, LockCarActivity.class).putExtra("house_id", "H002").putExtra("car_num", number)
                .putExtra("car_id", (String) car.get("carId")).putExtra("is_open", "0").putExtra("authorization_status", state)
                .putExtra("notify_member", (String) car.get("notifyMembers"));
        return garage.open(LockCarActivity.class, intent);
    }

    private static void toggle(LockCarActivity screen) throws Exception {
        click(screen.findViewById(R.id.sb_text));
    }

    @Test
    public void fromMyCarsTheLockScreenGetsNoCarNumber() throws Exception {
        // my cars passes the number and the id under the code's blanked extra names
        CarManageActivity cars = garage.open(CarManageActivity.class, new Intent(app, CarManageActivity.class));
        RecyclerView list = (RecyclerView) cars.findViewById(R.id.rv_carmanage_check_list);
        layOut(list);
        click(list.getChildAt(0).findViewById(R.id.tv_change));
        LockCarActivity lock = (LockCarActivity) garage.next();
        assertEquals("H002", lock.getIntent().getStringExtra("house_id"));
        assertEquals("车牌号为空", ShadowToast.getTextOfLatestToast());
        assertTrue(lock.isFinishing());
    }

    @Test
    public void theLockOfAnAuthorisedCarAndWhoIsToldOfItsEntries() throws Exception {
        LockCarActivity screen = open("粤B88888", "2");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_lock).getVisibility());
        toggle(screen);
        assertEquals("1", garage.car("粤B88888").get("isOpen"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // the lock is on
        toggle(screen);
        assertEquals("0", garage.car("粤B88888").get("isOpen"));

        click(screen.findViewById(R.id.ll_notify));
        CarPIORecordNotifyActivity notify = (CarPIORecordNotifyActivity) garage.next();
        RecyclerView members = (RecyclerView) notify.findViewById(R.id.rv_notify_member);
        layOut(members);
        assertEquals(2, members.getChildCount());
        View family = members.getChildAt(1);
        assertEquals("李娜", text(family, R.id.tv_member));
        assertEquals("直系亲属", text(family, R.id.tv_role_type));
        assertEquals("业主", text(members.getChildAt(0), R.id.tv_role_type));
        ((SmoothCheckBox) family.findViewById(R.id.smooth_checkbox)).setChecked(true);
        click(notify.findViewById(R.id.tv_tab_right));

        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(notify.isFinishing());
        assertEquals(Collections.singletonList("M3"), garage.car("粤B88888").get("notice"));
        assertEquals("李娜", Garage.text(screen, R.id.tv_member));

        // chosen once, a member stays chosen
        click(screen.findViewById(R.id.ll_notify));
        members = (RecyclerView) garage.next().findViewById(R.id.rv_notify_member);
        layOut(members);
        assertTrue(((SmoothCheckBox) members.getChildAt(1).findViewById(R.id.smooth_checkbox)).isChecked());
    }

    @Test
    public void aRowShownAgainForAnotherMemberLeavesTheFirstUnchosen() throws Exception {
        LockCarActivity screen = open("粤B88888", "2");
        click(screen.findViewById(R.id.ll_notify));
        CarPIORecordNotifyActivity notify = (CarPIORecordNotifyActivity) garage.next();
        RecyclerView members = (RecyclerView) notify.findViewById(R.id.rv_notify_member);
        layOut(members);
        click(members.getChildAt(1).findViewById(R.id.smooth_checkbox));
        // the owner's row is bound to 李娜, as the list does when it reuses a row scrolled away
        members.getAdapter().bindViewHolder(members.getChildViewHolder(members.getChildAt(0)), 1);
        click(notify.findViewById(R.id.tv_tab_right));
        assertEquals(Collections.singletonList("M3"), garage.car("粤B88888").get("notice"));
    }

    @Test
    public void aCarWaitingForReviewHasNeitherLockNorNotices() throws Exception {
        LockCarActivity screen = open("粤B66666", "1");
        toggle(screen);
        assertEquals("已授权车辆才可操作此功能", ShadowToast.getTextOfLatestToast());
        assertEquals("0", garage.car("粤B66666").get("isOpen"));

        ShadowToast.reset();
        click(screen.findViewById(R.id.ll_notify));
        assertEquals("已授权车辆才可操作此功能", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aLockTheServerRefusesLeavesTheSwitchOff() throws Exception {
        LockCarActivity screen = open("粤B66666", "1");
        toggle(screen);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(((CompoundButton) screen.findViewById(R.id.sb_text)).isChecked());
    }

    private static String text(View row, int id) {
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }
}
