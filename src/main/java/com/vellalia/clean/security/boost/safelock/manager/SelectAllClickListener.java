/*
 * Click listener for the select-all header row. Each tap goes to the fragment's
 * onSelectAllClicked, which flips the selection and sends one bulk lock request.
 */
package com.vellalia.clean.security.boost.safelock.manager;

import android.view.View;

final class SelectAllClickListener
    implements View.OnClickListener {

    private final SafeLockManagerFragment fragment;

    private SelectAllClickListener(SafeLockManagerFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(SafeLockManagerFragment fragment) {
        return new SelectAllClickListener(fragment);
    }

    @Override public void onClick(View view) {
        this.fragment.onSelectAllClicked(view);
    }
}
