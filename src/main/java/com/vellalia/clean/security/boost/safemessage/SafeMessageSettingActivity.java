/*
 * Hosts two stacked panels, the notification-access prompt and the per-app list, and picks one
 * from the notification source's enabled flag on every resume. initData creates one NotifyHelper,
 * then reuses or adds each fragment and builds its presenter around that shared source. The
 * options item shows only while the feature is on, and it leads to lock setup, lock enabling or
 * password screens according to the stored lock state. Finishing opens the message manager when
 * the feature is enabled.
 */
package com.vellalia.clean.security.boost.safemessage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.base.BaseActivity2;
import com.vellalia.clean.security.boost.safelock.manager.SafeLockManagerActivity;
import com.vellalia.clean.security.boost.safelock.setting.SafeLockSettingActivity;
import com.vellalia.clean.security.boost.source.bean.RetryLimit;
import com.vellalia.clean.security.boost.util.scheduler.SchedulerProviderImpl;
import com.vellalia.clean.security.boost.util.DialogUtils;
import com.vellalia.clean.security.boost.util.FragmentUtils;
import com.vellalia.clean.security.boost.util.ToastUtils;
import com.vellalia.clean.security.boost.util.EventCenter;
import com.quick.android.notifylibrary.data.NotifyCounterSource;
import com.quick.android.notifylibrary.data.NotifyHelper;

public class SafeMessageSettingActivity extends BaseActivity2 {
	@BindView(R.id.common_toolbar) Toolbar mToolbar;
	@BindView(R.id.notify_permission_layout) FrameLayout mPermissionLayout;
	@BindView(R.id.notify_app_layout) FrameLayout mAppLayout;

	private SafeMessageTimerPresenter permissionPresenter;
	/**
	 * Null until onCreateOptionsMenu runs; setMenuVisible checks for that.
	 */
	private MenuItem safeMessageMenuItem;
	private NotifyCounterSource notifyManager;
	private SafeMessagePresenter2 appPresenter;

	/**
	 * Snapshot of the locked flag taken in onResume; the menu handler uses it to choose between
	 * verification and lock settings.
	 */
	private boolean hasPassword;
	/**
	 * Read from the launch intent. It hides the toolbar until switchPage shows the list, and it is
	 * passed to the permission fragment.
	 */
	private boolean fullScreen;

