package com.vellalia.clean.security.boost.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.vellalia.clean.security.boost.source.state.NamedFlag;

import java.util.Observable;
import java.util.Observer;

/**
 * Passes app installs and removals to observers as a NamedFlag: the package name as the label,
 * enabled for an install and disabled for a removal. An update (removal and install of the same
 * package) passes unnoticed. The receiver is registered only while at least one observer is
 * attached.
 */
public class ScanEventHub extends Observable {
    private static ScanEventHub instance;
    private static final Object lock = new Object();

    private final Context appContext;
    private final PackageReceiver receiver = new PackageReceiver();

    private ScanEventHub(Context context) {
        appContext = context.getApplicationContext();
    }

    public static ScanEventHub getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                instance = new ScanEventHub(context);
            }
            return instance;
        }
    }

    class PackageReceiver extends BroadcastReceiver {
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
                filter.addAction(Intent.ACTION_PACKAGE_ADDED);
                filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
                // Package broadcasts carry the package as a "package:" data URI.
                filter.addDataScheme("package");
                context.registerReceiver(this, filter);
                registered = true;
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Uri data = intent.getData();
            if (data == null || intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                return;
            }
            NamedFlag flag = new NamedFlag();
            flag.setLabel(data.getSchemeSpecificPart());
            flag.setEnabled(Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()));
            setChanged();
            notifyObservers(flag);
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
