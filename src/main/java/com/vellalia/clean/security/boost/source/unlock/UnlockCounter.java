/*
 * Counts screen unlocks and decides whether an ad is due.
 */
package com.vellalia.clean.security.boost.source.unlock;

public interface UnlockCounter {

  boolean isAdDue(int unlockScreenCount);

  void recordUnlock();

}
