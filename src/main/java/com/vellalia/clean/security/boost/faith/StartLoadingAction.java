/*
 * Wraps FaithPresenterImpl.startLoading as an Rx Action0, so the presenter can show its loading
 * view when a load is subscribed.
 */
package com.vellalia.clean.security.boost.faith;

final class StartLoadingAction implements rx.functions.Action0 {
    private final FaithPresenterImpl presenter;

    private StartLoadingAction(FaithPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call() {
        this.presenter.startLoading();
    }

    public static rx.functions.Action0 create(FaithPresenterImpl presenter) {
        return new StartLoadingAction(presenter);
    }
}
