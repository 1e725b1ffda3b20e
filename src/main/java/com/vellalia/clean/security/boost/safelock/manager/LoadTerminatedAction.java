/*
 * No-argument Rx callback that subscribeToAppList installs through doOnSubscribe. It runs when the
 * installed-package load is subscribed, and onLoadTerminated then shows loading.
 */
package com.vellalia.clean.security.boost.safelock.manager;

import rx.functions.Action0;

final class LoadTerminatedAction
    implements Action0 {

    private final SafeLockManagerPresenter presenter;

    private LoadTerminatedAction(SafeLockManagerPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action0 create(SafeLockManagerPresenter presenter) {
        return new LoadTerminatedAction(presenter);
    }

    @Override public void call() {
        presenter.onLoadTerminated();
    }
}
