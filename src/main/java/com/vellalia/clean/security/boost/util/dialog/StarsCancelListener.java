/*
 * Click listener tied to one stars dialog and its Dialog. Each click calls handleCancel, which
 * cancels the Dialog and then notifies the cancel listener if one is set.
 */
package com.vellalia.clean.security.boost.util.dialog;

import android.app.Dialog;
import android.view.View;

final class StarsCancelListener implements View.OnClickListener {

    private final FeedbackStarsDialog ownter;
    private final Dialog dialog;

    private StarsCancelListener(FeedbackStarsDialog ownter, Dialog dialog) {
        this.ownter = ownter;
        this.dialog = dialog;
    }

    public static View.OnClickListener create(FeedbackStarsDialog ownter, Dialog dialog) {
        return new StarsCancelListener(ownter, dialog);
    }

    @Override
    public void onClick(View v) {
        ownter.handleCancel(dialog, v);
    }

}
