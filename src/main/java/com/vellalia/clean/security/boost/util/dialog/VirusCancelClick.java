/*
 * Click listener for the virus dialog's cancel text. It hands the captured dialog to
 * VirusDialog.onCancel, which notifies the cancel listener, logs an ignore event and cancels the
 * dialog.
 */
package com.vellalia.clean.security.boost.util.dialog;

import android.app.Dialog;
import android.view.View;


final class VirusCancelClick implements View.OnClickListener {
    private final Dialog dialog;

    private VirusCancelClick(final VirusDialog object, final Dialog dialog) {
        this.owner = object;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        this.owner.onCancel(dialog, view);
    }

    /**
     * Only factory; the private constructor blocks direct creation.
     */
    public static View.OnClickListener create(final VirusDialog object, final Dialog dialog) {
        return (View.OnClickListener)new VirusCancelClick(object, dialog);
    }

    private final VirusDialog owner;
}
