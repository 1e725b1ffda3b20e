/*
 * Contract for tracking one charging session (start, percent updates, then finish or stop) and for
 * deciding when to show the charge dialog and showing it.
 */
package com.vellalia.clean.security.boost.source.chargesource;

public interface ChargeDialogController {
    void startCharging(long startTime , int startLevel);
    void updatePercent(int percent);
    void finishCharging(long endTime, int level);
    void stopCharging();
    boolean isCharging();

    boolean isDialogNeeded();

    void showDialog();
}
