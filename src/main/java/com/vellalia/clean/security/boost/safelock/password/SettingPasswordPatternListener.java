/*
 * Runnable that calls SettingPasswordFragment.resetPatternView when run. This lets the call be
 * handed to anything that takes a Runnable, such as a delayed post.
 */
package com.vellalia.clean.security.boost.safelock.password;

final class SettingPasswordPatternListener implements Runnable {

    private final SettingPasswordFragment fragment;

    private SettingPasswordPatternListener(SettingPasswordFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(SettingPasswordFragment fragment) {
        return new SettingPasswordPatternListener(fragment);
    }

    @Override
    public void run() {
        fragment.resetPatternView();
    }
}
