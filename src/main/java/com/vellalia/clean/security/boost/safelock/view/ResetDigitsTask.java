/*
 * Runnable that, when run after a posted delay, rebuilds and clears the four PIN digit views of
 * the given manager.
 */
package com.vellalia.clean.security.boost.safelock.view;

final class ResetDigitsTask implements Runnable {

    private final SafeLockViewManager manager;

    private ResetDigitsTask(SafeLockViewManager SafeLockViewManager) {
        this.manager = SafeLockViewManager;
    }

    public static Runnable create(SafeLockViewManager manager) {
        return new ResetDigitsTask(manager);
    }

    @Override
    public void run() {
        manager.resetDigitInput();
    }
}
