// Working replacement for the maker's notification SDK (not published), written from the app's
// calls: whether the device can give the app notification access (Android 4.3 and later).
package com.quick.android.notifylibrary.util;

import android.os.Build;

public class NotifyUtils {

    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }
}
