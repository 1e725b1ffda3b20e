// Working replacement for the maker's boost SDK (not published), written from the app's calls:
// a byte count as text, a number and its unit separated by one space ("12.5 MB"), since callers
// split the text on that space.
package com.fast.android.boostlibrary.util;

import java.util.Locale;

public class FormatUtils {
    private static final String[] UNITS = {"KB", "MB", "GB", "TB"};

    public static String formatSize(long bytes) {
        if (Math.abs(bytes) < 1024) {
            return bytes + " B";
        }
        double value = bytes;
        int unit = -1;
        do {
            value /= 1024;
            unit++;
        } while (Math.abs(value) >= 1024 && unit < UNITS.length - 1);
        return String.format(Locale.getDefault(), "%.1f %s", value, UNITS[unit]);
    }
}
