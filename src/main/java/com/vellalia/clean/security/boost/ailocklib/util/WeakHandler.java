package com.vellalia.clean.security.boost.ailocklib.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread handler that holds its reference object weakly, so pending messages do not keep a
 * removed view in memory. Each message is handed to dispatchMessage(Object, Message) together with
 * that object; messages that arrive after it is gone are dropped.
 */
public abstract class WeakHandler extends Handler {
    private final WeakReference<Object> reference;

    public WeakHandler(Object reference) {
        super(Looper.getMainLooper());
        this.reference = new WeakReference<>(reference);
    }

    @Override
    public void handleMessage(Message msg) {
        Object ref = reference.get();
        if (ref != null) {
            dispatchMessage(ref, msg);
        }
    }

    protected abstract void dispatchMessage(Object reference, Message msg);
}
