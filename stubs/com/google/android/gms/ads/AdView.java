/*
 * Stand-in for AdMob's banner AdView (com.google.android.gms.ads), because ad SDKs get plain
 * stand-ins here: ads never fill. An empty view; each loadAd is pending until the main thread runs
 * again and then reports ERROR_CODE_NO_FILL to the listener.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private boolean loading;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable noFill = new Runnable() {
        @Override
        public void run() {
            loading = false;
            if (adListener != null) {
                adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        }
    };

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        loading = true;
        handler.post(noFill);
    }

    public boolean isLoading() {
        return loading;
    }

    public void destroy() {
        handler.removeCallbacks(noFill);
        loading = false;
        adListener = null;
    }
}
