/*
 * Hosts the floating ball. It implements the ball view by delegating to the static
 * BallWindowManager and builds a BallPresenterImpl in onCreate. Screen and time changes arrive
 * through java.util.Observer, and IntSetting values arrive through the event bus; each one starts
 * or stops parts of the presenter. On API 24 and lower the service also runs in the foreground.
 * onDestroy undoes each registration made in onCreate, stops the presenter and removes the ball.
 */
package com.vellalia.clean.security.boost.service;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.vellalia.clean.security.boost.receiver.ScreenStateNotifier;
import com.vellalia.clean.security.boost.receiver.TimeChangeNotifier;
import com.vellalia.clean.security.boost.settings.SettingsActivity;
import com.vellalia.clean.security.boost.source.applock.AppLockStore;
import com.vellalia.clean.security.boost.source.applock.helper.AppLockHelper;
import com.vellalia.clean.security.boost.source.bean.IntSetting;
import com.vellalia.clean.security.boost.source.memory.MemoryBoostServiceImpl;
import com.vellalia.clean.security.boost.source.settings.GeneralSettingsStore;
import com.vellalia.clean.security.boost.util.EventCenter;
import com.vellalia.clean.security.boost.util.notification.ListItemBinder;

import org.greenrobot.eventbus.Subscribe;

import java.util.Observable;
import java.util.Observer;

public class BallWindowService extends Service implements BallContracts.BallView, Observer {

    private BallContracts.BallPresenter presenter;

    public static void start(Context context) {
        context.startService(new Intent(context, BallWindowService.class));
    }

    public static void stop(Context context) {
        context.stopService(new Intent(context, BallWindowService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Only API 24 and lower take the foreground path. Later versions run this as a plain
        // started service.
        if (Build.VERSION.SDK_INT <= 24) {
            startForegroundNotification();
        }

        // The event center and notifiers are singletons, so these registrations are undone in
        // onDestroy to release this service.
        EventCenter.getInstance().register(this);
        TimeChangeNotifier.getInstance(this).addObserver(this);
        ScreenStateNotifier.getInstance(this).addObserver(this);
        GeneralSettingsStore store = new GeneralSettingsStore(this);
        MemoryBoostServiceImpl memorySource = new MemoryBoostServiceImpl(this);
        AppLockStore foregroundSource = new AppLockStore(this);
        // The constructor calls onResult(this), so the presenter field is assigned here. It
        // must happen before presenter.onStart() below, or that call throws a
        // NullPointerException.
        new BallPresenterImpl(store, foregroundSource, memorySource, this);

        presenter.onStart();
    }


    @Override
    public void onDestroy() {
        stopForeground(true);
        super.onDestroy();
        EventCenter.getInstance().unregister(this);
        TimeChangeNotifier.getInstance(this).deleteObserver(this);
        ScreenStateNotifier.getInstance(this).deleteObserver(this);
        // The polling streams are cancelled before the ball is removed, so no later tick can show
        // it again.
        presenter.onStop();
        hideBall();
    }

    @Override
    public void showBall() {
        BallWindowManager.show(this);
    }

    @Override
    public void hideBall() {
        BallWindowManager.hide(this);
    }

    @Override
    public void requestPermission() {
        // Until usage access is granted, each 250 ms tracking tick does nothing here. Once it is
        // granted, settings opens and the tracking loop ends.
        if (AppLockHelper.hasUsageAccess(this)) {
            SettingsActivity.start(this);
            presenter.stopPositionTracking();
        }
    }

    @Override
    public void setAlpha(int alpha) {
        BallWindowManager.setAlpha(alpha);
    }

    @Override
    public void update(Observable observable, Object o) {
        if (observable instanceof ScreenStateNotifier) {
            boolean isScreenOn = (boolean) o;
            // Screen off stops polling and tracking. Screen on restarts only the memory poll, not
            // tracking.
            if (!isScreenOn) {
                presenter.onStop();
            } else {
                presenter.onStart();
            }
        } else if (observable instanceof TimeChangeNotifier) {
            // A time change restarts the memory poll, and startMonitoring cancels the previous
            // poll first.
            presenter.onStart();
        }
    }

    // 0: start position tracking, 1: hide the ball, 2: show the ball
    @Subscribe
    public void onEvent(IntSetting setting) {
        // Any other value is ignored.
        switch (setting.getValue()) {
            case 0:
                this.presenter.startPositionTracking();
                break;
            case 1:
                // Polling stops before the ball is hidden, so the next tick cannot show it again.
                presenter.onStop();
                hideBall();
                break;
            case 2:
                presenter.onStart();
                break;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service if it is killed, and onCreate then
        // builds a new presenter.
        return START_STICKY;
    }

    @Override
    public void onResult(BallContracts.BallPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Below API 18 an empty Notification is used. Otherwise the built notification is used with
     * the same id 2011, and InnerService is started as well.
     */
    private void startForegroundNotification() {
        if (Build.VERSION.SDK_INT < 18) {
            Notification notification = new Notification();
            startForeground(2011, notification);
        } else {
            Notification notification = ListItemBinder.buildForegroundNotification(this);
            startForeground(2011, notification);
            startService(new Intent(this, InnerService.class));
        }
    }

    /**
     * Enters the foreground with the outer service's id 2011. If building the notification throws,
     * it falls back to an empty Notification. It then stops itself at once, and onDestroy removes
     * its foreground state.
     */
    public static class InnerService extends Service {

        @Override
        public void onCreate() {
            super.onCreate();
            try {
                Notification notification = ListItemBinder.buildForegroundNotification(this);
                startForeground(2011, notification);
            } catch (RuntimeException ignored) {
                Notification notification = new Notification();
                startForeground(2011, notification);
            }
            stopSelf();
        }

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }

        @Override
        public void onDestroy() {
            stopForeground(true);
            super.onDestroy();
        }
    }


}
