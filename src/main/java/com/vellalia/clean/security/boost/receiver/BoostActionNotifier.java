/*
 * Turns the app's own click broadcasts into Observer notifications through one process-wide
 * instance. A caller builds an Intent with one of the static factory methods and broadcasts it.
 * The inner receiver is registered only while at least one observer is attached. It copies the
 * action and the optional ACTION_DATA string into a shared StringPair and hands that pair to every
 * observer. addObserver and deleteObserver drive the receiver's lifecycle, so a broadcast reaches
 * code only after that code has called getInstance and addObserver.
 */
package com.vellalia.clean.security.boost.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.vellalia.clean.security.boost.source.state.StringPair;

import java.util.Observable;
import java.util.Observer;

public class BoostActionNotifier extends Observable
{

    /** Held by this app alone; its receivers of the app's own actions ask senders for it. */
    public static final String PERMISSION_APP_BROADCAST =
            "com.vellalia.clean.security.boost.permission.APP_BROADCAST";

    /**
     * Created lazily under lock by getInstance and never cleared, so the first instance lives for
     * the rest of the process.
     */
    private static BoostActionNotifier instance;
    private static final Object lock = new Object();
    /**
     * Set from getApplicationContext, so the long-lived instance keeps the application context
     * rather than the context the first caller passed in.
     */
    private static Context appContext;

    private ActionReceiver receiver = new ActionReceiver();

    /**
     * One instance is reused: each broadcast sets its first value to the action and its second to
     * the ACTION_DATA extra before it is handed to observers.
     */
    private StringPair message = new StringPair();

    private BoostActionNotifier(Context context)
    {
        appContext = context.getApplicationContext();
    }

    /**
     * Only the first call constructs; later calls return the same object whatever context they
     * pass. Holding lock makes two first calls from different threads agree on one instance.
     */
    public static BoostActionNotifier getInstance(Context context)
    {
        synchronized (lock)
        {
            if (instance == null)
            {
                instance = new BoostActionNotifier(context);
            }
            return instance;
        }
    }

    /**
     * An action must match the filter in ActionReceiver.register character for character. Some
     * constants put an underscore after the package prefix and some do not, so use the constant
     * rather than retyping the string.
     */
    public static final String ACTION_MESSAGE_MANAGER_CLICK =
            "com.vellalia.clean.security.boost_ACTION_MESSAGE_MANAGER_CLICK";

    public static final String ACTION_OPEN_SCAN_CLICK =
            "com.vellalia.clean.security.boost_ACTION_OPEN_SCAN_CLICK";

    public static final String ACTION_OPEN_APPLOCK_CLICK =
            "com.vellalia.clean.security.boost_ACTION_OPEN_APPLOCK_CLICK";

    public static final String ACTION_MEMORY_MORETHAN_EIGHTY_CLICK =
            "com.vellalia.clean.security.boost_ACTION_MEMORY_MORETHAN_EIGHTY_CLICK";

    public static final String ACTION_MEMORY_RUNNING_APP_EIGHTY_CLICK =
            "com.vellalia.clean.security.boost_ACTION_MEMORY_RUNNING_APP_EIGHTY_CLICK";

    public static final String ACTION_SEND_WIFI_AUTO_CLICK =
            "com.vellalia.clean.security.boost_ACTION_SEND_WIFI_AUTO_CLICK";

    public static final String ACTION_OPEN_VIRUS_DANGER_SCAN_CLICK =
            "com.vellalia.clean.security.boostACTION_OPEN_VIRUS_DANGER_SCAN_CLICK";

    public static final String ACTION_OPEN_VIRUS_SAFE_SCAN_CLICK =
            "com.vellalia.clean.security.boostACTION_OPEN_VIRUS_SAFE_SCAN_CLICK";

    public static final String ACTION_OPEN_VIRUS_UPDATE_SCAN_CLICK =
            "com.vellalia.clean.security.boostACTION_OPEN_VIRUS_UPDATE_SCAN_CLICK";

