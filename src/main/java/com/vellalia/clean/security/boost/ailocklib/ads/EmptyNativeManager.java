/*
 * No-op native manager for when ads are off: load never calls back, and show and isLoaded both
 * return false.
 */
package com.vellalia.clean.security.boost.ailocklib.ads;

import android.view.ViewGroup;

public class EmptyNativeManager extends NativeManager {

    @Override
    public void load(NativeListener listener) {
    }

    @Override
    public boolean show(int spanCount, ViewGroup container) {
        return false;
    }

    @Override
    public boolean isLoaded() {
        return false;
    }

    @Override
    public void destroy() {

    }
}
