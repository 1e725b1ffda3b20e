/*
 * No-argument Rx callback that savePassword installs through doOnSubscribe. onLoadStarted, which
 * shows loading, runs as the single-package save is subscribed.
 */
package com.vellalia.clean.security.boost.safelock.manager;

import rx.functions.Action0;

final class LoadStartedAction
    implements Action0 {

    private final SafeLockManagerPresenter presenter;

    private LoadStartedAction(SafeLockManagerPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action0 create(SafeLockManagerPresenter presenter) {
        return new LoadStartedAction(presenter);
    }

    @Override public void call() {
        presenter.onLoadStarted();
    }
}
