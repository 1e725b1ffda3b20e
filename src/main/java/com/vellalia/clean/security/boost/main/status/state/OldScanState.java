/*
 * Publishes the stale-scan card when at least three days have passed since the last scan, and
 * otherwise moves on to the boost check.
 */
package com.vellalia.clean.security.boost.main.status.state;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.SpeedApplication;
import com.vellalia.clean.security.boost.main.status.MainStatus;
import com.vellalia.clean.security.boost.main.status.state.card.CardInfo;
import com.vellalia.clean.security.boost.util.report.EventTracker;

public class OldScanState extends StatusState {

    private int statusCode = 7;

    @Override public void evaluate(MainStatus status) {
        // The boundary is inclusive: daysSinceScan 3 shows the card with "3" in the subtitle,
        // while 2 passes on to BoostState.
        if (status.daysSinceScan >= 3) {
            status.publishCard(new CardInfo.Builder()
                    .setStyle(1)
                    .setLevel(4)
                    .setTitle(SpeedApplication.getAppContext().getString(R.string.main_fragment_btn_suspicious))
                    .setSubtitle(SpeedApplication.getAppContext().getString(
                            R.string.main_status_risky_days_not_scan, String.valueOf(status.daysSinceScan)))
                    .build());
            // Code 7 identifies this card.
            status.statusCode = statusCode;
            EventTracker.getPrimaryTracker().logEvent("main_show_scan_status");
        } else {
            // A fresh BoostState is created on each pass, because states hold no data of their own
            // besides statusCode.
            status.state = new BoostState();
            status.refresh();
        }
    }
}
