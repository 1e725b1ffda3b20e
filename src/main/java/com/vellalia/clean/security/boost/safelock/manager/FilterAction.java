/*
 * Rx callback that pairs a list captured at creation with the list it later receives. It passes
 * the captured list first, as the selection, and the received list as the lockable list to
 * applyFilter.
 */
package com.vellalia.clean.security.boost.safelock.manager;

import rx.functions.Action1;

import java.util.List;

final class FilterAction
    implements Action1 {

    private final SafeLockManagerPresenter presenter;
    private final List selection;

    private FilterAction(SafeLockManagerPresenter presenter, List selection) {
        this.presenter = presenter;
        this.selection = selection;
    }

    public static Action1 create(SafeLockManagerPresenter presenter, List selection) {
        return new FilterAction(presenter, selection);
    }

    @Override public void call(Object value) {
        presenter.applyFilter(selection, (List)value);
    }
}
