/*
 * Click listener that holds one Dialog and, on each click, hands it to
 * NotifyBarDialog.cancelDialog, which cancels it.
 */
package com.vellalia.clean.security.boost.util.dialog;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {

    private final Dialog dialog;

    private DismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(Dialog dialog) {
        return new DismissClickListener(dialog);
    }

    @Override
    public void onClick(View v) {
        NotifyBarDialog.cancelDialog(this.dialog, v);
    }

}
