package com.obvato.idealhome.view.wheelpicker.widget.curved;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvato.idealhome.view.bsbx.WheelView;
import com.obvato.idealhome.view.wheelpicker.core.AbstractWheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Year, month and day wheels, each followed by its label. The listener is told the shown date as
 * yyyy-MM-dd when it is set and each time a wheel comes to rest; months count from 1.
 */
public class WheelDatePicker extends AbstractWheelPicker implements WheelView.OnItemSelectedListener {

    private final WheelView yearWheel, monthWheel, dayWheel;
    private final List<TextView> labels = new ArrayList<>();
    private int startYear = 1900;

    public WheelDatePicker(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        yearWheel = addWheel("年");
        monthWheel = addWheel("月");
        dayWheel = addWheel("日");
        setYearRange(startYear, 2100);
        monthWheel.setItems(WheelView.numbers(1, 12, "%02d"));
        Calendar today = Calendar.getInstance();
        setSelectedDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
    }

    private WheelView addWheel(String label) {
        WheelView wheel = new WheelView(getContext());
        wheel.setOnItemSelectedListener(this);
        addView(wheel, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView labelText = new TextView(getContext());
        labelText.setText(label);
        labels.add(labelText);
        addView(labelText);
        return wheel;
    }

    /** The years on offer, keeping the chosen year where it is still in range. */
    public void setYearRange(int from, int to) {
        int year = startYear + yearWheel.getSelectedIndex();
        startYear = from;
        yearWheel.setItems(WheelView.numbers(from, to, "%d"));
        yearWheel.setSelectedIndex(year - from);
        updateDays();
    }

    public void setSelectedDate(int year, int month, int day) {
        yearWheel.setSelectedIndex(year - startYear);
        monthWheel.setSelectedIndex(month - 1);
        updateDays();
        dayWheel.setSelectedIndex(day - 1);
    }

    public void setTextColor(int color) {
        yearWheel.setTextColor(color);
        monthWheel.setTextColor(color);
        dayWheel.setTextColor(color);
    }

    public void setCurrentTextColor(int color) {
        yearWheel.setCurrentTextColor(color);
        monthWheel.setCurrentTextColor(color);
        dayWheel.setCurrentTextColor(color);
    }

    public void setLabelColor(int color) {
        for (TextView label : labels) {
            label.setTextColor(color);
        }
    }

    public void setTextSize(int px) {
        yearWheel.setTextSize(px);
        monthWheel.setTextSize(px);
        dayWheel.setTextSize(px);
    }

    public void setItemSpace(int px) {
        yearWheel.setItemSpace(px);
        monthWheel.setItemSpace(px);
        dayWheel.setItemSpace(px);
    }

    private void updateDays() {
        Calendar month = new GregorianCalendar(startYear + yearWheel.getSelectedIndex(), monthWheel.getSelectedIndex(), 1);
        dayWheel.setItems(WheelView.numbers(1, month.getActualMaximum(Calendar.DAY_OF_MONTH), "%02d"));
    }

    private String shownDate() {
        return yearWheel.getSelectedItem() + "-" + monthWheel.getSelectedItem() + "-" + dayWheel.getSelectedItem();
    }

    @Override
    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        super.setOnWheelChangeListener(listener);
        listener.onWheelSelected(dayWheel.getSelectedIndex(), shownDate());
    }

    @Override
    public void onItemSelected(WheelView wheel, int index) {
        if (wheel != dayWheel) {
            updateDays();
        }
        if (listener != null) {
            listener.onWheelSelected(index, shownDate());
        }
    }
}
