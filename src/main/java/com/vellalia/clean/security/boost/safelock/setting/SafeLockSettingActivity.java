/*
 * Hosts the lock settings screen and switches one content container between the lock settings,
 * set-password and forgot-password fragments. Each fragment and its presenter is created when
 * first needed and reused afterwards. The integer type passed through start is read once in
 * initData and handed to the fragments; it also decides where handleAction and openTargetAndFinish
 * send the user next. The fragments call back into this activity for theming, closing and
 * navigation. syncType copies type into stateValue, which openVerifyPassword and
 * updateConfirmEnabled branch on, so syncType has to run before them for those methods to see the
 * current type.
 */
package com.vellalia.clean.security.boost.safelock.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.base.BaseActivityCallbacks;
import com.vellalia.clean.security.boost.browser.bookMarks.BookMarksActivity;
import com.vellalia.clean.security.boost.safelock.password.ForgetPasswordFragment;
import com.vellalia.clean.security.boost.safelock.password.ForgetPasswordPresenter;
import com.vellalia.clean.security.boost.safelock.password.SettingPasswordFragment;
import com.vellalia.clean.security.boost.safelock.password.SettingPasswordPresenter;
import com.vellalia.clean.security.boost.safemessage.SafeMessageManagerActivity;
import com.vellalia.clean.security.boost.safemessage.SafeMessageSettingActivity;
import com.vellalia.clean.security.boost.safemessage.SafeMessageSettingVerifyPasswordActivity;
import com.vellalia.clean.security.boost.secretphoto.PrivateGalleryActivity;
import com.vellalia.clean.security.boost.secretphoto.SecretPhotoSettingVerifyPasswordActivity;
import com.vellalia.clean.security.boost.util.FragmentUtils;
import com.quick.android.notifylibrary.NotifyPermissionUtils;
import com.quick.android.notifylibrary.data.NotifyCounterSource;
import com.quick.android.notifylibrary.data.NotifyHelper;

/**
 *  SafeLockSettingActivity 设置Activity
 */

public class SafeLockSettingActivity extends BaseActivityCallbacks {

	// 启动SafeLockSettingActivity方法
	public static void start(Context context, int type) {

		Intent intent = new Intent(context, SafeLockSettingActivity.class);
		// Starting an activity from a non-Activity context, such as the application context,
		// requires FLAG_ACTIVITY_NEW_TASK or Android throws; an Activity context starts it in the
		// caller's own task.
		if (!(context instanceof Activity) ) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		// The type selects which sections the settings fragment shows and where handleAction and
		// openTargetAndFinish route the user afterwards.
		intent.putExtra("EXTRA_TYPE", type);
		context.startActivity(intent);
	}

	@BindView(R.id.common_toolbar)
	Toolbar mToolbar;
	@BindView(R.id.common_activity_layout)
	RelativeLayout mLayout;

	/**
	 * Copy of EXTRA_TYPE; it stays 0 when the intent or the extra is missing, and 0 makes the
	 * fragment show the intruder section.
	 */
	private int type;

	private NotifyCounterSource notifier;

	private SafeLockSettingFragment settingFragment;
	private SettingPasswordFragment settingPasswordFragment;
	private ForgetPasswordFragment forgetPasswordFragment;

	private SafeLockSettingPresenter settingPresenter;
	private SettingPasswordPresenter passwordPresenter;
	private ForgetPasswordPresenter forgetPresenter;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	// getLayoutId函数
	@Override
	protected int getLayoutId() {
		return R.layout.common_no_shadow_activity;
	}

