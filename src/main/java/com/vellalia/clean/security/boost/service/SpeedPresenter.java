/*
 * Connects a view to many data sources to schedule reminder notifications, poll remote
 * configuration, and run cloud virus and Wi-Fi checks, and it reacts to battery, junk and memory
 * events. onStart starts the periodic work and first-start handling, and onStop cancels the
 * streams held in fields. Each stream has its own rx.Subscription field, so a new request of one
 * kind cancels the pending one of that kind. runScheduledReminders, started on a background thread
 * by begin, matches the wall clock against fixed hour and minute slots and sends each match to a
 * check method. Many of these checks scan running processes before calling
 * speedView.showNotification with a numeric id. An in-memory set of ids limits some alerts to one
 * showing, and the first-start flag in speedSource holds back reminders until schedulePollTask
 * clears it.
 */
package com.vellalia.clean.security.boost.service;

import android.text.TextUtils;

import com.belief.android.lib.ads.BeliefAds;
import com.vellalia.clean.security.boost.SpeedApplication;
import com.vellalia.clean.security.boost.ailocklib.decoration.model.AdResponse;
import com.vellalia.clean.security.boost.memory.MemoryTrimmer;
import com.vellalia.clean.security.boost.receiver.NotifyShortCutManager;
import com.vellalia.clean.security.boost.source.browser.RemoteApi;
import com.vellalia.clean.security.boost.source.search.HotWordResponse;
import com.vellalia.clean.security.boost.source.search.SearchConfig;
import com.vellalia.clean.security.boost.source.search.SpeedDialResponse;
import com.vellalia.clean.security.boost.source.chargesource.ChargeDialogController;
import com.vellalia.clean.security.boost.source.chargesource.ChargeMonitor;
import com.vellalia.clean.security.boost.source.chargesource.model.BatteryState;
import com.vellalia.clean.security.boost.source.cleansource.CleanManager;
import com.vellalia.clean.security.boost.source.cleansource.model.JunkResult;
import com.vellalia.clean.security.boost.source.scan.MemorySource;
import com.vellalia.clean.security.boost.source.configsource.AppConfig;
import com.vellalia.clean.security.boost.source.configsource.model.UpdateConfig;
import com.vellalia.clean.security.boost.source.configsource.model.ServiceConfig;
import com.vellalia.clean.security.boost.source.configsource.model.CountryConfig;
import com.vellalia.clean.security.boost.source.temperature.BoostController;
import com.vellalia.clean.security.boost.source.applock.AppLockSettings;
import com.vellalia.clean.security.boost.source.memory.MemoryBoostService;
import com.vellalia.clean.security.boost.source.prefs.AppPrefs;
import com.vellalia.clean.security.boost.source.settings.GeneralSettings;
import com.vellalia.clean.security.boost.source.settings.ScanSettings;
import com.vellalia.clean.security.boost.source.unlock.UnlockCounter;
import com.vellalia.clean.security.boost.source.wifisource.WifiBoostController;
import com.vellalia.clean.security.boost.source.wifisource.WifiBoostStore;
import com.vellalia.clean.security.boost.source.wifisource.model.WifiCacheRecord;
import com.vellalia.clean.security.boost.source.wifisource.model.WifiCheckItem;
import com.vellalia.clean.security.boost.util.AppPackageUtils;
import com.vellalia.clean.security.boost.util.LogUtil;
import com.vellalia.clean.security.boost.util.TimeUtil;
import com.vellalia.clean.security.boost.util.TimeUtils;
import com.vellalia.clean.security.boost.util.notification.ListItemBinder;
import com.vellalia.clean.security.boost.util.scheduler.SchedulerProvider;
import com.vellalia.clean.security.boost.util.scheduler.SchedulerProviderImpl;
import com.fast.android.boostlibrary.model.ProcessInfo;
import com.fast.android.boostlibrary.util.ProcessUtils;
import com.quick.android.notifylibrary.NotifyPermissionUtils;
import com.quick.android.notifylibrary.data.NotifyCounterSource;
import com.superx.android.cleanlibrary.clean.CleanTask;
import com.superx.android.cleanlibrary.clean.JunkCleaner;

import rx.Observable;
import rx.Observer;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

/**
 * Presenter for the speed boost feature.
 */
public class SpeedPresenter implements SpeedContracts.SpeedContract {

    /**
     * Used only by the debug logs in the virus data methods; other log calls here pass the literal
     * "SpeedPresenter".
     */
    private static final String TAG = SpeedPresenter.class.getSimpleName();

    /**
     * Starts true. Only setVisible writes it and only isConnected reads it; the local of the same
     * name in loadAdConfig is a separate variable.
     */
    private boolean enabled = true;
    /**
     * Stays true until the end of the first onStart. That makes complete and toggle fetch without
     * checking their stored times the first time; after that they fetch only when those times are
     * over an hour old.
     */
    private boolean firstLoad = true;
    /**
     * Start of the window used by isThrottled. It is set at the end of onStart and moved forward
     * whenever a call falls outside the window.
     */
    private long visibleChangeMillis = 0L;
    /**
     * Window length in milliseconds: an isThrottled call less than 5000 ms after
     * visibleChangeMillis counts as throttled.
     */
    private long throttleMillis = 5000L;

    // Config sources
    private final GeneralSettings appSettings;
    private final MemorySource virusScanSource;
    private final NotifyCounterSource shortcutSource;
    private final NotifyCounterSource notifySource;
    private final MemoryBoostService junkSource;
    private final WifiBoostStore wifiSource;
    private final AppLockSettings userSettings;
    private final AppConfig configSource;
    private final AppPrefs speedSource;
    private final RemoteApi systemSource;
    private final SpeedContracts.SpeedView speedView;
    private final SchedulerProvider schedulers;
    private final BoostController cpuSource;
    private final ChargeMonitor batterySource;
    private final WifiBoostController wifiBoostSource;
    private final ScanSettings notifyConfigSource;
    private final CleanManager cacheSource;
    private final ChargeDialogController chargeDialogController;
    private final UnlockCounter memoryTrimSource;
    /**
     * Holds the steps of the Wi-Fi check chain. clear() unsubscribes and removes them but leaves
     * the composite usable, so a later scan can add to it again after onStop or after an error.
     */
    private rx.subscriptions.CompositeSubscription compositeSubscription;
    /**
     * Ids already shown while this presenter lives (900001, 900003 and 900005 in this class). The
     * set is kept only in memory, and an id leaves it only through clearNotified.
     */
    private java.util.Set<Integer> notifyRecordStore;

    /**
     * Process scan behind notifyByMinuteShowNotification. Only one exists at a time, because each
     * new call cancels the pending one.
     */
    private rx.Subscription notifyTaskSubscription;
    /**
     * Shared by refresh, load and pause. Each of them cancels the current ticker through resume
     * before subscribing, so at most one of the three tick handlers is attached.
     */
    private rx.Subscription tickerSubscription;
    private rx.Subscription virusDataSubscription;
    private rx.Subscription adConfigSubscription;
    private rx.Subscription remoteConfigSubscription;
    private rx.Subscription scanConfigSubscription;
    private rx.Subscription appInfoSubscription;
    private rx.Subscription settingsSubscription;
    private rx.Subscription recordsSubscription;
    private rx.Subscription lockStateSubscription;
    private rx.Subscription lockAppsSubscription;
    private rx.Subscription lockGuardSubscription;
    private rx.Subscription lockRulesSubscription;
    private rx.Subscription lockRecordsSubscription;
    private rx.Subscription lockListSubscription;
    private rx.Subscription lockCountSubscription;
    private rx.Subscription lockStatsSubscription;
    private rx.Subscription uploadSubscription;
    private rx.Subscription pollSubscription;
    /**
     * The 30-minute config poll. runScheduledReminders restarts it whenever this field is null or
     * already unsubscribed.
     */
    private rx.Subscription periodicSubscription;

