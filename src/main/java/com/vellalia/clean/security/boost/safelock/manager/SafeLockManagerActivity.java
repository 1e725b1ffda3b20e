/*
 * Hosts the lock feature's screens in one fragment container and picks the screen from the launch
 * type and from whether a memo answer is stored in settings. On a fresh start, types 1 to 5 begin
 * at password setup; other types go to the default-lock-app page or to the manager page. When the
 * activity is recreated, the fragment already in the container is kept and its presenter rebuilt.
 * Fragments and presenters are created lazily and kept in fields, and base-class callbacks move
 * between screens or leave. The toolbar switches between title, search field and settings mode,
 * and search text goes to the manager fragment.
 */
package com.vellalia.clean.security.boost.safelock.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.base.BaseActivityCallbacks;
import com.vellalia.clean.security.boost.browser.bookMarks.BookMarksActivity;
import com.vellalia.clean.security.boost.safelock.password.ForgetPasswordFragment;
import com.vellalia.clean.security.boost.safelock.password.ForgetPasswordPresenter;
import com.vellalia.clean.security.boost.safelock.password.SafeLockVerifyPasswordActivity;
import com.vellalia.clean.security.boost.safelock.password.SettingPasswordFragment;
import com.vellalia.clean.security.boost.safelock.password.SettingPasswordPresenter;
import com.vellalia.clean.security.boost.safelock.setting.SafeLockSettingActivity;
import com.vellalia.clean.security.boost.safelock.setting.SafeLockSettingFragment;
import com.vellalia.clean.security.boost.safelock.setting.SafeLockSettingPresenter;
import com.vellalia.clean.security.boost.source.bean.RetryLimit;
import com.vellalia.clean.security.boost.util.EventCenter;
import com.vellalia.clean.security.boost.util.FragmentUtils;
import com.vellalia.clean.security.boost.util.KeyboardUtils;
import com.quick.android.notifylibrary.data.NotifyCounterSource;
import com.quick.android.notifylibrary.data.NotifyHelper;

/**
 * Implements TextWatcher and OnEditorActionListener itself; initData registers it on the toolbar's
 * search field so that field reports here.
 */
public class SafeLockManagerActivity extends BaseActivityCallbacks implements TextWatcher, TextView.OnEditorActionListener {

    @BindView(R.id.applock_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.applock_toolbar_back_flyt)
    FrameLayout mBackFlyt;
    @BindView(R.id.applock_layout)
    RelativeLayout mApplockLayout;
    @BindView(R.id.applock_toolbar_search_txt)
    TextView mToolbarTitle;
    @BindView(R.id.applock_toolbar_search_flyt)
    FrameLayout mSearchFlyt;
    @BindView(R.id.applock_toolbar_close_img)
    ImageView mCloseImg;
    @BindView(R.id.applock_toolbar_settings_edt)
    EditText mSettingsEdt;
    @BindView(R.id.applock_toolbar_settings_flyt)
    FrameLayout mSettingsFlyt;

    // 1: bookmarks, 2/3: private photos, 4/5: safe messages, anything else: app lock
    private int launchType;

    /**
     * Each fragment is paired with a presenter built for it. showManagerPage and
     * showDefaultLockApp replace their presenter on every call; the other show methods create one
     * only when the field is null.
     */
    private ForgetPasswordFragment forgetPasswordFragment;
    private ForgetPasswordPresenter forgetPasswordPresenter;
    private SettingPasswordFragment settingPasswordFragment;
    private SettingPasswordPresenter settingPasswordPresenter;
    private SafeLockSettingFragment safeLockSettingFragment;
    private SafeLockSettingPresenter safeLockSettingPresenter;
    private SafeLockManagerFragment safeLockManagerFragment;
    private SafeLockManagerPresenter safeLockManagerPresenter;
    private SafeLockDefaultLockAppFragment defaultLockAppFragment;
    /**
     * Uses the manager presenter type even though it is paired with the default-lock-app fragment.
     */
    private SafeLockManagerPresenter defaultLockAppPresenter;

