package com.vellalia.clean.security.boost.util;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Device values sent with server requests. Needs no phone-state permission.
 */
public class DeviceUtils {

    /**
     * The ANDROID_ID; empty when the system has none.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(id) ? "" : id;
    }

    /**
     * Language and country of the configuration, such as "en_US" (just "en" without a country).
     */
    public static String getLocale(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        if (locale == null) {
            locale = Locale.getDefault();
        }
        String country = locale.getCountry();
        return TextUtils.isEmpty(country) ? locale.getLanguage() : locale.getLanguage() + "_" + country;
    }
}
