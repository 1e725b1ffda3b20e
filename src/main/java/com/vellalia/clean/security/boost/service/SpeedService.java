package com.vellalia.clean.security.boost.service;

import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.BatteryManager;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.ailocklib.decoration.model.AdResponse;
import com.vellalia.clean.security.boost.browser.main.BrowserSafeActivity;
import com.vellalia.clean.security.boost.charge.ChargeActivity;
import com.vellalia.clean.security.boost.clean.CleanActivity;
import com.vellalia.clean.security.boost.cpuTemperature.CpuTempActivity;
import com.vellalia.clean.security.boost.memory.MemoryActivity;
import com.vellalia.clean.security.boost.notify.setting.NotifySettingActivity;
import com.vellalia.clean.security.boost.oneKeyScan.OneKeyScanActivity;
import com.vellalia.clean.security.boost.plugins.transparent.TransparentView;
import com.vellalia.clean.security.boost.receiver.BoostActionNotifier;
import com.vellalia.clean.security.boost.receiver.ConnectivityObservable;
import com.vellalia.clean.security.boost.receiver.ScanEventHub;
import com.vellalia.clean.security.boost.receiver.ScreenStateNotifier;
import com.vellalia.clean.security.boost.receiver.TimeTickNotifier;
import com.vellalia.clean.security.boost.receiver.UserPresentNotifier;
import com.vellalia.clean.security.boost.safelock.manager.SafeLockManagerActivity;
import com.vellalia.clean.security.boost.safemessage.SafeMessageSettingActivity;
import com.vellalia.clean.security.boost.source.applock.AppLockStore;
import com.vellalia.clean.security.boost.source.bean.RetryLimit;
import com.vellalia.clean.security.boost.source.bean.SearchConfig;
import com.vellalia.clean.security.boost.source.browser.SearchRepositoryImpl;
import com.vellalia.clean.security.boost.source.chargesource.BatterySaverMonitor;
import com.vellalia.clean.security.boost.source.chargesource.ChargeDialogHelper;
import com.vellalia.clean.security.boost.source.chargesource.model.BatteryState;
import com.vellalia.clean.security.boost.source.cleansource.CleanManagerImpl;
import com.vellalia.clean.security.boost.source.cleansource.model.ByteCount;
import com.vellalia.clean.security.boost.source.cleansource.model.JunkResult;
import com.vellalia.clean.security.boost.source.configsource.ConfigSourceImpl;
import com.vellalia.clean.security.boost.source.memory.MemoryBoostServiceImpl;
import com.vellalia.clean.security.boost.source.prefs.TrayAppPrefs;
import com.vellalia.clean.security.boost.source.scan.MemorySource2;
import com.vellalia.clean.security.boost.source.settings.GeneralSettingsStore;
import com.vellalia.clean.security.boost.source.settings.ScanSettingsStore;
import com.vellalia.clean.security.boost.source.state.ConnectionInfo;
import com.vellalia.clean.security.boost.source.state.NamedFlag;
import com.vellalia.clean.security.boost.source.state.StringPair;
import com.vellalia.clean.security.boost.source.temperature.BoostControllerImpl;
import com.vellalia.clean.security.boost.source.trust.TrustStoreImpl;
import com.vellalia.clean.security.boost.source.unlock.UnlockCounterImpl;
import com.vellalia.clean.security.boost.source.wifisource.WifiBoostManager;
import com.vellalia.clean.security.boost.source.wifisource.WifiScanModel;
import com.vellalia.clean.security.boost.source.wifisource.model.WifiCheckItem;
import com.vellalia.clean.security.boost.util.AccessUtils;
import com.vellalia.clean.security.boost.util.EventCenter;
import com.vellalia.clean.security.boost.util.StatusBarUtils;
import com.vellalia.clean.security.boost.util.dialog.DialogBuilder;
import com.vellalia.clean.security.boost.util.dialog.DialogFactory;
import com.vellalia.clean.security.boost.util.notification.ScanStartEvent;
import com.vellalia.clean.security.boost.util.notification.WifiSpeedContractHolder;
import com.vellalia.clean.security.boost.util.notification.style.NotifySelector;
import com.vellalia.clean.security.boost.util.scheduler.SchedulerProviderImpl;
import com.vellalia.clean.security.boost.wifi.autoscan.WifiAutoScanCallbacks;
import com.vellalia.clean.security.boost.wifi.autoscan.WifiAutoScanPresenter;
import com.vellalia.clean.security.boost.wifi.boost.WifiBoostActivity;
import com.vellalia.clean.security.boost.wifi.safe.WifiSafeActivity;
import com.quick.android.notifylibrary.data.NotifyHelper;
import com.quick.android.notifylibrary.manager.NotifyManager;
import com.superx.android.cleanlibrary.clean.CleanService;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Observable;
import java.util.Observer;