    /**
     * Built as a NotifyHelper in initData and handed to SettingPasswordPresenter, so it must exist
     * before any password screen is shown.
     */
    private NotifyCounterSource notifyHelper;

    /**
     * Puts the launch type in EXTRA_TYPE, which initData reads back with 0 as the default.
     */
    public static void launch(Context context, int type) {
        Intent intent = new Intent(context, SafeLockManagerActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as a service or the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("EXTRA_TYPE", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.safe_lock_default_activity;
    }

    @Override
    protected void initData() {
        super.initData();
        // Created before any of the show calls below, because the password presenters receive it.
        notifyHelper = new NotifyHelper(this);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra leaves launchType at 0, which falls into the app-lock branch further
            // down.
            launchType = intent.getIntExtra("EXTRA_TYPE", 0);
        }
        // A non-null fragment here means the activity is being recreated and the fragment manager
        // has restored the last screen. The matching branch keeps that instance and rebuilds its
        // presenter without animation. A fragment of any other type is left in place with no
        // presenter.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fm_applock);
        if (fragment != null) {
            if (fragment instanceof SafeLockDefaultLockAppFragment) {
                defaultLockAppFragment = (SafeLockDefaultLockAppFragment) fragment;
                showDefaultLockAppFragment(false);
            } else if (fragment instanceof ForgetPasswordFragment) {
                forgetPasswordFragment = (ForgetPasswordFragment) fragment;
                showForgetPasswordFragment();
            } else if (fragment instanceof SettingPasswordFragment) {
                settingPasswordFragment = (SettingPasswordFragment) fragment;
                showSettingPassword(false);
            } else if (fragment instanceof SafeLockSettingFragment) {
                safeLockSettingFragment = (SafeLockSettingFragment) fragment;
                showSettingFragment(false);
            } else if (fragment instanceof SafeLockManagerFragment) {
                safeLockManagerFragment = (SafeLockManagerFragment) fragment;
                showManagerFragment(false);
            }
        } else {

            // Fresh start. Feature launches (types 1 to 5) always begin with password setup. For
            // app lock, an empty memo answer leads to the default-lock-app page and a stored one
            // leads to the manager page.
            if (launchType == 1
                    || launchType == 2 || launchType == 3
                    || launchType == 4 || launchType == 5){
                showPasswordSetup();
            } else {
                if (TextUtils.isEmpty(settings.getMemoAnswer())) {
                    showDefaultLockApp();
                } else {
                    showManagerPage();
                }
            }


        }
        // Runs on both paths. DONE only hides the keyboard (see onEditorAction), and every text
        // change is forwarded through onTextChanged.
        mSettingsEdt.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mSettingsEdt.setOnEditorActionListener(this);
        mSettingsEdt.addTextChangedListener(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the activity is paused, so it does not stay open after
        // leaving this screen.
        KeyboardUtils.hideKeyboard(mSettingsEdt);
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.applock_bg_gradient_startcolor;
    }

    @Override
    public void onBackPressed() {
        // Fragments get the first chance to consume the back press. The default behaviour is used
        // only when none of them handles it.
        boolean handled = com.github.ikidou.fragmentBackHandler.BackHandlerHelper.handleBackPress(this);
        if (!handled) {
            super.onBackPressed();
        }
    }

    @Override
    protected void initViews() {
        if (mToolbar != null) {
            // Kept transparent so the background that applyLockTheme sets on the layout shows
            // through the toolbar.
            mToolbar.setBackgroundColor(Color.TRANSPARENT);
            mToolbar.setTitle(R.string.item_applock);
            setSupportActionBar(mToolbar);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The Up button finishes the activity outright instead of stepping back through fragments;
        // the item is still passed on to super.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only the manager fragment filters on search text. Until that fragment exists, typing has
        // no effect.
        if (safeLockManagerFragment != null) {
            safeLockManagerFragment.onSearchTextChanged(mSettingsEdt, s);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // DONE is consumed after the keyboard is hidden. Other actions return false so the
        // framework handles them.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            KeyboardUtils.hideKeyboard(mSettingsEdt);
            return true;
        }
        return false;
    }

    /**
     * Onboarding entry point. The fragment is marked as onboarding, not opened from settings and
     * not a password change, with launchType as its source. It is then placed in the container by
     * replacement rather than added.
     */
    public void showPasswordSetup() {
        if (settingPasswordFragment == null) {
            settingPasswordFragment = SettingPasswordFragment.newInstance();
        }
        // The options are set before the transaction on every call, so a reused fragment takes
        // this call's values.
        settingPasswordFragment.setSource(launchType);
        settingPasswordFragment.setFromSettings(false);
        settingPasswordFragment.setChangingPassword(false);
        settingPasswordFragment.setOnboarding(true);

        FragmentUtils.replaceFragment(getSupportFragmentManager(), settingPasswordFragment, R.id.fm_applock, true);
        if (settingPasswordPresenter == null) {
            settingPasswordPresenter = new SettingPasswordPresenter(settings, notifyHelper, settingPasswordFragment);
        }
    }

    /**
     * Uses the same options as showPasswordSetup but goes through add or show instead of replace;
     * initData uses it to restore a recreated screen.
     */
    public void showSettingPassword(boolean allowAnimation) {
        showPasswordFragmentWithOptions(allowAnimation, false, false, true);
    }

    /**
     * allowAnimation chooses FragmentUtils.showFragment over addFragment. The three other flags go
     * straight to the fragment, and the presenter is built only once.
     */
    @Override
    public void showPasswordFragmentWithOptions(boolean allowAnimation, boolean fromSettings,
                                                boolean changingPassword, boolean onboarding) {
        if (settingPasswordFragment == null) {
            settingPasswordFragment = SettingPasswordFragment.newInstance();
        }
        settingPasswordFragment.setSource(launchType);
        settingPasswordFragment.setFromSettings(fromSettings);
        settingPasswordFragment.setChangingPassword(changingPassword);
        settingPasswordFragment.setOnboarding(onboarding);
        if (allowAnimation) {
            FragmentUtils.showFragment(getSupportFragmentManager(), settingPasswordFragment, R.id.fm_applock, true);
        } else {
            FragmentUtils.addFragment(getSupportFragmentManager(), settingPasswordFragment, R.id.fm_applock, true);
        }
        if (settingPasswordPresenter == null) {
            settingPasswordPresenter = new SettingPasswordPresenter(settings, notifyHelper, settingPasswordFragment);
        }
    }

    @Override
    public void showForgetPasswordFragment() {
        if (forgetPasswordFragment == null) {
            forgetPasswordFragment = ForgetPasswordFragment.newInstance();
        }
        FragmentUtils.addFragment(getSupportFragmentManager(), forgetPasswordFragment, R.id.fm_applock, true);
        if (forgetPasswordPresenter == null) {
            forgetPasswordPresenter = new ForgetPasswordPresenter(settings, forgetPasswordFragment);
        }
    }

    /**
     * The isAdded check stops a second call from adding the same fragment twice. The presenter,
     * however, is replaced on each call, and every new one is bound to the same fragment.
     */
    public void showManagerPage() {
        if (safeLockManagerFragment == null) {
            safeLockManagerFragment = SafeLockManagerFragment.newInstance();
        }

        if (!safeLockManagerFragment.isAdded()) {
            FragmentUtils.addFragment(getSupportFragmentManager(), safeLockManagerFragment, R.id.fm_applock);
        }
        safeLockManagerPresenter = new SafeLockManagerPresenter(settings, safeLockManagerFragment);
    }

    /**
     * Shared by restoration, closeActivity, handleAction and openTargetAndFinish; the presenter is
     * created only when it is null.
     */
    public void showManagerFragment(boolean allowAnimation) {
        if (safeLockManagerFragment == null) {
            safeLockManagerFragment = SafeLockManagerFragment.newInstance();
        }
        if (allowAnimation) {
            FragmentUtils.showFragment(getSupportFragmentManager(), safeLockManagerFragment, R.id.fm_applock, true);
        } else {
            FragmentUtils.addFragment(getSupportFragmentManager(), safeLockManagerFragment, R.id.fm_applock, true);
        }
        if (safeLockManagerPresenter == null) {
            safeLockManagerPresenter = new SafeLockManagerPresenter(settings, safeLockManagerFragment);
        }
    }

    @Override
    public void showSettingFragment(boolean allowAnimation) {
        if (safeLockSettingFragment == null) {
            safeLockSettingFragment = SafeLockSettingFragment.newInstance();
        }
        if (allowAnimation) {
            FragmentUtils.showFragment(getSupportFragmentManager(), safeLockSettingFragment, R.id.fm_applock, true);
        } else {
            FragmentUtils.addFragment(getSupportFragmentManager(), safeLockSettingFragment, R.id.fm_applock, true);
        }
        if (safeLockSettingPresenter == null) {
            safeLockSettingPresenter = new SafeLockSettingPresenter(settings, safeLockSettingFragment);
        }
    }

    @Override
    public void closeActivity() {
        showManagerFragment(true);
    }

    /**
     * Same pattern as showManagerPage: the fragment is added at most once, and a new presenter is
     * built on each call.
     */
    public void showDefaultLockApp() {
        if (defaultLockAppFragment == null) {
            defaultLockAppFragment = SafeLockDefaultLockAppFragment.newInstance();
        }

        if (!defaultLockAppFragment.isAdded()) {
            FragmentUtils.addFragment(getSupportFragmentManager(), defaultLockAppFragment, R.id.fm_applock);
        }
        defaultLockAppPresenter = new SafeLockManagerPresenter(settings, defaultLockAppFragment);
    }

    /**
     * Used by restoration without animation and by handleAction with animation.
     */
    public void showDefaultLockAppFragment(boolean allowAnimation) {
        if (defaultLockAppFragment == null) {
            defaultLockAppFragment = SafeLockDefaultLockAppFragment.newInstance();
        }
        if (allowAnimation) {
            FragmentUtils.showFragment(getSupportFragmentManager(), defaultLockAppFragment, R.id.fm_applock, true);
        } else {
            FragmentUtils.addFragment(getSupportFragmentManager(), defaultLockAppFragment, R.id.fm_applock, true);
        }
        if (defaultLockAppPresenter == null) {
            defaultLockAppPresenter = new SafeLockManagerPresenter(settings, defaultLockAppFragment);
        }
    }

    @OnClick(R.id.applock_toolbar_back_flyt)
    public void backToolBar() {
        onBackPressed();
    }

    @OnClick(R.id.applock_toolbar_settings_flyt)
    public void clickSettingLayout() {
        showSettingFragment(false);
    }

    @OnClick(R.id.applock_toolbar_search_flyt)
    public void clickSearchLayout() {
        safeLockManagerFragment.enterCloseMode();
        mSearchFlyt.setVisibility(View.GONE);
        mSettingsEdt.setVisibility(View.VISIBLE);
        mSettingsFlyt.setVisibility(View.GONE);
        mToolbarTitle.setVisibility(View.GONE);
        mCloseImg.setVisibility(View.VISIBLE);
        mSettingsEdt.setCursorVisible(true);
        mSettingsEdt.requestFocus();
        KeyboardUtils.showKeyboard(mSettingsEdt);
    }

    @OnClick(R.id.applock_toolbar_close_img)
    public void clickClose() {
        safeLockManagerFragment.exitCloseMode();
        mSearchFlyt.setVisibility(View.VISIBLE);
        mSettingsEdt.setText("");
        mSettingsEdt.setVisibility(View.GONE);
        mSettingsFlyt.setVisibility(View.VISIBLE);
        mToolbarTitle.setVisibility(View.VISIBLE);
        mCloseImg.setVisibility(View.GONE);
        mSettingsEdt.clearFocus();
        KeyboardUtils.hideKeyboard(mSettingsEdt);
    }

    public void postRefreshEvent() {
        // Posts a RetryLimit with its limit set to 4 to EventCenter subscribers.
        EventCenter.getInstance().post(new RetryLimit().setLimit(4));
    }

    @Override
    public void handleAction(boolean fromPostAuth) {
        if (fromPostAuth) {
            showManagerFragment(false);
        } else {
            if (launchType == 1
                    || launchType == 2 || launchType == 3
                    || launchType == 4 || launchType == 5) {
                finish();
            } else {
                showDefaultLockAppFragment(true);
            }
        }
    }

    @Override
    public void openVerifyPassword() {
        // Passes the current stateValue, which syncType resets to 0, together with false.
        SafeLockVerifyPasswordActivity.launchWithStartFlag(this, stateValue, false);
    }

    @Override
    public void openTargetAndFinish() {
        if (launchType == 1) {
            BookMarksActivity.start(this);
            finish();
        } else if(launchType == 2 || launchType == 3){
            SafeLockSettingActivity.start(this, 2);
            settings.setSecretPhotoLocked(true);
            finish();
        } else if(launchType == 4 || launchType == 5){
            SafeLockSettingActivity.start(this, 4);
            settings.setSafeMessageLocked(true);
            finish();
        } else {
            showManagerFragment(false);
        }
    }

    @Override
    public void updateConfirmEnabled() {
        // True exactly when a memo answer is stored, the same test that initData and
        // applyLockTheme use.
        needVerifyPassword = !TextUtils.isEmpty(settings.getMemoAnswer());
    }

    @Override
    public void syncType() {
        stateValue = 0;
    }

    @Override
    public void initSettings() {
        mSearchFlyt.setVisibility(View.GONE);
        setSettingsVisible(false);
        mToolbarTitle.setText(getString(R.string.applock_setting_toolbar_title));
    }

    public void resetToolbar() {
        // Restores the default title and makes the back button, title, settings button and search
        // button visible.
        mToolbarTitle.setText(R.string.item_applock);
        mBackFlyt.setVisibility(View.VISIBLE);
        mToolbarTitle.setVisibility(View.VISIBLE);
        setSettingsVisible(true);
        mSearchFlyt.setVisibility(View.VISIBLE);
    }

    public void setSettingsVisible(boolean visible) {
        mSettingsFlyt.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void applyLockTheme() {
        // Without a memo answer, every launch type gets the gradient. With one, the background and
        // status bar share a solid colour chosen by launch type; for example, type 3 gets the
        // private-photo colour.
        if (TextUtils.isEmpty(settings.getMemoAnswer())) {
            mApplockLayout.setBackgroundResource(R.drawable.applock_bg_gradient);
            applyStatusBarColor(R.color.applock_bg_gradient_startcolor);
        } else {
            if(launchType == 1) {
                mApplockLayout.setBackgroundResource(R.color.applock_input_password_browser_safe_bg);
                applyStatusBarColor(R.color.applock_input_password_browser_safe_bg);
            } else if (launchType == 2 || launchType == 3) {
                mApplockLayout.setBackgroundResource(R.color.applock_input_password_private_photo_bg);
                applyStatusBarColor(R.color.applock_input_password_private_photo_bg);
            } else if (launchType == 4 || launchType == 5) {
                mApplockLayout.setBackgroundResource(R.color.applock_input_password_safe_message_bg);
                applyStatusBarColor(R.color.applock_input_password_safe_message_bg);
            } else {
                mApplockLayout.setBackgroundResource(R.color.app_lock_color_bg);
                applyStatusBarColor(R.color.app_lock_color_bg);
            }
        }
    }
}
