/*
 * Publishes the safe-style optimized card when real-time protection is on, and otherwise hands
 * over to the scan prompt, the last step.
 */
package com.vellalia.clean.security.boost.main.status.state;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.SpeedApplication;
import com.vellalia.clean.security.boost.main.status.MainStatus;
import com.vellalia.clean.security.boost.main.status.state.card.CardInfo;
import com.vellalia.clean.security.boost.util.report.EventTracker;

public class RealTimeState extends StatusState {

    private int statusCode = 5;

    @Override
    public void evaluate(MainStatus status) {
        // This is the only step in the chain that reads protectionEnabled.
        if (status.protectionEnabled) {
            status.publishCard(
                    new CardInfo.Builder().setStyle(0)
                            .setLevel(1).setTitle(
                            SpeedApplication.getAppContext().getString(R.string.main_fragment_btn_optimized))
                            .setSubtitle(SpeedApplication.getAppContext().getString(
                                    R.string.scan_result_real_time_protection)).build());
            // Code 5 marks the protected, optimized card.
            status.statusCode = statusCode;
            EventTracker.getPrimaryTracker().logEvent("main_show_scan_status");
        } else {
            // VirusScanState always publishes, so the chain ends there.
            status.state = new VirusScanState();
            status.refresh();
        }
    }
}
