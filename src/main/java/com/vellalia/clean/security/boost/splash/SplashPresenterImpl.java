/*
 * Decides what the launch screen does and when. The constructor registers with the view and reads
 * the first-start flag once. On a first launch onStart plays the entrance animation after 1000 ms;
 * otherwise it shows the content and schedules routing after 5000 ms. scanTimer holds at most one
 * pending timer, and cancelScheduled always runs before a new one replaces it. The started flag
 * keeps repeat onStart calls from scheduling again.
 */
package com.vellalia.clean.security.boost.splash;

import com.vellalia.clean.security.boost.source.ads.AdController;
import com.vellalia.clean.security.boost.source.configsource.AppConfig;
import com.vellalia.clean.security.boost.source.prefs.AppPrefs;
import com.vellalia.clean.security.boost.source.settings.GeneralSettings;
import com.vellalia.clean.security.boost.util.TimeUtils;
import com.vellalia.clean.security.boost.util.scheduler.SchedulerProviderImpl;
import com.quick.android.notifylibrary.data.NotifyCounterSource;
import com.quick.android.notifylibrary.util.NotifyUtils;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import java.util.concurrent.TimeUnit;

public class SplashPresenterImpl implements SplashContract.SplashPresenter {
  private SplashContract.SplashScreenView view;
  private AppPrefs settings;
  private GeneralSettings smartLock;
  private AppConfig configSource;
  private AdController permissionSource;
  private NotifyCounterSource notifier;
  private CompositeSubscription subscriptions;
  private Subscription scanTimer;
  private boolean started;
  private boolean firstLaunch;

  public SplashPresenterImpl(NotifyCounterSource notifier, AppPrefs settings,
      GeneralSettings smartLock, AppConfig configSource, AdController permissionSource,
      SplashContract.SplashScreenView view) {
    this.notifier = notifier;
    this.settings = settings;
    this.smartLock = smartLock;
    this.configSource = configSource;
    this.permissionSource = permissionSource;
    this.view = view;
    this.view.onResult(this);
    subscriptions = new CompositeSubscription();
    // Captured once; resetShown changes the stored preference but not this field, so the current
    // session keeps its path.
    firstLaunch = this.settings.isFirstStart();
  }

  @Override public void onStart() {
    // Called on every onStart with the current time; whether an earlier value survives depends on
    // the AppPrefs implementation.
    settings.setFirstInstallTime(System.currentTimeMillis());
    if (firstLaunch) {
      if (started) {
        return;
      }
      cancelScheduled();
      // Emits after 1000 ms on the computation scheduler and delivers on the main thread.
      // onCompleted triggers the animation and the emitted value is ignored.
      scanTimer = Observable.just("")
          .delay(1000L, TimeUnit.MILLISECONDS)
          .subscribeOn(SchedulerProviderImpl.getInstance().computation())
          .observeOn(SchedulerProviderImpl.getInstance().mainThread())
          .subscribe(new Subscriber<String>() {
            @Override
            public void onNext(String s) {

            }

            @Override
            public void onError(Throwable e) {
              e.printStackTrace();
            }

            @Override
            public void onCompleted() {
              view.playEntranceAnimation();
            }
          });
    } else if (!started) {
      view.showContent();
      /**
       * 开屏启动广告显示时间
       */
      startScanAfter(5000L);

    }
    // Set on both paths. On a first launch, a later onStart returns early until onStop clears this
    // flag.
    started = true;
  }

  @Override public void onStop() {
    subscriptions.clear();
    // started resets only when a timer was still pending. If the timer already fired, started
    // stays true and a later resume schedules nothing.
    if (scanTimer != null && !scanTimer.isUnsubscribed()) {
      cancelScheduled();
      started = false;
    }
  }

  @Override public void resetShown() {
    settings.setFirstStart(false);
  }

  @Override public void cancelScheduled() {
    if (scanTimer != null && !scanTimer.isUnsubscribed()) {
      scanTimer.unsubscribe();
    }
  }

  @Override public void startScanAfter(long ms) {
    // Replacing any pending timer keeps at most one routing callback in flight.
    cancelScheduled();
    scanTimer = Observable.just("")
        .delay(ms, TimeUnit.MILLISECONDS)
        .subscribeOn(SchedulerProviderImpl.getInstance().computation())
        .observeOn(SchedulerProviderImpl.getInstance().mainThread())
        .subscribe(this::routeAfterScan);
  }

  private void routeAfterScan(String result) {
    // With popups off, the main screen opens and a prompt may follow. With popups on, the
    // first-launch settings path runs instead.
    if (!configSource.isPopupEnabled()) {
      view.openMain();
      showPendingPrompt();
    } else {
      view.initSettings();
    }
  }

  public void showPendingPrompt() {
    // Both timestamps must be more than one day old. The smart-lock guide takes priority over the
    // notification dialog. The show time is updated even when neither is shown, so the next check
    // waits at least another day.
    if (TimeUtils.isOlderThanDays(settings.getFirstInstallTime(), 1) && TimeUtils.isOlderThanDays(
        settings.getNotifyPermissionShowTime(), 1)) {
      if (configSource.isSecure() && !smartLock.isSafeLockEnabled()) {
        view.showSmartLockGuide();
      } else if (NotifyUtils.isSupported() && !notifier.isEnabled()) {
        view.showNotifyDialog();
      }
      settings.setNotifyPermissionShowTime(System.currentTimeMillis());
    }
  }

  @Override public void setSmartLockEnabled(boolean enabled) {
    smartLock.setSafeLockEnabled(enabled);
  }

  @Override public void setNotifyEnabled(boolean enabled) {
    // The notify flag is stored as the float-ball setting.
    smartLock.setFloatBallShown(enabled);
  }

  @Override public boolean isFeatureEnabled() {
    return configSource.isShortcutEnabled();
  }

  @Override public String[] getPermissionList() {
    // Forwards the fixed argument 73728 to the ad controller; the returned array goes to
    // SplashAdView.loadAd.
    return permissionSource.getNativeKeys(73728);
  }
}