/**
 * The app's background service. It creates SpeedPresenter with itself as the view and feeds it:
 * every minute the reminder checks and the shortcut notification, battery changes, unlocks,
 * screen-off, Wi-Fi connections, app installs and the app's own events. It shows what the
 * presenter asks for and opens the screen behind each reminder the user taps.
 */
public class SpeedService extends Service implements SpeedContracts.SpeedView, Observer {

    private static final String EXTRA_BOOT_WIFI = "EXTRA_BOOT_WIFI";

    /**
     * Id of the notification-bar search.
     */
    private static final int SEARCH_BAR_ID = 457;

    private SpeedContracts.SpeedContract presenter;

    private final NotifySelector notifySelector = new NotifySelector();

    /**
     * Null until the first connectivity report, which only records the state unless the service
     * was started after a boot on Wi-Fi.
     */
    private Boolean wifiConnected;
    private String wifiName;
    private boolean checkWifiOnStart;

    private boolean plugged;

    private TransparentView transparentView;

    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            onBatteryChanged(scale > 0 ? level * 100 / scale : level,
                    intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0);
        }
    };

    public static void start(Context context) {
        context.startService(new Intent(context, SpeedService.class));
    }

    /**
     * After a boot on Wi-Fi (wifi true) the connected network is checked at once.
     */
    public static void startFromBoot(Context context, boolean wifi) {
        context.startService(new Intent(context, SpeedService.class).putExtra(EXTRA_BOOT_WIFI, wifi));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The constructor calls attach(this), which sets the presenter field.
        new SpeedPresenter(new GeneralSettingsStore(this), new MemorySource2(this), new NotifyManager(this),
                new NotifyHelper(this), new MemoryBoostServiceImpl(this), new WifiScanModel(this),
                new AppLockStore(this), new ConfigSourceImpl(this), new TrayAppPrefs(this),
                new SearchRepositoryImpl(this), new BoostControllerImpl(this), new BatterySaverMonitor(this),
                new WifiBoostManager(this), new ScanSettingsStore(this), new CleanManagerImpl(this),
                new ChargeDialogHelper(this), new UnlockCounterImpl(this), this,
                SchedulerProviderImpl.getInstance());

        EventCenter.getInstance().register(this);
        TimeTickNotifier.getInstance(this).addObserver(this);
        UserPresentNotifier.getInstance(this).addObserver(this);
        ScreenStateNotifier.getInstance(this).addObserver(this);
        ConnectivityObservable.getInstance(this).addObserver(this);
        ScanEventHub.getInstance(this).addObserver(this);
        BoostActionNotifier.getInstance(this).addObserver(this);
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        presenter.onStart();
        presenter.end();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getBooleanExtra(EXTRA_BOOT_WIFI, false)) {
            if (wifiConnected == null) {
                checkWifiOnStart = true;
            } else if (wifiConnected) {
                checkWifi(wifiName);
            }
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(batteryReceiver);
        BoostActionNotifier.getInstance(this).deleteObserver(this);
        ScanEventHub.getInstance(this).deleteObserver(this);
        ConnectivityObservable.getInstance(this).deleteObserver(this);
        ScreenStateNotifier.getInstance(this).deleteObserver(this);
        UserPresentNotifier.getInstance(this).deleteObserver(this);
        TimeTickNotifier.getInstance(this).deleteObserver(this);
        EventCenter.getInstance().unregister(this);
        presenter.onStop();
        hideTransparent();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void update(Observable observable, Object arg) {
        if (observable instanceof TimeTickNotifier) {
            presenter.begin();
            presenter.end();
        } else if (observable instanceof UserPresentNotifier) {
            presenter.checkMemoryTrim();
            presenter.resetState();
        } else if (observable instanceof ScreenStateNotifier) {
            // Safe messages and the secret photos ask for the password again after the screen
            // was off.
            if (!(Boolean) arg) {
                presenter.setEnabledFlag(false);
                presenter.setUnlockSafeFlag(false);
            }
        } else if (observable instanceof ConnectivityObservable) {
            onConnectionChanged((ConnectionInfo) arg);
        } else if (observable instanceof ScanEventHub) {
            NamedFlag flag = (NamedFlag) arg;
            if (flag.isEnabled()) {
                presenter.setMessage(flag.getLabel());
            }
        } else if (observable instanceof BoostActionNotifier) {
            onNotificationClicked(((StringPair) arg).getFirst());
        }
    }

    private void onBatteryChanged(int level, boolean plugged) {
        boolean unplugged = this.plugged && !plugged;
        this.plugged = plugged;
        BatteryState state = new BatteryState();
        state.setLevel(level);
        state.setPlugged(plugged);
        presenter.setProgress(level);
        presenter.onChargeStateChanged(state);
        if (unplugged) {
            presenter.checkChargeRecord();
        }
        if (plugged) {
            // Charging again lets the next low battery be reported.
            presenter.clearNotified(900003);
        } else {
            presenter.setSelectedIndex(level);
        }
    }

    private void onConnectionChanged(ConnectionInfo info) {
        boolean connected = info.isConnect();
        boolean joined = connected && (wifiConnected == null ? checkWifiOnStart : !wifiConnected);
        wifiConnected = connected;
        wifiName = info.getName();
        if (joined) {
            checkWifi(info.getName());
        }
    }

    /**
     * With the auto scan on, the network is checked in the scan window. Otherwise a reminder
     * offers the check, until three reminders in a row went untapped.
     */
    private void checkWifi(String ssid) {
        if (presenter.isScanning()) {
            presenter.scan();
        } else if (!presenter.isWifiCacheValid()) {
            showNotification(800001, ssid);
            presenter.saveWifiCache();
        }
    }

    /**
     * Opens the screen behind a tapped reminder. A tap also starts the untapped count of that
     * reminder again.
     */
    private void onNotificationClicked(String action) {
        StatusBarUtils.collapseStatusBar(this);
        if (BoostActionNotifier.ACTION_MESSAGE_MANAGER_CLICK.equals(action)) {
            NotifySettingActivity.start(this, false);
        } else if (BoostActionNotifier.ACTION_OPEN_SCAN_CLICK.equals(action)
                || BoostActionNotifier.ACTION_OPEN_VIRUS_UPDATE_SCAN_CLICK.equals(action)) {
            OneKeyScanActivity.start(this);
        } else if (BoostActionNotifier.ACTION_OPEN_APPLOCK_CLICK.equals(action)) {
            SafeLockManagerActivity.launch(this, 0);
        } else if (BoostActionNotifier.ACTION_MEMORY_MORETHAN_EIGHTY_CLICK.equals(action)
                || BoostActionNotifier.ACTION_MEMORY_RUNNING_APP_EIGHTY_CLICK.equals(action)) {
            MemoryActivity.start(this);
        } else if (BoostActionNotifier.ACTION_SEND_WIFI_AUTO_CLICK.equals(action)) {
            presenter.clearWifiCache();
            WifiSafeActivity.start(this, false);
        } else if (BoostActionNotifier.ACTION_CPU_COOLER_CLICK.equals(action)) {
            notifySelector.markShown(900001);
            CpuTempActivity.start(this);
        } else if (BoostActionNotifier.ACTION_CPU_APPMORE_CLICK.equals(action)) {
            CpuTempActivity.start(this);
        } else if (BoostActionNotifier.ACTION_BATTERY_LOW_CLICK.equals(action)) {
            notifySelector.markShown(900003);
            ChargeActivity.launch(this);
        } else if (BoostActionNotifier.ACTION_BATTERY_ISSUES_CLICK.equals(action)) {
            ChargeActivity.launch(this);
        } else if (BoostActionNotifier.ACTION_WIFI_BOOST_CLICK.equals(action)) {
            notifySelector.markShown(900005);
            WifiBoostActivity.start(this);
        } else if (BoostActionNotifier.ACTION_JUNK_CLEAN_CLICK.equals(action)) {
            CleanActivity.start(this);
        }
    }

    /**
     * The permission watchers (0, 4, 10), the notification-bar search (6 on, 7 off) and the
     * browser's loaded hot words (8) and speed dials (9).
     */
    @Subscribe
    public void onEvent(RetryLimit event) {
        switch (event.getLimit()) {
            case 0:
                presenter.refresh();
                break;
            case 4:
                presenter.load();
                break;
            case 10:
                presenter.pause();
                break;
            case 6:
                showIntro();
                break;
            case 7:
                ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(SEARCH_BAR_ID);
                break;
            case 8:
                presenter.complete();
                break;
            case 9:
                presenter.toggle();
                break;
        }
    }

    /**
     * A search or a hot word picked anywhere in the app is reported (browser.search.SearchOpener opens it).
     */
    @Subscribe
    public void onEvent(SearchConfig config) {
        presenter.showNotification(config.getTitle(), config.getCoverImageUrl(), config.getKeyword(),
                config.getSource(), android.text.TextUtils.isEmpty(config.getSearchUrl()));
    }

    /**
     * The memory figure changed or the shortcut was switched on.
     */
    @Subscribe
    public void onEvent(ScanStartEvent event) {
        presenter.end();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CleanService.JunkSizeEvent event) {
        presenter.saveJunkSize(event.getSize());
        presenter.checkJunkSize(event.getSize());
    }

    @Subscribe
    public void onEvent(JunkResult result) {
        presenter.cleanJunk(result);
    }

    /**
     * The deep clean's scan ended with this much junk selected: kept as the last junk size.
     */
    @Subscribe
    public void onEvent(ByteCount count) {
        presenter.saveJunkSize(count.getBytes());
    }

    @Override
    public void attach(SpeedContracts.SpeedContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showMemoryTip() {
        // Notification access was granted for the notification cleaner: back to its screen.
        presenter.resume();
        NotifySettingActivity.start(this, false);
    }

    @Override
    public void showBatteryTip() {
        // Usage access was granted for the app lock: back to its screen.
        presenter.resume();
        SafeLockManagerActivity.launch(this, 0);
    }

    @Override
    public void showPrompt() {
        // Notification access was granted for safe messages: back to their screen.
        presenter.resume();
        SafeMessageSettingActivity.start(this, false);
    }

    @Override
    public void showTransparent(AdResponse config) {
        if (transparentView != null || config == null || !AccessUtils.canDrawOverlays(this)) {
            return;
        }
        transparentView = (TransparentView) LayoutInflater.from(this).inflate(R.layout.transparent_view, null);
        transparentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideTransparent();
            }
        });
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = BallWindowManager.getWindowType();
        params.format = PixelFormat.RGBA_8888;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        ((WindowManager) getSystemService(WINDOW_SERVICE)).addView(transparentView, params);
        transparentView.loadAds(config);
    }

    @Override
    public void hideTransparent() {
        if (transparentView != null) {
            ((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(transparentView);
            transparentView = null;
        }
    }

    /**
     * Shows a reminder, unless five in a row of its kind went untapped. Each one counts as
     * untapped until its tap; the fourth moves its kind on to the next style, and the first one
     * held back is reported.
     */
    @Override
    public void showNotification(int notifyId, Object data) {
        if (!notifySelector.isActive(notifyId)) {
            WifiSpeedContractHolder.createHelper(notifyId).setData(data).showNotification();
        }
        notifySelector.handleNotify(notifyId);
    }

    /**
     * A risky app found by real-time protection, over the current screen unless it is on the
     * trust list. The dialog itself asks for the uninstall or closes on Ignore.
     */
    @Override
    public void showVirus(final String packageName) {
        final TrustStoreImpl trustStore = new TrustStoreImpl(this);
        if (!trustStore.isTrusted(packageName)) {
            DialogFactory.create(7).setTag(packageName).setNegativeListener(new DialogBuilder.WhitelistListener() {
                @Override
                public void onWhitelist(Dialog dialog) {
                    trustStore.addTrusted(packageName);
                }
            }).show(this);
        }
    }

    @Override
    public void onFirstStartFinished() {
        presenter.end();
    }

    /**
     * The notification-bar search: a lasting notification that opens the browser's search.
     */
    @Override
    public void showIntro() {
        Intent intent = new Intent(this, BrowserSafeActivity.class)
                .putExtra("EXTRA_LAUNCHER", true)
                .putExtra("EXTRA_START_NOTIFY", true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.notify_statusbar_icon)
                .setContentTitle(getString(R.string.dialog_menu_notify_search))
                .setContentText(getString(R.string.notify_search_bar_content))
                .setContentIntent(PendingIntent.getActivity(this, SEARCH_BAR_ID, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT))
                .setOngoing(true)
                .setShowWhen(false);
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(SEARCH_BAR_ID, builder.build());
    }

    @Override
    public void showWifiCheck(WifiCheckItem item) {
        WifiAutoScanPresenter.getInstance().setScanResult(item);
    }

    @Override
    public void showWifiMessage(CharSequence message) {
        WifiAutoScanPresenter.getInstance().showErrorMessage(message.toString());
    }

    @Override
    public void showWifiFailed() {
        WifiAutoScanPresenter.getInstance().showErrorView();
    }

    @Override
    public void showWifiSafe() {
        WifiAutoScanPresenter.getInstance().showSafeView();
    }

    @Override
    public void showWifiThrottled() {
        WifiAutoScanPresenter.getInstance().dismissAutoScan();
    }

    /**
     * Opens the scan window for the network; its switch turns the auto scan on and off.
     */
    @Override
    public void showWifiName(String name) {
        WifiAutoScanPresenter.getInstance().setCheckedListener(new WifiAutoScanCallbacks.ToggleListener() {
            @Override
            public void onToggled(boolean isChecked) {
                presenter.setActive(isChecked);
            }
        });
        WifiAutoScanPresenter.getInstance().show(name);
    }
}
