/*
 * Runnable that calls SettingPasswordFragment.restoreInputState with the position captured at
 * creation. A delayed run therefore uses the position from when it was built, not a later one.
 */
package com.vellalia.clean.security.boost.safelock.password;

final class SettingPasswordErrorListener implements Runnable {

    private final SettingPasswordFragment fragment;
    private final int position;

    private SettingPasswordErrorListener(SettingPasswordFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    public static Runnable create(SettingPasswordFragment fragment, int position) {
        return new SettingPasswordErrorListener(fragment, position);
    }

    @Override
    public void run() {
        fragment.restoreInputState(position);
    }
}
