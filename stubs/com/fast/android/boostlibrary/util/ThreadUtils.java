// Working replacement for the maker's boost SDK (not published), written from the app's calls:
// runs work on a shared background pool or on the main thread.
package com.fast.android.boostlibrary.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.functions.Action1;

public class ThreadUtils {
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();
    private static Handler mainHandler;

    public static void runInBackground(Runnable runnable) {
        BACKGROUND.execute(runnable);
    }

    /** Runs in the background; an exception thrown by the work goes to onError. */
    public static void runInBackground(final Runnable runnable, final Action1<Throwable> onError) {
        BACKGROUND.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } catch (RuntimeException e) {
                    onError.call(e);
                }
            }
        });
    }

    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
            return;
        }
        synchronized (ThreadUtils.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(runnable);
    }
}
