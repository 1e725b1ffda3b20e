/*
 * Click listener bound to one rate dialog and its Dialog. Each click calls the owner's handleOk,
 * which cancels the Dialog before notifying the ok listener, if one is set.
 */
package com.vellalia.clean.security.boost.util.dialog;

import android.app.Dialog;
import android.view.View;

final class FeedbackOkListener implements View.OnClickListener{

    private final FeedbackRateDialog ownter;
    private final Dialog dialog;

    private FeedbackOkListener(FeedbackRateDialog ownter, Dialog dialog) {
        this.ownter = ownter;
        this.dialog = dialog;
    }

    public static View.OnClickListener create(FeedbackRateDialog ownter, Dialog dialog) {
        return new FeedbackOkListener(ownter, dialog);
    }

    @Override
    public void onClick(View v) {
        ownter.handleOk(dialog, v);
    }

}
