/*
 * Formats and parses dates with SimpleDateFormat, using the default locale and time zone. It also
 * works out month lengths, either from a fixed table plus the leap-year rule or from the current
 * Calendar. Parsing returns null instead of throwing, so callers must check the result.
 */
package com.obvato.idealhome.utils;

import android.support.annotation.NonNull;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class DateUtils2 {
    /** yyyy.MM.dd HH:mm:ss */
    public static final SimpleDateFormat dateTimeFormat;

    static {
        // HH is the 00–23 hour field.
        dateTimeFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");

    }


    public static String formatTimestamp(long timestamp) {
        // The output uses the device's default time zone.
        Date currentTime = new Date(timestamp);
        GregorianCalendar gregorianCalendar = new GregorianCalendar();
        gregorianCalendar.setTime(currentTime);

        // Also uses HH, so afternoon times print as 12–23.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        return simpleDateFormat.format(gregorianCalendar.getTime());
    }

    @NonNull
    public static String padTwoDigits(int number) {
        // Left-pads single-digit values: 7 becomes "07", while 12 stays "12".
        return number < 10 ? "0" + number : number + "";
    }

    /**
     * 获取指定月份的天数
     *
     * @param year  年份
     * @param month 月份
     * @return 指定月份的天数
     */
    public static int getDaysInMonth(int year, int month) {
        // The month is compared as a decimal string against these lists. Any value in neither
        // list, such as 2, 0 or 13, falls into the February branch.
        String[] months31 = {"1", "3", "5", "7", "8", "10", "12"};
        String[] months30 = {"4", "6", "9", "11"};
        List months31Arr = Arrays.asList(months31);
        List months30Arr = Arrays.asList(months30);
        if (months31Arr.contains(month + "")) {
            return 31;
        } else if (months30Arr.contains(month + "")) {
            return 30;
        } else {
            // Years of zero or below get 29 without the leap-year test.
            if (year <= 0) {
                return 29;
            }
            // && binds tighter than ||, so this reads as (divisible by 4 and not by 100) or
            // divisible by 400. So 2024 and 2000 give 29, while 1900 and 2023 give 28.
            if ((year % 4 == 0) && !(year % 100 == 0) || (year % 400 == 0)) {
                return 29;
            } else {
                return 28;
            }
        }
    }

    /**
     * 把日期字符串经过特定SimpleDateFormat格式化之后，返回Date对象
     *
     * @param dateString
     *            待处理的日期字符串
     * @param pattern
     *            日期格式化pattern字符串
     * @return
     */
    public static Date parseDate(String dateString, String pattern) {
        Date date = null;
        try {
            // Any exception is swallowed and leaves date null, for example from an unparseable
            // string or a bad pattern.
            Date currentTime = new SimpleDateFormat(pattern).parse(dateString);
            date = new Date(currentTime.getTime());
        } catch (Exception e) {
        }
        return date;
    }

    public static Date parseDefaultDate(String dateString) {
        return parseDate(dateString, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 获取当前月的最大天数
     *
     * @return 当前月的最大天数
     */
    public static int getMaxDayOfCurrentMonth() {
        // Uses today's date in the default calendar, so in February this gives 28 or 29 depending
        // on the current year.
        return Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
