package com.vellalia.clean.security.boost.safelock.manager;

import d.c.b_2;

import java.util.List;

/**
 * Casts the emitted value to List for notifyAppCount(). Any other type throws ClassCastException.
 */
final class AppsLoadedAction
    implements b_2 {

    private final SafeLockManagerPresenter presenter;

    private AppsLoadedAction(SafeLockManagerPresenter presenter) {
        this.presenter = presenter;
    }

    public static b_2 create(SafeLockManagerPresenter presenter) {
        return new AppsLoadedAction(presenter);
    }

    @Override public void a(Object value) {
        presenter.notifyAppCount((List)value);
    }
}
