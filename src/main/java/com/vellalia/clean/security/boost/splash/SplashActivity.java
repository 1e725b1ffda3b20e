/*
 * Runs the launch screen. initData builds SplashPresenterImpl, which passes itself back through
 * onResult, and resume and pause drive the presenter's onStart and onStop. On a first launch the
 * presenter calls playEntranceAnimation, which slides three views up from below the screen once
 * the preparing animation ends. On later launches showContent hides those views and loads an ad.
 * The ad callbacks cancel or restart the presenter's timer, which ends in openMain or
 * initSettings, and both of these finish this activity. A posted "ACTIVITY_FINISH_EVENT" string
 * also closes it.
 */
package com.vellalia.clean.security.boost.splash;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.ailocklib.log.ScreenInfo;
import com.vellalia.clean.security.boost.base.BaseActivity;
import com.vellalia.clean.security.boost.browser.BrowserActivity;
import com.vellalia.clean.security.boost.main.MainActivity;
import com.vellalia.clean.security.boost.notify.setting.NotifySettingActivity;
import com.vellalia.clean.security.boost.plugins.splash.SplashAdView;
import com.vellalia.clean.security.boost.plugins.splash.SplashView;
import com.vellalia.clean.security.boost.service.BallWindowService;
import com.vellalia.clean.security.boost.source.ads.AdControllerImpl;
import com.vellalia.clean.security.boost.source.configsource.ConfigSourceImpl;
import com.vellalia.clean.security.boost.source.prefs.TrayAppPrefs;
import com.vellalia.clean.security.boost.source.settings.GeneralSettingsStore;
import com.vellalia.clean.security.boost.util.AnimationUtils;
import com.vellalia.clean.security.boost.util.EventCenter;
import com.vellalia.clean.security.boost.util.notification.ScanStartEvent;
import com.vellalia.clean.security.boost.util.report.EventTracker;
import com.quick.android.notifylibrary.manager.NotifyManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;

