/*
 * Heads the state chain, since no other state forwards to it. When virusCount is zero or less it
 * publishes a risk-style card. Otherwise it hands off to DangerState, which walks the remaining
 * checks.
 */
package com.vellalia.clean.security.boost.main.status.state;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.SpeedApplication;
import com.vellalia.clean.security.boost.main.status.MainStatus;
import com.vellalia.clean.security.boost.main.status.state.card.CardInfo;
import com.vellalia.clean.security.boost.util.report.EventTracker;

public class SafeState extends StatusState {
    /**
     * Unlike the other states, this code is public, and its value 0 equals an unset
     * MainStatus.statusCode.
     */
    public int statusCode = 0;

    @Override
    public void evaluate(MainStatus status) {
        if (status.virusCount <= 0) {
            status.publishCard(
                    new CardInfo.Builder().setStyle(1).setLevel(2).setTitle(
                            SpeedApplication.getAppContext().getString(R.string.main_status_risky)).setSubtitle(
                            SpeedApplication.getAppContext().getString(R.string.main_status_risky_info_never)).build());
            status.statusCode = statusCode;
            EventTracker.getPrimaryTracker().logEvent("main_show_scan_status");
        } else {
            // Only a positive virusCount continues down the chain.
            status.state = new DangerState();
            status.refresh();
        }
    }
}
