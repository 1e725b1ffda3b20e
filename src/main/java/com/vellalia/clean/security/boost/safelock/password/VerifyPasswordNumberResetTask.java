/*
 * Runnable posted by VerifyPasswordFragment.verifyPassword after a failed non-pattern check; it
 * calls resetNumberLock to rebuild the digit indicators.
 */
package com.vellalia.clean.security.boost.safelock.password;

final class VerifyPasswordNumberResetTask implements Runnable {

    private final VerifyPasswordFragment fragment;

    private VerifyPasswordNumberResetTask(VerifyPasswordFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(VerifyPasswordFragment fragment) {
        return new VerifyPasswordNumberResetTask(fragment);
    }

    @Override
    public void run() {
        fragment.resetNumberLock();
    }
}
