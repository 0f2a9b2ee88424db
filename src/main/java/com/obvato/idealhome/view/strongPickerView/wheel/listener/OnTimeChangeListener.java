package com.obvato.idealhome.view.strongPickerView.wheel.listener;

/**
 * Told the time each time a wheel of a TimePickerView comes to rest: dateTime is "date time", date
 * is yyyy-MM-dd, time is HH:mm and month counts from 1.
 */
public interface OnTimeChangeListener {
    void onTimeChanged(String dateTime, String date, String time, int year, int month, int day, int hour, int minute);
}
