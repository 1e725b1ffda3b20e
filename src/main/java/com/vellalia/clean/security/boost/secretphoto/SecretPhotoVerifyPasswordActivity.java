/*
 * Subclass hooks for BaseVerifyPasswordActivity on the private gallery path. initSettings sets the
 * secret-photo unlock flag through passwordSource, and onStartTargetActivity opens
 * PrivateGalleryActivity. onVerifyFailed posts a visible SwitchState on the default EventBus, and
 * the reset and fingerprint hooks apply the private-photo colours, icon and title. The two start
 * overloads differ only in whether EXTRA_IS_START_ACTIVITY is fixed to true or chosen by the
 * caller.
 */
package com.vellalia.clean.security.boost.secretphoto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.base.BaseVerifyPasswordActivity;
import com.vellalia.clean.security.boost.source.bean.SwitchState;
import org.greenrobot.eventbus.EventBus;

public class SecretPhotoVerifyPasswordActivity extends BaseVerifyPasswordActivity {
    public static void start(Context context, int toPage) {
        Intent intent = new Intent(context, SecretPhotoVerifyPasswordActivity.class);
        // A non-Activity context, such as a service or the application, cannot start an activity
        // unless FLAG_ACTIVITY_NEW_TASK is set.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("EXTRA_TYPE", toPage);
        intent.putExtra("EXTRA_IS_START_ACTIVITY", true);
        context.startActivity(intent);
    }

    public static void start(Context context, int toPage, boolean isStartActivity) {
        Intent intent = new Intent(context, SecretPhotoVerifyPasswordActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("EXTRA_TYPE", toPage);
        intent.putExtra("EXTRA_IS_START_ACTIVITY", isStartActivity);
        context.startActivity(intent);
    }

    @Override
    public void initSettings() {
        // A passed check unlocks the private photos until the screen goes off; the settings-path gate leaves it.
        passwordSource.setUnlockSecretPhoto(true);
    }

    @Override
    public void onStartTargetActivity() {
        PrivateGalleryActivity.start(SecretPhotoVerifyPasswordActivity.this);
    }

    @Override
    public void onVerifyFailed() {
        EventBus.getDefault().post(new SwitchState().setVisible(true));
    }

    @Override
    public void onLockReset() {
        // Uses the same colour, icon and title as SecretPhotoSettingVerifyPasswordActivity, so
        // both entry points look alike.
        verifyFragment.updateScreen(R.color.applock_input_password_private_photo_bg, R.mipmap.private_photo_lock_icon,
                R.string.private_photo_title);
    }

    @Override
    public void onFingerprintSuccess() {
        mLayout.setBackgroundResource(R.color.applock_input_password_private_photo_bg);
        applyStatusBarColor(R.color.applock_input_password_private_photo_bg);
    }
}
