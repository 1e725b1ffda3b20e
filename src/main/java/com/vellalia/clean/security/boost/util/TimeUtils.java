/*
 * Formats timestamps and measures how far a timestamp lies from now in days, hours or minutes. The
 * shared formatters keep the default locale and time zone from when the class loaded. The
 * isOlderThan checks use the absolute gap, so a timestamp the same distance in the future also
 * counts.
 */
package com.vellalia.clean.security.boost.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {

    public final static SimpleDateFormat dateTimeFormat =
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public final static SimpleDateFormat exifDateTimeFormat =
            new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
    public final static SimpleDateFormat dateFormat =
            new SimpleDateFormat("yyyy-MM-dd");
    public final static SimpleDateFormat timeFormat =
            new SimpleDateFormat("HH:mm");

    public static String formatTime(long timestamp, SimpleDateFormat format) {
        Date date = new Date(timestamp);
        return format.format(date);
    }

    /**
     * Whole days are rounded down before comparing, so a timestamp 47 hours away gives 1 day and
     * fails a 2-day check.
     */
    public static boolean isOlderThanDays(long timestamp, int days) {
        long now = System.currentTimeMillis();
        long delta = Math.abs(timestamp - now);
        long deltaDays = delta / (24L * 60L * 60L * 1000L);
        return deltaDays >= days;
    }

    /**
     * Treats the value as a duration, not as a time measured from now, and rounds down to whole
     * days: 172800000 ms gives 2.
     */
    public static int toDays(long timestamp) {
        long deltaDays = timestamp / (24L * 60L * 60L * 1000L);
        return (int) deltaDays;
    }

    public static boolean isOlderThanHours(long timestamp, int hours) {
        long now = System.currentTimeMillis();
        long delta = Math.abs(timestamp - now);
        long deltaHours = delta / (60L * 60L * 1000L);
        return deltaHours >= hours;
    }

    public static boolean isOlderThanMinutes(long timestamp, int minutes) {
        long now = System.currentTimeMillis();
        long delta = Math.abs(timestamp - now);
        long deltaMinutes = delta / (60L * 1000L);
        return deltaMinutes >= minutes;
    }

    public static boolean isNightTime() {
        Calendar calendar = Calendar.getInstance();
        int calender = calendar.get(Calendar.HOUR_OF_DAY);
        // Hours 22 and 23 and 0 through 7 count as night, so 7:59 is still night and 8:00 is not.
        if (calender >= 22 || calender <= 7) {
            return true;
        }
        return false;
    }

    /**
     * @param durationInMillis 毫秒数
     *
     * @return { hours, minutes }
     */
    public static int[] toHoursAndMinutes(long durationInMillis) {
        // 5430000 ms gives 1 hour with 1830000 ms left over, which rounds down to 30 minutes;
        // leftover seconds are dropped.
        int hours = (int) (durationInMillis / (1000 * 3600));
        int minutes = (int) ((durationInMillis % (1000 * 3600)) / (1000 * 60));
        return new int[] { hours, minutes };
    }
}
