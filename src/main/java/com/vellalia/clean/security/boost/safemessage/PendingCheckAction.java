/*
 * Subscribe hook for the message load: when the load is subscribed, call asks the presenter to
 * show the refresh indicator if a load is still marked running.
 */
package com.vellalia.clean.security.boost.safemessage;

final class PendingCheckAction implements rx.functions.Action0 {
    private final SafeMessagePresenter owner;

    private PendingCheckAction(SafeMessagePresenter presenter) {
        this.owner = presenter;
    }

    public static rx.functions.Action0 create(SafeMessagePresenter presenter) {
        return new PendingCheckAction(presenter);
    }

    @Override
    public void call() {
        owner.refreshIfLoading();
    }
}
