package com.vellalia.clean.security.boost.safelock.manager;

import d.c.a_2;

/**
 * Adapts the presenter's onLoadTerminated() to a no-argument callback for the installed-apps
 * chain.
 */
final class LoadTerminatedAction
    implements a_2 {

    private final SafeLockManagerPresenter presenter;

    private LoadTerminatedAction(SafeLockManagerPresenter presenter) {
        this.presenter = presenter;
    }

    public static a_2 create(SafeLockManagerPresenter presenter) {
        return new LoadTerminatedAction(presenter);
    }

    @Override public void a() {
        presenter.onLoadTerminated();
    }
}
