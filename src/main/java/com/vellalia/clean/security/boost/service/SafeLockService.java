/*
 * Shows the safe-lock overlay and feeds it from a BoostPresenter built in onCreate, which reaches
 * this service through setPresenter. It initializes the ad SDK and preloads native and banner ads
 * in the view manager. It then listens to the time, clean and screen notifiers and to
 * IntruderRecord events on the event bus. Screen off stops the presenter, and screen on or a time
 * change restarts it. A FlagPair from the clean notifier hides the overlay. onDestroy removes each
 * registration and the dismiss listener.
 */
package com.vellalia.clean.security.boost.service;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.belief.android.lib.ads.BeliefAds;
import com.vellalia.clean.security.boost.AppConfig;
import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.receiver.CleanNotifier;
import com.vellalia.clean.security.boost.receiver.ScreenStateNotifier;
import com.vellalia.clean.security.boost.receiver.TimeChangeNotifier;
import com.vellalia.clean.security.boost.safelock.view.SafeLockViewManager;
import com.vellalia.clean.security.boost.source.applock.AppLockStore;
import com.vellalia.clean.security.boost.source.applock.model.IntruderRecord;
import com.vellalia.clean.security.boost.source.state.FlagPair;
import com.vellalia.clean.security.boost.util.EventCenter;
import com.vellalia.clean.security.boost.util.notification.ListItemBinder;

import org.greenrobot.eventbus.Subscribe;

import java.util.Observable;
import java.util.Observer;

public class SafeLockService
        extends Service
        implements SafeLockViewManager.DismissListener,
        BoostServiceContract.BoostServiceView,
        Observer {

    /**
     * Assigned only through setPresenter. onCreate calls presenter.onStart right after building
     * BoostPresenter, so the presenter must be set by then.
     */
    private BoostServiceContract.BoostServicePresenter presenter;
    private SafeLockViewManager viewManager;


    public static void start(Context context) {
        Intent it = new Intent(context, SafeLockService.class);
        context.startService(it);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT <= 24) {
            // Uses notification id 1017, not the ball service's 2011, so the two foreground
            // notifications do not replace each other.
            startForegroundNotification();
        }

        BeliefAds.init(this, getString(R.string.ad_id_publish), AppConfig.debug, AppConfig.debug);
        EventCenter.getInstance().register(this);
        viewManager = SafeLockViewManager.getInstance(this);
        // The view manager is a shared instance, so onDestroy clears this listener to stop it
        // calling into a destroyed service.
        viewManager.setDismissListener(this);
        viewManager.reloadNativeAd();
        viewManager.reloadBannerAd();

        TimeChangeNotifier.getInstance(this).addObserver(this);
        CleanNotifier.getInstance(this).addObserver(this);
        ScreenStateNotifier.getInstance(this).addObserver(this);

        AppLockStore foregroundSource = new AppLockStore(this);
        // The constructed object is not kept here. The service holds only what setPresenter
        // receives.
        new BoostPresenter(foregroundSource, this);

        presenter.onStart();
    }

    private void startForegroundNotification() {
        if (Build.VERSION.SDK_INT < 18) {
            Notification notification = new Notification();
            startForeground(1017, notification);
        } else {
            Notification notification = ListItemBinder.buildForegroundNotification(this);
            startForeground(1017, notification);
            startService(new Intent(this, InnerService.class));
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service if it is killed, and onCreate then
        // rebuilds the presenter and views.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        stopForeground(true);
        super.onDestroy();

        EventCenter.getInstance().unregister(this);

        TimeChangeNotifier.getInstance(this).deleteObserver(this);
        ScreenStateNotifier.getInstance(this).deleteObserver(this);
        CleanNotifier.getInstance(this).deleteObserver(this);

        presenter.onStop();

        viewManager.hide();
        viewManager.setDismissListener(null);
    }

    @Override
    public void update(Observable observable, Object o) {
        if (observable instanceof ScreenStateNotifier) {
            boolean isScreenOn = (boolean) o;
            if (!isScreenOn) {
                presenter.onStop();
            } else {
                presenter.onStart();
            }
        } else if (observable instanceof CleanNotifier) {
            // Only a FlagPair payload hides the overlay. Other clean notifications are ignored.
            if (o instanceof FlagPair) {
                viewManager.hide();
            }
        } else if (observable instanceof TimeChangeNotifier) {
            presenter.onStart();
        }
    }


    @Subscribe
    public void onEvent(IntruderRecord photo) {
        // When the record's time is above the presenter's interval, the threshold becomes one
        // above the current level before the record is stored. For example, level 2 gives
        // threshold 3.
        if (photo.getTime() > presenter.getInterval()) {
            presenter.setThreshold(presenter.getLevel() + 1);
        }
        presenter.recordIntruder(photo);
    }


    @Override
    public void setPresenter(BoostServiceContract.BoostServicePresenter presenter) {

        this.presenter = presenter;
    }

    @Override
    public void showStatus(String appName, Integer counter, boolean isFinished, int status) {
        viewManager.show(appName, counter, isFinished, status);
    }

    @Override
    public void onDismiss() {
        // Dismissing the overlay hands control back to the presenter to restore its value.
        presenter.restoreValue();
    }

    /**
     * Enters the foreground with the outer id 1017 and falls back to an empty Notification if
     * building one throws. It then stops itself at once, and onDestroy drops its foreground state.
     */
    public static class InnerService extends Service {

        @Override
        public void onCreate() {
            super.onCreate();
            try {
                Notification notification = ListItemBinder.buildForegroundNotification(this);
                startForeground(1017, notification);
            } catch (RuntimeException ignored) {
                Notification notification = new Notification();
                startForeground(1017, notification);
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
