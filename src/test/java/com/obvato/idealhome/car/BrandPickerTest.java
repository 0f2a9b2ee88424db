package com.obvato.idealhome.car;

import static com.obvato.idealhome.car.Garage.click;
import static com.obvato.idealhome.car.Garage.layOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.car.upgrade.UpgradeCarBrandActivity;
import com.obvato.idealhome.activity.car.upgrade.UpgradeCarSeriesActivity;
import com.obvato.idealhome.activity.me.carmanage.CarManageActivity;
import com.obvato.idealhome.utils.CarBrandCatalog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The brand and series pickers, over the app's brand catalog as the server lists it. */
@RunWith(RobolectricTestRunner.class)
public class BrandPickerTest {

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

    /** The names the picker's grid shows, row by row. */
    private static List<String> cells(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            for (View cell : list.getAdapter().getView(i, null, list).getTouchables()) {
                names.add(((TextView) cell).getText().toString());
            }
        }
        return names;
    }

    private static List<String> sorted(List<String> names) {
        List<String> copy = new ArrayList<>(names);
        Collections.sort(copy);
        return copy;
    }

    @Test
    public void eachBrandOfTheCatalogIsOfferedOnceWithAllItsModels() throws Exception {
        StringBuilder rows = new StringBuilder();
        for (String brand : CarBrandCatalog.listBrands()) {
            for (String model : CarBrandCatalog.getModels(brand)) {
                rows.append(brand).append('#').append(model).append(';');
            }
        }
        garage.server.store.putSetting("car.brands", rows.toString());

        UpgradeCarBrandActivity brands = garage.open(UpgradeCarBrandActivity.class, new Intent(app, UpgradeCarBrandActivity.class).putExtra("load_type", 2));
        List<String> shown = cells((ListView) brands.findViewById(R.id.lv_car_upgrade_brand_list_1));
        assertEquals(sorted(CarBrandCatalog.listBrands()), sorted(shown));

        Garage.tap((ListView) brands.findViewById(R.id.lv_car_upgrade_brand_list_1), "阿斯顿·马丁");
        UpgradeCarSeriesActivity series = (UpgradeCarSeriesActivity) garage.next();
        assertEquals("阿斯顿·马丁", Garage.text(series, R.id.tv_car_upgrade_main_series_brand_show));
        List<String> models = cells((ListView) series.findViewById(R.id.lv_car_upgrade_series_list_1));
        assertEquals(sorted(CarBrandCatalog.getModels("阿斯顿·马丁")), sorted(models));
        assertEquals(9, models.size()); // one of them far down the catalog
    }

    @Test
    public void aCarsBrandCannotBeChangedFromMyCars() throws Exception {
        // the car's id and the new brand go under one blanked parameter name: the brand overwrites the id
        CarManageActivity cars = garage.open(CarManageActivity.class, new Intent(app, CarManageActivity.class));
        RecyclerView list = (RecyclerView) cars.findViewById(R.id.rv_carmanage_check_list);
        layOut(list);
        click(list.getChildAt(1).findViewById(R.id.tv_brand));
        UpgradeCarBrandActivity brands = (UpgradeCarBrandActivity) garage.next();
        ((EditText) brands.findViewById(R.id.et_car_upgrade_brand_input_brand)).setText("五菱");
        ((EditText) brands.findViewById(R.id.et_car_upgrade_brand_input_series)).setText("宏光");
        click(brands.findViewById(R.id.tv_car_upgrade_brand_input_ok));

        assertEquals("车辆不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(brands.isFinishing());
        assertEquals("宝马宝马3系", garage.car("粤B66666").get("carName"));
    }
}
