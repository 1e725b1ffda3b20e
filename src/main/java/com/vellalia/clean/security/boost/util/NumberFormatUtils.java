/*
 * Formats a number with exactly one decimal under the English locale, so 3.14159 gives "3.1" and
 * the separator is always a dot.
 */
package com.vellalia.clean.security.boost.util;

import java.util.Locale;

/**
 * 控制返回保留小数点后几位
 */

public class NumberFormatUtils {

    public static String formatOneDecimal(double number) {
        String s = String.format(Locale.ENGLISH, "%.1f", number);
        return s;
    }
}
