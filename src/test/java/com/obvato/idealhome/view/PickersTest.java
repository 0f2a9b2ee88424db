package com.obvato.idealhome.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.view.bsbx.WheelView;
import com.obvato.idealhome.view.citypicker.widget.CityPicker;
import com.obvato.idealhome.view.picker.OptionPicker;
import com.obvato.idealhome.view.picker.PickerCallbacks;
import com.obvato.idealhome.view.strongPickerView.TimePickerView;
import com.obvato.idealhome.view.strongPickerView.wheel.listener.OnTimeChangeListener;
import com.obvato.idealhome.view.wheelpicker.core.AbstractWheelPicker;
import com.obvato.idealhome.view.wheelpicker.widget.curved.WheelDatePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** Each picker hands the user's choice to its caller. */
@RunWith(RobolectricTestRunner.class)
public class PickersTest {

    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private final List<String> heard = new ArrayList<>();

    /** Drags the wheel a few pixels at a time until it shows index, then lets go. */
    static void turnTo(WheelView wheel, int index) {
        long t = SystemClock.uptimeMillis();
        float y = 2000;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, y, 0));
        for (int i = 0; i < 10000 && wheel.getSelectedIndex() != index; i++) {
            y += wheel.getSelectedIndex() < index ? -5 : 5;
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 0, y, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, y, 0));
    }

    private static WheelView wheel(android.app.Dialog dialog, int i) {
        return (WheelView) ((ViewGroup) dialog.findViewById(R.id.ll_picker_wheels)).getChildAt(i);
    }

    @Test
    public void optionPickerTellsTheTappedRow() {
        OptionPicker picker = new OptionPicker.PickerBuilder(activity).setTitle("请选择").setShowCancel(true)
                .setOnItemPickedListener(new PickerCallbacks.OnItemPickedListener<OptionPicker, String>() {
                    @Override
                    public void onItemPicked(OptionPicker p, View view, int position, String item) {
                        heard.add(position + ":" + item);
                        p.dismiss();
                    }
                }).build();
        picker.setData(Arrays.asList("1件", "2件", "3件"));
        picker.show();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf((ListView) picker.findViewById(R.id.lv_option_items)).performItemClick(1);
        assertEquals("[1:2件]", heard.toString());
        assertFalse(picker.isShowing());
    }

    @Test
    public void timePickerReportsTurnsAndHandsOverTheConfirmedTime() throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        final Date[] selected = new Date[1];
        TimePickerView picker = new TimePickerView(activity, TimePickerView.Type.YEAR_MONTH_DAY_HOUR, new OnTimeChangeListener() {
            @Override
            public void onTimeChanged(String dateTime, String date, String time, int year, int month, int day, int hour, int minute) {
                heard.add(dateTime + "|" + month + "/" + day);
            }
        });
        picker.setOnDateSelectListener(new TimePickerView.OnDateSelectListener() {
            @Override
            public void onDateSelect(Date date) {
                selected[0] = date;
            }
        });
        picker.setRange(2024, 2025);
        picker.setTime(format.parse("2024-01-31 09:30"));
        picker.show();

        turnTo(wheel(picker, 1), 1);
        // 31 January turned to February of a leap year rests on its last day.
        assertEquals("[2024-02-29 09:30|2/29]", heard.toString());
        turnTo(wheel(picker, 3), 17);
        picker.findViewById(R.id.tv_picker_confirm).performClick();
        assertEquals(format.parse("2024-02-29 17:30"), selected[0]);
        assertFalse(picker.isShowing());
    }

    @Test
    public void hoursAndMinutesPickerShowsTwoWheelsAndCancelSelectsNothing() {
        TimePickerView picker = new TimePickerView(activity, TimePickerView.Type.HOURS_MINS, null);
        picker.setOnDateSelectListener(new TimePickerView.OnDateSelectListener() {
            @Override
            public void onDateSelect(Date date) {
                heard.add("selected");
            }
        });
        picker.setTitle("10:00");
        picker.show();
        assertEquals(2, ((ViewGroup) picker.findViewById(R.id.ll_picker_wheels)).getChildCount());
        turnTo(wheel(picker, 1), 45);
        picker.findViewById(R.id.tv_picker_cancel).performClick();
        assertTrue(heard.isEmpty());
        assertFalse(picker.isShowing());
    }

    private CityPicker cityPicker(CityPicker.CityPickerBuilder builder) {
        CityPicker picker = builder.build();
        picker.setCityPickerListener(new CityPicker.CityPickerListener() {
            @Override
            public void onSelected(String... values) {
                heard.add(Arrays.toString(values));
            }
        });
        picker.show();
        return picker;
    }

    @Test
    public void cityPickerStartsOnTheGivenAreaAndRefillsBelowATurnedWheel() {
        CityPicker picker = cityPicker(new CityPicker.CityPickerBuilder(activity).province("广东省").city("广州市").district("白云区"));
        picker.findViewById(R.id.tv_picker_confirm).performClick();

        picker = cityPicker(new CityPicker.CityPickerBuilder(activity).province("广东省").city("广州市").district("白云区"));
        turnTo(wheel(picker, 0), wheel(picker, 0).getSelectedIndex() + 1);
        picker.findViewById(R.id.tv_picker_confirm).performClick();
        assertEquals("[[广东省, 广州市, 白云区, 440111], [广西壮族自治区, 南宁市, 市辖区, 450101]]", heard.toString());
    }

    @Test
    public void cityPickerFallsBackToFirstAreasAndACityWithoutDistrictsGivesItsOwnCode() {
        cityPicker(new CityPicker.CityPickerBuilder(activity).province("无此省")).findViewById(R.id.tv_picker_confirm).performClick();
        cityPicker(new CityPicker.CityPickerBuilder(activity).province("香港特别行政区").city("灣仔區"))
                .findViewById(R.id.tv_picker_confirm).performClick();
        assertEquals("[[北京市, 市辖区, 东城区, 110101], [香港特别行政区, 灣仔區, , 810002]]", heard.toString());
    }

    @Test
    public void wheelDatePickerTellsTheShownDateAtOnceAndAfterEachTurn() {
        WheelDatePicker picker = new WheelDatePicker(activity);
        picker.setYearRange(2020, 2021);
        picker.setSelectedDate(2021, 2, 28);
        picker.setOnWheelChangeListener(new AbstractWheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrollStateChanged(int state) {
            }

            @Override
            public void onWheelSelected(int index, String data) {
                heard.add(data);
            }
        });
        WheelView dayWheel = (WheelView) picker.getChildAt(4);
        turnTo((WheelView) picker.getChildAt(0), 0);
        dayWheel.setSelectedIndex(40);
        assertEquals(28, dayWheel.getSelectedIndex());
        // Out-of-range years rest on the nearest end of the range.
        picker.setSelectedDate(2035, 12, 31);
        turnTo(dayWheel, 0);
        assertEquals("[2021-02-28, 2020-02-28, 2021-12-01]", heard.toString());
    }
}
