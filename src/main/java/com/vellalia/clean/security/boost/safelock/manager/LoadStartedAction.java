package com.vellalia.clean.security.boost.safelock.manager;

import d.c.a_2;

/**
 * Adapts the presenter's onLoadStarted() to a no-argument callback for the save chain.
 */
final class LoadStartedAction
    implements a_2 {

    private final SafeLockManagerPresenter presenter;

    private LoadStartedAction(SafeLockManagerPresenter presenter) {
        this.presenter = presenter;
    }

    public static a_2 create(SafeLockManagerPresenter presenter) {
        return new LoadStartedAction(presenter);
    }

    @Override public void a() {
        presenter.onLoadStarted();
    }
}