	@Override
	protected void initData() {
		super.initData();

		notifier = new NotifyHelper(this);

		// 取出type类型
		Intent intent = getIntent();
		if (intent != null) {
			type = intent.getIntExtra("EXTRA_TYPE", 0);
		}

		// 恢复已有的fragment
		Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.common_content_layout);
		if (fragment != null) {
			if (fragment instanceof SafeLockSettingFragment) {

				settingFragment = (SafeLockSettingFragment) fragment;

				showLockSettingFragment(false);
			} else if(fragment instanceof SettingPasswordFragment) {

				settingPasswordFragment = (SettingPasswordFragment) fragment;

				showPasswordFragment(false);
			} else if(fragment instanceof ForgetPasswordFragment) {

				forgetPasswordFragment = (ForgetPasswordFragment) fragment;

				showForgetPasswordFragment();
			}
		} else {

			// First launch: the container is still empty.
			showDefaultFragment();
		}
	}

	@Override
	protected void initToolbar() {
		if (mToolbar != null) {

			mToolbar.setTitle(getString(R.string.item_settings));
			setSupportActionBar(mToolbar);
			// The toolbar arrow goes through the same back handling as the system back key, so the
			// current fragment can consume it.
			mToolbar.setNavigationOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					onBackPressed();
				}
			});
		}

		// 添加原本标题栏的左边的返回按钮 方便点击
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
	}

	// 展示第一个viewFragment页面
	public void showDefaultFragment() {

		if (settingFragment == null) {

			settingFragment = SafeLockSettingFragment.newInstance();
		}

		// 添加新的视图的地方 给设置Fragment内绑定了一个type
		settingFragment.setType(type);

		// The isAdded check keeps a restored or already shown fragment from being added a second
		// time.
		if (!settingFragment.isAdded()) {

			FragmentUtils.addFragment(getSupportFragmentManager(), settingFragment, R.id.common_content_layout);
		}
		// A presenter is built on every call here, binding settings to the current
		// settingFragment.
		settingPresenter = new SafeLockSettingPresenter(settings, settingFragment);
	}


    public void showPasswordFragment(boolean showAnim) {

		// Flags for first-time setup: fromSettings false, changingPassword false, onboarding true.
		showPasswordFragmentWithOptions(showAnim, false, false, true);
	}
	// 展示设置密码fragment页
	@Override
	public void showPasswordFragmentWithOptions(boolean showAnim, boolean fromSettings, boolean changingPassword, boolean onboarding) {
		if (settingPasswordFragment == null) {

			settingPasswordFragment = SettingPasswordFragment.newInstance();
		}

		settingPasswordFragment.setSource(type);
		settingPasswordFragment.setFromSettings(fromSettings);
		settingPasswordFragment.setChangingPassword(changingPassword);
		settingPasswordFragment.setOnboarding(onboarding);

		// showAnim picks replace, which swaps out whatever is in the container, over add, which
		// places the password fragment on top of it.
		if (showAnim) {
			FragmentUtils.replaceFragment(getSupportFragmentManager(), settingPasswordFragment, R.id.common_content_layout, true);
		} else {
			FragmentUtils.addFragment(getSupportFragmentManager(), settingPasswordFragment, R.id.common_content_layout, true);
		}
        // 绑定设置密码的presenter
		if (passwordPresenter == null) {
			// The presenter is created once and stays bound to the first settingPasswordFragment;
			// this matches because the fragment field is also reused once it is created.
			passwordPresenter = new SettingPasswordPresenter(settings,notifier,settingPasswordFragment);
		}
	}

	// 展示忘记密码fragment页
	@Override
	public void showForgetPasswordFragment() {

		if (forgetPasswordFragment == null) {
			forgetPasswordFragment = ForgetPasswordFragment.newInstance();
		}
		// Always added rather than replaced, so the previous fragment stays underneath.
		FragmentUtils.addFragment(getSupportFragmentManager(), forgetPasswordFragment, R.id.common_content_layout, true);

		if (forgetPresenter == null) {
			forgetPresenter = new ForgetPasswordPresenter(settings,forgetPasswordFragment);
		}
	}

	// 展示锁设置fragment页
	public void showLockSettingFragment(boolean showAnim) {

		if (settingFragment == null) {
			settingFragment = SafeLockSettingFragment.newInstance();
		}

		settingFragment.setType(type);

		if (showAnim) {
			FragmentUtils.replaceFragment(getSupportFragmentManager(), settingFragment, R.id.common_content_layout, true);
		} else {
			FragmentUtils.addFragment(getSupportFragmentManager(), settingFragment, R.id.common_content_layout, true);
		}
		// Later calls reuse the existing presenter.
		if (settingPresenter == null) {
			settingPresenter = new SafeLockSettingPresenter(settings,settingFragment);
		}
	}

	@Override
	public void showSettingFragment(boolean showAnim) {

		if (settingFragment == null) {
			settingFragment = SafeLockSettingFragment.newInstance();
		}

		settingFragment.setType(type);

		if (showAnim) {
			FragmentUtils.replaceFragment(getSupportFragmentManager(), settingFragment, R.id.common_content_layout, true);
		} else {
			FragmentUtils.addFragment(getSupportFragmentManager(), settingFragment, R.id.common_content_layout, true);
		}
		if (settingPresenter == null) {
			settingPresenter = new SafeLockSettingPresenter(settings,settingFragment);
		}
	}

	// applyLockTHeme 锁主题设置
	@Override
	public void applyLockTheme() {

		// Called by the settings fragment from initView; it paints the root layout and the status
		// bar with the same lock color.
		mLayout.setBackgroundResource(R.color.app_lock_color_bg);
		applyStatusBarColor(R.color.app_lock_color_bg);
	}

	@Override
	public void closeActivity() {
		finish();
	}

	@Override
	public void onBackPressed() {
		// Fragments implementing FragmentBackHandler get the first chance; the settings fragment
		// consumes the event by closing the activity, so super runs only when no fragment consumed
		// it.
		if ( !com.github.ikidou.fragmentBackHandler.BackHandlerHelper.handleBackPress(this) ) {
			super.onBackPressed();
		}
	}

	@Override
	public void handleAction(boolean show) {

        // With show true, the user is forwarded by type while this activity stays open: type 3
        // relaunches this screen with type 2, and type 5 relaunches it with type 4. With show
        // false, the screen simply closes.
        if (show) {

			if (type == 1) {

                BookMarksActivity.start(SafeLockSettingActivity.this);
			} else if( type == 2) {

                PrivateGalleryActivity.start(SafeLockSettingActivity.this);
			}else if( type == 3) {

                start(SafeLockSettingActivity.this, 2);
			}else if( type == 4) {

                // The message manager opens only when notification access is granted and the
                // notifier reports enabled; otherwise the message settings screen opens.
                if (NotifyPermissionUtils.hasPermission(SafeLockSettingActivity.this) && notifier.isEnabled()) {

                    SafeMessageManagerActivity.start(SafeLockSettingActivity.this);
                } else {
                    SafeMessageSettingActivity.start(SafeLockSettingActivity.this, false);
                }
			}else if (type == 5) {

				start(SafeLockSettingActivity.this, 4);
			}
		} else {
			finish();
		}
	}


	@Override
	public void openVerifyPassword() {

		// stateValue is the copy made by syncType; types other than 2 and 4 open nothing.
		if (stateValue == 2) {

			SecretPhotoSettingVerifyPasswordActivity.start(SafeLockSettingActivity.this, stateValue, false);
		} else if(stateValue == 4) {

			SafeMessageSettingVerifyPasswordActivity.startWithFlag(SafeLockSettingActivity.this, stateValue, false);
		}
	}

	@Override
	public void openTargetAndFinish() {

		// Types 2/3 and 4/5 both land on the type 2 or type 4 settings screen and set the matching
		// lock flag. Any other type stays here and shows the lock settings fragment.
		if (type == 1) {
			BookMarksActivity.start(SafeLockSettingActivity.this);
			finish();
		} else if(type == 2 || type == 3) {

			start(SafeLockSettingActivity.this, 2);
			settings.setSecretPhotoLocked(true);
			finish();
		} else if(type == 4 || type == 5) {

			start(SafeLockSettingActivity.this, 4);
			settings.setSafeMessageLocked(true);
			finish();
		} else {

			showLockSettingFragment(false);
		}
	}
