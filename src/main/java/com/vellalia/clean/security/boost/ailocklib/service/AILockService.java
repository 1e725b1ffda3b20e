/*
 * Keeps the lock screen running in the background. On creation it subscribes to three process-wide
 * notifiers (screen state, time tick and battery) and passes each notification to the
 * ScreenLockManager singleton, which shows the overlay or updates it. Start intents may carry an
 * event name in an extra. The name is logged with EventTracker and then routed to at most one
 * matching handler. onDestroy removes the same three subscriptions that onCreate adds.
 */
package com.vellalia.clean.security.boost.ailocklib.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.vellalia.clean.security.boost.ailocklib.observable.BatteryObservable;
import com.vellalia.clean.security.boost.receiver.ScreenStateNotifier;
import com.vellalia.clean.security.boost.receiver.TimeTickNotifier;
import com.vellalia.clean.security.boost.ailocklib.screen.config.LockScreenConfig;
import com.vellalia.clean.security.boost.service.AiLockManager;
import com.vellalia.clean.security.boost.source.configsource.ConfigSourceImpl;
import com.vellalia.clean.security.boost.util.report.EventTracker;

import java.util.Observable;
import java.util.Observer;

public class AILockService extends Service implements Observer
{
    private ScreenLockManager lockManager;

    /**
     * Starts the service, or delivers a new start to the running instance. This intent carries no
     * extra, so onStartCommand logs and dispatches nothing for it.
     */
    public static void start(Context context)
    {
        context.startService(new Intent(context, AILockService.class));
    }

    @Override
    public void onCreate()
    {
        super.onCreate();

        // These subscriptions go to singletons that outlive the service. Each must be undone in
        // onDestroy, or the notifiers keep calling update on a destroyed service.
        ScreenStateNotifier.getInstance(this).addObserver(this);
        TimeTickNotifier.getInstance(this).addObserver(this);
        BatteryObservable.getInstance(this).addObserver(this);

        // update dereferences this field on every screen, time or battery notification.
        lockManager = ScreenLockManager.getInstance(this);
        // The lock screen reads its settings through this config from the first showLock on.
        AiLockManager.getInstance(this).setScreen(new LockScreenConfig(new ConfigSourceImpl(this)));

        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("com.vellalia.clean.security.boost.changeLanguage");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // START_STICKY lets the system restart the service after killing it and call this method
        // with a null intent, so the intent is checked first.
        if(null != intent)
        {
            // Any non-null name is logged before dispatch, and the chain below then runs at most
            // one handler. For example, SAFE_LOCK_CLICK_FUNCTION_TOP_EVENT is logged and calls
            // onFunctionClick(true), while an unknown name is only logged.
            String value = intent.getStringExtra("SAFE_LOCK_SEND_UMSTATS_EVENT");
            if(null != value)
                EventTracker.getPrimaryTracker().logEvent(value);

            // Calling equals on the literal means a null value matches nothing instead of
            // throwing.
            if("SAFE_LOCK_CLICK_RAM_EVENT".equals(value))
                onRamClick();
            else if("SAFE_LOCK_CLICK_BATTERY_EVENT".equals(value))
                onBatteryClick();
            else if("SAFE_LOCK_CLICK_STORAGE_EVENT".equals(value))
                onStorageClick();
            else if("SAFE_LOCK_CLICK_MAIN_AD_EVENT".equals(value))
                onMainAdClick();
            else if("SAFE_LOCK_SHOW_LOCK_EVENT".equals(value))
                onShowLock();
            else if("SAFE_LOCK_CLOSE_LOCK_EVENT".equals(value))
                onCloseLock();
            else if("SAFE_LOCK_CLICK_PENDANT_EVENT".equals(value))
                onPendantClick();
            else if("SAFE_LOCK_CLICK_HOT_WORD_EVENT".equals(value))
                onHotWordClick();
            else if("SAFE_LOCK_CLICK_WEATHER_EVENT".equals(value))
                onWeatherClick();
            else if("SAFE_LOCK_SLIDE_WEATHER_EVENT".equals(value))
                onWeatherSlide();
            else if("SAFE_LOCK_CLICK_FUNCTION_TOP_EVENT".equals(value))
                onFunctionClick(true);
            else if("SAFE_LOCK_CLICK_FUNCTION_BOTTOM_EVENT".equals(value))
                onFunctionClick(false);
            else if("SAFE_LOCK_SHOW_FUNCTION_TOP_EVENT".equals(value))
                onFunctionShow(true);
            else if("SAFE_LOCK_SHOW_FUNCTION_BOTTOM_EVENT".equals(value))
                onFunctionShow(false);
            else if("SAFE_LOCK_SHOW_FUNCTION_PAGE_AD_EVENT".equals(value))
                onAdShow(true);
            else if("SAFE_LOCK_SHOW_FUNCTION_MEMORY_AD_EVENT".equals(value))
                onAdShow(false);
        }

        return Service.START_STICKY;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Removes the same three notifiers as in onCreate, so no singleton keeps a reference to
        // this service after destruction.
        ScreenStateNotifier.getInstance(this).deleteObserver(this);
        TimeTickNotifier.getInstance(this).deleteObserver(this);
        BatteryObservable.getInstance(this).deleteObserver(this);
    }

    /**
     * The service is start-only, and returning null refuses any binding.
     */
    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public void update(Observable observable, Object data)
    {
        // Only a Boolean true from ScreenStateNotifier shows the lock. Time ticks refresh the main
        // view and battery changes resume it. Both do nothing while unlocked.
        if(observable instanceof ScreenStateNotifier)
        {
            // The instanceof test rejects null and non-Boolean payloads before unboxing. A false
            // value leaves the overlay as it is.
            if(data instanceof Boolean && (boolean)data)
                lockManager.showLock();
        }
        else if(observable instanceof TimeTickNotifier)
            lockManager.refreshMainView();
        else if(observable instanceof BatteryObservable)
            lockManager.resumeMainView();
    }

    public void onRamClick() {}

    public void onBatteryClick() {}

    public void onStorageClick() {}

    public void onMainAdClick() {}

    public void onShowLock() {}

    public void onCloseLock() {}

    public void onPendantClick() {}

    public void onHotWordClick() {}

    public void onWeatherClick() {}

    public void onWeatherSlide() {}

    public void onFunctionClick(boolean isTop) {}

    public void onFunctionShow(boolean isTop) {}

    public void onAdShow(boolean isAd) {} // isAd: true 为页面广告, false 为内存广告
}
