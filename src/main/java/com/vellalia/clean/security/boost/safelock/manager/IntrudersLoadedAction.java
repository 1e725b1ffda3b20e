/*
 * Rx callback subscribed in savePassword: it receives the list emitted by the store's lock call
 * and passes its size to the presenter as the intruder count.
 */
package com.vellalia.clean.security.boost.safelock.manager;

import rx.functions.Action1;

import java.util.List;

final class IntrudersLoadedAction
    implements Action1 {

    private final SafeLockManagerPresenter presenter;

    private IntrudersLoadedAction(SafeLockManagerPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(SafeLockManagerPresenter presenter) {
        return new IntrudersLoadedAction(presenter);
    }

    @Override public void call(Object value) {
        presenter.notifyIntruderCount((List)value);
    }
}
