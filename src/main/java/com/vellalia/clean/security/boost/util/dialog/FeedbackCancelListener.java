/*
 * Click listener bound to one rate dialog and its Dialog. Each click calls the owner's
 * handleCancel, which cancels the Dialog and then notifies the cancel listener.
 */
package com.vellalia.clean.security.boost.util.dialog;

import android.app.Dialog;
import android.view.View;

final class FeedbackCancelListener implements View.OnClickListener {

    private final FeedbackRateDialog ownter;
    private final Dialog dialog;

    private FeedbackCancelListener(FeedbackRateDialog ownter, Dialog dialog) {
        this.ownter = ownter;
        this.dialog = dialog;
    }

    public static View.OnClickListener create(FeedbackRateDialog ownter, Dialog dialog) {
        return new FeedbackCancelListener(ownter, dialog);
    }

    @Override
    public void onClick(View v) {
        ownter.handleCancel(dialog, v);
    }

}
