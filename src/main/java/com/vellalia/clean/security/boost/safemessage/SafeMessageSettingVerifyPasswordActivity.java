/*
 * Password screen opened from the settings menu. It themes the shared verify screen with the
 * safe-message colour, icon and title. Its target step opens lock settings, and failure posts a
 * SwitchState that hides the switch. initSettings is left empty, so passing here never sets the
 * safe-message unlock flag.
 */
package com.vellalia.clean.security.boost.safemessage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.base.BaseVerifyPasswordActivity;
import com.vellalia.clean.security.boost.safelock.setting.SafeLockSettingActivity;
import com.vellalia.clean.security.boost.source.bean.SwitchState;
import com.vellalia.clean.security.boost.util.EventCenter;

public class SafeMessageSettingVerifyPasswordActivity extends BaseVerifyPasswordActivity {
	@Override public void initSettings () {

	}

	@Override public void onLockReset () {
		verifyFragment.updateScreen(R.color.applock_input_password_safe_message_bg, R.mipmap.safe_message_lock_icon, R.string.safe_message_security);
	}

	@Override public void onFingerprintSuccess () {
		// The background and status bar share one colour resource, so both stay the same after a
		// fingerprint match.
		mLayout.setBackgroundResource(R.color.applock_input_password_safe_message_bg);
		applyStatusBarColor(R.color.applock_input_password_safe_message_bg);
	}

	@Override public void onStartTargetActivity () {
		SafeLockSettingActivity.start(this, 4);
	}

	@Override public void onVerifyFailed () {
		EventCenter.getInstance().post(new SwitchState().setVisible(false));
	}

	public static void start (Context context, int type) {
		final Intent i = new Intent(context, SafeMessageSettingVerifyPasswordActivity.class);
		if (!(context instanceof Activity)) {
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		// start always sets the start-activity extra to true; startWithFlag lets the caller choose
		// it.
		i.putExtra("EXTRA_TYPE", type);
		i.putExtra("EXTRA_IS_START_ACTIVITY", true);
		context.startActivity(i);
	}

	public static void startWithFlag (Context context, int type, boolean isStart) {
		final Intent i = new Intent(context, SafeMessageSettingVerifyPasswordActivity.class);
		if (!(context instanceof Activity)) {
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		i.putExtra("EXTRA_TYPE", type);
		i.putExtra("EXTRA_IS_START_ACTIVITY", isStart);
		context.startActivity(i);
	}
}
