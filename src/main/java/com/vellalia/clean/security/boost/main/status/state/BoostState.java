/*
 * Shows the phone boost card when the status is boostable, and otherwise hands evaluation on to
 * the junk check.
 */
package com.vellalia.clean.security.boost.main.status.state;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.SpeedApplication;
import com.vellalia.clean.security.boost.main.status.MainStatus;
import com.vellalia.clean.security.boost.main.status.state.card.CardInfo;
import com.vellalia.clean.security.boost.util.report.EventTracker;

public class BoostState extends StatusState {

    /**
     * Code 3 is written into MainStatus.statusCode when this card is the one published.
     */
    private int statusCode = 3;

    @Override public void evaluate(MainStatus status) {
        if (status.boostable) {
            // Danger style, with a fixed "80%" in the subtitle rather than a measured value.
            status.publishCard(new CardInfo.Builder().setStyle(2)
                .setLevel(5)
                .setTitle(SpeedApplication.getAppContext().getString(R.string.main_fragment_phone_boost))
                .setSubtitle(SpeedApplication.getAppContext().getString(R.string.main_fragment_phone_boost_info, "80%"))
                .build());
            status.statusCode = statusCode;
            EventTracker.getPrimaryTracker().logEvent("main_show_boost_status");
            EventTracker.getAppsFlyerTracker().logEvent("首页状态显示加速");
        } else {
            // Replacing state before refresh makes refresh dispatch to JunkState instead of coming
            // back here.
            status.state = new JunkState();
            status.refresh();
        }
    }
}
