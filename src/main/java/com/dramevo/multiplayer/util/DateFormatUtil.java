/*
 * Turns millisecond times into date text and into the start of their day, using the default locale
 * and time zone.
 */
package com.dramevo.multiplayer.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates in the device's time zone.
 */
public class DateFormatUtil {

    public static String format(long time, String pattern) {
        // A new SimpleDateFormat is built per call because the class is not safe to share between
        // threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /** The day of the time as "yyyy-MM-dd". */
    public static String formatTime(long time) {
        return format(time, "yyyy-MM-dd");
    }

    /** The time of the midnight that starts the day the given time falls on. */
    public static long toDayStart(long time) {
        // Calendar.getInstance uses the default zone, so 13:45 on any day gives that day's
        // 00:00:00.000 local time.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
