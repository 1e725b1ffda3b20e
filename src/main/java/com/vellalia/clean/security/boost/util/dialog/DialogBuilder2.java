/*
 * Fluent wrapper that collects settings into a dialog config and turns them into a platform Dialog
 * on the first show. Setters forward text, icon, tag and listeners to the config, while the two
 * cancel flags are kept here. show creates the Dialog once, binds the config's views, and reuses
 * the same Dialog on later calls. The flags are read only in createDialog, so changing them after
 * the first show does not affect the existing Dialog.
 */
package com.vellalia.clean.security.boost.util.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.util.DialogUtils2;
import com.vellalia.clean.security.boost.util.LogUtils;
import com.vellalia.clean.security.boost.util.WindowParamsFactory;
import com.tencent.bugly.crashreport.CrashReport;

public class DialogBuilder2 {

    /**
     * Holds the content settings and builds the views. It is null when the factory received a type
     * code it does not map.
     */
    private DialogBuilder config;
    /**
     * Created lazily by show and kept for reuse. dismiss does not clear it.
     */
    private Dialog dialog;
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;

    DialogBuilder2(DialogBuilder config) {
        this.config = config;
    }

    private Dialog createDialog(Context context) {
        dialog = new Dialog(context, R.style.common_custom_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated without a parent, so no container supplies layout params for the root view.
        View layout = LayoutInflater.from(context).inflate(config.getLayoutId(), null);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setContentView(layout);
        // The context is stored on the config before bindViews, because bindings such as the
        // delete dialog's string formatting read it.
        config.setContext(context);
        config.bindViews(layout, dialog);
        // A context that is not an Activity has no activity window to attach to, so the window is
        // given an explicit type from WindowParamsFactory.
        if (!(context instanceof Activity)) {
            dialog.getWindow().setType(WindowParamsFactory.getWindowType());
        }
        return dialog;
    }

    public DialogBuilder2 show(Context context) {
        // If the helper rejects the context, nothing happens, and the builder is still returned
        // for chaining.
        if (DialogUtils2.isContextValid(context)) {
            if (dialog == null) {
                createDialog(context);
            }
            // Calling show while the Dialog is already showing does nothing. An exception from
            // show is sent to the crash reporter instead of propagating.
            if (dialog != null && !dialog.isShowing()) {
                try {
                    LogUtils.logError("Dialog ----show  " + context.getClass().getSimpleName());
                    dialog.show();
                } catch (Exception e) {
                    CrashReport.postCatchedException(e);
                }
            }
        }

        return this;
    }

    public void dismiss() {
        if (this.dialog != null && dialog.isShowing()) {
            try {
                LogUtils.logError("Dialog ----show  " + config.getContext().getClass().getSimpleName());
                this.dialog.dismiss();
            } catch (Exception e) {
                CrashReport.postCatchedException(e);
            }
        }
    }

    public DialogBuilder2 setTitle(String title) {
        config.setTitle(title);
        return this;
    }

    public DialogBuilder2 setMessage(String message) {
        config.setMessage(message);
        return this;
    }

    public DialogBuilder2 setPositiveText(String str) {
        config.setPositiveText(str);;
        return this;
    }

    public DialogBuilder2 setNegativeText(String str) {
        config.setNegativeText(str);
        return this;
    }

    public DialogBuilder2 setTag(Object data) {
        config.setData(data);
        return this;
    }


    public DialogBuilder2 setIcon(int iconRes) {
        config.setIconRes(iconRes);
        return this;
    }

    /**
     * Both cancel flags take effect only if they are set before the first show, when createDialog
     * applies them.
     */
    public DialogBuilder2 setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public DialogBuilder2 setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    public DialogBuilder2 setPositiveListener(DialogBuilder.OkListener listener) {
        config.setOkListener(listener);
        return this;
    }

    /**
     * Stores the cancel listener, which several dialogs call from their cancel or confirm buttons.
     */
    public DialogBuilder2 setItemListener(DialogBuilder.CancelListener listener) {
        config.setCancelListener(listener);
        return this;
    }

    /**
     * Stores the given listener as the config's whitelist listener.
     */
    public DialogBuilder2 setNegativeListener(DialogBuilder.WhitelistListener listener) {
        config.setWhitelistListener(listener);
        return this;
    }

    public DialogBuilder2 setOnKeyListener(DialogInterface.OnKeyListener listener) {
        config.setKeyListener(listener);
        return this;
    }

    public DialogBuilder2 setOnDismissListener(DialogInterface.OnDismissListener listener) {
        config.setDismissListener(listener);
        return this;
    }



    /**
     * A hidden title is an empty one: the dialogs hide their title view when it has no text.
     */
    public DialogBuilder2 setTitleVisible(boolean visible) {
        if (!visible) {
            config.setTitle(null);
        }
        return this;
    }

}
