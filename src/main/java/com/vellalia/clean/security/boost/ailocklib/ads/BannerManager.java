/*
 * Base for banner ad managers. create returns an AdMob-backed manager when AdPreferences allows
 * ads and a no-op one otherwise, so callers use load, show and destroy the same way in either
 * case.
 */
package com.vellalia.clean.security.boost.ailocklib.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class BannerManager {

    /**
     * Set by load or setListener; the AdMob subclass clears it in destroy.
     */
    protected BannerListener listener;

    public static BannerManager create(Context context, String[] adUnitIds) {
        return AdPreferences.isAdShown(context) ?
                new AdMobBannerManager(context, adUnitIds)
                : new EmptyBannerManager();
    }

    public interface BannerListener {
        void onLoaded(View view);
        void onFailed(String error);
        void onOpened();
        void onClosed();
    }

    public void setListener(BannerListener listener) {
        this.listener = listener;
    }

    public abstract void load(BannerListener listener);

    public abstract void show(ViewGroup container);

    public abstract boolean isLoaded();

    public abstract void destroy();
}
