package com.obvato.idealhome.car;

import static com.obvato.idealhome.car.Garage.click;
import static com.obvato.idealhome.car.Garage.layOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.car.upgrade.UpgradeCarPromptActivity;
import com.obvato.idealhome.activity.car.upgrade.v2.CarActivity;
import com.obvato.idealhome.activity.me.carmanage.CarManageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My cars per house, deleting one not yet authorised, and the owner opening a house's car system. */
@RunWith(RobolectricTestRunner.class)
public class MyCarsTest {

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

    /** Opened as the Me tab's "car" entry does. */
    private CarManageActivity open() throws Exception {
        return garage.open(CarManageActivity.class, new Intent(app, CarManageActivity.class));
    }

    private static RecyclerView list(CarManageActivity screen) {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.rv_carmanage_check_list);
        layOut(list);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Deletes a row as its swipe menu's button does, confirmed in the dialog. */
    private static void delete(CarManageActivity screen, int position) throws Exception {
        View row = list(screen).getChildAt(position);
        click(((ViewGroup) ((ViewGroup) row).getChildAt(2)).getChildAt(0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(text(row, R.id.tv_car_number), ((TextView) dialog.findViewById(R.id.tv_house_name)).getText().toString());
        click(dialog.findViewById(R.id.tv_ok));
    }

    @Test
    public void theCarsOfEachHouseAreListedWithTheirState() throws Exception {
        CarManageActivity screen = open();
        RecyclerView list = list(screen);
        assertEquals(2, list.getChildCount());
        View granted = list.getChildAt(0);
        assertEquals("粤B88888", text(granted, R.id.tv_car_number));
        assertEquals("已授权", text(granted, R.id.tv_grant_status));
        assertEquals("丰田卡罗拉", text(granted, R.id.tv_brand));
        assertEquals("地下一层A区A-001", text(granted, R.id.tv_address));
        assertEquals("长期有效", text(granted, R.id.tv_time));
        View waiting = list.getChildAt(1);
        assertEquals("待审核", text(waiting, R.id.tv_grant_status));
        assertEquals("2024-01-01  -  2025-12-31", text(waiting, R.id.tv_time));

        Garage.pick((MaterialSpinner) screen.findViewById(R.id.tv_car_upgrade_main_v2_house), 1);
        list = list(screen);
        assertEquals(1, list.getChildCount());
        assertEquals("粤A11111", text(list.getChildAt(0), R.id.tv_car_number));
        assertEquals("已过期", text(list.getChildAt(0), R.id.tv_grant_status));
    }

    @Test
    public void onlyACarNotYetAuthorisedIsDeleted() throws Exception {
        CarManageActivity screen = open();
        delete(screen, 0);
        assertEquals("已授权车辆不能删除", ShadowToast.getTextOfLatestToast());
        assertNotNull(garage.car("粤B88888"));
        assertEquals(2, list(screen).getChildCount());

        delete(screen, 1);
        assertNull(garage.car("粤B66666"));
        RecyclerView list = list(screen);
        assertEquals(1, list.getChildCount());
        assertEquals("粤B88888", text(list.getChildAt(0), R.id.tv_car_number));
    }

    @Test
    public void theOwnerOpensAHousesCarSystemAndGoesOnToRegisterACar() throws Exception {
        CarManageActivity screen = open();
        click(screen.findViewById(R.id.tv_upgrade_car_sys));
        assertEquals("1", garage.h002.get("carSystem"));
        UpgradeCarPromptActivity prompt = (UpgradeCarPromptActivity) garage.next();
        assertEquals("H002", prompt.getIntent().getStringExtra("house_id"));

        click(prompt.findViewById(R.id.btn_car_upgrade_prompt_ok));
        assertTrue(prompt.isFinishing());
        Intent register = shadowOf(app).getNextStartedActivity();
        assertEquals(CarActivity.class.getName(), register.getComponent().getClassName());
        assertEquals("幸福小区3栋1单元503", register.getStringExtra("house_name"));

        // the other house is a family member's: only its owner may ask
        Garage.pick((MaterialSpinner) screen.findViewById(R.id.tv_car_upgrade_main_v2_house), 1);
        click(screen.findViewById(R.id.tv_upgrade_car_sys));
        assertEquals("仅业主可以操作此功能", ShadowToast.getTextOfLatestToast());
        assertFalse(garage.h001.containsKey("carSystem"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
