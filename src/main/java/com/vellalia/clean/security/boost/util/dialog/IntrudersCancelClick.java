/*
 * Click listener for the intruders dialog's optional cancel button. It forwards the tap and the
 * captured dialog to IntrudersDialog.onCancel, which dismisses first and then notifies the cancel
 * listener.
 */
package com.vellalia.clean.security.boost.util.dialog;

import android.app.Dialog;
import android.view.View;


final class IntrudersCancelClick implements View.OnClickListener {
    private final Dialog dialog;

    private IntrudersCancelClick(final IntrudersDialog object, final Dialog dialog) {
        this.owner = object;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        this.owner.onCancel(dialog, view);
    }

    /**
     * The private constructor makes this the only entry; bindViews calls it only when negative
     * text is set.
     */
    public static View.OnClickListener create(final IntrudersDialog object, final Dialog dialog) {
        return (View.OnClickListener)new IntrudersCancelClick(object, dialog);
    }

    private final IntrudersDialog owner;
}