// 更新状态
	@Override
	public void updateConfirmEnabled() {
	    // needVerifyPassword ends true only when a memo answer exists and the lock for stateValue
	    // is still in effect. Example: with stateValue 2, the photo lock on, lock-on-screen-off on
	    // and isUnlockSecretPhoto true, privacyLock becomes false, so no verification is needed.
	    // Any stateValue other than 2 or 4 leaves privacyLock true, and only the memo answer
	    // decides.
	    boolean selective = true;
		boolean privacyLock = true;

		if (stateValue == 2) {
			privacyLock = settings.isSecretPhotoLocked();
			if (privacyLock && settings.isSecretPhotoLockedOnScreenOff()) {
                privacyLock = !settings.isUnlockSecretPhoto();
			}
		} else {
			if (stateValue == 4) {
				privacyLock = settings.isSafeMessageLocked();
				if (privacyLock && settings.isSafeMessageLockedOnScreenOff()) {
					privacyLock = !settings.isUnlockSafeMessage();
				}
			}
		}

		// A null or empty memo answer counts as no password set.
		boolean passwordSet = !TextUtils.isEmpty(settings.getMemoAnswer());
		if (!passwordSet || !privacyLock) {
			selective = false;
		}
		needVerifyPassword = selective;
	}

	@Override
	public void syncType() {
		stateValue = type;
	}
}
