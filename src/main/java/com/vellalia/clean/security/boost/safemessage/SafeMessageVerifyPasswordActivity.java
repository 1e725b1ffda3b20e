/*
 * Password screen for the safe-message feature itself, themed the same way as the settings
 * variant. Its setup marks safe messages unlocked. Its target step opens the message manager when
 * notification access is granted and the feature is on, and the settings activity otherwise.
 * Failure posts a SwitchState that makes the switch visible.
 */
package com.vellalia.clean.security.boost.safemessage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.base.BaseVerifyPasswordActivity;
import com.vellalia.clean.security.boost.source.bean.SwitchState;
import com.vellalia.clean.security.boost.util.EventCenter;
import com.quick.android.notifylibrary.NotifyPermissionUtils;
import com.quick.android.notifylibrary.data.NotifyCounterSource;
import com.quick.android.notifylibrary.data.NotifyHelper;

public class SafeMessageVerifyPasswordActivity extends BaseVerifyPasswordActivity {

	private NotifyCounterSource notifyManager;

	@Override protected void initData () {
		super.initData();
		// Created after super.initData; onStartTargetActivity reads it to decide where to go next.
		notifyManager = new NotifyHelper(this);
	}

	@Override public void initSettings () {
		// A passed check unlocks safe messages until the screen goes off.
		passwordSource.setUnlockSafeMessage(true);
	}

	@Override public void onLockReset () {
		verifyFragment.updateScreen(R.color.applock_input_password_safe_message_bg, R.mipmap.safe_message_lock_icon, R.string.safe_message_security);
	}

	@Override public void onFingerprintSuccess () {
		mLayout.setBackgroundResource(R.color.applock_input_password_safe_message_bg);
		applyStatusBarColor(R.color.applock_input_password_safe_message_bg);
	}

	@Override public void onStartTargetActivity () {
		// Both checks must pass. Access granted with the feature off still leads to settings,
		// where the permission button turns it on.
		if (NotifyPermissionUtils.hasPermission(this) && notifyManager.isEnabled()) {
			SafeMessageManagerActivity.start(this);
		} else {
			// false opens the settings screen in its regular layout with the toolbar shown.
			SafeMessageSettingActivity.start(this, false);
		}
	}

	@Override public void onVerifyFailed () {
		EventCenter.getInstance().post(new SwitchState().setVisible(true));
	}

	public static void start(Context context, int type) {
		final Intent i = new Intent(context, SafeMessageVerifyPasswordActivity.class);
		if (!(context instanceof Activity)) {
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		i.putExtra("EXTRA_TYPE", type);
		i.putExtra("EXTRA_IS_START_ACTIVITY", true);
		context.startActivity(i);
	}

	public static void startWithFlag(Context context, int type, boolean isStart) {
		final Intent i = new Intent(context, SafeMessageVerifyPasswordActivity.class);
		if (!(context instanceof Activity)) {
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		// SafeMessageSettingActivity.verifyPassword calls this with isStart false; start always
		// passes true.
		i.putExtra("EXTRA_TYPE", type);
		i.putExtra("EXTRA_IS_START_ACTIVITY", isStart);
		context.startActivity(i);
	}
}
