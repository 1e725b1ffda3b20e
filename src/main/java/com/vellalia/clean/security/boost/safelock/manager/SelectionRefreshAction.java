/*
 * First callback of the list load. It receives the installed-package list from subscribeToAppList
 * and passes it to refreshSelection, which then loads the lockable packages.
 */
package com.vellalia.clean.security.boost.safelock.manager;

import rx.functions.Action1;

import java.util.List;

final class SelectionRefreshAction
    implements Action1 {

    private final SafeLockManagerPresenter presenter;

    private SelectionRefreshAction(SafeLockManagerPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(SafeLockManagerPresenter presenter) {
        return new SelectionRefreshAction(presenter);
    }

    @Override public void call(Object value) {
        presenter.refreshSelection((List)value);
    }
}
