/*
 * No-argument Rx callback that lockApps installs through doOnSubscribe. onLoadCompleted therefore
 * runs when the bulk lock request is subscribed, not when it finishes.
 */
package com.vellalia.clean.security.boost.safelock.manager;

import rx.functions.Action0;

final class LoadCompletedAction
    implements Action0 {

    private final SafeLockManagerPresenter presenter;

    private LoadCompletedAction(SafeLockManagerPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action0 create(SafeLockManagerPresenter presenter) {
        return new LoadCompletedAction(presenter);
    }

    @Override public void call() {
        presenter.onLoadCompleted();
    }
}