    /**
     * Key of a string extra, not an action: the two virus-scan factories put their argument under
     * it and onReceive reads it back.
     */
    public static final String ACTION_DATA = "com.vellalia.clean.security.boostACTION_DATA";

    /**
     * Each factory returns an implicit Intent with only the action set. It reaches ActionReceiver
     * only if broadcast while an observer is attached, and before API 33 only from a sender
     * holding PERMISSION_APP_BROADCAST.
     */
    public static Intent getMessageManagerClickIntent()
    {
        return new Intent(ACTION_MESSAGE_MANAGER_CLICK);
    }

    public static Intent getOpenScanClickIntent()
    {
        return new Intent(ACTION_OPEN_SCAN_CLICK);
    }

    public static Intent getOpenAppLockClickIntent()
    {
        return new Intent(ACTION_OPEN_APPLOCK_CLICK);
    }


    public static Intent getMemoryMoreThanEightyClickIntent()
    {
        return new Intent(ACTION_MEMORY_MORETHAN_EIGHTY_CLICK);
    }

    public static Intent getMemoryRunningAppEightyClickIntent()
    {
        return new Intent(ACTION_MEMORY_RUNNING_APP_EIGHTY_CLICK);
    }

    /**
     * Example: getOpenVirusDangerScanIntent("x") gives an intent whose ACTION_DATA extra is "x",
     * so observers get the pair (ACTION_OPEN_VIRUS_DANGER_SCAN_CLICK, "x"). A null what gives a
     * null second value.
     */
    public static Intent getOpenVirusDangerScanIntent(String what)
    {
        Intent intent = new Intent(ACTION_OPEN_VIRUS_DANGER_SCAN_CLICK);
        intent.putExtra(ACTION_DATA, what);
        return intent;
    }

    public static Intent getOpenVirusSafeScanIntent(String what)
    {
        Intent intent = new Intent(ACTION_OPEN_VIRUS_SAFE_SCAN_CLICK);
        intent.putExtra(ACTION_DATA, what);
        return intent;
    }

    /**
     * Carries no ACTION_DATA extra, so onReceive stores null as the pair's second value, as it
     * does for every factory here except the danger and safe scan ones.
     */
    public static Intent getOpenVirusUpdateScanIntent()
    {
        return new Intent(ACTION_OPEN_VIRUS_UPDATE_SCAN_CLICK);
    }

    public static Intent getSendWifiAutoIntent()
    {
        return new Intent(ACTION_SEND_WIFI_AUTO_CLICK);
    }

    public static final String ACTION_CPU_APPMORE_CLICK =
            "com.vellalia.clean.security.boostACTION_CPU_APPMORE_CLICK";

    public static final String ACTION_CPU_COOLER_CLICK =
            "com.vellalia.clean.security.boostACTION_CPU_COOLER_CLICK";

    public static Intent getCpuCoolerIntent()
    {
        return new Intent(ACTION_CPU_COOLER_CLICK);
    }

    public static Intent getCpuAppMoreIntent()
    {
        return new Intent(ACTION_CPU_APPMORE_CLICK);
    }


    public static final String ACTION_BATTERY_LOW_CLICK =
            "com.vellalia.clean.security.boostACTION_BATTERY_LOW_CLICK";

    public static final String ACTION_BATTERY_ISSUES_CLICK =
            "com.vellalia.clean.security.boostACTION_BATTERY_ISSUES_CLICK";


    public static Intent getBatteryLowIntent()
    {
        return new Intent(ACTION_BATTERY_LOW_CLICK);
    }

    public static Intent getBatteryIssuesIntent()
    {
        return new Intent(ACTION_BATTERY_ISSUES_CLICK);
    }


    public static final String ACTION_WIFI_BOOST_CLICK =
            "com.vellalia.clean.security.boostACTION_WIFI_BOOST_CLICK";

