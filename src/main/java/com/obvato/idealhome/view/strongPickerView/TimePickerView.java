package com.obvato.idealhome.view.strongPickerView;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.view.bsbx.WheelView;
import com.obvato.idealhome.view.strongPickerView.wheel.listener.OnTimeChangeListener;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * A bottom dialog of time wheels: year, month, day and hour, or hour and minute. A wheel coming to
 * rest tells the OnTimeChangeListener the new time; confirm closes the dialog and hands the time to
 * the OnDateSelectListener. setTitle writes the dialog's own header.
 */
public class TimePickerView extends Dialog implements WheelView.OnItemSelectedListener, View.OnClickListener {

    public enum Type {
        YEAR_MONTH_DAY_HOUR, HOURS_MINS
    }

    private final OnTimeChangeListener timeChangeListener;
    private OnDateSelectListener dateSelectListener;
    private final TextView titleText;
    private final WheelView yearWheel, monthWheel, dayWheel, hourWheel, minuteWheel;
    private int startYear = 1900;

    public TimePickerView(Context context, Type type, OnTimeChangeListener listener) {
        super(context);
        this.timeChangeListener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_wheel_picker);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleText = (TextView) findViewById(R.id.tv_picker_title);
        findViewById(R.id.tv_picker_cancel).setOnClickListener(this);
        findViewById(R.id.tv_picker_confirm).setOnClickListener(this);
        ViewGroup wheels = (ViewGroup) findViewById(R.id.ll_picker_wheels);
        yearWheel = newWheel(wheels, type == Type.YEAR_MONTH_DAY_HOUR);
        monthWheel = newWheel(wheels, type == Type.YEAR_MONTH_DAY_HOUR);
        dayWheel = newWheel(wheels, type == Type.YEAR_MONTH_DAY_HOUR);
        hourWheel = newWheel(wheels, true);
        minuteWheel = newWheel(wheels, type == Type.HOURS_MINS);
        setRange(startYear, 2100);
        monthWheel.setItems(WheelView.numbers(1, 12, "%02d"));
        hourWheel.setItems(WheelView.numbers(0, 23, "%02d"));
        minuteWheel.setItems(WheelView.numbers(0, 59, "%02d"));
        setTime(new Date());
    }

    private WheelView newWheel(ViewGroup parent, boolean shown) {
        WheelView wheel = new WheelView(getContext());
        wheel.setOnItemSelectedListener(this);
        if (shown) {
            parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        return wheel;
    }

    /** The years on offer, keeping the chosen year where it is still in range. */
    public void setRange(int startYear, int endYear) {
        int year = this.startYear + yearWheel.getSelectedIndex();
        this.startYear = startYear;
        yearWheel.setItems(WheelView.numbers(startYear, endYear, "%d"));
        yearWheel.setSelectedIndex(year - startYear);
    }

    public void setCyclic(boolean cyclic) {
        for (WheelView wheel : new WheelView[]{yearWheel, monthWheel, dayWheel, hourWheel, minuteWheel}) {
            wheel.setCyclic(cyclic);
        }
    }

    /** month counts from 0, as in Calendar. */
    public void setSelectedTime(int year, int month, int day, int hour, int minute) {
        yearWheel.setSelectedIndex(year - startYear);
        monthWheel.setSelectedIndex(month);
        updateDays();
        dayWheel.setSelectedIndex(day - 1);
        hourWheel.setSelectedIndex(hour);
        minuteWheel.setSelectedIndex(minute);
    }

    public void setTime(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        setSelectedTime(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
    }

    public void setOnDateSelectListener(OnDateSelectListener listener) {
        this.dateSelectListener = listener;
    }

    @Override
    public void setTitle(CharSequence title) {
        titleText.setText(title);
    }

    private Calendar selectedTime() {
        return new GregorianCalendar(startYear + yearWheel.getSelectedIndex(), monthWheel.getSelectedIndex(),
                dayWheel.getSelectedIndex() + 1, hourWheel.getSelectedIndex(), minuteWheel.getSelectedIndex());
    }

    private void updateDays() {
        Calendar month = new GregorianCalendar(startYear + yearWheel.getSelectedIndex(), monthWheel.getSelectedIndex(), 1);
        dayWheel.setItems(WheelView.numbers(1, month.getActualMaximum(Calendar.DAY_OF_MONTH), "%02d"));
    }

    @Override
    public void onItemSelected(WheelView wheel, int index) {
        if (wheel == yearWheel || wheel == monthWheel) {
            updateDays();
        }
        if (timeChangeListener != null) {
            Calendar c = selectedTime();
            int year = c.get(Calendar.YEAR), month = c.get(Calendar.MONTH) + 1, day = c.get(Calendar.DAY_OF_MONTH);
            int hour = c.get(Calendar.HOUR_OF_DAY), minute = c.get(Calendar.MINUTE);
            String date = String.format("%d-%02d-%02d", year, month, day);
            String time = String.format("%02d:%02d", hour, minute);
            timeChangeListener.onTimeChanged(date + " " + time, date, time, year, month, day, hour, minute);
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.tv_picker_confirm && dateSelectListener != null) {
            dateSelectListener.onDateSelect(selectedTime().getTime());
        }
    }

    public interface OnDateSelectListener {
        void onDateSelect(Date date);
    }
}
