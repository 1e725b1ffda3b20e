package com.vellalia.clean.security.boost.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.widget.ListAdapter;

/**
 * Platform dialogs that need no layout of their own.
 */
public class DialogUtils2 {

    /**
     * A dialog can be shown on any live context; an Activity must not be finishing or destroyed.
     */
    public static boolean isContextValid(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return false;
            }
            if (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Shown at once; the caller dismisses it.
     */
    public static Dialog showLoadingDialog(Context context, boolean cancelable, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setIndeterminate(true);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage(message);
        if (isContextValid(context)) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * A titled list with the checked row marked; a click goes to the listener, which dismisses
     * the dialog when it is done.
     */
    public static AlertDialog showSingleChoiceDialog(Context context, String title, int checkedItem,
                                                     ListAdapter adapter, DialogInterface.OnClickListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setSingleChoiceItems(adapter, checkedItem, listener)
                .create();
        if (isContextValid(context)) {
            dialog.show();
        }
        return dialog;
    }
}
