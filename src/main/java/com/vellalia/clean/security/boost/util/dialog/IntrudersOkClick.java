/*
 * Click listener that forwards a tap on the intruders dialog's OK button to IntrudersDialog.onOk,
 * which dismisses the captured dialog and then notifies the OK listener.
 */
package com.vellalia.clean.security.boost.util.dialog;

import android.app.Dialog;
import android.view.View;


final class IntrudersOkClick implements View.OnClickListener {
    private final Dialog dialog;

    private IntrudersOkClick(final IntrudersDialog object, final Dialog dialog) {
        this.owner = object;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        this.owner.onOk(dialog, view);
    }

    /**
     * Sole construction path, since the constructor is private.
     */
    public static View.OnClickListener create(final IntrudersDialog object, final Dialog dialog) {
        return (View.OnClickListener)new IntrudersOkClick(object, dialog);
    }

    private final IntrudersDialog owner;
}
