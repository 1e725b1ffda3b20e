/*
 * Activity that verifies the safe lock password, supplying the screen-specific hooks that
 * BaseVerifyPasswordActivity calls. Two static helpers start it with the request code in
 * EXTRA_TYPE and a start flag in EXTRA_IS_START_ACTIVITY. launch always passes true for that flag.
 * The hooks post a visibility event on failure, recolour the screen, and open
 * SafeLockManagerActivity as the target.
 */
package com.vellalia.clean.security.boost.safelock.password;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.base.BaseVerifyPasswordActivity;
import com.vellalia.clean.security.boost.safelock.manager.SafeLockManagerActivity;
import com.vellalia.clean.security.boost.source.bean.SwitchState;
import com.vellalia.clean.security.boost.util.EventCenter;

/**
 * 安全锁验证密码
 */
public class SafeLockVerifyPasswordActivity extends BaseVerifyPasswordActivity {

  public static void launch(Context context, int mRequestCode) {

    Intent intent = new Intent(context, SafeLockVerifyPasswordActivity.class);

    // Starting an activity from a context that is not an Activity requires FLAG_ACTIVITY_NEW_TASK,
    // so the flag is added only in that case.
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    intent.putExtra("EXTRA_TYPE", mRequestCode);
    intent.putExtra("EXTRA_IS_START_ACTIVITY", true);
    context.startActivity(intent);
  }

  /**
   * Same as launch, except that the caller chooses EXTRA_IS_START_ACTIVITY. launch(c, r) behaves
   * like launchWithStartFlag(c, r, true).
   */
  public static void launchWithStartFlag(Context context, int mRequestCode, boolean startFlag) {

    Intent intent = new Intent(context, SafeLockVerifyPasswordActivity.class);

    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    intent.putExtra("EXTRA_TYPE", mRequestCode);
    intent.putExtra("EXTRA_IS_START_ACTIVITY", startFlag);
    context.startActivity(intent);
  }

  @Override public void onVerifyFailed() {

    // Broadcasts a SwitchState marked visible through the EventCenter singleton.
    EventCenter.getInstance().post(new SwitchState().setVisible(true));
  }

  @Override public void initSettings() {
  }

  @Override public void onLockReset() {

    verifyFragment.updateScreen(R.color.app_lock_color_bg, R.mipmap.icon_security, R.string.app_name);
  }

  @Override public void onFingerprintSuccess() {

    mLayout.setBackgroundResource(R.color.app_lock_color_bg);
    applyStatusBarColor(R.color.app_lock_color_bg);
  }

  @Override public void onStartTargetActivity() {

    // Opens the safe lock manager with request code 0 once verification succeeds.
    SafeLockManagerActivity.launch(this, 0);
  }
}
