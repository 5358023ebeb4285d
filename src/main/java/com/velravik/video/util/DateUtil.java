/*
 * Thin forwards to DateTimeUtil: pattern formatting, and the weekday name of a millisecond time.
 */
package com.velravik.video.util;

import android.content.Context;

import java.util.Date;

/**
 * Date text of millisecond times.
 */
public class DateUtil {

    public static String getDateTime(long time, String pattern) {
        return DateTimeUtil.getTimeString(time, pattern);
    }

    public static String getWeekDate(Context context, long time) {
        return DateTimeUtil.getWeekOfDate(context, new Date(time));
    }
}
