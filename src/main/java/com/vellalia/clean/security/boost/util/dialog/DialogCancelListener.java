/*
 * Click listener holding a browse-set-default dialog and its Dialog. Each click is forwarded to
 * that dialog's onOk together with the clicked view, and the private constructor limits creation
 * to create.
 */
package com.vellalia.clean.security.boost.util.dialog;

import android.app.Dialog;
import android.view.View;

final class DialogCancelListener implements View.OnClickListener {

    private final BrowseSetDefaultDialog browseSetDefaultDialog;
    private final Dialog dialog;

    private DialogCancelListener(BrowseSetDefaultDialog browseSetDefaultDialog, Dialog dialog) {
        this.browseSetDefaultDialog = browseSetDefaultDialog;
        this.dialog = dialog;
    }

    public static View.OnClickListener create(BrowseSetDefaultDialog browseSetDefaultDialog, Dialog dialog) {
        return new DialogCancelListener(browseSetDefaultDialog, dialog);
    }

    @Override
    public void onClick(View v) {
        browseSetDefaultDialog.onOk(this.dialog, v);
    }

}
