package com.vellalia.clean.security.boost.safelock.manager;

import d.c.a_2;

/**
 * Adapts the presenter's onLoadCompleted() to a no-argument callback for the lock-all chain.
 */
final class LoadCompletedAction
    implements a_2 {

    private final SafeLockManagerPresenter presenter;

    private LoadCompletedAction(SafeLockManagerPresenter presenter) {
        this.presenter = presenter;
    }

    public static a_2 create(SafeLockManagerPresenter presenter) {
        return new LoadCompletedAction(presenter);
    }

    @Override public void a() {
        presenter.onLoadCompleted();
    }
}
