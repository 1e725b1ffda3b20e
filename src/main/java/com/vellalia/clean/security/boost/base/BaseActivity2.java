/*
 * Base screen that observes two shared notifiers from creation to destroy and forwards their
 * relevant updates to onDataChanged. Each resume first calls refreshState. It then runs
 * verifyPassword once if the flag is set, and finishes the screen if the last SwitchState event
 * marked it visible. The verify flag is written to the saved Bundle and read back on creation, so
 * a pending check survives recreation. initData builds the AppLockStore that subclasses read
 * through statSource.
 */
package com.vellalia.clean.security.boost.base;

import android.os.Bundle;

import com.vellalia.clean.security.boost.receiver.CleanNotifier;
import com.vellalia.clean.security.boost.receiver.ScreenStateNotifier;
import com.vellalia.clean.security.boost.source.applock.AppLockStore;
import com.vellalia.clean.security.boost.source.bean.SwitchState;
import com.vellalia.clean.security.boost.source.state.FlagPair;

import org.greenrobot.eventbus.Subscribe;

import java.util.Observable;
import java.util.Observer;

/**
 * Reacts to CleanNotifier and ScreenStateNotifier updates and carries a verify-password flag across
 * recreation.
 */
public abstract class BaseActivity2 extends BaseActivity implements Observer {

    protected AppLockStore statSource;
    protected int stateValue;
    protected boolean shouldFinish;
    protected boolean needVerifyPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CleanNotifier.getInstance(this).addObserver(this);
        ScreenStateNotifier.getInstance(this).addObserver(this);
        // False on a fresh start because there is no saved Bundle; after recreation it takes the
        // value stored in onSaveInstanceState.
        needVerifyPassword = savedInstanceState != null && savedInstanceState.getBoolean("IS_NEED_VERIFY_PASSWORD");
    }

    @Override
    protected void initViews() {
        initToolbar();
    }

    /**
     * Sets up the toolbar from initViews. Screens with their own initViews, or no toolbar, leave
     * it as is.
     */
    protected void initToolbar() {
    }

    @Override
    protected void initData() {
        // statSource stays null until initData runs.
        this.statSource = new AppLockStore(BaseActivity2.this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("IS_NEED_VERIFY_PASSWORD", needVerifyPassword);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshState();
        if (needVerifyPassword) {
            verifyPassword();
            // Cleared right after the call so the check runs on this resume only, not on every
            // later one.
            needVerifyPassword = false;
        }
        // Only onEvent sets shouldFinish, so once an event marks it true the screen finishes on
        // resume until another event sets it false.
        if (shouldFinish) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both notifiers come from getInstance, so removing the observer here stops them from
        // calling update on a destroyed activity.
        CleanNotifier.getInstance(this).deleteObserver(this);
        ScreenStateNotifier.getInstance(this).deleteObserver(this);
    }

    @Subscribe
    public void onEvent(SwitchState event) {
        // A switch event cancels any pending password check and decides whether the next resume
        // finishes the screen.
        needVerifyPassword = false;
        shouldFinish = event.isVisible();
    }

    @Override
    public void update(Observable observable, Object data) {
        // CleanNotifier triggers onDataChanged only for FlagPair data. ScreenStateNotifier triggers
        // it only for Boolean false. Other data is ignored.
        if (observable instanceof CleanNotifier) {
            if (data instanceof FlagPair) onDataChanged();
        } else if (observable instanceof ScreenStateNotifier) {
            if (data instanceof Boolean) {
                if (!(Boolean) data) onDataChanged();
            }
        }
    }

    public abstract void verifyPassword();

    public abstract void onDataChanged();

    public abstract void refreshState();
}