    /**
     * Takes every source the presenter reads and writes, plus the view and a scheduler provider.
     * The provider is used for ticker delivery and the Wi-Fi checks; the other streams use the
     * SchedulerProviderImpl singleton directly.
     */
    public SpeedPresenter(
            GeneralSettings appSettings,
            MemorySource virusScanSource,
            NotifyCounterSource shortcutSource,
            NotifyCounterSource notifySource,
            MemoryBoostService junkSource,
            WifiBoostStore wifiSource,
            AppLockSettings userSettings,
            AppConfig configSource,
            AppPrefs speedSource,
            RemoteApi systemSource,
            BoostController cpuSource,
            ChargeMonitor batterySource,
            WifiBoostController wifiBoostSource,
            ScanSettings notifyConfigSource,
            CleanManager cacheSource,
            ChargeDialogController chargeDialogController,
            UnlockCounter memoryTrimSource,
            SpeedContracts.SpeedView speedView,
            SchedulerProvider schedulers
    ) {
        // The first sixteen arguments are checked with Guava and throw NullPointerException if
        // null. cacheSource, chargeDialogController and memoryTrimSource are stored without that
        // check.
        this.appSettings = com.google.common.base.Preconditions.checkNotNull(appSettings);
        this.virusScanSource = com.google.common.base.Preconditions.checkNotNull(virusScanSource);
        this.shortcutSource = com.google.common.base.Preconditions.checkNotNull(shortcutSource);
        this.notifySource = com.google.common.base.Preconditions.checkNotNull(notifySource);
        this.junkSource = com.google.common.base.Preconditions.checkNotNull(junkSource);
        this.wifiSource = com.google.common.base.Preconditions.checkNotNull(wifiSource);
        this.userSettings = com.google.common.base.Preconditions.checkNotNull(userSettings);
        this.configSource = com.google.common.base.Preconditions.checkNotNull(configSource);
        this.speedSource = com.google.common.base.Preconditions.checkNotNull(speedSource);
        this.systemSource = com.google.common.base.Preconditions.checkNotNull(systemSource);
        this.speedView = com.google.common.base.Preconditions.checkNotNull(speedView);
        this.schedulers = com.google.common.base.Preconditions.checkNotNull(schedulers);
        this.cpuSource = com.google.common.base.Preconditions.checkNotNull(cpuSource);
        this.batterySource = com.google.common.base.Preconditions.checkNotNull(batterySource);
        this.wifiBoostSource = com.google.common.base.Preconditions.checkNotNull(wifiBoostSource);
        this.notifyConfigSource = com.google.common.base.Preconditions.checkNotNull(notifyConfigSource);
        this.cacheSource = cacheSource;
        this.chargeDialogController = chargeDialogController;
        this.memoryTrimSource = memoryTrimSource;

        // Created once here. onStop and the Wi-Fi callbacks only clear it and never replace it.
        this.compositeSubscription = new rx.subscriptions.CompositeSubscription();

        // Attach this presenter to the view
        this.speedView.attach(this);
        // Create the store of shown notifications
        notifyRecordStore = new java.util.HashSet<>();
    }

    /**
     * Called when the view starts.
     */
    @Override
    public void onStart() {
        // The interval inside this call has zero initial delay, so the four config loads start at
        // once on every onStart.
        startPeriodicTasks();
        prepareVirusData();
        initCaches();
        schedulePollTask();
        showIntroIfNeeded();

        // complete and toggle must run before firstLoad is reset below, because on the first start
        // firstLoad is what forces their fetch.
        complete();
        toggle();

        // Both unlock flags are reset on every start. setEnabledFlag and setUnlockSafeFlag can set
        // them again while the view runs.
        userSettings.setUnlockSecretPhoto(false);
        userSettings.setUnlockSafeMessage(false);
        this.firstLoad = false;
        // Starts the throttle window. A checkWifiEncryption result that arrives within 5 s of
        // onStart shows the throttled state instead of the safe one.
        visibleChangeMillis = System.currentTimeMillis();
    }

    @Override
    public void onStop() {
        // Cancel all subscriptions
        this.compositeSubscription.clear();

        // Cancels the virus load, which also resets the scanning flag, and the hot-word, report
        // and eight config streams started by complete and toggle.
        cancelVirusData();
        cancelSettings();
        cancelRecords();
        cancelLockState();
        cancelLockApps();
        cancelLockGuard();
        cancelLockRules();
        cancelLockRecords();
        cancelLockList();
        cancelLockCount();
        cancelLockStats();

        // Individual cancellations
        resume();
        cancelNotifyTask();
        cancelAdConfig();
        cancelRemoteConfig();
        cancelScanConfig();
        cancelAppInfo();
        cancelUpload();
        cancelPollTask();
        cancelPeriodic();
    }

    @Override
    public boolean isConnected() {
        // Starts true and is changed only by setVisible.
        return this.enabled;
    }

    @Override
    public void setVisible(boolean visible) {
        this.enabled = visible;
    }

    @Override
    public WifiCacheRecord getWifiInfo() {
        return this.wifiSource.getScannedWifiRecord();
    }

    @Override
    public boolean isScanning() {
        return this.appSettings.isWifiAutoScanEnabled();
    }

    /**
     * Retrieves the last boost trigger time
     */
    public long getLastBoostTime() {
        // Reads getOneKeyScanFragment. runScheduledReminders uses it as the last boost time, and a
        // zero value sends both checkDatabaseUpdate and checkRealTimeScan to their no-boost
        // branch.
        return this.speedSource.getOneKeyScanFragment();
    }

    @Override
    public void refresh() {
        // Cancels any ticker from load or pause first, so switching between the three tick modes
        // never leaves two handlers attached.
        resume();

        // Ticks are produced on the computation scheduler and handled on the main thread, because
        // the handler calls the view.
        tickerSubscription = this.speedSource.getTicker()
                .subscribeOn(SchedulerProviderImpl.getInstance().computation())
                .observeOn(this.schedulers.mainThread())
                .subscribe(new rx.functions.Action1<Long>() {
                    @Override
                    public void call(Long tick) {
                        handleCpuTick(tick);
                    }
                });

    }

    /**
     * The ticker is cancelled once a tick value passes 200. Until then, every tick that finds
     * shortcutSource notify-enabled sets it enabled and shows the memory tip again. Example: tick
     * 150 with notify enabled shows the tip; tick 201 cancels the subscription and shows nothing.
     */
    private void handleCpuTick(Long tick) {
        if (tick > 200L) {
            resume();
        } else if (shortcutSource.isNotifyEnabled()) {
            shortcutSource.setEnabled(true);
            speedView.showMemoryTip();
        }
    }

    @Override
    public void load() {
        resume();

        tickerSubscription = this.speedSource.getTicker()
                .subscribeOn(SchedulerProviderImpl.getInstance().computation())
                .observeOn(this.schedulers.mainThread())
                .subscribe(new rx.functions.Action1<Long>() {
                    @Override
                    public void call(Long tick) {
                        handleBatteryTick(tick);
                    }
                });

    }

    /**
     * Same pattern with a cutoff of 250 and no state change. Each tick up to 250 shows the battery
     * tip while the permission check passes; tick 251 stops the ticker.
     */
    private void handleBatteryTick(Long tick) {
        if (tick > 250L) {
            resume();
        } else if (userSettings.hasRequiredPermission()) {
            speedView.showBatteryTip();
        }
    }

    @Override
    public void pause() {
        resume();

        tickerSubscription = this.speedSource.getTicker()
                .subscribeOn(SchedulerProviderImpl.getInstance().computation())
                .observeOn(this.schedulers.mainThread())
                .subscribe(new rx.functions.Action1<Long>() {
                    @Override
                    public void call(Long tick) {
                        handleMemoryTick(tick);
                    }
                });
    }

    /**
     * Cutoff of 250, gated by notifySource. Each tick up to the cutoff sets that source enabled
     * and shows the prompt; a larger tick stops the ticker.
     */
    private void handleMemoryTick(Long tick) {
        if (tick > 250L) {
            resume();
        } else if (notifySource.isNotifyEnabled()) {
            notifySource.setEnabled(true);
            speedView.showPrompt();
        }
    }

    @Override
    public void resume() {
        // Only stops the shared ticker. It does nothing when no ticker exists, because
        // cancelSubscription skips null and already-unsubscribed values.
        cancelSubscription(tickerSubscription);
    }

