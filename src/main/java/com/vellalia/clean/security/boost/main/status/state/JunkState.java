/*
 * Publishes the risk-style junk-found card when junkFound is set, and otherwise falls through to
 * the real-time protection check.
 */
package com.vellalia.clean.security.boost.main.status.state;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.SpeedApplication;
import com.vellalia.clean.security.boost.main.status.MainStatus;
import com.vellalia.clean.security.boost.main.status.state.card.CardInfo;
import com.vellalia.clean.security.boost.util.report.EventTracker;

public class JunkState extends StatusState {

    private int statusCode = 4;

    @Override public void evaluate(MainStatus status) {
        // Reads the junkFound flag, not the junkCount that DangerState tests.
        if (status.junkFound) {
            status.publishCard(new CardInfo.Builder().setStyle(1)
                .setLevel(6)
                .setTitle(SpeedApplication.getAppContext().getString(R.string.main_fragment_btn_info_junk_found))
                .setSubtitle(SpeedApplication.getAppContext().getString(R.string.main_fragment_btn_info_clean_now))
                .build());
            // Records code 4, so readers of MainStatus can tell the junk card is showing.
            status.statusCode = statusCode;
            EventTracker.getPrimaryTracker().logEvent("main_show_clean_status");
            EventTracker.getAppsFlyerTracker().logEvent("首页状态显示垃圾");
        } else {
            // Reached only after both the boost and junk checks fail; RealTimeState is the
            // next-to-last step.
            status.state = new RealTimeState();
            status.refresh();
        }
    }
}
