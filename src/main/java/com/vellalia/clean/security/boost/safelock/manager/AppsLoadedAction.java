/*
 * Rx callback used by loadApps: it receives the emitted package list and passes only its size to
 * the presenter as the app count.
 */
package com.vellalia.clean.security.boost.safelock.manager;

import rx.functions.Action1;

import java.util.List;

final class AppsLoadedAction
    implements Action1 {

    private final SafeLockManagerPresenter presenter;

    private AppsLoadedAction(SafeLockManagerPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(SafeLockManagerPresenter presenter) {
        return new AppsLoadedAction(presenter);
    }

    @Override public void call(Object value) {
        presenter.notifyAppCount((List)value);
    }
}
