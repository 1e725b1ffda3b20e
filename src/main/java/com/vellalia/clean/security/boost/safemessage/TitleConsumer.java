package com.vellalia.clean.security.boost.safemessage;

/**
 * Passes the loaded value to onTitleLoaded. It is cast to String, so any other type fails.
 */
final class TitleConsumer implements d.c.b_2 {
    private final SafeMessageTimerPresenter presenter;

    private TitleConsumer(SafeMessageTimerPresenter presenter) {
        this.presenter = presenter;
    }

    public static d.c.b_2 create(SafeMessageTimerPresenter presenter) {
        return new TitleConsumer(presenter);
    }

    @Override
    public void a(Object value) {
        presenter.onTitleLoaded((String) value);
    }
}
