/*
 * RxJava callback that casts each emitted value to a List of notification messages and passes it
 * to SafeMessagePresenter.showNotifications; any other value fails on the cast.
 */
package com.vellalia.clean.security.boost.safemessage;

import java.util.List;

final class NotifyListConsumer implements rx.functions.Action1 {
    private final SafeMessagePresenter presenter;

    private NotifyListConsumer(SafeMessagePresenter presenter) {
        this.presenter = presenter;
    }

    public static rx.functions.Action1 create(SafeMessagePresenter safeMessagePresenter) {
        return new NotifyListConsumer(safeMessagePresenter);
    }

    @Override
    public void call(Object value) {
        presenter.showNotifications((List) value);
    }
}
