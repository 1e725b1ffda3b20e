/*
 * Declares a tick stream and calls to start, stop, check and fetch one NativeManager-backed lock.
 */
package com.vellalia.clean.security.boost.source.lock;

import com.vellalia.clean.security.boost.ailocklib.ads.NativeManager;

import rx.Observable;

public interface LockService {
    Observable<Long> ticks();

    void startLock(NativeManager.NativeListener listener, String pkgs[]);

    boolean isLocked();

    void stopLock();

    NativeManager getLock();
}
