package com.obvato.idealhome.utils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Server time strings ("yyyy-MM-dd HH:mm:ss") to Date and back to a display pattern.
 */
public class TimeUtils {

    /** Null when the text is missing or not in the server's format. */
    public static Date parseTime(String time) {
        return time == null ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time, new ParsePosition(0));
    }

    /** An empty string for a null date. */
    public static String formatTime(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
