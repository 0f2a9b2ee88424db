package com.obvato.idealhome.car;

import static com.obvato.idealhome.car.Garage.click;
import static com.obvato.idealhome.car.Garage.layOut;
import static com.obvato.idealhome.car.Garage.tap;
import static com.obvato.idealhome.car.Garage.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.car.upgrade.UpgradeCarBrandActivity;
import com.obvato.idealhome.activity.car.upgrade.UpgradeCarSeriesActivity;
import com.obvato.idealhome.activity.car.upgrade.UpgradeResultActivity;
import com.obvato.idealhome.activity.car.upgrade.v2.CarActivity;
import com.obvato.idealhome.activity.car.upgrade.v2.ParkingActivity;
import com.obvato.idealhome.activity.car.upgrade.v2.ParkingDeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

/** Registering a car with its plate, owner, brand, parking seat and seat certificate; the result. */
@RunWith(RobolectricTestRunner.class)
public class RegisterCarTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Garage garage;

    @Before
    public void setUp() throws Exception {
        garage = new Garage();
        garage.h002.put("carSystem", "1"); // its owner opened it (MyCarsTest)
        garage.logIn(app);
    }

    @After
    public void tearDown() {
        garage.stop();
    }

    /** Opened as the car-system prompt passes the house on. */
    private CarActivity open() throws Exception {
        Intent intent = new Intent(app, CarActivity.class).putExtra("house_id", "H002").putExtra("house_name", "幸福小区3栋1单元503");
        return garage.open(CarActivity.class, intent);
    }

    /** Types a plate in the plate dialog: province and letter as their pickers set them, then the rest. */
    private static void plate(CarActivity screen, String province, String letter, String rest) throws Exception {
        click(screen.findViewById(R.id.tv_car_upgrade_main_v2_carno));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.tv_province)).setText(province);
        ((TextView) dialog.findViewById(R.id.tv_letter)).setText(letter);
        ((EditText) dialog.findViewById(R.id.et_car_number)).setText(rest);
        click(dialog.findViewById(R.id.tv_ok));
    }

    /** Taps the row of a picker list showing `name`. */
    private static void row(Activity picker, String name) throws Exception {
        RecyclerView list = (RecyclerView) picker.findViewById(R.id.rl_parking_list);
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = (TextView) list.getChildAt(i).findViewById(R.id.tv_item_parking_text);
            if (name.equals(row.getText().toString())) {
                click(row);
                return;
            }
        }
        throw new AssertionError("no " + name);
    }

    @Test
    public void aCarIsRegisteredWithItsBrandSeatAndCertificate() throws Exception {
        int points = Integer.parseInt(String.valueOf(garage.user.info.get("vipScore")));
        CarActivity screen = open();
        assertEquals("幸福小区3栋1单元503", text(screen, R.id.tv_car_upgrade_main_v2_house));

        click(screen.findViewById(R.id.tv_car_upgrade_main_v2_brand));
        UpgradeCarBrandActivity brands = (UpgradeCarBrandActivity) garage.next();
        tap((ListView) brands.findViewById(R.id.lv_car_upgrade_brand_list_1), "奥迪");
        UpgradeCarSeriesActivity series = (UpgradeCarSeriesActivity) garage.next();
        tap((ListView) series.findViewById(R.id.lv_car_upgrade_series_list_1), "奥迪A4L");
        assertTrue(series.isFinishing() && brands.isFinishing());
        assertEquals("奥迪--奥迪A4L", text(screen, R.id.tv_car_upgrade_main_v2_brand));

        click(screen.findViewById(R.id.tv_car_upgrade_main_v2_info));
        ParkingActivity areas = (ParkingActivity) garage.next();
        row(areas, "地下一层A区");
        ParkingDeActivity seats = (ParkingDeActivity) garage.next();
        row(seats, "A-001");
        assertEquals("该车位已被人提交，如有问题，请您尽快联系物业", ShadowToast.getTextOfLatestToast());
        assertFalse(seats.isFinishing());
        row(seats, "A-003");
        assertTrue(seats.isFinishing() && areas.isFinishing());
        assertEquals("地下一层A区A-003", text(screen, R.id.tv_car_upgrade_main_v2_info));

        plate(screen, "京", "B", "12345");
        assertEquals("京B12345", text(screen, R.id.tv_car_upgrade_main_v2_carno));
        ((EditText) screen.findViewById(R.id.et_car_owner)).setText("张三");

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        click(screen.findViewById(R.id.iv_scan_credential));
        click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_from_album));
        Intent pick = shadowOf(screen).getNextStartedActivity();
        File photo = new File(app.getCacheDir(), "seat.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        com.obvato.idealhome.Requests.settle();

        click(screen.findViewById(R.id.btn_car_upgrade_main_v2_ok));
        assertTrue(screen.isFinishing());
        Map<String, Object> car = garage.car("京B12345");
        assertEquals("H002", car.get("houseId"));
        assertEquals("1", car.get("carState"));
        assertEquals("奥迪奥迪A4L", car.get("carName"));
        assertEquals("A003", car.get("parkSeat"));
        assertEquals("地下一层A区A-003", car.get("carAddress"));
        assertEquals("1", car.get("relationship"));
        assertEquals("张三", car.get("carOwner"));
        assertTrue(car.get("certificate").toString().startsWith(garage.server.url() + "/files/"));

        // the first car earns points, shown on the result screen; from there a next car is registered for the same house
        UpgradeResultActivity result = (UpgradeResultActivity) garage.next();
        assertEquals("10", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_integral)).getText().toString());
        assertEquals(String.valueOf(points + 10), garage.user.info.get("vipScore"));
        click(result.findViewById(R.id.btn_car_upgrade_result_ok));
        Intent again = shadowOf(app).getNextStartedActivity();
        assertEquals(CarActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("H002", again.getStringExtra("house_id"));
    }

    @Test
    public void theFormChecksItsFieldsAndTheServerRefusesAKnownPlate() throws Exception {
        CarActivity screen = open();
        click(screen.findViewById(R.id.btn_car_upgrade_main_v2_ok));
        assertEquals("", ShadowToast.getTextOfLatestToast()); // no seat chosen: the code's message is one of its blanked strings

        Garage.pick((MaterialSpinner) screen.findViewById(R.id.tv_car_upgrade_main_v2_nature), 2); // no fixed seat
        click(screen.findViewById(R.id.btn_car_upgrade_main_v2_ok));
        assertEquals("车主姓名不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.et_car_owner)).setText("张三");
        ((EditText) screen.findViewById(R.id.ed_car_upgrade_main_v2_info)).setText("地面临时车位");
        plate(screen, "粤", "B", "88888");
        click(screen.findViewById(R.id.btn_car_upgrade_main_v2_ok));
        assertEquals("品牌型号不能为空", ShadowToast.getTextOfLatestToast());

        // a brand the list lacks is typed in
        click(screen.findViewById(R.id.tv_car_upgrade_main_v2_brand));
        UpgradeCarBrandActivity brands = (UpgradeCarBrandActivity) garage.next();
        click(brands.findViewById(R.id.tv_car_upgrade_brand_input_ok));
        assertEquals("信息输入不完整", ShadowToast.getTextOfLatestToast());
        ((EditText) brands.findViewById(R.id.et_car_upgrade_brand_input_brand)).setText("五菱");
        ((EditText) brands.findViewById(R.id.et_car_upgrade_brand_input_series)).setText("宏光");
        click(brands.findViewById(R.id.tv_car_upgrade_brand_input_ok));
        assertEquals("五菱--宏光", text(screen, R.id.tv_car_upgrade_main_v2_brand));

        click(screen.findViewById(R.id.btn_car_upgrade_main_v2_ok));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok)); // submit without a seat certificate
        Dialog message = ShadowDialog.getLatestDialog();
        assertTrue(message.isShowing());
        assertEquals("该车辆已登记", ((TextView) message.findViewById(R.id.tv_content)).getText().toString());
        assertFalse(screen.isFinishing());
        assertEquals(3, garage.server.store.records("car").size());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aSubmitThatCannotReachTheServerSaysSo() throws Exception {
        CarActivity screen = open();
        Garage.pick((MaterialSpinner) screen.findViewById(R.id.tv_car_upgrade_main_v2_nature), 2);
        ((EditText) screen.findViewById(R.id.et_car_owner)).setText("张三");
        ((EditText) screen.findViewById(R.id.ed_car_upgrade_main_v2_info)).setText("地面临时车位");
        plate(screen, "粤", "B", "12345");
        click(screen.findViewById(R.id.tv_car_upgrade_main_v2_brand));
        UpgradeCarBrandActivity brands = (UpgradeCarBrandActivity) garage.next();
        ((EditText) brands.findViewById(R.id.et_car_upgrade_brand_input_brand)).setText("五菱");
        ((EditText) brands.findViewById(R.id.et_car_upgrade_brand_input_series)).setText("宏光");
        click(brands.findViewById(R.id.tv_car_upgrade_brand_input_ok));

        garage.server.stop(); // the network is gone
        click(screen.findViewById(R.id.btn_car_upgrade_main_v2_ok));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        assertEquals("网络不好，请重新连接网络", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}
