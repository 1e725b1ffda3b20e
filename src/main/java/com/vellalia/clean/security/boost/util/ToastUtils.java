/*
 * Shows short text toasts through one lazily created Toast built on the application context. Each
 * call replaces the text on that shared toast and shows it again, so successive messages reuse one
 * toast object.
 */
package com.vellalia.clean.security.boost.util;

import android.widget.Toast;

import com.vellalia.clean.security.boost.SpeedApplication;

public class ToastUtils {
    private static Toast toast;

    private static Toast getToast() {
        if (toast == null) {
            toast = Toast.makeText(SpeedApplication.getAppContext(), "", Toast.LENGTH_SHORT);
        }
        return toast;
    }

    public static void showToast(int textId) {
        getToast().setText(textId);
        getToast().show();
    }

    public static void showToast(String text) {
        getToast().setText(text);
        getToast().show();
    }
}
