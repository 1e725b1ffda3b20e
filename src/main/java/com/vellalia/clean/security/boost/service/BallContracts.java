/*
 * Contracts for the floating ball. The view receives its presenter through ValueCallback's result
 * and shows, hides or fades the ball. The presenter adds tracking to start and stop.
 */
package com.vellalia.clean.security.boost.service;

import com.vellalia.clean.security.boost.base.StartStopCallback;
import com.vellalia.clean.security.boost.base.ValueCallback;

public class BallContracts {

    interface BallView extends ValueCallback<BallPresenter> {

        void showBall();

        void setAlpha(int alpha);

        void hideBall();

        void requestPermission();
    }

    interface BallPresenter extends StartStopCallback {

        void startPositionTracking();

        void stopPositionTracking();
    }
}
