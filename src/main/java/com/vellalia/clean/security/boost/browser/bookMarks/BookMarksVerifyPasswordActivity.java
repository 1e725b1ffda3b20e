/*
 * Password gate for the bookmarks screen built on BaseVerifyPasswordActivity. start passes the
 * type and a start-activity flag as extras, and the hooks below react to the base class's
 * outcomes. On success it opens BookMarksActivity, and on failure it posts a SwitchState with
 * visible set to true to EventCenter. After a lock reset or a fingerprint success it applies the
 * browser-safe background colour.
 */
package com.vellalia.clean.security.boost.browser.bookMarks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.base.BaseVerifyPasswordActivity;
import com.vellalia.clean.security.boost.source.bean.SwitchState;
import com.vellalia.clean.security.boost.util.EventCenter;

public class BookMarksVerifyPasswordActivity extends BaseVerifyPasswordActivity {


    public static void start(Context context,int type) {
        Intent intent = new Intent(context, BookMarksVerifyPasswordActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("EXTRA_TYPE",type);
        intent.putExtra("EXTRA_IS_START_ACTIVITY",true);
        context.startActivity(intent);
    }
    @Override
    public void onVerifyFailed() {
        EventCenter.getDefault().post(new SwitchState().setVisible(true));
    }

    @Override
    public void initSettings() {

    }

    @Override
    public void onLockReset() {
        // After a reset, restores the lock screen's background colour, bookmarks image and title.
        verifyFragment.updateScreen(R.color.applock_input_password_browser_safe_bg, R.mipmap.browse_screen_bookmarks, R.string.browser_lock_title);
    }

    @Override
    public void onFingerprintSuccess() {
        mLayout.setBackgroundResource(R.color.applock_input_password_browser_safe_bg);
        applyStatusBarColor(R.color.applock_input_password_browser_safe_bg);
    }

    @Override
    public void onStartTargetActivity() {
        BookMarksActivity.start(this);
    }
}
