/*
 * Formats and parses dates with a new SimpleDateFormat for each call, using the CHINA locale and
 * the device's default time zone. Day differences are computed by moving both times to local
 * midnight first.
 */
package com.calvatro.wlhy.driver.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具，默认格式 yyyy-MM-dd
 */
public class DateUtils {

    public static final String DEFAULT_PATTERN = "yyyy-MM-dd";

    /**
     * One calendar day in milliseconds. getDayOffset rounds the division because a day with a
     * daylight-saving change is an hour shorter or longer.
     */
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    public static String dateFormat(Date date) {
        return dateFormat(date, DEFAULT_PATTERN);
    }

    public static String dateFormat(Date date, String pattern) {
        // A new formatter is created for each call because SimpleDateFormat keeps mutable state
        // and cannot be shared across threads.
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String convertToString(Long time) {
        return convertToString(time, DEFAULT_PATTERN);
    }

    /**
     * Epoch millis to text; null gives "".
     */
    public static String convertToString(Long time, String pattern) {
        return time == null ? "" : dateFormat(new Date(time), pattern);
    }

    /**
     * Text to epoch millis; null when the text does not match the pattern.
     */
    public static Long convertToLong(String date, String pattern) {
        if (date == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        // Strict parsing: an out-of-range month or day fails instead of rolling over into the next
        // month.
        format.setLenient(false);
        try {
            // The text is trimmed first. Trailing text after a matching prefix is still accepted,
            // since parse(String) stops where the pattern ends.
            return format.parse(date.trim()).getTime();
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * A null time leaves the calendar at the current moment.
     */
    public static Calendar getCalendar(Long time) {
        Calendar calendar = Calendar.getInstance();
        if (time != null) {
            calendar.setTimeInMillis(time);
        }
        return calendar;
    }

    /**
     * Whole calendar days from the day of now to the day of end: 5 = five days left, 0 = ends
     * today, negative = past. A null end never expires (Integer.MAX_VALUE).
     */
    public static int getDayOffset(Long end, long now) {
        if (end == null) {
            return Integer.MAX_VALUE;
        }
        // Both ends are moved to local midnight, so two times on the same day give 0. Rounding
        // absorbs days of 23 or 25 hours: 23 hours between midnights is 0.96 days and rounds to 1.
        return (int) Math.round((startOfDay(end) - startOfDay(now)) / (double) DAY_MILLIS);
    }

    private static long startOfDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
