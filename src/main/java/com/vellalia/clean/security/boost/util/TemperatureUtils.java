/*
 * Converts Celsius to Fahrenheit and checks whether a unit label is the Fahrenheit one.
 */
package com.vellalia.clean.security.boost.util;

import android.text.TextUtils;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.SpeedApplication;

public class TemperatureUtils {
    /**
     * 摄氏度转华氏度：公式为x摄氏度 y华氏度 y=9/5*x+32
     *
     * @param celsius
     * @return
     */
    public static float celsiusToFahrenheit(float celsius) {
        // 25 gives 9*25/5+32 = 77; float arithmetic keeps any fractional part.
        return 9 * celsius / 5 + 32;
    }

    /**
     * Compares against the localized Fahrenheit label from resources. TextUtils.equals accepts
     * null, and a label in another language does not match.
     */
    public static boolean isFahrenheitUnit(String tempUnit) {
        String fahrenheitUnit = SpeedApplication.getAppContext().getString(R.string.common_unit_fahrenheit);
        return TextUtils.equals(tempUnit, fahrenheitUnit);
    }
}
