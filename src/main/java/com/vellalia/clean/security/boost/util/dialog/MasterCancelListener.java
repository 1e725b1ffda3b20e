/*
 * Click listener tied to one master dialog and its Dialog. Each click calls handleCancel, which
 * passes the Dialog to the cancel listener or, when none is set, dismisses it.
 */
package com.vellalia.clean.security.boost.util.dialog;

import android.app.Dialog;
import android.view.View;

final class MasterCancelListener implements View.OnClickListener {

    private final CommonMasterDialog2 ownter;
    private final Dialog dialog;

    private MasterCancelListener(CommonMasterDialog2 ownter, Dialog dialog) {
        this.ownter = ownter;
        this.dialog = dialog;
    }

    public static View.OnClickListener create(CommonMasterDialog2 ownter, Dialog dialog) {
        return new MasterCancelListener(ownter, dialog);
    }

    @Override
    public void onClick(View v) {
        ownter.handleCancel(dialog, v);
    }

}
