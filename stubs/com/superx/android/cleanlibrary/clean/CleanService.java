// Working replacement for the maker's junk-clean SDK (not published), written from the app's
// calls: the service the clean screen binds to run a junk scan with its listeners, and that,
// started with the extra KEY_CLEAN_LIBRARY_GET_SIZE, measures the junk and posts the total as a
// JunkSizeEvent on EventBus.getDefault().
package com.superx.android.cleanlibrary.clean;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CleanService extends Service {
    private static final String KEY_GET_SIZE = "KEY_CLEAN_LIBRARY_GET_SIZE";

    public class ServiceBinder extends Binder {
        public CleanService getService() {
            return CleanService.this;
        }
    }

    /** Told when a scan started through startScan has run to its end. */
    public interface ScanCallback {
        void onScanFinished();
    }

    /** The junk total, in bytes, measured for a start with KEY_CLEAN_LIBRARY_GET_SIZE. */
    public static class JunkSizeEvent {
        private final long size;

        public JunkSizeEvent(long size) {
            this.size = size;
        }

        public long getSize() {
            return size;
        }
    }

    private final IBinder binder = new ServiceBinder();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile ScanCallback scanCallback;
    private volatile JunkScanner scanner;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        if (intent != null && intent.getBooleanExtra(KEY_GET_SIZE, false)) {
            final JunkScanner sizeScanner = new JunkScanner(this, Collections.singletonList(getPackageName()),
                    null, null, null);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    long size = sizeScanner.scan();
                    EventBus.getDefault().post(new JunkSizeEvent(size));
                    stopSelf(startId);
                }
            }, "junk-size").start();
        }
        return START_NOT_STICKY;
    }

    public void setScanCallback(ScanCallback scanCallback) {
        this.scanCallback = scanCallback;
    }

    /** Stops a scan still running and starts a new one that skips the given packages. */
    public synchronized void startScan(List<String> excludePackages, JunkScanner.ScanListener scanListener,
                                       JunkScanner.ProgressListener progressListener,
                                       JunkScanner.ResultListener resultListener) {
        if (scanner != null) {
            scanner.stop();
        }
        final JunkScanner current = new JunkScanner(this, new ArrayList<>(excludePackages), scanListener,
                progressListener, resultListener);
        scanner = current;
        new Thread(new Runnable() {
            @Override
            public void run() {
                current.scan();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ScanCallback callback = scanCallback;
                        if (callback != null && scanner == current) {
                            callback.onScanFinished();
                        }
                    }
                });
            }
        }, "junk-scan").start();
    }

    /** Also called by the app when it lets go of the service: stops the running scan. */
    @Override
    public synchronized void onDestroy() {
        super.onDestroy();
        if (scanner != null) {
            scanner.stop();
            scanner = null;
        }
    }
}
