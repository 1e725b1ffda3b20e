package com.vellalia.clean.security.boost.plugins.splash;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.ailocklib.ads.NativeManager;

/**
 * Splash ad container. loadAd requests a native ad for the given keys; when one arrives it is
 * shown here, the listener hears onAdLoaded, and onAdFinished follows once the ad has been on
 * screen for SHOW_TIME ms or is tapped. When no ad arrives the listener hears nothing.
 */
public class SplashAdView extends FrameLayout {

    private static final long SHOW_TIME = 3000L;

    private NativeManager adManager;
    private AdLoadListener listener;
    private boolean finished;

    private final Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            notifyFinished();
        }
    };

    public SplashAdView(Context context) {
        this(context, null);
    }

    public SplashAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface AdLoadListener {
        void onAdLoaded();

        void onAdFinished();
    }

    public void setOnAdLoadListener(AdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd(String[] adKeys) {
        release();
        finished = false;
        adManager = NativeManager.create(getContext(), adKeys);
        adManager.load(new NativeManager.NativeListener() {
            @Override
            public void onLoaded() {
                if (adManager != null && adManager.show(R.layout.performance_ad_view, SplashAdView.this)) {
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                    postDelayed(finishRunnable, SHOW_TIME);
                }
            }

            @Override
            public void onFailed(String error) {
            }

            @Override
            public void onClicked() {
                notifyFinished();
            }
        });
    }

    /**
     * onAdFinished is given at most once per loadAd.
     */
    private void notifyFinished() {
        removeCallbacks(finishRunnable);
        if (!finished) {
            finished = true;
            if (listener != null) {
                listener.onAdFinished();
            }
        }
    }

    private void release() {
        removeCallbacks(finishRunnable);
        if (adManager != null) {
            adManager.destroy();
            adManager = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        release();
        super.onDetachedFromWindow();
    }
}
