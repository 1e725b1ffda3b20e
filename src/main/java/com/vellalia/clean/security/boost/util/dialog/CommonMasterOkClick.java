/*
 * Click listener that forwards an OK tap to the owning CommonMasterDialog's onOk, with the dialog
 * captured at bind time. onOk does not dismiss, so the OK listener decides whether the dialog
 * closes.
 */
package com.vellalia.clean.security.boost.util.dialog;

import android.app.Dialog;
import android.view.View;


final class CommonMasterOkClick implements View.OnClickListener {
    private final Dialog dialog;

    private CommonMasterOkClick(final CommonMasterDialog object, final Dialog dialog) {
        this.owner = object;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        this.owner.onOk(dialog, view);
    }

    /**
     * Built only here because the constructor is private; bindViews uses it only when positive
     * text is non-empty.
     */
    public static View.OnClickListener create(final CommonMasterDialog object, final Dialog dialog) {
        return (View.OnClickListener)new CommonMasterOkClick(object, dialog);
    }

    private final CommonMasterDialog owner;
}
