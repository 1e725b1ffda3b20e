/*
 * Click listener for the browser dialog's close image; it dismisses the held dialog through
 * BrowseSetDefaultDialog.dismissDialog, with no logging and no listener call.
 */
package com.vellalia.clean.security.boost.util.dialog;

import android.app.Dialog;
import android.view.View;


final class BrowseCloseClick implements View.OnClickListener {
    private final Dialog dialog;

    private BrowseCloseClick(final Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        BrowseSetDefaultDialog.dismissDialog(dialog, view);
    }

    /**
     * Factory used by bindViews; the private constructor means instances are built only here.
     */
    public static View.OnClickListener create(final Dialog dialog) {
        return (View.OnClickListener)new BrowseCloseClick(dialog);
    }
}
