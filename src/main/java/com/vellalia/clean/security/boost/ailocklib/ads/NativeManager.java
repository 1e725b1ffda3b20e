/*
 * Base for native ad managers: create picks the Belief-backed manager when AdPreferences allows
 * ads and the no-op one otherwise. show returns whether an ad was rendered into the container.
 */
package com.vellalia.clean.security.boost.ailocklib.ads;

import android.content.Context;
import android.view.ViewGroup;

public abstract class NativeManager {

    protected NativeListener listener;

    public static NativeManager create(Context context, String[] adUnitIds) {
        return AdPreferences.isAdShown(context) ?
                new BeliefNativeManager(context, adUnitIds)
                : new EmptyNativeManager();
    }


    public interface NativeListener {
        void onLoaded();
        void onFailed(String error);
        void onClicked();
    }

    /**
     * Delegates to load(null), so the Belief manager discards its ad and loads a new one without a
     * listener.
     */
    public void clearListener() {
        load(null);
    }

    public void setListener(NativeListener listener) {
        this.listener = listener;
    }

    public abstract void load(NativeListener listener);

    public abstract boolean show(int spanCount, ViewGroup container);

    public abstract boolean isLoaded();

    public abstract void destroy();
}