    /**
     * Loads the cloud virus data
     */
    public void prepareVirusData() {
        LogUtil.debug(TAG, "prepareCloudVirusData:" + virusScanSource.describe());
        // The cancel sets the scanning flag false and the next line sets it true for the new load.
        // Each terminal event resets it through cancelVirusData, so the flag is true only while a
        // load is pending.
        cancelVirusData();
        virusScanSource.setScanning(true);

        virusDataSubscription = this.virusScanSource.loadVirusData()
                .subscribeOn(SchedulerProviderImpl.getInstance().computation())
                .observeOn(SchedulerProviderImpl.getInstance().mainThread())
                .subscribe(new Observer<List<com.trustlook.sdk.b.e>>() {
                    @Override
                    public void onCompleted() {
                        cancelVirusData();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.debug(TAG, "prepareCloudVirusData onError:");
                        cancelVirusData();
                    }

                    @Override
                    public void onNext(List<com.trustlook.sdk.b.e> apps) {
                        LogUtil.debug(TAG, "prepareCloudVirusData onNext:");
                        // Results are saved before any alert. Alerts also need real-time
                        // protection on at the time of delivery; with it off the results are only
                        // stored. Each item whose isVirus() returns true gets its own showVirus
                        // call with its package name.
                        virusScanSource.saveVirusResults(apps);
                        for (com.trustlook.sdk.b.e result : apps) {
                            if (result.isVirus() && appSettings.isRealTimeEnabled()) {
                                speedView.showVirus(result.getPackageName());
                            }
                        }
                    }
                });
    }

    /**
     * Adds a package to the cloud virus data; with real-time protection on it is checked at once.
     */
    @Override
    public void setMessage(String s) {
        LogUtil.debug(TAG, "prepareCloudVirusData addPkgInfo pkgName:");
        // The package is always added to the source. Without real-time protection nothing else
        // happens here; with it on, the whole virus data load restarts.
        virusScanSource.addPackage(s);
        if (appSettings.isRealTimeEnabled()) {
            prepareVirusData();
        }
    }

    /**
     * Cancels loading the cloud virus data
     */
    private void cancelVirusData() {
        // Called before each new load, from both termination callbacks and from onStop. It always
        // clears the scanning flag, even when no load was running.
        cancelSubscription(virusDataSubscription);
        virusScanSource.setScanning(false);
    }

    @Override
    public void resetState() {
        LogUtil.debug("SpeedPresenter", "updateTransparent:");
        // Shows the transparent view only when caching is enabled and the last show is older than
        // getTimeout minutes; otherwise it hides it. Example: timeout 30 and a last show 45
        // minutes ago shows it and stamps the current time, so a call 10 minutes later hides it.
        if (this.configSource.isCacheEnabled()) {
            if (TimeUtils.isOlderThanMinutes(this.speedSource.getTransparentShowTime(), configSource.getTimeout())) {
                LogUtil.debug("SpeedPresenter", "showTransparent:");
                this.speedView.showTransparent(configSource.getOctonaryLock());

                // Remember when the transparent view was shown
                this.speedSource.setTransparentShowTime(System.currentTimeMillis());
            } else {
                LogUtil.debug("SpeedPresenter", "closeTransparent 1:");
                this.speedView.hideTransparent();
            }
        } else {
            LogUtil.debug("SpeedPresenter", "closeTransparent 2:");
            this.speedView.hideTransparent();
        }
    }