    public static Intent getWifiBoostIntent()
    {
        return new Intent(ACTION_WIFI_BOOST_CLICK);
    }



    public static final String ACTION_JUNK_CLEAN_CLICK =
            "com.vellalia.clean.security.boostACTION_JUNK_CLEAN_CLICK";

    public static Intent getJunkCleanIntent()
    {
        return new Intent(ACTION_JUNK_CLEAN_CLICK);
    }

    class ActionReceiver extends BroadcastReceiver
    {
        /**
         * Keeps addObserver from registering twice and deleteObserver from unregistering a
         * receiver that was never registered; Context.unregisterReceiver rejects that case with
         * IllegalArgumentException.
         */
        private boolean registered = false;

        public boolean isRegistered()
        {
            return registered;
        }

        public void unregister(Context context)
        {
            if (context != null)
            {
                context.unregisterReceiver(this);
                registered = false;
            }
        }

        /**
         * A null context skips registration and leaves registered false.
         */
        public void register(Context context)
        {
            if (context != null)
            {
                IntentFilter filter = new IntentFilter();

                // Only the actions added here reach observers.
                filter.addAction(ACTION_MESSAGE_MANAGER_CLICK);
                filter.addAction(ACTION_OPEN_APPLOCK_CLICK);
                filter.addAction(ACTION_OPEN_SCAN_CLICK);
                filter.addAction(ACTION_OPEN_VIRUS_UPDATE_SCAN_CLICK);
                filter.addAction(ACTION_OPEN_VIRUS_DANGER_SCAN_CLICK);
                filter.addAction(ACTION_OPEN_VIRUS_SAFE_SCAN_CLICK);
                filter.addAction(ACTION_MEMORY_MORETHAN_EIGHTY_CLICK);
                filter.addAction(ACTION_MEMORY_RUNNING_APP_EIGHTY_CLICK);

                filter.addAction(ACTION_SEND_WIFI_AUTO_CLICK);

                filter.addAction(ACTION_CPU_COOLER_CLICK);
                filter.addAction(ACTION_CPU_APPMORE_CLICK);

                filter.addAction(ACTION_BATTERY_LOW_CLICK);
                filter.addAction(ACTION_BATTERY_ISSUES_CLICK);

                filter.addAction(ACTION_WIFI_BOOST_CLICK);

                filter.addAction(ACTION_JUNK_CLEAN_CLICK);

                // RECEIVER_NOT_EXPORTED exists from API 33. It limits delivery to broadcasts sent
                // from this app; before 33 the signature permission does.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                {
                    context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
                }
                else
                {
                    context.registerReceiver(this, filter, PERMISSION_APP_BROADCAST, null);
                }
                registered = true;
            }
        }

        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Both values are written before notifying, so every observer of one delivery sees the
            // same pair.
            String message = intent.getAction();
            String what = intent.getStringExtra(ACTION_DATA);
            BoostActionNotifier.this.message.setFirst(message);
            BoostActionNotifier.this.message.setSecond(what);
            // Observable.notifyObservers delivers nothing unless setChanged was called since the
            // last delivery, and it clears that flag itself, so this call is needed on every
            // broadcast.
            setChanged();
            notifyObservers(BoostActionNotifier.this.message);
        }

    }

    /**
     * Observable.addObserver throws NullPointerException on null and ignores an observer already
     * present. After it returns the count is at least one, so the receiver is registered on the
     * first successful add only.
     */
    @Override
    public void addObserver(Observer t)
    {
        super.addObserver(t);
        if (countObservers() > 0 && receiver.isRegistered() == false)
        {
            receiver.register(appContext);
        }
    }

    /**
     * Removing the last observer unregisters the receiver, so broadcasts sent while none is
     * attached are not received at all.
     */
    @Override
    public synchronized void deleteObserver(Observer t)
    {
        super.deleteObserver(t);
        if (countObservers() == 0 && receiver.isRegistered())
        {
            receiver.unregister(appContext);
        }
    }

}
