/*
 * Pairs a start/stop presenter with its view: the view receives the presenter through
 * ValueCallback, the presenter opens and closes the gift, and the view is told when shuffling
 * finishes.
 */
package com.vellalia.clean.security.boost.gift;

import com.vellalia.clean.security.boost.ailocklib.ads.NativeManager;
import com.vellalia.clean.security.boost.base.StartStopCallback;
import com.vellalia.clean.security.boost.base.ValueCallback;

public class GiftContract {
    interface GiftPresenter extends StartStopCallback {
        void openGift(NativeManager.NativeListener listener);

        void close();

        NativeManager getLockScreen();
    }

    interface GiftView extends ValueCallback<GiftPresenter> {

        void onShuffleFinished();
    }
}
