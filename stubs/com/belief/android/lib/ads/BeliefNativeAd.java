/*
 * Stand-in for the maker's native ad (com.belief.android.lib.ads), because the SDK is the maker's
 * own and not to be had. There is no ad network behind it, so every load ends in "no fill":
 * onAdFailed is posted to the main thread, the ad never counts as loaded and show draws nothing.
 */
package com.belief.android.lib.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class BeliefNativeAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BeliefAdListener listener;
    private boolean destroyed;

    public BeliefNativeAd(Context context, String[] adUnitIds) {
    }

    public void setBeliefAdListener(BeliefAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onAdFailed();
                }
            }
        });
    }

    public boolean isLoaded() {
        return false;
    }

    public boolean show(int layoutId, ViewGroup container) {
        return false;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
