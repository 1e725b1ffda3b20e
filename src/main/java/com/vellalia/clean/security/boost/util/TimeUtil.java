package com.vellalia.clean.security.boost.util;

import java.text.DateFormat;
import java.util.Date;

/**
 * Day counts and date texts; the fixed formats are the ones TimeUtils holds.
 */
public class TimeUtil {

    private static final long DAY_MILLIS = 24L * 60L * 60L * 1000L;

    /**
     * Whole days from then to now, floored: 47 h 59 m is 1.
     */
    public static long elapsedSince(long now, long then) {
        return (now - then) / DAY_MILLIS;
    }

    /**
     * The day key "yyyy-MM-dd"; records of one day share it.
     */
    public static String formatDate(long time) {
        synchronized (TimeUtils.dateFormat) {
            return TimeUtils.formatTime(time, TimeUtils.dateFormat);
        }
    }

    /**
     * The clock time "HH:mm".
     */
    public static String formatTime(long time) {
        synchronized (TimeUtils.timeFormat) {
            return TimeUtils.formatTime(time, TimeUtils.timeFormat);
        }
    }

    /**
     * A date heading in the user's locale, such as "Dec 16, 2025".
     */
    public static String format(long time) {
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date(time));
    }
}
