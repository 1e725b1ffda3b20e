/*
 * Adapts the timer presenter to an RxJava Action1: each emitted value is cast to Long and passed
 * to onTimerTick, which shows the progress view.
 */
package com.vellalia.clean.security.boost.safemessage;

final class DelayConsumer implements rx.functions.Action1 {
    private final SafeMessageTimerPresenter presenter;

    private DelayConsumer(SafeMessageTimerPresenter presenter) {
        this.presenter = presenter;
    }

    public static rx.functions.Action1 create(SafeMessageTimerPresenter presenter) {
        return new DelayConsumer(presenter);
    }

    @Override
    public void call(Object value) {
        presenter.onTimerTick((Long) value);
    }
}
