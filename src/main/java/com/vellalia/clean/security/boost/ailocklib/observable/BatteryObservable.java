package com.vellalia.clean.security.boost.ailocklib.observable;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.vellalia.clean.security.boost.ailocklib.log.PreferenceHelper;

import java.util.Observable;
import java.util.Observer;

/**
 * Follows the battery through the sticky ACTION_BATTERY_CHANGED broadcast while it has observers.
 * Each change stores the level in percent ("BATTERY_LEVEL") and whether the phone is charging
 * ("BATTERY_CHARGE"), which the lock screen shows, then notifies the observers.
 */
public class BatteryObservable extends Observable {
    private static BatteryObservable instance;

    private final Context appContext;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            store(appContext, intent);
            // The sticky state replayed at registration is no change: addObserver stored it.
            if (!isInitialStickyBroadcast()) {
                setChanged();
                notifyObservers(intent);
            }
        }
    };
    private boolean registered;

    private BatteryObservable(Context context) {
        appContext = context.getApplicationContext();
    }

    public static synchronized BatteryObservable getInstance(Context context) {
        if (instance == null) {
            instance = new BatteryObservable(context);
        }
        return instance;
    }

    @Override
    public synchronized void addObserver(Observer observer) {
        super.addObserver(observer);
        if (!registered) {
            // The broadcast is sticky, so registering returns the current state at once.
            Intent current = appContext.registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            registered = true;
            if (current != null) {
                store(appContext, current);
            }
        }
    }

    @Override
    public synchronized void deleteObserver(Observer observer) {
        super.deleteObserver(observer);
        if (countObservers() == 0 && registered) {
            appContext.unregisterReceiver(receiver);
            registered = false;
        }
    }

    static void store(Context context, Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        if (level >= 0 && scale > 0) {
            PreferenceHelper.putInt(context, "BATTERY_LEVEL", level * 100 / scale);
        }
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        boolean charging = status == BatteryManager.BATTERY_STATUS_CHARGING
                || status == BatteryManager.BATTERY_STATUS_FULL;
        PreferenceHelper.putBoolean(context, "BATTERY_CHARGE", charging);
    }
}
