/*
 * Click listener that forwards a tap to handleOk on the FeedbackStarsDialog that created it,
 * passing along the dialog captured at creation and the tapped view.
 */
package com.vellalia.clean.security.boost.util.dialog;

import android.app.Dialog;
import android.view.View;


final class DialogForwardClick implements View.OnClickListener {
    private final Dialog dialog;

    private DialogForwardClick(final FeedbackStarsDialog object, final Dialog dialog) {
        this.owner = object;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        owner.handleOk(dialog, view);
    }

    /**
     * Static factory; the private constructor makes this the only way to create one.
     */
    public static View.OnClickListener create(final FeedbackStarsDialog object, final Dialog dialog) {
        return (View.OnClickListener)new DialogForwardClick(object, dialog);
    }

    private final FeedbackStarsDialog owner;
}
