/*
 * Forwards each editor action from a TextView to ForgetPasswordFragment.onEditorAction. The
 * fragment decides what happens, and its boolean tells the TextView whether the event was
 * consumed.
 */
package com.vellalia.clean.security.boost.safelock.password;

import android.view.KeyEvent;
import android.widget.TextView;

final class ForgetPasswordEditorListener implements TextView.OnEditorActionListener {

    private final ForgetPasswordFragment fragment;

    private ForgetPasswordEditorListener(ForgetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    public static TextView.OnEditorActionListener create(ForgetPasswordFragment fragment) {
        return new ForgetPasswordEditorListener(fragment);
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        return fragment.onEditorAction(textView, actionId, keyEvent);
    }
}
