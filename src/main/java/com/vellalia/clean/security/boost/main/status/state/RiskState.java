/*
 * Publishes the risky card when riskCount is above zero, and otherwise passes evaluation to the
 * stale-scan check.
 */
package com.vellalia.clean.security.boost.main.status.state;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.SpeedApplication;
import com.vellalia.clean.security.boost.main.status.MainStatus;
import com.vellalia.clean.security.boost.main.status.state.card.CardInfo;
import com.vellalia.clean.security.boost.util.report.EventTracker;

public class RiskState extends StatusState {

    private int statusCode = 2;

    @Override
    public void evaluate(MainStatus status) {
        // A negative riskCount is treated like zero and passes on.
        if (status.riskCount > 0) {
            // Uses the same style, level and title as the SafeState card; only the subtitle
            // differs.
            status.publishCard(
                    new CardInfo.Builder().setStyle(1).setLevel(2).setTitle(
                            SpeedApplication.getAppContext().getString(R.string.main_status_risky)).setSubtitle(
                            SpeedApplication.getAppContext().getString(R.string.main_status_safe_hint_scan_now)).build());
            // Code 2 marks this risk card.
            status.statusCode = statusCode;
            EventTracker.getPrimaryTracker().logEvent("main_show_scan_status");
        } else {
            status.state = new OldScanState();
            status.refresh();
        }
    }
}
