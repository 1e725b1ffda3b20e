/*
 * Implements ChargeDialogController over a single ChargeModel, which startCharging replaces with a
 * fresh one each time. Every other call checks the model for null, so it has no effect until
 * startCharging has run. The dialog is wanted while the session is still charging or still marked
 * notified.
 */
package com.vellalia.clean.security.boost.source.chargesource;

import android.content.Context;

import com.vellalia.clean.security.boost.charge.ChargeDialogActivity;
import com.vellalia.clean.security.boost.source.chargesource.model.ChargeModel;
import com.vellalia.clean.security.boost.util.report.EventTracker;

public class ChargeDialogHelper implements ChargeDialogController {
    private ChargeModel model;
    private Context context;

    public ChargeDialogHelper(Context context) {
        this.context = context;
    }

    @Override
    public void startCharging(long startTime, int level) {
        model = new ChargeModel();
        model.startCharging(startTime);
        model.setStartLevel(level);
        // A new session is marked notified at once, so isDialogNeeded is true from the start;
        // stopCharging clears only this flag.
        model.setNotified(true);
    }

    @Override
    public void updatePercent(int percent) {
        if (model != null) {
            model.setCurrentLevel(percent);
        }
    }

    @Override
    public void finishCharging(long endTime, int endLevel) {
        if (model != null) {
            model.endCharging(endTime);
            model.setEndLevel(endLevel);
        }
    }

    @Override
    public void stopCharging() {
        if (model != null) {
            // Charging state, times and levels stay as they are; isDialogNeeded turns false only
            // once finishCharging has also ended charging.
            model.setNotified(false);
        }
    }

    @Override
    public boolean isCharging() {
        return model != null && model.isCharging();
    }

    @Override
    public boolean isDialogNeeded() {
        return model != null && (model.isNotified() || model.isCharging());
    }

    @Override
    public void showDialog() {
        EventTracker.getPrimaryTracker().logEvent("charge_dialog_show");
        EventTracker.getAppsFlyerTracker().logEvent("\u5145\u7535\u76d1\u89c6\u5668\u5f39\u7a97\u51fa\u73b0");
        // Logs the show under two trackers, then passes the current model, which is null if
        // startCharging has not run.
        ChargeDialogActivity.start2(context, model);
    }
}
