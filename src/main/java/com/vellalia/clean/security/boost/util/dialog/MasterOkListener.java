/*
 * Click listener tied to one master dialog and its Dialog. Each click calls handleOk, which passes
 * the Dialog to the ok listener or dismisses it when none is set.
 */
package com.vellalia.clean.security.boost.util.dialog;

import android.app.Dialog;
import android.view.View;

final class MasterOkListener implements View.OnClickListener{

    private final CommonMasterDialog2 ownter;
    private final Dialog dialog;

    private MasterOkListener(CommonMasterDialog2 ownter, Dialog dialog) {
        this.ownter = ownter;
        this.dialog = dialog;
    }

    public static View.OnClickListener create(CommonMasterDialog2 ownter, Dialog dialog) {
        return new MasterOkListener(ownter, dialog);
    }

    @Override
    public void onClick(View v) {
        ownter.handleOk(dialog, v);
    }

}
