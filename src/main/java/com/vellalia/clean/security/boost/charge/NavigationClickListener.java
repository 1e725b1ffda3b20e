/*
 * Forwards every click it receives to ChargeActivity.onNavigationClick, passing the clicked view.
 */
package com.vellalia.clean.security.boost.charge;

import android.view.View;

final class NavigationClickListener implements View.OnClickListener{

    private final ChargeActivity activity;

    /**
     * The constructor is private, so instances come only from create.
     */
    private NavigationClickListener(ChargeActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ChargeActivity activity) {
        return new NavigationClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onNavigationClick(view);
    }

}
