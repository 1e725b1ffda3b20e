package com.vellalia.clean.security.boost.source.lock;

import android.content.Context;

import com.vellalia.clean.security.boost.ailocklib.ads.NativeManager;

import d.f_2;

import java.util.concurrent.TimeUnit;

/**
 * Holds at most one NativeManager; each startLock call replaces the stored reference.
 */
public class LockServiceImpl implements LockService {

    private Context context;
    private NativeManager lock;


    public LockServiceImpl(Context ctx) {
        context = com.google.a.a.a_2.a(ctx);
    }

    @Override
    public f_2<Long> ticks() {
        return f_2.a(0L, 250L, TimeUnit.MILLISECONDS).d();
    }

    @Override
    public void startLock(NativeManager.NativeListener listener, String[] pkgs) {
        // The package list is fixed when the manager is created; changing it needs another
        // startLock.
        lock = NativeManager.create(context, pkgs);
        lock.load(listener);
    }

    @Override
    public boolean isLocked() {
        // False before the first startLock and whenever the manager reports it has not loaded.
        return lock != null && lock.isLoaded();
    }


    @Override
    public void stopLock() {
        // No-op if startLock was never called; the reference is kept, so getLock still returns it
        // afterwards.
        if (lock != null) {
            lock.destroy();
        }
    }

    @Override
    public NativeManager getLock() {
        return lock;
    }


}
