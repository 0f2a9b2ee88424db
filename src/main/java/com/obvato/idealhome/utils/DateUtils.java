/*
 * Static helpers that parse and format dates with SimpleDateFormat in the default locale, and
 * shift dates by days, months or hours through Calendar. Parse failures are logged and turned into
 * null or -1 instead of being thrown.
 */
package com.obvato.idealhome.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**   
 * 描述: 时间日期操作工具类
 */
public class DateUtils {
	public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
	
	/**
	 * 描述: 将字符串转换成时间，
	 * 默认格式pattern--yyyy-MM-dd HH:mm:ss
	 */
	public static Date parseDateTime(String dateString) {
		return parseDate(dateString, DATE_FORMAT);
	}
	
	/**
	 * 描述: 将指定格式的字符串转换成时间
	 */
	public static Date parseDate(String dateString, String pattern) {
		try {
			// Unparseable input prints the stack trace and yields null; a new formatter on each
			// call keeps no shared state between threads.
			return new SimpleDateFormat(pattern, Locale.getDefault()).parse(dateString);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * 描述: 将时间转化成字符串
	 * 默认格式pattern--yyyy-MM-dd HH:mm:ss
	 */
	public static String formatDateTime(Date date) {
		return formatDate(date, DATE_FORMAT);
	}
	
	/**
	 * 描述: 将时间转化成字符串
	 */
	public static String formatDate(Date date, String pattern) {
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
	}
	
	/**
	 * 描述: 将指定格式的字符串转换成毫秒数，解析失败返回-1
	 */
	public static long parseMillis(String dateString, String pattern) {
		// The -1 sentinel is also a valid epoch value, one millisecond before the epoch, so a
		// string that parses to that instant looks the same as a failure.
		long result = -1;
		
		try {
			result = new SimpleDateFormat(pattern, Locale.getDefault()).parse(dateString).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * 描述: 对时间做减天数运算
	 */
	public static Date minusDays(Date date, int days) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		
		int day = calendar.get(Calendar.DATE);
		// Calendar is lenient by default, so out-of-range days roll into the neighbouring month:
		// March 3 minus 5 sets the day to -2, which becomes February 26 in a non-leap year.
		calendar.set(Calendar.DATE, day - days);
		
		return calendar.getTime();
	}
	
	/**
	 * 描述: 对时间做减月份运算
	 */
	public static Date minusMonths(Date date, int months) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		
		int month = calendar.get(Calendar.MONTH);
		// Month overflow rolls the year, and day overflow spills forward: March 31 minus 1 month
		// sets February 31, which normalises to March 3 in a non-leap year.
		calendar.set(Calendar.MONTH, month - months);
		
		return calendar.getTime();
	}
	
	/**
	 * 描述: 对时间做加天数运算
	 */
	public static Date plusDays(Date date, int days) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		
		int day = calendar.get(Calendar.DATE);
		// Adding days past the month end rolls over: January 30 plus 5 sets the day to 35, which
		// becomes February 4.
		calendar.set(Calendar.DATE, day + days);
		
		return calendar.getTime();
	}
	
	/**
	 * 描述: 对时间做加小时运算
	 */
	public static Date plusHours(Date date, int hours) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		
		int hour = calendar.get(Calendar.HOUR);
		// HOUR is the 12-hour field with AM_PM unchanged; leniency still carries the overflow: 10
		// AM plus 5 sets HOUR to 15, which gives 3 PM.
		calendar.set(Calendar.HOUR, hour + hours);
		
		return calendar.getTime();
	}
	
	/**
	 * 描述: 将Date转化成毫秒
	 */
	public static long toMillis(Date date) {
		return date.getTime();
	}
	
	/**
	 * 描述: 将毫秒转化成Date
	 */
	public static Date fromMillis(long time) {
		return new Date(time);
	}
}
