package com.vellalia.clean.security.boost.ailocklib.util;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

/**
 * The lock screen's clock and date texts, in the device's locale and 12/24-hour setting.
 */
public class DateTimeHelper {

    /**
     * Weekday, month and day of today, without the year, e.g. "Wednesday, December 16".
     */
    public static CharSequence getMonthDay(Context context) {
        return DateUtils.formatDateTime(context, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR);
    }

    /**
     * Hours and minutes of the given time: "21:05" in 24-hour mode, "9:05" in 12-hour mode.
     */
    public static CharSequence formatClock(Context context, long time) {
        return DateFormat.format(DateFormat.is24HourFormat(context) ? "HH:mm" : "h:mm", time);
    }
}
