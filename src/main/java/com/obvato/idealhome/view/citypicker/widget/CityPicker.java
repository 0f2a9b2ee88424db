package com.obvato.idealhome.view.citypicker.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.view.bsbx.WheelView;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Scanner;

/**
 * A bottom dialog of province, city and district wheels over the region table in assets
 * (china_area_data.json: each region code maps its sub-regions' codes to their names, "86" holds
 * the provinces). Turning a wheel refills the ones below it; confirm closes the dialog and hands
 * province, city, district and the chosen region's code to the listener.
 */
public class CityPicker extends Dialog implements WheelView.OnItemSelectedListener, View.OnClickListener {

    private static final String AREA_FILE = "china_area_data.json";
    private static final String COUNTRY_CODE = "86";
    private static JSONObject areas;

    private final WheelView provinceWheel, cityWheel, districtWheel;
    private List<String> provinceCodes, cityCodes, districtCodes;
    private CityPickerListener listener;

    private CityPicker(CityPickerBuilder builder) {
        super(builder.context);
        if (areas == null) {
            areas = loadAreas(builder.context);
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_wheel_picker);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((TextView) findViewById(R.id.tv_picker_title)).setText(builder.title);
        if (builder.titleBackgroundColor != null) {
            findViewById(R.id.rl_picker_header).setBackgroundColor(Color.parseColor(builder.titleBackgroundColor));
        }
        TextView cancelText = (TextView) findViewById(R.id.tv_picker_cancel);
        TextView confirmText = (TextView) findViewById(R.id.tv_picker_confirm);
        if (builder.cancelTextColor != null) {
            cancelText.setTextColor(Color.parseColor(builder.cancelTextColor));
        }
        if (builder.confirmTextColor != null) {
            confirmText.setTextColor(Color.parseColor(builder.confirmTextColor));
        }
        cancelText.setOnClickListener(this);
        confirmText.setOnClickListener(this);
        ViewGroup wheels = (ViewGroup) findViewById(R.id.ll_picker_wheels);
        provinceWheel = newWheel(wheels, builder, builder.provinceCyclic);
        cityWheel = newWheel(wheels, builder, builder.cityCyclic);
        districtWheel = newWheel(wheels, builder, builder.districtCyclic);
        provinceCodes = fill(provinceWheel, COUNTRY_CODE, builder.province);
        cityCodes = fill(cityWheel, provinceCodes.get(provinceWheel.getSelectedIndex()), builder.city);
        districtCodes = fill(districtWheel, cityCodes.get(cityWheel.getSelectedIndex()), builder.district);
    }

    private static JSONObject loadAreas(Context context) {
        try (InputStream in = context.getAssets().open(AREA_FILE)) {
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot read " + AREA_FILE, e);
        }
    }

    private WheelView newWheel(ViewGroup parent, CityPickerBuilder builder, boolean cyclic) {
        WheelView wheel = new WheelView(getContext());
        wheel.setCyclic(cyclic);
        wheel.setVisibleItemsCount(builder.visibleItemsCount);
        wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, builder.textSize,
                getContext().getResources().getDisplayMetrics()));
        wheel.setItemSpace((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, builder.itemPadding,
                getContext().getResources().getDisplayMetrics()));
        wheel.setCurrentTextColor(builder.textColor);
        wheel.setOnItemSelectedListener(this);
        parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /** Puts the sub-regions of parentCode on the wheel, on the one named name or else the first, and returns their codes. */
    private List<String> fill(WheelView wheel, String parentCode, String name) {
        List<String> codes = new ArrayList<>();
        List<String> names = new ArrayList<>();
        JSONObject children = areas.optJSONObject(parentCode);
        if (children != null) {
            for (Iterator<String> it = children.keys(); it.hasNext(); ) {
                String code = it.next();
                codes.add(code);
                names.add(children.optString(code));
            }
        }
        wheel.setItems(names);
        wheel.setSelectedIndex(Math.max(0, names.indexOf(name)));
        return codes;
    }

    public void setCityPickerListener(CityPickerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemSelected(WheelView wheel, int index) {
        if (wheel == provinceWheel) {
            cityCodes = fill(cityWheel, provinceCodes.get(index), null);
        }
        if (wheel != districtWheel) {
            districtCodes = fill(districtWheel, cityCodes.get(cityWheel.getSelectedIndex()), null);
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.tv_picker_confirm && listener != null) {
            // A city without districts (Hong Kong, Macao) hands on the city's code.
            String code = districtCodes.isEmpty() ? cityCodes.get(cityWheel.getSelectedIndex())
                    : districtCodes.get(districtWheel.getSelectedIndex());
            String district = districtWheel.getSelectedItem();
            listener.onSelected(provinceWheel.getSelectedItem(), cityWheel.getSelectedItem(),
                    district == null ? "" : district, code);
        }
    }

    public interface CityPickerListener {
        void onSelected(String... values);
    }

    public static class CityPickerBuilder {
        private final Context context;
        private int textSize = 18;
        private int textColor = Color.BLACK;
        private int visibleItemsCount = 5;
        private int itemPadding = 10;
        private String title, titleBackgroundColor, confirmTextColor, cancelTextColor;
        private String province, city, district;
        private boolean provinceCyclic, cityCyclic, districtCyclic;

        public CityPickerBuilder(Context context) {
            this.context = context;
        }

        public CityPickerBuilder textSize(int sp) {
            this.textSize = sp;
            return this;
        }

        public CityPickerBuilder textColor(int color) {
            this.textColor = color;
            return this;
        }

        public CityPickerBuilder title(String title) {
            this.title = title;
            return this;
        }

        /** Colours here are "#RRGGBB" strings. */
        public CityPickerBuilder titleBackgroundColor(String color) {
            this.titleBackgroundColor = color;
            return this;
        }

        public CityPickerBuilder confirmTextColor(String color) {
            this.confirmTextColor = color;
            return this;
        }

        public CityPickerBuilder cancelTextColor(String color) {
            this.cancelTextColor = color;
            return this;
        }

        public CityPickerBuilder province(String province) {
            this.province = province;
            return this;
        }

        public CityPickerBuilder city(String city) {
            this.city = city;
            return this;
        }

        public CityPickerBuilder district(String district) {
            this.district = district;
            return this;
        }

        public CityPickerBuilder provinceCyclic(boolean cyclic) {
            this.provinceCyclic = cyclic;
            return this;
        }

        public CityPickerBuilder cityCyclic(boolean cyclic) {
            this.cityCyclic = cyclic;
            return this;
        }

        public CityPickerBuilder districtCyclic(boolean cyclic) {
            this.districtCyclic = cyclic;
            return this;
        }

        public CityPickerBuilder visibleItemsCount(int count) {
            this.visibleItemsCount = count;
            return this;
        }

        /** Space between rows, in dp. */
        public CityPickerBuilder itemPadding(int dp) {
            this.itemPadding = dp;
            return this;
        }

        public CityPicker build() {
            return new CityPicker(this);
        }
    }
}
