package com.vellalia.clean.security.boost.safelock.manager;

import d.c.b_2;

import java.util.List;

/**
 * Casts the emitted value to List for notifyIntruderCount(). Any other type throws
 * ClassCastException.
 */
final class IntrudersLoadedAction
    implements b_2 {

    private final SafeLockManagerPresenter presenter;

    private IntrudersLoadedAction(SafeLockManagerPresenter presenter) {
        this.presenter = presenter;
    }

    public static b_2 create(SafeLockManagerPresenter presenter) {
        return new IntrudersLoadedAction(presenter);
    }

    @Override public void a(Object value) {
        presenter.notifyIntruderCount((List)value);
    }
}
