/*
 * Tracks whether the screen is on and passes each change both to Observer instances and to a
 * broadcast of this app's own action. One lazily created instance registers a receiver for the
 * system screen-on and screen-off actions when its first observer is added. It unregisters that
 * receiver when the last observer is removed. Each delivery updates the static screenOn, notifies
 * observers with that Boolean and then rebroadcasts it as a boolean extra.
 */
package com.vellalia.clean.security.boost.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.Observable;
import java.util.Observer;

public class ScreenStateNotifier extends Observable {
    private static ScreenStateNotifier instance;

    private static final Object lock = new Object();

    private ScreenStateReceiver receiver = new ScreenStateReceiver();

    private Intent screenIntent;

    private Context appContext;

    /**
     * Starts true and changes only while the receiver is registered, so it keeps its last value
     * after the last observer leaves.
     */
    public static boolean screenOn = true;

    private ScreenStateNotifier(Context context) {
        appContext = context.getApplicationContext();

        // Built once and reused; each onReceive replaces its boolean extra before sending.
        screenIntent = new Intent("com.vellalia.clean.security.boost.receiver.custome_scrren_on_off");
    }

    public static ScreenStateNotifier getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                instance = new ScreenStateNotifier(context);
            }
            return instance;
        }
    }

    class ScreenStateReceiver extends BroadcastReceiver {
        private boolean registered = false;

        public boolean isRegistered() {
            return registered;
        }

        public void unregister(Context context) {
            if (context != null) {
                context.unregisterReceiver(this);
                registered = false;
            }
        }

        public void register(Context context) {
            if (context != null) {
                IntentFilter filter = new IntentFilter();

                // ACTION_SCREEN_ON and ACTION_SCREEN_OFF are delivered only to receivers
                // registered at runtime, so registration has to happen here in code.
                filter.addAction(Intent.ACTION_SCREEN_ON);
                filter.addAction(Intent.ACTION_SCREEN_OFF);
                filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);

                context.registerReceiver(this, filter);
                registered = true;
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            setChanged();
            // Any action other than ACTION_SCREEN_ON yields false, which here means
            // ACTION_SCREEN_OFF. The static is set before notifying, so an observer reading
            // screenOn sees the new value.
            screenOn = Intent.ACTION_SCREEN_ON.equals(intent.getAction());
            notifyObservers(screenOn);

            screenIntent.putExtra("com.vellalia.clean.security.boost.receiver.custome_scrren_on_off", screenOn);
            appContext.sendBroadcast(screenIntent);
        }

    }

    @Override
    public void addObserver(Observer t) {
        super.addObserver(t);
        if (countObservers() > 0 && receiver.isRegistered() == false) {
            receiver.register(appContext);
        }
    }

    @Override
    public synchronized void deleteObserver(Observer t) {
        super.deleteObserver(t);
        if (countObservers() == 0 && receiver.isRegistered()) {
            receiver.unregister(appContext);
        }
    }

}
