/*
 * Relays changes of the system clock, date or time zone to Observer instances through one lazily
 * created instance. Its receiver is registered against the application context when the first
 * observer is added and unregistered when the last is removed. Observers are notified with no
 * argument, so they learn that the time changed but not which of the three actions caused it.
 */
package com.vellalia.clean.security.boost.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.Observable;
import java.util.Observer;

public class TimeChangeNotifier extends Observable {
    private static TimeChangeNotifier instance;

    private static final Object lock = new Object();

    private TimeChangeReceiver receiver = new TimeChangeReceiver();

    /**
     * Set from getApplicationContext in the constructor; the context passed to later getInstance
     * calls is ignored.
     */
    private Context appContext;

    private TimeChangeNotifier(Context context) {
        appContext = context.getApplicationContext();
    }

    public static TimeChangeNotifier getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                instance = new TimeChangeNotifier(context);
            }
            return instance;
        }
    }

    private class TimeChangeReceiver extends BroadcastReceiver {
        /**
         * Guards against a second registerReceiver and against unregistering a receiver that was
         * never registered.
         */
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

                filter.addAction(Intent.ACTION_TIME_CHANGED);
                filter.addAction(Intent.ACTION_DATE_CHANGED);
                filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);

                context.registerReceiver(this, filter);
                registered = true;
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // All three branches do the same thing, and an intent with any other action reaches no
            // observer. setChanged must come before notifyObservers, or nothing is delivered.
            if (Intent.ACTION_TIME_CHANGED.equals(action)) {
                setChanged();
                notifyObservers();
            } else if (Intent.ACTION_DATE_CHANGED.equals(action)) {
                setChanged();
                notifyObservers();
            } else if (Intent.ACTION_TIMEZONE_CHANGED.equals(action)) {
                setChanged();
                notifyObservers();
            }
        }

    }


    @Override
    public void addObserver(Observer t) {
        super.addObserver(t);
        if (countObservers() > 0 && receiver.isRegistered() == false) {
            receiver.register(appContext);
        }
    }

    /**
     * Removing the last observer unregisters the receiver, so clock changes made while no observer
     * is attached are missed rather than queued.
     */
    @Override
    public synchronized void deleteObserver(Observer t) {
        super.deleteObserver(t);
        if (countObservers() == 0 && receiver.isRegistered()) {
            receiver.unregister(appContext);
        }
    }



}
