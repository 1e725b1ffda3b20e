package com.vellalia.clean.security.boost.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.vellalia.clean.security.boost.source.state.FlagPair;

import java.util.Observable;
import java.util.Observer;

/**
 * Tells observers that the user left for the home screen or the recent apps, so overlays and
 * dialogs close and locked screens lock again. Observers receive a FlagPair: flag one for the home
 * key, flag two for the recent-apps key. The receiver is registered only while at least one
 * observer is attached.
 */
public class CleanNotifier extends Observable {
    private static final String EXTRA_REASON = "reason";
    private static final String REASON_HOME_KEY = "homekey";
    private static final String REASON_RECENT_APPS = "recentapps";

    private static CleanNotifier instance;
    private static final Object lock = new Object();

    private final Context appContext;
    private final SystemDialogReceiver receiver = new SystemDialogReceiver();

    private CleanNotifier(Context context) {
        appContext = context.getApplicationContext();
    }

    public static CleanNotifier getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                instance = new CleanNotifier(context);
            }
            return instance;
        }
    }

    class SystemDialogReceiver extends BroadcastReceiver {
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
                // The system sends this broadcast only to receivers registered at runtime.
                context.registerReceiver(this, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
                registered = true;
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Other reasons (a call, the power menu, the app itself) are not a leave and pass
            // unnoticed.
            String reason = intent.getStringExtra(EXTRA_REASON);
            boolean homeKey = REASON_HOME_KEY.equals(reason);
            boolean recentApps = REASON_RECENT_APPS.equals(reason);
            if (!homeKey && !recentApps) {
                return;
            }
            FlagPair pair = new FlagPair();
            pair.setFlagOne(homeKey);
            pair.setFlagTwo(recentApps);
            setChanged();
            notifyObservers(pair);
        }
    }

    @Override
    public void addObserver(Observer t) {
        super.addObserver(t);
        if (countObservers() > 0 && !receiver.isRegistered()) {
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
