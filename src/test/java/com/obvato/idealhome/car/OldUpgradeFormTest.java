package com.obvato.idealhome.car;

import static com.obvato.idealhome.car.Garage.click;
import static com.obvato.idealhome.car.Garage.layOut;
import static com.obvato.idealhome.car.Garage.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.car.upgrade.UpgradeCarActivity;
import com.obvato.idealhome.activity.car.upgrade.UpgradeCarBrandActivity;
import com.obvato.idealhome.activity.car.upgrade.UpgradeCarSeriesActivity;
import com.obvato.idealhome.activity.car.upgrade.UpgradeResultActivity;
import com.obvato.idealhome.activity.car.upgrade.v2.HouseListActivity;
import com.obvato.idealhome.activity.car.upgrade.v2.ParkingActivity;
import com.obvato.idealhome.activity.car.upgrade.v2.ParkingDeActivity;
import com.obvato.idealhome.activity.car.upgrade.v2.ParkingTrActivity;
import com.obvato.idealhome.bean.NodeBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The old car-upgrade form and its house and third-level seat pickers (nothing in the code starts them). */
@RunWith(RobolectricTestRunner.class)
public class OldUpgradeFormTest {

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

    private void submit(UpgradeCarActivity screen, String toast) throws Exception {
        click(screen.findViewById(R.id.btn_car_upgrade_main_ok));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theFormUpgradesTheFirstHouseWithACar() throws Exception {
        UpgradeCarActivity screen = garage.open(UpgradeCarActivity.class, new Intent(app, UpgradeCarActivity.class));
        assertEquals("幸福小区3栋1单元503", text(screen, R.id.tv_car_upgrade_main_address));
        submit(screen, "您的车牌号未填写");

        click(screen.findViewById(R.id.ed_car_upgrade_main_carno));
        Dialog plate = ShadowDialog.getLatestDialog();
        ((TextView) plate.findViewById(R.id.tv_province)).setText("粤");
        ((TextView) plate.findViewById(R.id.tv_letter)).setText("B");
        ((EditText) plate.findViewById(R.id.et_car_number)).setText("70707");
        click(plate.findViewById(R.id.tv_ok));
        assertEquals("粤B70707", text(screen, R.id.ed_car_upgrade_main_carno));
        submit(screen, "您的车位未填写"); // bought or long rented: the place is needed
        click(screen.findViewById(R.id.rb_car_upgrade_r2));
        submit(screen, "您的品牌未填写");

        click(screen.findViewById(R.id.ed_car_upgrade_main_brand));
        UpgradeCarBrandActivity brands = (UpgradeCarBrandActivity) garage.next();
        Garage.tap((ListView) brands.findViewById(R.id.lv_car_upgrade_brand_list_1), "丰田");
        UpgradeCarSeriesActivity series = (UpgradeCarSeriesActivity) garage.next();
        Garage.tap((ListView) series.findViewById(R.id.lv_car_upgrade_series_list_1), "凯美瑞");
        assertEquals("丰田", text(screen, R.id.ed_car_upgrade_main_brand));
        assertEquals("凯美瑞", text(screen, R.id.ed_car_upgrade_main_model));

        click(screen.findViewById(R.id.btn_car_upgrade_main_ok));
        assertTrue(screen.isFinishing());
        UpgradeResultActivity result = (UpgradeResultActivity) garage.next();
        assertEquals("粤B70707", result.getIntent().getStringExtra("carNo"));
        Map<String, Object> car = garage.car("粤B70707");
        assertEquals("H002", car.get("houseId"));
        assertEquals("丰田凯美瑞", car.get("carName"));
        assertEquals("1", garage.h002.get("carSystem"));

        // the same car again
        UpgradeCarActivity again = garage.open(UpgradeCarActivity.class, new Intent(app, UpgradeCarActivity.class));
        ((TextView) again.findViewById(R.id.ed_car_upgrade_main_carno)).setText("粤B70707");
        ((EditText) again.findViewById(R.id.ed_car_upgrade_main_place)).setText("B-102");
        ((TextView) again.findViewById(R.id.ed_car_upgrade_main_brand)).setText("丰田");
        ((TextView) again.findViewById(R.id.ed_car_upgrade_main_model)).setText("凯美瑞");
        submit(again, "该车辆已存在");
        assertFalse(again.isFinishing());
    }

    @Test
    public void theHousePickerListsTheUsersHousesAndClosesOnAChoice() throws Exception {
        HouseListActivity houses = garage.open(HouseListActivity.class, new Intent(app, HouseListActivity.class));
        RecyclerView list = (RecyclerView) houses.findViewById(R.id.rl_house_list);
        layOut(list);
        assertEquals(2, list.getChildCount());
        TextView second = (TextView) list.getChildAt(1).findViewById(R.id.tv_item_parking_text);
        assertEquals("幸福小区3栋1单元502", second.getText().toString());
        assertEquals("H001", second.getTag());
        click(second);
        assertTrue(houses.isFinishing());
    }

    @Test
    public void aSeatPickedInTheThirdLevelClosesAllThreePickers() throws Exception {
        ParkingActivity areas = garage.open(ParkingActivity.class, new Intent(app, ParkingActivity.class).putExtra("houseId", "H002"));
        RecyclerView list = (RecyclerView) areas.findViewById(R.id.rl_parking_list);
        layOut(list);
        click(list.getChildAt(1).findViewById(R.id.tv_item_parking_text));
        ParkingDeActivity seats = (ParkingDeActivity) garage.next();
        NodeBean area = (NodeBean) seats.getIntent().getSerializableExtra("nodeBean");
        assertEquals("地下二层B区", area.getNodename());

        ParkingTrActivity third = garage.open(ParkingTrActivity.class, new Intent(app, ParkingTrActivity.class).putExtra("nodeBean", area));
        list = (RecyclerView) third.findViewById(R.id.rl_parking_list);
        layOut(list);
        assertEquals(2, list.getChildCount());
        click(list.getChildAt(0).findViewById(R.id.tv_item_parking_text));
        assertTrue(third.isFinishing() && seats.isFinishing() && areas.isFinishing());
    }
}