public final class SplashActivity extends BaseActivity
    implements SplashAdView.AdLoadListener, SplashContract.SplashScreenView {
  @BindView(R.id.splash_contain_rl) LinearLayout mSplashContain;
  @BindView(R.id.splash_hidden_tv) TextView mHiddenTv;
  @BindView(R.id.splash_scan_tv) TextView mScanTv;
  @BindView(R.id.ly_splash_privacy) LinearLayout mLinearLayout;//privacy
  @BindView(R.id.tv_privacy_content) TextView mPrivacyContent;
  @BindView(R.id.splash_root_rl) ConstraintLayout mSplashRootRl;
  @BindView(R.id.splash_preparing_layout) SplashView mPreparingView;
  @BindView(R.id.splash_ad_layout) SplashAdView mAdView;
  @BindView(R.id.splash_battery_layout) RelativeLayout mBatteryLayout;

  /**
   * showContent picks a random index with nextInt(size), so the list must not be empty or nextInt
   * throws. With the single entry added in initData, nextInt(1) always yields 0.
   */
  private List<Integer> backgroundIds = new ArrayList<>();
    private SplashContract.SplashPresenter presenter;
  /**
   * While true, the Back key runs clickClose instead of the default handling; clickClose resets it
   * to false.
   */
  private boolean closeRequested;
  private ObjectAnimator hiddenAnimator;
  private ObjectAnimator privacyAnimator;
  private ObjectAnimator scanAnimator;
  /**
   * Pixel height of the default display. It is the off-screen start position for the three sliding
   * views and the start value of their animators.
   */
  private int screenHeight;

  @Override
  protected int getLayoutId() {
    return R.layout.splash_activity;
  }

  @Override
  protected void initViews() {
  }

  @Override
  protected void initData() {
      // The presenter constructor calls onResult, so the presenter field is set before onResume
      // uses it.
      new SplashPresenterImpl(new NotifyManager(this), new TrayAppPrefs(this), new GeneralSettingsStore(this),
              new ConfigSourceImpl(this), new AdControllerImpl(this), this);
      DisplayMetrics outMetrics = new DisplayMetrics();
      getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
      screenHeight = outMetrics.heightPixels;
      /**
       * 隐私链接
       */
      mPrivacyContent.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
      mPrivacyContent.getPaint().setAntiAlias(true);

      // Parked at the screen height, so they start out of view until the entrance animators move
      // them to 0.
      mHiddenTv.setY(screenHeight);
      mScanTv.setY(screenHeight);
      mLinearLayout.setY(screenHeight);

      backgroundIds.add(R.mipmap.splash_bg);

    // The battery panel starts fully hidden. The ad view stays transparent until onAdLoaded fades
    // it to alpha 1.
    mBatteryLayout.setAlpha(0f);
    mBatteryLayout.setBackgroundResource(android.R.color.transparent);
    mBatteryLayout.setVisibility(View.GONE);
    mAdView.setAlpha(0f);
    // Routes the ad view's load and finish callbacks to onAdLoaded and onAdFinished.
    mAdView.setOnAdLoadListener(SplashActivity.this);

  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (ScreenInfo.hasNavigationBar(this)) {
      setImmersiveMode();
    }

    // Makes the status bar translucent with alpha 0, matching the transparent color returned by
    // getStatusBarColor.
    com.jaeger.statusbarutil.StatusBarUtil.setTranslucent(this, 0);
  }

  @Override public void onResult(SplashContract.SplashPresenter presenter) {
    this.presenter = presenter;
  }

  @Override protected void onResume() {
    super.onResume();
    // Each resume reschedules the presenter's work; onPause stops it so the timers do not fire
    // while the screen is hidden.
    presenter.onStart();
  }

  @Override protected void onPause() {
    super.onPause();
    presenter.onStop();
  }

  @Override
  @Subscribe
  public void onEvent(String event) {
    // Any other string event is ignored.
    switch (event) {
      case "ACTIVITY_FINISH_EVENT":
        finish();
        break;
      default:
        break;
    }
  }

  @Override public void openMain() {
    MainActivity.start(this);
    // overridePendingTransition(0, 0) suppresses the transition animation, and finish removes the
    // splash from the back stack.
    overridePendingTransition(0, 0);
    finish();
  }

  @Override public void initSettings() {
    MainActivity.startWithFirstFlag(this);
    overridePendingTransition(0, 0);
    finish();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    mPreparingView.release();
    // Cancels the pending timer so that routeAfterScan cannot call openMain or initSettings on a
    // destroyed activity.
    presenter.cancelScheduled();
    cancelAnimator(scanAnimator);
    cancelAnimator(privacyAnimator);
    cancelAnimator(hiddenAnimator);
  }

  @Override protected int getStatusBarColor() {
    return Color.TRANSPARENT;
  }

  /**
   * Null-safe because each animator exists only after its slide-in has begun. Listeners are
   * removed first so that none of them runs during cancel() and end().
   */
  private void cancelAnimator(ObjectAnimator animator) {
    if (animator != null) {
      animator.removeAllListeners();
      animator.cancel();
      animator.end();
    }
  }

  /**
   * The end listener is set before startAnimation so it cannot miss the end of the preparing
   * animation.
   */
  @Override public void playEntranceAnimation() {
    mPreparingView.prepare();
    mPreparingView.setOnAnimatorEndListener(new SplashView.SplashAnimListener() {
      @Override
      public void onAnimationEnd() {
        // All three views move from screenHeight to 0 over 900 ms, starting at 0, 150 and 300 ms,
        // so the last one settles at 1200 ms. OvershootInterpolator(0.5f) makes each slightly pass
        // 0 before settling.
        SplashActivity.this.hiddenAnimator =
                AnimationUtils.createTranslationYAnimator(mHiddenTv, screenHeight, 0.0F, 900);
        SplashActivity.this.hiddenAnimator.setInterpolator(new OvershootInterpolator(0.5f));
        SplashActivity.this.hiddenAnimator.start();
        SplashActivity.this.scanAnimator =
                AnimationUtils.createTranslationYAnimator(mScanTv, screenHeight, 0.0F, 900);
        SplashActivity.this.scanAnimator.setInterpolator(new OvershootInterpolator(0.5f));
        SplashActivity.this.scanAnimator.setStartDelay(150);
        SplashActivity.this.scanAnimator.start();
        SplashActivity.this.privacyAnimator =
                AnimationUtils.createTranslationYAnimator(mLinearLayout, screenHeight, 0.0F, 900);
        SplashActivity.this.privacyAnimator.setInterpolator(new OvershootInterpolator(0.5f));
        SplashActivity.this.privacyAnimator.setStartDelay(300);
        SplashActivity.this.privacyAnimator.start();
      }
    });
    mPreparingView.startAnimation();
  }

  /**
   * Fades the battery panel from alpha 1 to 0 over 200 ms, then replays the preparing animation
   * with the same staggered slide-in as playEntranceAnimation. Unlike that method, it does not
   * call prepare().
   */
  @OnClick(R.id.full_close_img) public void clickClose() {
    closeRequested = false;

    ObjectAnimator bgAnimator =
        AnimationUtils.createAlphaAnimator(mBatteryLayout, 1.0f, 0.0f, 200);
    bgAnimator.addListener(new AnimatorListenerAdapter() {
      @Override public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Switching to GONE after the fade takes the panel out of layout and touch handling.
        mBatteryLayout.setVisibility(View.GONE);
      }
    });
    bgAnimator.start();

    mPreparingView.setOnAnimatorEndListener(new SplashView.SplashAnimListener() {
      @Override
      public void onAnimationEnd() {
        SplashActivity.this.hiddenAnimator = AnimationUtils.createTranslationYAnimator(mHiddenTv, screenHeight, 0.0F, 900);
        SplashActivity.this.hiddenAnimator.setInterpolator(new OvershootInterpolator(0.5f));
        SplashActivity.this.hiddenAnimator.start();
        SplashActivity.this.scanAnimator = AnimationUtils.createTranslationYAnimator(mScanTv, screenHeight, 0.0F, 900);
        SplashActivity.this.scanAnimator.setInterpolator(new OvershootInterpolator(0.5f));
        SplashActivity.this.scanAnimator.setStartDelay(150);
        SplashActivity.this.scanAnimator.start();
        SplashActivity.this.privacyAnimator =
                AnimationUtils.createTranslationYAnimator(mLinearLayout, screenHeight, 0.0F, 900);
        SplashActivity.this.privacyAnimator.setInterpolator(new OvershootInterpolator(0.5f));
        SplashActivity.this.privacyAnimator.setStartDelay(300);
        SplashActivity.this.privacyAnimator.start();
      }
    });
    mPreparingView.startAnimation();
  }

  @OnClick(R.id.full_open_btn) public void clickOpen() {
    // Writes the flag through the presenter, then reuses the close path to dismiss the panel.
    presenter.setSmartLockEnabled(true);
    clickClose();
  }

  @Override public void showContent() {
    // Used for repeat launches: hides the placeholders, sets the background and starts loading the
    // ad with the presenter's key list.
    mSplashContain.setVisibility(View.GONE);
    mPreparingView.setVisibility(View.GONE);
    mBatteryLayout.setVisibility(View.GONE);
    mSplashRootRl.setBackgroundResource(
        backgroundIds.get(new Random().nextInt(backgroundIds.size())));
    mAdView.loadAd(presenter.getPermissionList());
  }

  @Override public void showSmartLockGuide() {
    EventTracker.getPrimaryTracker().logEvent("splash_smart_lock_guide_show");
    // The activity context means FullActivity.start adds no NEW_TASK flag.
    FullActivity.start(this);
  }

  @Override public void showNotifyDialog() {
    EventTracker.getPrimaryTracker().logEvent("notify_manager_dialog_show");
    EventTracker.getAppsFlyerTracker().logEvent("消息通知开屏弹窗展示");
    NotifySettingActivity.start(this, true);
  }

  /**
   * Clearing the first-start flag makes the next launch take the showContent path. initSettings
   * calls finish(), but the method still continues, so the float-ball setting and service start
   * below run whenever the shortcut config is enabled.
   */
  @OnClick(R.id.splash_scan_tv) public void firstStart() {
    EventTracker.getAppsFlyerTracker().logEvent("开启应用后直接进行一键扫描");
    EventTracker.getPrimaryTracker().logEvent("splash_scan_click");
    presenter.resetShown();
    EventCenter.getInstance().post(new ScanStartEvent());
    initSettings();
    if (presenter.isFeatureEnabled()) {
      presenter.setNotifyEnabled(true);
      BallWindowService.start(this);
    }
  }

  /**
   * Opens the privacy policy page bundled in the app's assets inside the in-app browser.
   */
  @OnClick(R.id.ly_splash_privacy) public void privacyContent() {
    BrowserActivity.start(this, getString(R.string.settings_privacy_policy),
        "file:///android_asset/Privacy_Policy.html");
  }

  @Override public void onAdLoaded() {
    // Cancels the presenter's 5000 ms fallback so the splash is not replaced while the ad is on
    // screen. The ad then fades in over 200 ms and the background switches.
    presenter.cancelScheduled();

    ObjectAnimator bgAnimator =
        AnimationUtils.createAlphaAnimator(mAdView, 0f, 1f, 200);
    bgAnimator.start();

    mSplashRootRl.setBackgroundResource(R.mipmap.splash_ad_bg);
  }

  @Override public void onAdFinished() {
    // A delay of 0 routes onward on the next main-thread turn after the ad completes.
    presenter.startScanAfter(0);
  }

  @Override public void onBackPressed() {
    if (closeRequested) {
      clickClose();
    } else {
      super.onBackPressed();
    }
  }
}
