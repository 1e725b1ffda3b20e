/*
 * Hosts the safe-message manager screen. It sets up the toolbar and attaches a
 * SafeMessageManagerFragment to the common content layout, reusing one that already exists. It
 * then builds a SafeMessagePresenter over that fragment from notifyPrimary and statSource, which
 * come from the base class. The rest handles the lock: initSettings enables it, onDataChanged
 * decides from statSource whether a password check is needed, and verifyPassword opens the check
 * with stateValue.
 */
package com.vellalia.clean.security.boost.safemessage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.base.BaseFinishActivity;
import com.vellalia.clean.security.boost.safelock.manager.SafeLockManagerActivity;
import com.vellalia.clean.security.boost.util.scheduler.SchedulerProviderImpl;
import com.vellalia.clean.security.boost.util.FragmentUtils;
import com.vellalia.clean.security.boost.util.ToastUtils;

public class SafeMessageManagerActivity extends BaseFinishActivity {

    /**
     * Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context such
     * as a service or the application.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, SafeMessageManagerActivity.class);
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    @BindView(R.id.common_toolbar)
    Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_activity;
    }

    @Override
    protected void initViews() {
        if (mToolbar != null) {
            mToolbar.setTitle(getString(R.string.safe_message_security));
            setSupportActionBar(mToolbar);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Runs before the presenter is built, which reads notifyPrimary and statSource.
        initSources(false);
        // Uses the same 4099 that close passes to createFinishModel.
        presenter.onFinishModelAdded(4099);

        // After recreation the fragment manager already holds the fragment, so reusing it avoids
        // stacking a second copy.
        SafeMessageManagerFragment fragment = (SafeMessageManagerFragment) getSupportFragmentManager().findFragmentById(R.id.common_content_layout);
        if (null == fragment) {
            fragment = SafeMessageManagerFragment.newInstance();
            FragmentUtils.addFragment(getSupportFragmentManager(), fragment, R.id.common_content_layout);
        }

        new SafeMessagePresenter(
                notifyPrimary, statSource, fragment, SchedulerProviderImpl.getInstance()
        );
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_setting_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The settings item counts as handled; every other item, including home-as-up, goes to the
        // superclass.
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.common_setting_menu:
                SafeMessageSettingActivity.start(this, false);
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * Called from the fragment's lock dialog. With no stored memo answer, it opens
     * SafeLockManagerActivity with 5 to set one up. Otherwise it turns the lock on once and shows
     * a toast; later calls while locked do nothing.
     */
    public void initSettings() {
        if (TextUtils.isEmpty(statSource.getMemoAnswer())) {
            SafeLockManagerActivity.launch(this, 5);
        } else {
            if (!statSource.isSafeMessageLocked()) {
                statSource.setSafeMessageLocked(true);
                ToastUtils.showToast(getString(R.string.browse_create_shortcut_successed));
            }
        }
    }

    @Override
    public void verifyPassword() {
        SafeMessageVerifyPasswordActivity.startWithFlag(this, stateValue, false);
    }

    /**
     * Worked cases: locked, lock-on-screen-off and already unlocked gives false; locked without
     * the screen-off option gives true. An empty memo answer always forces false.
     */
    @Override
    public void onDataChanged() {
        needVerifyPassword = statSource.isSafeMessageLocked();
        if (needVerifyPassword && statSource.isSafeMessageLockedOnScreenOff()) {
            needVerifyPassword = !statSource.isUnlockSafeMessage();
        }
        if (TextUtils.isEmpty(statSource.getMemoAnswer()) || !needVerifyPassword) {
            needVerifyPassword = false;
        }
    }

    @Override
    public void refreshState() {
        // Stores the value that verifyPassword later passes on to
        // SafeMessageVerifyPasswordActivity.
        stateValue = 4;
    }

    @Override
    public void close() {
        showFinishModel(presenter.createFinishModel(getString(R.string.common_completed), R.mipmap.common_complete_icon, getString(R.string.notify_no_messages), 4099));
    }
}
