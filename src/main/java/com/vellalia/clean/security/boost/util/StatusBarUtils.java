/*
 * Collapses the notification panel by calling a hidden method of the statusbar system service
 * through reflection: collapse on SDK 16 and below, collapsePanels above. Any failure, such as a
 * missing service or method, is printed and ignored.
 */
package com.vellalia.clean.security.boost.util;

import android.content.Context;
import android.os.Build;

import java.lang.reflect.Method;

public class StatusBarUtils {

    public static void collapseStatusBar(Context context) {
        try {
            Object statusBarService = context.getSystemService("statusbar");
            Method method;
            int version = Build.VERSION.SDK_INT;
            if (version <= 16) {
                method = statusBarService.getClass().getMethod("collapse");
            } else {
                method = statusBarService.getClass().getMethod("collapsePanels");
            }
            method.invoke(statusBarService);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
