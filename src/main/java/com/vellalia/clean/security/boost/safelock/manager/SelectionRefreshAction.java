package com.vellalia.clean.security.boost.safelock.manager;

import d.c.b_2;

import java.util.List;

/**
 * Casts the installed-packages value to List for refreshSelection(). Any other type throws
 * ClassCastException.
 */
final class SelectionRefreshAction
    implements b_2 {

    private final SafeLockManagerPresenter presenter;

    private SelectionRefreshAction(SafeLockManagerPresenter presenter) {
        this.presenter = presenter;
    }

    public static b_2 create(SafeLockManagerPresenter presenter) {
        return new SelectionRefreshAction(presenter);
    }

    @Override public void a(Object value) {
        presenter.refreshSelection((List)value);
    }
}
