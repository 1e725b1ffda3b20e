package com.vellalia.clean.security.boost.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import com.vellalia.clean.security.boost.source.state.ConnectionInfo;

import java.util.Observable;
import java.util.Observer;

/**
 * Passes Wi-Fi connection changes to observers as a ConnectionInfo: whether Wi-Fi is connected,
 * and the network's name when it is. The connectivity broadcast is sticky, so registering for the
 * first observer delivers the current state at once; a later observer is given it when it
 * attaches. The receiver is registered only while at least one observer is attached.
 */
public class ConnectivityObservable extends Observable {
    private static ConnectivityObservable instance;
    private static final Object lock = new Object();

    private final Context appContext;
    private final ConnectivityReceiver receiver = new ConnectivityReceiver();

    private ConnectivityObservable(Context context) {
        appContext = context.getApplicationContext();
    }

    public static ConnectivityObservable getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                instance = new ConnectivityObservable(context);
            }
            return instance;
        }
    }

    class ConnectivityReceiver extends BroadcastReceiver {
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
                context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
                registered = true;
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            setChanged();
            notifyObservers(readConnection());
        }
    }

    private ConnectionInfo readConnection() {
        ConnectionInfo info = new ConnectionInfo();
        ConnectivityManager connectivity = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        boolean wifi = network != null && network.isConnected() && network.getType() == ConnectivityManager.TYPE_WIFI;
        info.setConnect(wifi);
        if (wifi) {
            WifiManager wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager == null ? null : wifiManager.getConnectionInfo();
            String ssid = wifiInfo == null ? null : wifiInfo.getSSID();
            // The system quotes a name that is plain text.
            if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
                ssid = ssid.substring(1, ssid.length() - 1);
            }
            info.setName(ssid);
        }
        return info;
    }

    @Override
    public void addObserver(Observer t) {
        super.addObserver(t);
        if (countObservers() > 0 && !receiver.isRegistered()) {
            receiver.register(appContext);
        } else {
            // The sticky broadcast reached only the first observer; a later one gets the state as
            // a sticky broadcast comes, on the main thread once it has finished attaching (a
            // fragment adds itself in onCreate, before its views exist).
            final Observer observer = t;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    observer.update(ConnectivityObservable.this, readConnection());
                }
            });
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
