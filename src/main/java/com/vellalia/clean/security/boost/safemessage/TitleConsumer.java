/*
 * RxJava callback that casts each emitted value to String and passes it to
 * SafeMessageTimerPresenter.onTitleLoaded, which shows the title view.
 */
package com.vellalia.clean.security.boost.safemessage;

final class TitleConsumer implements rx.functions.Action1 {
    private final SafeMessageTimerPresenter presenter;

    private TitleConsumer(SafeMessageTimerPresenter presenter) {
        this.presenter = presenter;
    }

    public static rx.functions.Action1 create(SafeMessageTimerPresenter presenter) {
        return new TitleConsumer(presenter);
    }

    @Override
    public void call(Object value) {
        presenter.onTitleLoaded((String) value);
    }
}
