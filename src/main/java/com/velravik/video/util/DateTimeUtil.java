/*
 * Static helpers over Calendar and SimpleDateFormat in the default time zone. They read fields
 * from a millisecond time, format it with a given or default pattern, build a time from fields,
 * and give the localized weekday name. Each call makes a new Calendar or formatter, so no instance
 * is shared between threads.
 */
package com.velravik.video.util;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Calendar fields and text of millisecond times, in the phone's time zone.
 */
public class DateTimeUtil {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private static Calendar calendar(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar;
    }

    public static int getYear(long time) {
        return calendar(time).get(Calendar.YEAR);
    }

    /**
     * Zero-based, 0 is January.
     */
    public static int getMonth(long time) {
        return calendar(time).get(Calendar.MONTH);
    }

    public static int getDayOfMonth(long time) {
        return calendar(time).get(Calendar.DAY_OF_MONTH);
    }

    public static int getHour(long time) {
        return calendar(time).get(Calendar.HOUR_OF_DAY);
    }

    public static int getMinute(long time) {
        return calendar(time).get(Calendar.MINUTE);
    }

    public static String getTimeString(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    public static String getTimeStringDefaultPattern(long time) {
        return getTimeString(time, DEFAULT_PATTERN);
    }

    /**
     * @param month zero-based, as DatePicker gives it
     */
    public static long getTimeMillis(int year, int month, int day, int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        // clear zeroes every field, milliseconds included; set below leaves the milliseconds
        // alone, so without clear they would keep the current time's part.
        calendar.clear();
        // Month 0 is January, so a value from a one-based source must be lowered by one first.
        calendar.set(year, month, day, hour, minute, second);
        return calendar.getTimeInMillis();
    }

    /**
     * Name of the weekday of date, or of today when date is null.
     */
    public static String getWeekOfDate(Context context, Date date) {
        // The weekday name follows the app's configured locale, while the day itself is judged in
        // the default time zone.
        Locale locale = context.getResources().getConfiguration().locale;
        return new SimpleDateFormat("EEEE", locale).format(date == null ? new Date() : date);
    }
}