	public static void start (Context context, boolean fullScreen) {
		final Intent i = new Intent(context, SafeMessageSettingActivity.class);
		// A non-activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
		if (!(context instanceof Activity)) {
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		i.putExtra("EXTRA_IS_FULLSCREEN", fullScreen);
		context.startActivity(i);
	}

	@Override public void onDestroy () {
		super.onDestroy();
	}

	@Override protected int getLayoutId () {
		return R.layout.notify_setting_activity;
	}

	@Override protected void initData () {
		super.initData();
		Intent bundle = getIntent();
		if (bundle != null) {
			fullScreen = bundle.getBooleanExtra("EXTRA_IS_FULLSCREEN", false);
			if (fullScreen) {
				mToolbar.setVisibility(View.GONE);
			}
		}
		// Created before the fragments because both presenters receive this same instance.
		notifyManager = new NotifyHelper(this);
		initAppFragment();
		initPermissionFragment();
	}

	@Override protected void onResume () {
		super.onResume();
		hasPassword = statSource.isSafeMessageLocked();
		// Re-checked on each resume so the visible page follows any change to the enabled flag
		// made while paused.
		switchPage(notifyManager.isEnabled());
	}

	@Override
	protected void initToolbar () {
		if (mToolbar != null) {
			mToolbar.setTitle(getString(R.string.safe_message_security));
			setSupportActionBar(mToolbar);
		}
		final ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
	}

	@Override protected void onStop () {
		super.onStop();
	}

	private void initPermissionFragment () {
		// Reuses a fragment the manager already restored into the container, so re-creation does
		// not add a second copy; a new presenter is still built each time.
		SafeMessagePermissionFragment permissionFragment = (SafeMessagePermissionFragment) getSupportFragmentManager().findFragmentById(R.id.notify_permission_layout);
		if (permissionFragment == null) {
			permissionFragment = SafeMessagePermissionFragment.newInstance(fullScreen);
			FragmentUtils.addFragment(getSupportFragmentManager(), permissionFragment,
																				R.id.notify_permission_layout, false);
		}
		permissionPresenter = new SafeMessageTimerPresenter(notifyManager, permissionFragment, SchedulerProviderImpl.getInstance());
	}

	private void initAppFragment () {
		SafeMessageAppFragment appFragment = (SafeMessageAppFragment) getSupportFragmentManager().findFragmentById(R.id.notify_app_layout);
		if (appFragment == null) {
			appFragment = SafeMessageAppFragment.newInstance();
			FragmentUtils.addFragment(getSupportFragmentManager(), appFragment,
																				R.id.notify_app_layout, false);
		}
		appPresenter = new SafeMessagePresenter2(notifyManager, appFragment, SchedulerProviderImpl.getInstance());
	}

	public void switchPage (boolean show) {
		if (show) {
			mAppLayout.setVisibility(View.VISIBLE);
			mPermissionLayout.setVisibility(View.GONE);
			// Showing the list also turns the feature on. This is how the permission button
			// enables it when access is already granted; the false branch leaves the flag as it
			// is.
			notifyManager.setEnabled(true);
			setMenuVisible(true);
			if (fullScreen) {
				// Restores the toolbar that initData hid for full-screen launches.
				mToolbar.setVisibility(View.VISIBLE);
			}
		} else {
			mAppLayout.setVisibility(View.GONE);
			mPermissionLayout.setVisibility(View.VISIBLE);
			setMenuVisible(false);
		}
	}

	public void refreshAppList () {
		appPresenter.refreshView();
	}

	public void setMenuVisible (boolean enable) {
		if (safeMessageMenuItem != null) {
			safeMessageMenuItem.setVisible(enable);
		}
	}

	public void postSettingEvent () {
		// Posts a RetryLimit of 10 on the event bus; the permission fragment calls this after
		// launching the access request.
		EventCenter.getInstance().post(new RetryLimit().setLimit(10));
	}

	@Override public boolean onCreateOptionsMenu (Menu menu) {
		getMenuInflater().inflate(R.menu.safe_message_more_menu, menu);
		safeMessageMenuItem = menu.findItem(R.id.safe_message_menu);
		// Initial visibility follows the current enabled flag; switchPage updates it afterwards.
		setMenuVisible(notifyManager.isEnabled());
		return true;
	}

	@Override public boolean onOptionsItemSelected (MenuItem item) {
		switch (item.getItemId()) {
			case R.id.safe_message_menu:
				// With no memo answer stored, the dialog leads to lock setup. With an answer but
				// the lock off, it turns the lock on and toasts. With the lock on, hasPassword
				// false opens verification and true opens lock settings.
				if (TextUtils.isEmpty(statSource.getMemoAnswer())) {
					DialogUtils.showDialog(this, R.layout.notify_setting_activity, R.string.safe_message_lock,
							new View.OnClickListener() {
								@Override public void onClick (View v) {
									SafeLockManagerActivity.launch(SafeMessageSettingActivity.this, 5);
								}
							});
				} else if (!statSource.isSafeMessageLocked()){
					DialogUtils.showDialog(this, R.layout.notify_setting_activity, R.string.safe_message_lock,
							new View.OnClickListener() {
								@Override public void onClick (View v) {
									statSource.setSafeMessageLocked(true);
									ToastUtils.showToast(getString(R.string.browse_create_shortcut_successed));
								}
							});
				} else {
					if (!hasPassword) {
						SafeMessageSettingVerifyPasswordActivity.start(this, 5);
					} else {
						SafeLockSettingActivity.start(this, 4);
					}
				}
				break;
			default:
				break;
		}
		// Every item, handled or not, still falls through to the superclass, whose result is
		// returned.
		return super.onOptionsItemSelected(item);
	}

	@Override public void finish () {
		super.finish();
		// Applies to every exit, including the permission fragment's close path, so leaving with
		// the feature enabled lands on the manager screen.
		if (notifyManager.isEnabled()) SafeMessageManagerActivity.start(this);
	}

	@Override public void verifyPassword () {
		// Passes the stateValue that refreshState sets to 4, with the start flag false.
		SafeMessageVerifyPasswordActivity.startWithFlag(this, stateValue, false);
	}

	@Override public void onDataChanged () {
		// The lock alone requires verification. If locking on screen off is also set, verification
		// is skipped while the unlock flag holds; for example, locked, screen-off on and unlocked
		// true gives false. Without a memo answer, verification is never required.
		boolean needVerify = statSource.isSafeMessageLocked();
		if (needVerify && statSource.isSafeMessageLockedOnScreenOff()) {
			needVerify = !statSource.isUnlockSafeMessage();
		}
		needVerifyPassword = !TextUtils.isEmpty(statSource.getMemoAnswer()) && needVerify;
	}

	@Override public void refreshState () {
		stateValue = 4;
	}
}
