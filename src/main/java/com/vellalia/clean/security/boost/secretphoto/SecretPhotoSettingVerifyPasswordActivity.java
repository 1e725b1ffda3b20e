/*
 * Subclass hooks for BaseVerifyPasswordActivity. onStartTargetActivity opens
 * SafeLockSettingActivity with 2. onVerifyFailed posts a SwitchState with visible false on the
 * default EventBus. onLockReset and onFingerprintSuccess apply the private-photo background
 * colour, and the reset screen also gets the lock icon and title. initSettings does nothing here.
 */
package com.vellalia.clean.security.boost.secretphoto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.base.BaseVerifyPasswordActivity;
import com.vellalia.clean.security.boost.safelock.setting.SafeLockSettingActivity;
import com.vellalia.clean.security.boost.source.bean.SwitchState;
import org.greenrobot.eventbus.EventBus;

public class SecretPhotoSettingVerifyPasswordActivity extends BaseVerifyPasswordActivity {
    /**
     * A context that is not an Activity, such as a service or the application, needs
     * FLAG_ACTIVITY_NEW_TASK, or Android refuses to start the activity.
     */
    public static void start(Context context, int toPage) {
        Intent intent = new Intent(context, SecretPhotoSettingVerifyPasswordActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // toPage is stored as EXTRA_TYPE and EXTRA_IS_START_ACTIVITY is fixed to true. The
        // three-argument overload lets the caller choose that flag.
        intent.putExtra("EXTRA_TYPE", toPage);
        intent.putExtra("EXTRA_IS_START_ACTIVITY", true);
        context.startActivity(intent);
    }

    public static void start(Context context, int toPage, boolean isStartActivity) {
        Intent intent = new Intent(context, SecretPhotoSettingVerifyPasswordActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("EXTRA_TYPE", toPage);
        intent.putExtra("EXTRA_IS_START_ACTIVITY", isStartActivity);
        context.startActivity(intent);
    }

    @Override
    public void initSettings() {
    }

    @Override
    public void onStartTargetActivity() {
        SafeLockSettingActivity.start(this, 2);
    }

    @Override
    public void onVerifyFailed() {
        // Posts visible false, the opposite of the value SecretPhotoVerifyPasswordActivity posts
        // in the same hook.
        EventBus.getDefault().post(new SwitchState().setVisible(false));
    }

    @Override
    public void onLockReset() {
        verifyFragment.updateScreen(R.color.applock_input_password_private_photo_bg, R.mipmap.private_photo_lock_icon,
                R.string.private_photo_title);
    }

    @Override
    public void onFingerprintSuccess() {
        // Colours both the root layout and the status bar, matching the background colour that
        // onLockReset passes to updateScreen.
        mLayout.setBackgroundResource(R.color.applock_input_password_private_photo_bg);
        applyStatusBarColor(R.color.applock_input_password_private_photo_bg);
    }
}
