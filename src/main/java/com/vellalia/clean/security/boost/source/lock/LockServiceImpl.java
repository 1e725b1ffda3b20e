/*
 * Keeps at most one NativeManager, built from the stored context and the given package names, and
 * also exposes a fixed-rate tick stream. isLocked can report true only after startLock has run.
 */
package com.vellalia.clean.security.boost.source.lock;

import android.content.Context;

import com.vellalia.clean.security.boost.ailocklib.ads.NativeManager;

import rx.Observable;

import java.util.concurrent.TimeUnit;

public class LockServiceImpl implements LockService {

    private Context context;
    private NativeManager lock;


    public LockServiceImpl(Context ctx) {
        // Construction fails with a NullPointerException if ctx is null.
        context = com.google.common.base.Preconditions.checkNotNull(ctx);
    }

    @Override
    public Observable<Long> ticks() {
        // Emits 0 at once, then 1, 2 and so on every 250 ms, which is four per second. Ticks a
        // slow subscriber cannot take are dropped, not buffered.
        return Observable.interval(0L, 250L, TimeUnit.MILLISECONDS).onBackpressureDrop();
    }

    @Override
    public void startLock(NativeManager.NativeListener listener, String[] pkgs) {
        // The previous manager is destroyed before it is replaced.
        if (lock != null) {
            lock.destroy();
        }
        lock = NativeManager.create(context, pkgs);
        lock.load(listener);
    }

    @Override
    public boolean isLocked() {
        return lock != null && lock.isLoaded();
    }


    @Override
    public void stopLock() {
        if (lock != null) {
            lock.destroy();
        }
    }

    @Override
    public NativeManager getLock() {
        return lock;
    }


}
