/*
 * Click listener that forwards a cancel tap to the owning CommonMasterDialog's onCancel, together
 * with the dialog captured at bind time. Inside onCancel the dialog either goes to the cancel
 * listener or is dismissed.
 */
package com.vellalia.clean.security.boost.util.dialog;

import android.app.Dialog;
import android.view.View;


final class CommonMasterCancelClick implements View.OnClickListener {
    private final Dialog dialog;

    private CommonMasterCancelClick(final CommonMasterDialog object, final Dialog dialog) {
        this.owner = object;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        this.owner.onCancel(dialog, view);
    }

    /**
     * Only way to build one, since the constructor is private; CommonMasterDialog calls it only
     * when negative text is set.
     */
    public static View.OnClickListener create(final CommonMasterDialog object, final Dialog dialog) {
        return (View.OnClickListener)new CommonMasterCancelClick(object, dialog);
    }

    private final CommonMasterDialog owner;
}