    @Override
    public void begin() {
        // Runs the reminder pass on a background thread. checkCpuAlert and the process scans post
        // their view work to the main thread, but the other showNotification calls in the pass are
        // made on this background thread.
        com.fast.android.boostlibrary.util.ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                SpeedPresenter.this.runScheduledReminders();
            }
        });
    }

    private void runScheduledReminders() {
        // No reminder of any kind runs during the first-start window. schedulePollTask ends that
        // window after a delay.
        if (this.speedSource.isFirstStart()) {
            return;
        }

        // A slot matches an exact hour and minute, so it fires only if this method runs during
        // that minute. A run in any other minute skips the slot chain and goes on to the checks
        // after it.
        Calendar calendar = Calendar.getInstance();
        int h = calendar.get(Calendar.HOUR_OF_DAY);
        int m = calendar.get(Calendar.MINUTE);
        long now = System.currentTimeMillis();
        // The stored times and the interval are read once and passed down, so both later checks
        // use the same values. getLastVirusScanTime returns the first install time.
        long lastBoost = getLastBoostTime();
        long lastVirusScan = getLastVirusScanTime();
        long lastNotifyCheck = getLastCleanTime();
        int reminderDays = getScanInterval();

        LogUtil.debug("SpeedPresenter", "hour " + h + " minute " + m);

        if (h == 0 && m == 0) {
            // At 00:00 the ListItemBinder state is reset through showRecords. This runs in
            // addition to whichever slot below matches.
            showRecords();
        }

        // Only one branch of this chain runs per call. If two slots share an hour and minute, the
        // earlier branch wins, for example the battery slot at 21 over the junk slot at 21.
        if (h == 9 && m == ListItemBinder.notifyMinutes[0]) {
            // Usage access reminder, shown at most twice. A count of 0 or 1 shows it and stores
            // count + 1; once the count reaches 2 the reminder stops even if access is still
            // missing.
            int reminderCount = this.speedSource.getAppLockOpenPermissionTimes();
            boolean lockGranted = appSettings.isUsageAccessGranted();
            if (!lockGranted && reminderCount < 2) {
                this.speedSource.setAppLockOpenPermissionTimes(reminderCount + 1);
                speedView.showNotification(200001, null);
            }
        } else if (h == 14 && m == ListItemBinder.notifyMinutes[1]) {
            // CPU apps notification
            if (notifyConfigSource.isCpuOptimizationEnabled()) {
                notifyByMinuteShowNotification(900002);
            }
        } else if (h == 20 && m == ListItemBinder.notifyMinutes[2]) {
            // Notification shortcut reminder
            int shortcutReminderCount = this.speedSource.getNotifyRemindTimes();
            boolean lockOpenAvailable = shortcutSource.isEnabled();
            if (!lockOpenAvailable && shortcutReminderCount < 2 && NotifyPermissionUtils.hasPermission(SpeedApplication.getInstance())) {
                this.speedSource.setNotifyRemindTimes(shortcutReminderCount + 1);
                speedView.showNotification(100001, null);
            }
        } else if (h == 20 && m == ListItemBinder.notifyMinutes[3]) {
            // Too many background apps
            notifyByMinuteShowNotification(400002);
            // The events for this slot are logged whenever it is hit, but the notification itself
            // needs the scan to find at least 8 processes.
            com.vellalia.clean.security.boost.util.report.EventTracker.getPrimaryTracker().logEvent("memory_too_many_apps_show");
            com.vellalia.clean.security.boost.util.report.EventTracker.getAppsFlyerTracker()
                    .logEvent("\u540e\u53f0\u5e94\u7528\u592a\u591a\u901a\u77e5\u5c55\u793a");
        } else if (h == 12 && m == ListItemBinder.notifyMinutes[4]
                || h == 21 && m == ListItemBinder.notifyMinutes[5]) {
            // Battery monitor
            checkBatteryAlert();
        } else if (h == 11 && m == ListItemBinder.notifyMinutes[6]
                || h == 19 && m == ListItemBinder.notifyMinutes[7]) {
            // Wi-Fi boost monitor
            checkWifiAlert();
        } else if ((h == 13 && m == ListItemBinder.notifyMinutes[8]
                || h == 21 && m == ListItemBinder.notifyMinutes[9])
                && this.cacheSource.isJunkCheckDue()) {
            // The request time is stored first, then open() starts the cache size scan.
            this.cacheSource.setRequestNotifyTime(System.currentTimeMillis());
            open();
        }

        // The memory check runs at most once a day after it notifies. checkMemoryNotify stores the
        // time only when it shows the notification, so a check below the threshold is repeated on
        // every call.
        if (TimeUtils.isOlderThanDays(this.speedSource.getLowMemoryBoostTime(), 1)) {
            checkMemoryNotify();
        }
        // Not tied to a slot, so it runs on every call outside the first-start window.
        checkCpuAlert();
        // The 30-minute schedule is started again only if it has ended.
        if (periodicSubscription == null || periodicSubscription.isUnsubscribed()) {
            startPeriodicTasks();
        }
        // Both reminder checks get the same now, so one call gives one consistent result for both.
        checkDatabaseUpdate(lastBoost, lastVirusScan, now);
        checkRealTimeScan(lastBoost, lastVirusScan, lastNotifyCheck, reminderDays, now);
        // Debug triggers by minute
        notifyByMinute(m);
    }

    /**
     * Active only in debug builds, at minutes 10 to 13 of every hour. Each trigger starts its own
     * process scan, so in the same call a debug trigger can cancel a scan that a slot has just
     * started.
     */
    private void notifyByMinute(int m) {
        // Internal testing
        if (com.vellalia.clean.security.boost.AppConfig.debug) {
            if (m == 10) {
                // CPU optimization reminder
                if (notifyConfigSource.isCpuOptimizationEnabled()) {
                    notifyByMinuteShowNotification(900002);
                }
            }
            if (m == 11) {
                // Too many apps reminder
                notifyByMinuteShowNotification(400002);
            }
            if (m == 12) {
                // Battery monitor
                checkBatteryAlert();
            }
            if (m == 13) {
                // Wi-Fi boost monitor
                checkWifiAlert();
            }
        }
    }

    @Override
    public void end() {
        // Does nothing when notifications are off or during the first-start window.
        if (!appSettings.isNotificationEnabled() || speedSource.isFirstStart()) {
            return;
        }
        showShortcut();
    }

    private void showShortcut() {
        // The readings are taken on the main thread just before the shortcut notification is
        // rebuilt. It gets memory percent, CPU temperature, the chosen temperature unit and
        // battery percent.
        com.fast.android.boostlibrary.util.ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Get the cpu temperature
                double temp = cpuSource.getTemperature();

                NotifyShortCutManager.getInstance().showShortcutNotification(junkSource.getMemoryPercent(),
                        temp,
                        appSettings.getTempUnit(),
                        batterySource.getBatteryPercent());
            }
        });
    }

    /**
     * Check whether the CPU temperature is too high
     */
    private void checkCpuAlert() {
        // The three conditions are read on the calling thread, and stopCooling runs before the
        // temperature is read on the main thread. If the reading is not above getCpuHighTemp,
        // cooling stays stopped and 900001 stays unmarked.
        if (cpuSource.isCoolingActive() && cpuSource.isCoolingNeeded() && !isNotified(900001)) {
            cpuSource.stopCooling();
            com.fast.android.boostlibrary.util.ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // Get the cpu temperature
                    double temp = cpuSource.getTemperature();

                    // The comparison is strict: a reading equal to the threshold does not notify.
                    if (temp > notifyConfigSource.getCpuHighTemp()) {
                        // Only display this notification once
                        markNotified(900001);
                        cpuSource.startCooling();

                        String unit = appSettings.getTempUnit();
                        speedView.showNotification(900001, cpuSource.formatWithUnit(unit, temp));
                        com.vellalia.clean.security.boost.util.report.EventTracker.getPrimaryTracker().logEvent("cpu_notification_show");
                        com.vellalia.clean.security.boost.util.report.EventTracker.getAppsFlyerTracker().logEvent("cpu\u901a\u77e5\u5c55\u793a");
                    }
                }
            });
        }
    }

    /**
     * Check whether the Wi-Fi boost notification should be shown
     */
    private void checkWifiAlert() {
        // The gates are checked before any scan starts. 900005 is marked only inside the scan once
        // at least 10 processes are found, so a scan with fewer processes leaves the id eligible.
        if (!notifyConfigSource.isWifiBoostEnabled()) {
            return;
        }
        if (wifiBoostSource.wasBoostedToday()) {
            return;
        }
        if (isNotified(900005)) {
            return;
        }

        notifyByMinuteShowNotification(900005);
    }

    /**
     * Show the battery issues notification if it is enabled
     */
    private void checkBatteryAlert() {
        // Skips when the battery optimizer setting is off or a battery save already happened
        // today.
        if (!notifyConfigSource.isBatteryOptimizerEnabled()) {
            return;
        }

        if (batterySource.wasSavedToday()) {
            return;
        }

        // The events are logged before the scan, so they are recorded even when fewer than 8
        // processes turn up and no notification shows.
        com.vellalia.clean.security.boost.util.report.EventTracker.getPrimaryTracker().logEvent("battery_notification_issues_show");
        com.vellalia.clean.security.boost.util.report.EventTracker.getAppsFlyerTracker()
                .logEvent("\u7535\u6c60\u901a\u77e5\u98ce\u9669\u5e94\u7528\u5c55\u793a");
        notifyByMinuteShowNotification(900004);
    }

    /**
     * Check the database update reminder. After a boost it is shown every 5 days,
     * otherwise once a day has passed since the last virus scan.
     */
    private void checkDatabaseUpdate(long lastBoostTime, long lastVirusScan, long nowMillisTime) {

        if (!notifyConfigSource.isDatabaseUpdateEnabled()) {
            return;
        }
        boolean shouldNotify = false;
        // Nothing happens until at least a day has passed since the last update reminder. That
        // time is stored only when a reminder is shown.
        if (TimeUtils.isOlderThanDays(this.speedSource.getVirusUpdateTime(), 1)) {
            // A boost has been done before
            if (lastBoostTime != 0L) {
                // Calculate the number of days between today and the boost
                long days = TimeUtil.elapsedSince(nowMillisTime, this.speedSource.getOneKeyScanFragment());
                // With a boost recorded, the value from TimeUtil must be a positive multiple of 5:
                // 5, 10 or 15 notify, and 4 or 7 do not. After a notice at 10, the one-day gate
                // reopens at 11, which does not qualify.
                if (days >= 5L && days % 5L == 0L) {
                    shouldNotify = true;
                }
            } else if (nowMillisTime - lastVirusScan >= 86400000L) {
                shouldNotify = true;
            }
            if (shouldNotify) {
                com.vellalia.clean.security.boost.util.report.EventTracker.getPrimaryTracker().logEvent("database_notification_show");
                com.vellalia.clean.security.boost.util.report.EventTracker.getAppsFlyerTracker()
                        .logEvent("\u75c5\u6bd2\u66f4\u65b0\u901a\u77e5\u5c55\u793a");
                speedView.showNotification(600002, null);
                // Storing now restarts the one-day gate above.
                this.speedSource.setVirusUpdateTime(nowMillisTime);
            }
        }
    }

    /**
     * Check scheduled scan condition calculation
     */
    private void checkRealTimeScan(long lastBoostTime, long lastVirusScan, long sendNotificationTime, long reminderDays, long nowMillisTime) {
        // interval is the configured day count in milliseconds, for example 3 days gives
        // 259200000. A count of -1 skips the check, and days, which holds a millisecond span,
        // stays -1 and is only logged.
        long interval = 86400000L * reminderDays;
        long days = -1L;

        if (reminderDays != -1L) {
            // With a boost recorded, the span is measured from the boost. The first reminder needs
            // the boost to be older than the interval, and later reminders need the last reminder
            // to be older than it.
            if (lastBoostTime != 0L) {
                if (sendNotificationTime == 0L) {
                    long d = nowMillisTime - lastBoostTime;
                    if (d > interval) {
                        days = d;
                    }
                } else if (nowMillisTime - sendNotificationTime > interval) {
                    days = nowMillisTime - lastBoostTime;
                }
            } else {
                // Without a boost, the span is measured from lastVirusScan. If that time is zero
                // and no reminder has been sent, nothing is computed.
                if (sendNotificationTime == 0L) {
                    if (lastVirusScan != 0L) {
                        long d = nowMillisTime - lastVirusScan;
                        if (d > interval) {
                            days = d;
                        }
                    }
                } else if (nowMillisTime - sendNotificationTime > interval) {
                    days = nowMillisTime - lastVirusScan;
                }
            }

            // Example: interval 3 days, boost 4 days ago and no reminder yet give a span of
            // 345600000 ms, so day is 4; the reminder time is stored and 300001 shows with 4. With
            // a zero interval, a span under a day gives day 0: the time is still stored, but
            // nothing shows.
            if (days > -1L) {
                // Elapsed milliseconds to whole days
                int day = (int) (days / 86400000L);
                setLastRemindTime(System.currentTimeMillis());

                LogUtil.info("remind", "date changed day : " + day);

                if (day > 0) {
                    com.vellalia.clean.security.boost.util.report.EventTracker.getPrimaryTracker().logEvent("real_time_scan_notification_show");
                    com.vellalia.clean.security.boost.util.report.EventTracker.getAppsFlyerTracker()
                            .logEvent("\u5c55\u793a\u5b9a\u662f\u626b\u63cf\u63d0\u9192\u63d0\u793a");
                    speedView.showNotification(300001, day);
                }
            }
        }

        LogUtil.info("remind", "date changed remindTime\uff1a" + days);
    }

    public long getLastVirusScanTime() {
        // Returns the first install time. The reminder checks use it as their virus scan baseline.
        return speedSource.getFirstInstallTime();
    }

    public int getScanInterval() {
        return notifyConfigSource.getRegularScanDays();
    }

    public long getLastCleanTime() {
        // Time the last regular-scan reminder was sent. Zero means none yet, which is
        // checkRealTimeScan's first-reminder case.
        return speedSource.getSendRegularScanNotificationTime();
    }

    public void setLastRemindTime(long lastRemindTime) {
        // Written by checkRealTimeScan each time it finds a span, which restarts its interval.
        speedSource.setSendRegularScanNotificationTime(lastRemindTime);
    }

    /**
     * Monitor phone memory usage
     */
    private void checkMemoryNotify() {
        // The threshold comes from config and is also passed to the view. Example: threshold 80
        // and usage 85 shows 400001 with 80 and stores the time, which blocks the check for a day;
        // usage 79 stores nothing.
        int lowMemoryPercent = notifyConfigSource.getLowMemoryPercent();
        if (junkSource.getMemoryPercent() >= lowMemoryPercent) {
            speedView.showNotification(400001, lowMemoryPercent);
            speedSource.setLowMemoryBoostTime(System.currentTimeMillis());
            com.vellalia.clean.security.boost.util.report.EventTracker.getPrimaryTracker().logEvent("memory_over_eighty_notification_show");
            com.vellalia.clean.security.boost.util.report.EventTracker.getAppsFlyerTracker()
                    .logEvent("\u63a8\u9001\u6d88\u606f\u201c\u5e94\u7528\u5185\u5b58\u8d85\u8fc780%\u201d");
        }
    }

    /**
     * These notifications require a scan of the running processes
     */
    private void notifyByMinuteShowNotification(final int notifyId) {
        // A second call before the results arrive cancels the first scan, so only the latest id is
        // handled.
        cancelNotifyTask();
        notifyTaskSubscription = this.junkSource.scanRunningProcesses(false)
                .subscribeOn(SchedulerProviderImpl.getInstance().computation())
                .observeOn(SchedulerProviderImpl.getInstance().mainThread())
                .subscribe(new rx.Subscriber<List<ProcessInfo>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(List<ProcessInfo> processes) {
                        // 900002 needs 8 processes and shows the count. 900005 needs 10 and shows
                        // only the size of the filterInternetApps result. Any other id needs 8 and
                        // passes the whole list. Example: 9 processes shows 900002 or 400002 but
                        // not 900005.
                        if (notifyId == 900002) {
                            if (processes.size() >= 8) {
                                com.vellalia.clean.security.boost.util.report.EventTracker.getPrimaryTracker().logEvent("cpu_apps_notification_show");
                                com.vellalia.clean.security.boost.util.report.EventTracker.getAppsFlyerTracker()
                                        .logEvent("CPU\u5b9a\u65f6\u68c0\u6d4b\u901a\u77e5\u5c55\u793a");
                                speedView.showNotification(notifyId, processes.size());
                            }
                        } else if (notifyId == 900005) {
                            if (processes.size() >= 10) {
                                markNotified(900005);
                                speedView.showNotification(notifyId, wifiBoostSource.filterInternetApps(processes).size());
                                com.vellalia.clean.security.boost.util.report.EventTracker.getPrimaryTracker().logEvent("wifiboost_notification_show");
                                com.vellalia.clean.security.boost.util.report.EventTracker.getAppsFlyerTracker()
                                        .logEvent("WiFi\u52a0\u901f\u901a\u77e5\u5c55\u793a");
                            }
                        } else {
                            if (processes.size() >= 8) {
                                speedView.showNotification(notifyId, processes);
                            }
                        }
                        // Unsubscribes after the first list, so later emissions are never handled.
                        cancelNotifyTask();
                    }
                });
    }

    private void cancelNotifyTask() {
        cancelSubscription(notifyTaskSubscription);
    }

    public void startPeriodicTasks() {
        schedulePeriodic();
    }

    private void schedulePeriodic() {
        // Cancelling first means repeated calls from onStart and runScheduledReminders never leave
        // two timers running.
        cancelPeriodic();

        // Poll the configuration every 30 minutes
        periodicSubscription = Observable.interval(0L, 30L, TimeUnit.MINUTES)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new rx.Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                        cancelPeriodic();
                    }

                    @Override
                    public void onError(Throwable e) {
                        cancelPeriodic();
                    }

                    @Override
                    public void onNext(Long number) {
                        loadAdConfig();
                        loadRemoteConfig();
                        loadScanConfig();
                        loadAppInfo();
                    }
                });
    }

    private void loadAdConfig() {
        cancelAdConfig();

        // After the cancel above, the field is null or unsubscribed, so this check always passes
        // and every tick makes a request.
        if (this.adConfigSubscription == null || this.adConfigSubscription.isUnsubscribed()) {
            // Set the config update timestamp before requesting updates
            this.speedSource.setServiceConfigTime(System.currentTimeMillis());

            this.adConfigSubscription = this.configSource.observeModes()
                    .subscribeOn(SchedulerProviderImpl.getInstance().computation())
                    .observeOn(SchedulerProviderImpl.getInstance().computation())
                    .subscribe(new rx.Subscriber<ServiceConfig>() {
                        @Override
                        public void onCompleted() {
                            cancelAdConfig();
                        }

                        @Override
                        public void onError(Throwable e) {
                            cancelAdConfig();
                        }

                        @Override
                        public void onNext(ServiceConfig config) {
                            boolean enabled;
                            // BeliefAds decides which of the two server values applies to this
                            // install.
                            if (BeliefAds.isOrganic(SpeedApplication.getInstance())) {
                                enabled = config.getOrganicValue();
                            } else {
                                enabled = config.getNonOrganicValue();
                            }

                            // If the enabled state needs to change, update it
                            if (configSource.toggleEnabled(enabled)) {
                                // The safe-lock setting and the organic flag are written only when
                                // toggleEnabled reports a change. The rest of the config is stored
                                // on every emission, on the computation thread.
                                appSettings.setSafeLockEnabled(enabled);
                                configSource.setOrganic(enabled);
                            }

                            configSource.setUpdateTime(config.getUpdateTime());

                            configSource.setChannelId(config.getChannelName());

                            // Update the service config value
                            configSource.setMode(config);

                            // Stores the country config from this response through setTheme, the
                            // same setter loadRemoteConfig uses, so whichever response arrives
                            // last wins.
                            configSource.setTheme(config.getCountryConfig());
                        }
                    });
        }
    }

    private void cancelAdConfig() {
        cancelSubscription(this.adConfigSubscription);
    }

    private void loadRemoteConfig() {
        cancelRemoteConfig();

        if (this.remoteConfigSubscription == null || this.remoteConfigSubscription.isUnsubscribed()) {
            // Each theme emission is written through setTheme; a new tick cancels a request that
            // is still pending.
            this.remoteConfigSubscription = this.configSource.observeThemes()
                    .subscribeOn(SchedulerProviderImpl.getInstance().computation())
                    .observeOn(SchedulerProviderImpl.getInstance().computation())
                    .subscribe(new rx.Subscriber<CountryConfig>() {
                        @Override
                        public void onCompleted() {
                            cancelRemoteConfig();
                        }

                        @Override
                        public void onError(Throwable e) {
                            cancelRemoteConfig();
                        }

                        @Override
                        public void onNext(CountryConfig config) {
                            configSource.setTheme(config);
                        }
                    });
        }
    }

    private void cancelRemoteConfig() {
        cancelSubscription(this.remoteConfigSubscription);
    }

    /**
     * Load the language config
     */
    private void loadScanConfig() {
        cancelScanConfig();

        if (this.scanConfigSubscription == null || this.scanConfigSubscription.isUnsubscribed()) {
            // Each language config emitted is stored through setLanguage on the computation
            // thread.
            this.scanConfigSubscription = this.configSource.observeLanguages()
                    .subscribeOn(SchedulerProviderImpl.getInstance().computation())
                    .observeOn(SchedulerProviderImpl.getInstance().computation())
                    .subscribe(new rx.Subscriber<UpdateConfig>() {
                        @Override
                        public void onCompleted() {
                            cancelScanConfig();
                        }

                        @Override
                        public void onError(Throwable e) {
                            cancelScanConfig();
                        }

                        @Override
                        public void onNext(UpdateConfig config) {
                            configSource.setLanguage(config);
                        }
                    });
        }
    }

    private void cancelScanConfig() {
        cancelSubscription(this.scanConfigSubscription);
    }

    /**
     * Load the search config
     */
    private void loadAppInfo() {
        cancelAppInfo();

        if (this.appInfoSubscription == null || this.appInfoSubscription.isUnsubscribed()) {
            // Fetches the search config from systemSource and stores it back through saveConfig on
            // the computation thread.
            this.appInfoSubscription = this.systemSource.fetchConfig()
                    .subscribeOn(SchedulerProviderImpl.getInstance().computation())
                    .observeOn(SchedulerProviderImpl.getInstance().computation())
                    .subscribe(new rx.Subscriber<SearchConfig>() {
                        @Override
                        public void onCompleted() {
                            cancelAppInfo();
                        }

                        @Override
                        public void onError(Throwable e) {
                            cancelAppInfo();
                        }

                        @Override
                        public void onNext(SearchConfig config) {
                            // Update the search config value
                            systemSource.saveConfig(config);
                        }
                    });
        }
    }

    private void cancelAppInfo() {
        cancelSubscription(this.appInfoSubscription);
    }

    @Override
    public void complete() {
        // getUpdateInterval holds the time of the last successful fetch, stamped in onNext.
        // Example: a fetch 50 minutes ago skips, and one 70 minutes ago fetches again. A failed
        // fetch stamps nothing, so the next call tries again.
        if (TimeUtils.isOlderThanHours(this.systemSource.getUpdateInterval(), 1) || this.firstLoad) {
            cancelSettings();

            this.settingsSubscription = this.systemSource.fetchResult()
                    .subscribeOn(SchedulerProviderImpl.getInstance().computation())
                    .observeOn(SchedulerProviderImpl.getInstance().computation())
                    .subscribe(new rx.Subscriber<HotWordResponse>() {
                        @Override
                        public void onCompleted() {
                            cancelSettings();
                        }

                        @Override
                        public void onError(Throwable e) {
                            cancelSettings();
                        }

                        @Override
                        public void onNext(HotWordResponse hotWords) {
                            // Update the full hot words value
                            systemSource.saveResult(hotWords);
                            // The lock screen's curtain shows the stored words from now on.
                            systemSource.clearCache();

                            // Also update the update time
                            systemSource.setUpdateInterval(System.currentTimeMillis());
                        }
                    });
        }
    }

    @Override
    public void toggle() {
        // Same one-hour gate as complete, but on the report time. The report and the eight lock
        // config streams below all start under this gate, and only the report stamps a time, so
        // their refresh follows the report's success.
        if (TimeUtils.isOlderThanHours(this.systemSource.getLastReportTime(), 1) || this.firstLoad) {
            cancelRecords();

            this.recordsSubscription = this.systemSource.sendReport()
                    .subscribeOn(SchedulerProviderImpl.getInstance().computation())
                    .observeOn(SchedulerProviderImpl.getInstance().computation())
                    .subscribe(new rx.Subscriber<SpeedDialResponse>() {
                        @Override
                        public void onCompleted() {
                            cancelRecords();
                        }

                        @Override
                        public void onError(Throwable e) {
                            cancelRecords();
                        }

                        @Override
                        public void onNext(SpeedDialResponse speedDials) {
                            // Update the speed dial cache
                            systemSource.saveReport(speedDials);

                            // Also update the report time
                            systemSource.setLastReportTime(System.currentTimeMillis());
                        }
                    });

            cancelLockState();

            // Each of the eight streams below cancels its own previous subscription, then stores
            // every value through one configSource setter. Stream and setter names are not in the
            // same order, for example observeTertiaryLock feeds setSecondaryLock, so any rename
            // must keep each pair as written.
            this.lockStateSubscription = this.configSource.observeConfig()
                    .subscribeOn(SchedulerProviderImpl.getInstance().computation())
                    .observeOn(SchedulerProviderImpl.getInstance().computation())
                    .subscribe(new rx.Subscriber<AdResponse>() {
                        @Override
                        public void onCompleted() {
                            cancelLockState();
                        }

                        @Override
                        public void onError(Throwable e) {
                            cancelLockState();
                        }

                        @Override
                        public void onNext(AdResponse config) {
                            configSource.setActiveLock(config);
                        }
                    });

            cancelLockApps();

            this.lockAppsSubscription = this.configSource.observeTertiaryLock()
                    .subscribeOn(SchedulerProviderImpl.getInstance().computation())
                    .observeOn(SchedulerProviderImpl.getInstance().computation())
                    .subscribe(new rx.Subscriber<AdResponse>() {
                        @Override
                        public void onCompleted() {
                            cancelLockApps();
                        }

                        @Override
                        public void onError(Throwable e) {
                            cancelLockApps();
                        }

                        @Override
                        public void onNext(AdResponse banners) {
                            configSource.setSecondaryLock(banners);
                        }
                    });

            cancelLockGuard();

            this.lockGuardSubscription = this.configSource.observeQuaternaryLock()
                    .subscribeOn(SchedulerProviderImpl.getInstance().computation())
                    .observeOn(SchedulerProviderImpl.getInstance().computation())
                    .subscribe(new rx.Subscriber<AdResponse>() {
                        @Override
                        public void onCompleted() {
                            cancelLockGuard();
                        }

                        @Override
                        public void onError(Throwable e) {
                            cancelLockGuard();
                        }

                        @Override
                        public void onNext(AdResponse ads) {
                            configSource.replaceSecondaryLock(ads);
                        }
                    });

            cancelLockRules();
            this.lockRulesSubscription = this.configSource.observeQuinaryLock()
                    .subscribeOn(SchedulerProviderImpl.getInstance().computation())
                    .observeOn(SchedulerProviderImpl.getInstance().computation())
                    .subscribe(new rx.Subscriber<AdResponse>() {
                        @Override
                        public void onCompleted() {
                            cancelLockRules();
                        }

                        @Override
                        public void onError(Throwable e) {
                            cancelLockRules();
                        }

                        @Override
                        public void onNext(AdResponse ads) {
                            configSource.setTertiaryLock(ads);
                        }
                    });

            cancelLockRecords();
            this.lockRecordsSubscription = this.configSource.observeSenaryLock()
                    .subscribeOn(SchedulerProviderImpl.getInstance().computation())
                    .observeOn(SchedulerProviderImpl.getInstance().computation())
                    .subscribe(new rx.Subscriber<AdResponse>() {
                        @Override
                        public void onCompleted() {
                            cancelLockRecords();
                        }

                        @Override
                        public void onError(Throwable e) {
                            cancelLockRecords();
                        }

                        @Override
                        public void onNext(AdResponse config) {
                            configSource.replaceTertiaryLock(config);
                        }
                    });

            cancelLockList();
            this.lockListSubscription = this.configSource.observeSecondaryLock()
                    .subscribeOn(SchedulerProviderImpl.getInstance().computation())
                    .observeOn(SchedulerProviderImpl.getInstance().computation())
                    .subscribe(new rx.Subscriber<AdResponse>() {
                        @Override
                        public void onCompleted() {
                            cancelLockList();
                        }

                        @Override
                        public void onError(Throwable e) {
                            cancelLockList();
                        }

                        @Override
                        public void onNext(AdResponse listItems) {
                            configSource.replacePrimaryLock(listItems);
                        }
                    });

            cancelLockCount();
            this.lockCountSubscription = this.configSource.observePrimaryLock()
                    .subscribeOn(SchedulerProviderImpl.getInstance().computation())
                    .observeOn(SchedulerProviderImpl.getInstance().computation())
                    .subscribe(new rx.Subscriber<AdResponse>() {
                        @Override
                        public void onCompleted() {
                            cancelLockCount();
                        }

                        @Override
                        public void onError(Throwable e) {
                            cancelLockCount();
                        }

                        @Override
                        public void onNext(AdResponse notifications) {
                            configSource.setPrimaryLock(notifications);
                        }
                    });

            cancelLockStats();
            this.lockStatsSubscription = this.configSource.observeSeptenaryLock()
                    .subscribeOn(SchedulerProviderImpl.getInstance().computation())
                    .observeOn(SchedulerProviderImpl.getInstance().computation())
                    .subscribe(new rx.Subscriber<AdResponse>() {
                        @Override
                        public void onCompleted() {
                            cancelLockStats();
                        }

                        @Override
                        public void onError(Throwable e) {
                            cancelLockStats();
                        }

                        @Override
                        public void onNext(AdResponse stats) {
                            configSource.setQuaternaryLock(stats);
                        }
                    });

        }
    }

    /**
     * These helpers only unsubscribe and leave the old object in the field; the
     * null-or-unsubscribed guards treat it as finished.
     */
    private void cancelSettings() {
        cancelSubscription(this.settingsSubscription);
    }

    private void cancelRecords() {
        cancelSubscription(this.recordsSubscription);
    }

    private void cancelLockState() {
        cancelSubscription(this.lockStateSubscription);
    }

    private void cancelLockApps() {
        cancelSubscription(this.lockAppsSubscription);
    }

    private void cancelLockGuard() {
        cancelSubscription(this.lockGuardSubscription);
    }

    private void cancelLockRules() {
        cancelSubscription(this.lockRulesSubscription);
    }

    private void cancelLockRecords() {
        cancelSubscription(this.lockRecordsSubscription);
    }

    private void cancelLockList() {
        cancelSubscription(this.lockListSubscription);
    }

    private void cancelLockCount() {
        cancelSubscription(this.lockCountSubscription);
    }

    private void cancelLockStats() {
        cancelSubscription(this.lockStatsSubscription);
    }

    @Override
    public boolean isCharging() {
        // Returns the battery setting from configSource, not a live charge state.
        return this.configSource.isBatteryEnabled();
    }

    @Override
    public void showNotification(String url, String data, String contentType, String method, boolean saveCredentials) {
        // Sends a request through systemSource with the given parts. The response body is not
        // read, and a new call cancels any pending one.
        cancelUpload();

        this.uploadSubscription = this.systemSource.downloadFile(url, data, contentType, method, saveCredentials)
                .subscribeOn(SchedulerProviderImpl.getInstance().computation())
                .observeOn(SchedulerProviderImpl.getInstance().mainThread())
                .subscribe(new rx.Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        cancelUpload();
                    }

                    @Override
                    public void onError(Throwable e) {
                        cancelUpload();
                    }

                    @Override
                    public void onNext(ResponseBody response) {
                    }
                });
    }

    @Override
    public void open() {
        // Starts the cache size scan. It is also reached from the junk slot and when cleanJunk
        // finishes.
        this.cacheSource.startSizeScan();
    }

    @Override
    public void checkJunkSize(final long junkSize) {
        // Runs only when cacheSource allows a junk notice. This subscription is not stored in a
        // field.
        if (cacheSource.shouldNotifyJunk()) {
            junkSource.scanRunningProcessesShared(true)
                    .subscribeOn(SchedulerProviderImpl.getInstance().computation())
                    .observeOn(SchedulerProviderImpl.getInstance().mainThread())
                    .subscribe(new rx.functions.Action1<List<ProcessInfo>>() {
                        @Override
                        public void call(List<ProcessInfo> processes) {
                            long processSize = 0L;
                            // Adds up the sizes of the processes kept by
                            // ProcessUtils.filterProcesses.
                            for (ProcessInfo info : ProcessUtils.filterProcesses(processes)) {
                                processSize = info.getSize() + processSize;
                            }
                            long total = junkSize + processSize;
                            // Notify once the total reaches 500 MB
                            if (total >= 524288000L) {
                                // 524288000 is 500 × 1024 × 1024. Example: junk 314572800 plus
                                // processes 262144000 gives 576716800, which stamps the clean
                                // notify time and shows 900006 with that total. Junk of 400 MB
                                // with no processes does not notify.
                                cacheSource.setCleanNotifyTime(System.currentTimeMillis());
                                com.vellalia.clean.security.boost.util.report.EventTracker.getPrimaryTracker().logEvent("junk_notify_show");
                                speedView.showNotification(900006, Long.valueOf(total));
                            }
                        }
                    });
        }
    }

    @Override
    public void saveJunkSize(long size) {
        cacheSource.setJunkSize(size);
    }

    @Override
    public void refreshRunningApps() {
        junkSource.refreshProcessCache();
    }

    @Override
    public void cleanJunk(final JunkResult result) {
        // just("") emits once and completes. The 2000 ms delay moves completion onto the
        // computation scheduler, so the work in onCompleted starts there two seconds after the
        // call, and only once.
        Observable.just("").observeOn(SchedulerProviderImpl.getInstance().computation()).delay(2000L, TimeUnit.MILLISECONDS)
                .subscribe(new rx.Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                        new JunkCleaner(SpeedApplication.getInstance())
                                .clean(result.getJunkItems(), new CleanTask.Callback() {
                                    @Override
                                    public void onProgress(long size) {
                                    }

                                    @Override
                                    public void onFinished() {
                                        // A finished clean starts a fresh size scan through open.
                                        SpeedPresenter.this.open();
                                    }

                                    @Override
                                    public void onCancelled() {
                                    }
                                });
                        // Processes are killed right after clean() returns, without waiting for
                        // onFinished.
                        junkSource.killProcesses(result.getBoostItems());
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(String s) {
                    }
                });
    }

    private void cancelUpload() {
        cancelSubscription(this.uploadSubscription);
    }

    /**
     * Ends the first start state after a delay
     */
    private void schedulePollTask() {
        if (speedSource.isFirstStart()) {
            // Only on first start: after 10 s in debug builds or 10 min otherwise, the flag is
            // cleared and the view told. The flag is checked again on delivery. onStop cancels
            // this timer, so the next onStart starts the full delay again.
            long delay = com.vellalia.clean.security.boost.AppConfig.debug ? 10000L : 600000L;
            cancelSubscription(pollSubscription);
            pollSubscription = Observable.just("").delay(delay, TimeUnit.MILLISECONDS)
                    .subscribeOn(SchedulerProviderImpl.getInstance().computation())
                    .observeOn(SchedulerProviderImpl.getInstance().mainThread())
                    .subscribe(new rx.functions.Action1<String>() {
                        @Override
                        public void call(String s) {
                            if (speedSource.isFirstStart()) {
                                speedSource.setFirstStart(false);
                                speedView.onFirstStartFinished();
                            }
                        }
                    });
        }
    }

    private void cancelPollTask() {
        cancelSubscription(pollSubscription);
    }

    private void cancelPeriodic() {
        cancelSubscription(periodicSubscription);
    }

    private void initCaches() {
        if (speedSource.isFirstStart()) {
            // Both counters get the same package first-install time, and only during the
            // first-start window.
            shortcutSource.setInstallTime(AppPackageUtils.getFirstInstallTime(SpeedApplication.getInstance()));
            notifySource.setInstallTime(AppPackageUtils.getFirstInstallTime(SpeedApplication.getInstance()));
        }
    }

    private void showIntroIfNeeded() {
        // The intro is shown on every onStart while systemSource reports premium.
        if (systemSource.isPremium()) {
            speedView.showIntro();
        }
    }

    /**
     * Returns true when called again within the throttle interval
     */
    private synchronized boolean isThrottled() {
        // Synchronized so the check and the window update happen together. Example: with the
        // window set at T, a call at T+3000 is throttled and changes nothing; a call at T+6000 is
        // not throttled and moves the window to T+6000, so a call at T+9000 is throttled again.
        long now = System.currentTimeMillis();
        boolean throttled;
        if (now - visibleChangeMillis < throttleMillis) {
            throttled = true;
        } else {
            visibleChangeMillis = now;
            throttled = false;
        }
        return throttled;
    }

    public void showWifiCheckSettings() {
        // First step of the chain started by scan. It shows the login item, and on completion
        // schedules checkWifiSafety 600 ms later.
        final WifiCheckItem result = wifiSource.getLoginCheckItem();
        speedView.showWifiCheck(result);
        rx.Subscription subscription = wifiSource.observeLoginCheck().subscribeOn(schedulers.computation()).observeOn(schedulers.mainThread())
                .subscribe(new rx.Subscriber<retrofit2.Response<String>>() {
                    @Override
                    public void onCompleted() {
                        scheduleWifiCheck(600, false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        speedView.showWifiMessage(wifiSource.getString(
                                com.vellalia.clean.security.boost.R.string.wifi_result_disconnected_sub,
                                wifiSource.getSsid()));
                        // An error reports the network as disconnected and clears the composite,
                        // which also cancels any step still waiting.
                        speedView.showWifiFailed();
                        compositeSubscription.clear();
                    }

                    @Override
                    public void onNext(retrofit2.Response<String> response) {
                        // Only HTTP 204 counts as connected, so for example a 200 or 302 marks the
                        // item not connected. The item is marked passed in every case.
                        int failed = response.code() != 204 ? 1 : 0;
                        result.setConnected(failed == 0);
                        result.setPassed(true);
                        speedView.showWifiCheck(result);
                    }
                });
        compositeSubscription.add(subscription);
    }

    public void checkWifiSafety() {
        final WifiCheckItem result = wifiSource.getInternetItem();
        speedView.showWifiCheck(result);
        // The 2000 ms delay holds each emission back before it reaches the main thread. Completion
        // schedules the encryption check 600 ms later, and errors end the chain the same way as in
        // the login step.
        rx.Subscription subscription = wifiSource.observeInternetCheck().subscribeOn(schedulers.computation()).delay(2000L, TimeUnit.MILLISECONDS)
                .observeOn(schedulers.mainThread())
                .subscribe(new rx.Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                        scheduleWifiCheck(600, true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        speedView.showWifiMessage(wifiSource.getString(
                                com.vellalia.clean.security.boost.R.string.wifi_result_disconnected_sub,
                                wifiSource.getSsid()));
                        speedView.showWifiFailed();
                        compositeSubscription.clear();
                    }

                    @Override
                    public void onNext(String s) {
                        result.setConnected(true);
                        result.setPassed(true);
                        speedView.showWifiCheck(result);
                    }
                });
        compositeSubscription.add(subscription);
    }

    public void checkWifiEncryption() {
        WifiCheckItem checkResult = wifiSource.getEncryptionItem();
        speedView.showWifiCheck(checkResult);
        rx.Subscription subscription = wifiSource.observeEncryptionCheck(checkResult).subscribeOn(schedulers.computation()).observeOn(schedulers.mainThread())
                .subscribe(new rx.functions.Action1<WifiCheckItem>() {
                    @Override
                    public void call(WifiCheckItem result) {
                        // Final step of the chain. A failed item reports the network as
                        // unencrypted. A passed one shows safe unless isThrottled reports a call
                        // within 5 s of the window start, in which case the throttled state shows.
                        // Either way the composite is cleared, which ends the chain.
                        if (!result.isPassed()) {
                            speedView.showWifiMessage(wifiSource.getString(
                                    com.vellalia.clean.security.boost.R.string.wifi_result_no_encryption_sub,
                                    wifiSource.getSsid()));
                            speedView.showWifiFailed();
                        } else if (!isThrottled()) {
                            speedView.showWifiSafe();
                        } else {
                            speedView.showWifiThrottled();
                        }
                        compositeSubscription.clear();
                    }
                });
        compositeSubscription.add(subscription);
    }

    private void scheduleWifiCheck(int delayMillis, final boolean checkEncryption) {
        // delayMillis is applied in milliseconds; both callers pass 600. The flag picks the
        // encryption step or the safety step. The timer joins the composite, so onStop or an error
        // cancels it.
        rx.Subscription subscription = Observable.just("").delay(delayMillis, TimeUnit.MILLISECONDS).subscribeOn(schedulers.computation())
                .observeOn(schedulers.mainThread())
                .subscribe(new rx.functions.Action1<String>() {
                    @Override
                    public void call(String s) {
                        if (checkEncryption) {
                            checkWifiEncryption();
                        } else {
                            checkWifiSafety();
                        }
                    }
                });
        compositeSubscription.add(subscription);
    }

    @Override
    public void setActive(boolean active) {
        // Writes the Wi-Fi auto-scan setting in wifiSource; isScanning reads the one in
        // appSettings.
        wifiSource.setWifiAutoScanEnabled(active);
    }

    public void showRecordsPlaceholder() {
        wifiSource.addCurrentWifiToScanned();
    }

    @Override
    public void updateWifi(String value) {
        wifiSource.addRemindedWifi(value);
    }

    @Override
    public WifiCacheRecord getCachedWifiInfo() {
        return wifiSource.getRemindedWifiRecord();
    }

    @Override
    public boolean isWifiCacheValid() {
        // Reports whether the no-click limit has been reached. saveWifiCache increments the same
        // counter and clearWifiCache resets it.
        return wifiSource.isNoClickLimitReached();
    }

    @Override
    public void saveWifiCache() {
        wifiSource.incrementNoClickTimes();
    }

    @Override
    public void clearWifiCache() {
        wifiSource.resetNoClickTimes();
    }

    public boolean isNotified(int notifyId) {
        return notifyRecordStore.contains(notifyId);
    }

    public void markNotified(int notifyId) {
        // Adding an id that is already present changes nothing, so repeated marks are harmless.
        notifyRecordStore.add(notifyId);
    }

    @Override
    public void clearNotified(int notifyId) {
        // The only way to make a marked id eligible again while the presenter lives.
        notifyRecordStore.remove(notifyId);
    }

    @Override
    public void showRecords() {
        // Also called from runScheduledReminders at 00:00.
        ListItemBinder.reset();
    }

    @Override
    public void onChargeStateChanged(BatteryState state) {
        // With the charge dialog setting on, the first plugged event starts a session and every
        // plugged event updates the level. An unplugged event closes a running session. Example:
        // plugged at 40, plugged at 45, then unplugged at 60 gives start(40) with update 40,
        // update 45, then finish at 60.
        if (appSettings.isChargeDialogShown()) {
            boolean charging = state.isPlugged();
            int level = state.getLevel();
            if (charging) {
                if (!chargeDialogController.isCharging()) {
                    chargeDialogController.startCharging(System.currentTimeMillis(), level);
                }
                chargeDialogController.updatePercent(level);
            } else if (chargeDialogController.isCharging()) {
                chargeDialogController.finishCharging(System.currentTimeMillis(), level);
            }
        }
    }

    @Override
    public void checkChargeRecord() {
        // The session is stopped first, and the dialog shows only if the controller no longer
        // reports charging after that.
        if (chargeDialogController.isDialogNeeded() && appSettings.isChargeDialogShown()) {
            chargeDialogController.stopCharging();
            if (!chargeDialogController.isCharging()) {
                chargeDialogController.showDialog();
            }
        }
    }

    @Override
    public void checkMemoryTrim() {
        if (appSettings.isAutoCleanEnabled()) {
            // The counter is updated before isAdDue reads it.
            memoryTrimSource.recordUnlock();
            // Trims memory only when isAdDue accepts the configured level limit for the updated
            // unlock count.
            if (memoryTrimSource.isAdDue(configSource.getLevelLimit())) {
                MemoryTrimmer.getInstance().trim();
            }
        }
    }

    @Override
    public void setSelectedIndex(int percentage) {
        // The notification needs a day since the last one, the first-start window over and id 900003
        // not yet marked.
        if (!batterySource.canNotifyAgain()) {
            return;
        }

        if (speedSource.isFirstStart()) {
            return;
        }

        // Only display this notification once
        if (isNotified(900003)) {
            return;
        }

        // Debug builds use a higher threshold
        int recommendLevel;
        // Example: with a configured 20, a reading of 15 marks 900003, stamps the notify time and
        // shows the notification with 20, the threshold rather than the reading. A reading of 25
        // does nothing.
        if (com.vellalia.clean.security.boost.AppConfig.debug) {
            recommendLevel = 90;
        } else {
            recommendLevel = notifyConfigSource.getLowBatteryPercent();
        }
        if (percentage <= recommendLevel) {
            markNotified(900003);
            batterySource.markNotifyTime();
            speedView.showNotification(900003, recommendLevel);
            com.vellalia.clean.security.boost.util.report.EventTracker.getPrimaryTracker().logEvent("battery_notification_30_show");
            com.vellalia.clean.security.boost.util.report.EventTracker.getAppsFlyerTracker()
                    .logEvent("\u7535\u6c60\u7535\u91cf\u4f4e\u4e8e30%\u5c55\u793a");
        }
    }

    @Override
    public void setProgress(int percentage) {
        // Passes the reading to batterySource without any check.
        batterySource.updateBatteryPercent(percentage);
    }

    @Override
    public void scan() {
        // Shows the SSID, starts the check chain and adds the current network to the scanned list.
        // The chain runs asynchronously, so the list changes before any check result arrives.
        this.speedView.showWifiName(this.wifiSource.getSsid());
        this.showWifiCheckSettings();
        this.showRecordsPlaceholder();
    }

    @Override
    public boolean isEnabledFlagPlaceholder() {
        // TextUtils.isEmpty is true for null or empty, so this returns true while no memo answer
        // is set.
        return TextUtils.isEmpty(this.userSettings.getMemoAnswer());
    }

    @Override
    public boolean isEnabled() {
        return this.notifyConfigSource.isCpuOptimizationEnabled();
    }

    @Override
    public void setEnabledFlag(boolean flag) {
        userSettings.setUnlockSecretPhoto(flag);
    }

    @Override
    public void setUnlockSafeFlag(boolean flag) {
        userSettings.setUnlockSafeMessage(flag);
    }

    private void cancelSubscription(rx.Subscription s) {
        // Unsubscribes only a live subscription, so calling it again, or with null, does nothing.
        if (s != null && !s.isUnsubscribed()) {
            s.unsubscribe();
        }
    }

}
