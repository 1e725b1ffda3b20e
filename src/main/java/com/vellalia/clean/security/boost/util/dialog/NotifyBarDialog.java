/*
 * Minimal dialog whose single text view closes it. The click goes through a separate listener
 * object to cancelDialog, which cancels rather than dismisses, so the Dialog's cancel listener
 * runs.
 */
package com.vellalia.clean.security.boost.util.dialog;

import android.app.Dialog;
import android.view.View;

import com.vellalia.clean.security.boost.R;

public class NotifyBarDialog extends BaseDialog {
    @Override
    public int getLayoutId() {
        return R.layout.browse_notify_bar_dialog;
    }

    @Override
    public void bindViews(View view, Dialog dialog) {
        view.findViewById(R.id.browse_botify_bar_textview)
                .setOnClickListener(DismissClickListener.create(dialog));
    }
    static void cancelDialog(Dialog dialog, View view){
        dialog.cancel();
    }
}
