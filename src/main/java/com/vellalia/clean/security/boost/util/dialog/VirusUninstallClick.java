/*
 * Click listener for the virus dialog's uninstall text that calls VirusDialog.onOk. An uninstall
 * tap therefore notifies the OK listener, uninstalls the stored package and cancels the dialog.
 */
package com.vellalia.clean.security.boost.util.dialog;

import android.app.Dialog;
import android.view.View;


final class VirusUninstallClick implements View.OnClickListener {
    private final Dialog dialog;

    private VirusUninstallClick(final VirusDialog object, final Dialog dialog) {
        this.owner = object;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        this.owner.onOk(dialog, view);
    }

    /**
     * Only way to build one, because the constructor is private.
     */
    public static View.OnClickListener create(final VirusDialog object, final Dialog dialog) {
        return (View.OnClickListener)new VirusUninstallClick(object, dialog);
    }

    private final VirusDialog owner;
}
