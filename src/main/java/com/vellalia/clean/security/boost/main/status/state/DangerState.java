/*
 * Runs right after the safe check: it publishes the danger card when junkCount is positive, and
 * otherwise passes on to the risk check.
 */
package com.vellalia.clean.security.boost.main.status.state;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.SpeedApplication;
import com.vellalia.clean.security.boost.main.status.MainStatus;
import com.vellalia.clean.security.boost.main.status.state.card.CardInfo;
import com.vellalia.clean.security.boost.util.report.EventTracker;

public class DangerState extends StatusState {
    private int statusCode = 1;

    @Override
    public void evaluate(MainStatus status) {
        // junkCount alone decides, but the subtitle shows junkCount + riskCount, so 2 junk items
        // and 3 risks display 5.
        if (status.junkCount > 0) {
            status.publishCard(
                    new CardInfo.Builder().setStyle(2)
                            .setLevel(3)
                            .setTitle(SpeedApplication.getAppContext().
                                    getString(R.string.main_status_danger))
                            .setSubtitle(SpeedApplication.getAppContext().getString(
                                    R.string.main_status_problem_info,
                                    status.junkCount + status.riskCount)).build());
            // Code 1 marks the danger card.
            status.statusCode = statusCode;
            EventTracker.getPrimaryTracker().logEvent("main_show_scan_status");
        } else {
            // RiskState then decides using riskCount.
            status.state = new RiskState();
            status.refresh();
        }
    }
}
