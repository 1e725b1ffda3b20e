/*
 * Runnable that calls SettingPasswordFragment.showNumberConfirmText when run. It holds no state
 * besides the fragment, so every run repeats the same call.
 */
package com.vellalia.clean.security.boost.safelock.password;

final class SettingPasswordNumberDelayListener implements Runnable {

    private final SettingPasswordFragment fragment;

    private SettingPasswordNumberDelayListener(SettingPasswordFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(SettingPasswordFragment fragment) {
        return new SettingPasswordNumberDelayListener(fragment);
    }

    @Override
    public void run() {
        fragment.showNumberConfirmText();
    }
}
