package com.vellalia.clean.security.boost.base;

import com.vellalia.clean.security.boost.source.applock.AppLockStore;

/**
 * Base of the screens that host the app-lock password, security-question and settings
 * fragments. The fragments call the public methods below on their activity.
 */
public abstract class BaseActivityCallbacks extends BaseActivity2 {

    /**
     * The app-lock store under the name these screens use, the same object as statSource. It hides
     * BaseActivity's language settings, which these screens do not use.
     */
    protected AppLockStore settings;

    @Override
    protected void initData() {
        super.initData();
        settings = statSource;
    }

    public abstract void showPasswordFragmentWithOptions(boolean showAnim, boolean fromSettings,
                                                         boolean changingPassword, boolean onboarding);

    public abstract void showForgetPasswordFragment();

    public abstract void showSettingFragment(boolean showAnim);

    /**
     * Colours the page and the status bar for the lock screens.
     */
    public abstract void applyLockTheme();

    public abstract void closeActivity();

    /**
     * Leaves the password setup: show true goes on to the feature, false closes the screen.
     */
    public abstract void handleAction(boolean show);

    public abstract void openVerifyPassword();

    /**
     * Runs once the password and the security question are set.
     */
    public abstract void openTargetAndFinish();

    public abstract void updateConfirmEnabled();

    public abstract void syncType();

    /**
     * Sets up the toolbar for the settings page (the toolbar set up in initViews).
     */
    public void initSettings() {
        initToolbar();
    }

    @Override
    public void verifyPassword() {
        openVerifyPassword();
    }

    @Override
    public void onDataChanged() {
        updateConfirmEnabled();
    }

    @Override
    public void refreshState() {
        syncType();
    }
}
