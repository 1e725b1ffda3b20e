/*
 * Base for interstitial managers: create picks the Belief-backed manager when AdPreferences allows
 * ads and the no-op one otherwise.
 */
package com.vellalia.clean.security.boost.ailocklib.ads;

import android.content.Context;

public abstract class InterstitialManager {

    protected InterstitialListener listener;

    public static InterstitialManager create(Context context, String[] adUnitIds) {
        return AdPreferences.isAdShown(context) ?
                new BeliefInterstitialManager(context, adUnitIds)
                : new EmptyInterstitialManager();
    }

    public interface InterstitialListener {
        void onLoaded();
        void onFailed(String error);
        void onClosed();
        void onClicked();
    }

    /**
     * Works through load(null). In the Belief manager that destroys the current ad and starts
     * loading a fresh one with no listener attached; in the no-op manager it does nothing.
     */
    public void clearListener() {
        load(null);
    }

    public void setListener(InterstitialListener listener) {
        this.listener = listener;
    }

    public abstract void show();

    public abstract void load(InterstitialListener listener);

    public abstract boolean isLoaded();

    public abstract void destroy();
}
