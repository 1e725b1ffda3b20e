/*
 * Forwards each click on a view this listener is set on to WifiSafeFragment.handleClick, passing
 * along the clicked view.
 */
package com.vellalia.clean.security.boost.wifi.safe;

import android.view.View;

final class WifiSafeClickListener implements View.OnClickListener {
    private final WifiSafeFragment fragment;

    private WifiSafeClickListener(WifiSafeFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(WifiSafeFragment fragment) {
        return new WifiSafeClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        this.fragment.handleClick(view);
    }
}
