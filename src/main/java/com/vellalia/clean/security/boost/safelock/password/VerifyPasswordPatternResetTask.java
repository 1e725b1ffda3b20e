/*
 * Runnable posted by VerifyPasswordFragment.verifyPassword after a failed pattern check; it calls
 * resetPatternLock, which resets the pattern view.
 */
package com.vellalia.clean.security.boost.safelock.password;

final class VerifyPasswordPatternResetTask implements Runnable {

    private final VerifyPasswordFragment fragment;

    private VerifyPasswordPatternResetTask(VerifyPasswordFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(VerifyPasswordFragment fragment) {
        return new VerifyPasswordPatternResetTask(fragment);
    }

    @Override
    public void run() {
        fragment.resetPatternLock();
    }
}
