package com.vellalia.clean.security.boost.ailocklib.log;

import android.os.Message;

import com.vellalia.clean.security.boost.ailocklib.util.WeakHandler;

/**
 * The weak-reference handler of ailocklib.util under the name the curtain uses: each message
 * reaches handleOwnerMessage with the owner given to the constructor, while the owner is alive.
 */
public abstract class OwnerHandler extends WeakHandler {

    public OwnerHandler(Object owner) {
        super(owner);
    }

    @Override
    protected void dispatchMessage(Object owner, Message msg) {
        handleOwnerMessage(owner, msg);
    }

    protected abstract void handleOwnerMessage(Object owner, Message msg);
}
