/*
 * Click listener that only dismisses its dialog via IntrudersDialog.dismissDialog and calls no
 * listener itself, though the dismiss hook IntrudersDialog installs still runs.
 */
package com.vellalia.clean.security.boost.util.dialog;

import android.app.Dialog;
import android.view.View;


final class DismissClick implements View.OnClickListener {
    private final Dialog dialog;

    private DismissClick(final Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        IntrudersDialog.dismissDialog(dialog, view);
    }

    /**
     * Sole construction path; used for the intruders dialog's close image.
     */
    public static View.OnClickListener create(final Dialog dialog) {
        return (View.OnClickListener)new DismissClick(dialog);
    }
}
