/*
 * Stores a running unlock count in Tray AppPreferences under one key so it outlasts the process;
 * recordUnlock raises it by one, and isAdDue checks it against an interval.
 */
package com.vellalia.clean.security.boost.source.unlock;

import android.content.Context;

import net.grandcentrix.tray.AppPreferences;

public class UnlockCounterImpl implements UnlockCounter {

  private static final String KEY_PREFS_UNLOCK_TIMES = "KEY_PREFS_UNLOCK_TIMES";

  private AppPreferences prefs;
  private Context context;

  public UnlockCounterImpl(Context context) {
    this.context = context;
    prefs = new AppPreferences(context);
  }

  @Override
  public void recordUnlock() {
    int unlockTimes = getUnlockTimes();
    prefs.put(KEY_PREFS_UNLOCK_TIMES, unlockTimes + 1);
  }

  @Override
  public boolean isAdDue(int unlockScreenCount) {
    // With interval 3, counts 3 and 6 are due and 7 is not; a count of 0 or an interval of 0
    // returns false before the modulo, so it never divides by zero.
    int unlockTimes = getUnlockTimes();
    // due on every unlockScreenCount-th unlock
    return !(unlockTimes == 0 || unlockScreenCount == 0) && unlockTimes % unlockScreenCount == 0;
  }

  private int getUnlockTimes() {
    // A count that was never stored reads as 0.
    return prefs.getInt(KEY_PREFS_UNLOCK_TIMES, 0);
  }
}
