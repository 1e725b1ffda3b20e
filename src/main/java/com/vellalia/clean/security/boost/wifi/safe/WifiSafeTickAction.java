/*
 * Wraps the presenter as an RxJava Action1: each emitted value is cast to Long and passed to
 * onTimerTick, so a non-Long value throws ClassCastException.
 */
package com.vellalia.clean.security.boost.wifi.safe;

final class WifiSafeTickAction implements rx.functions.Action1 {
    private final WifiSafePresenter presenter;

    private WifiSafeTickAction(WifiSafePresenter presenter) {
        this.presenter = presenter;
    }

    public static rx.functions.Action1 create(WifiSafePresenter presenter) {
        return new WifiSafeTickAction(presenter);
    }

    @Override
    public void call(Object value) {
        this.presenter.onTimerTick((Long) value);
    }
}
