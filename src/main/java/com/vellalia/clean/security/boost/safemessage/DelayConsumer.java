package com.vellalia.clean.security.boost.safemessage;

/**
 * Passes each timer value to onTimerTick. The cast requires a Long.
 */
final class DelayConsumer implements d.c.b_2 {
    private final SafeMessageTimerPresenter presenter;

    private DelayConsumer(SafeMessageTimerPresenter presenter) {
        this.presenter = presenter;
    }

    public static d.c.b_2 create(SafeMessageTimerPresenter presenter) {
        return new DelayConsumer(presenter);
    }

    @Override
    public void a(Object value) {
        presenter.onTimerTick((Long) value);
    }
}
