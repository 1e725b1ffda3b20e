/*
 * Last step of the chain: it always publishes the scan prompt card with its own button text, sets
 * code 6 and never forwards to another state.
 */
package com.vellalia.clean.security.boost.main.status.state;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.SpeedApplication;
import com.vellalia.clean.security.boost.main.status.MainStatus;
import com.vellalia.clean.security.boost.main.status.state.card.CardInfo;
import com.vellalia.clean.security.boost.util.report.EventTracker;

public class VirusScanState extends StatusState {

    private int statusCode = 6;

    @Override public void evaluate(MainStatus status) {
        // setButtonText replaces the default button text that the Builder constructor sets.
        status.publishCard(new CardInfo.Builder().setStyle(0)
            .setButtonText(SpeedApplication.getAppContext().getString(R.string.main_btn_txt_anti_virus))
            .setLevel(1)
            .setTitle(SpeedApplication.getAppContext().getString(R.string.main_scan))
            .setSubtitle(SpeedApplication.getAppContext().getString(R.string.main_fragment_btn_scan_immediately))
            .build());
        // statusCode is written after publishCard, so a listener reading it inside onCardReady
        // still sees the previous code.
        status.statusCode = statusCode;
        EventTracker.getPrimaryTracker().logEvent("main_show_scan_status");
    }
}
