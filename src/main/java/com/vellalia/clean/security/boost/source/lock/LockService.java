package com.vellalia.clean.security.boost.source.lock;

import com.vellalia.clean.security.boost.ailocklib.ads.NativeManager;

import d.f_2;

/**
 * Contract for starting, querying and stopping the lock held as a NativeManager.
 */
public interface LockService {
    f_2<Long> ticks();

    void startLock(NativeManager.NativeListener listener, String pkgs[]);

    boolean isLocked();

    void stopLock();

    NativeManager getLock();
}
