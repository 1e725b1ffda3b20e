/*
 * Action0 hooked into the app list stream through doOnSubscribe; it asks the presenter to show the
 * refreshing indicator, which the presenter does only on its first load.
 */
package com.vellalia.clean.security.boost.notify.setting;

// Runs when the app list subscription starts
final class DeferredRefreshAction implements rx.functions.Action0 {

    private final NotifyAppPresenterImpl presenter;

    private DeferredRefreshAction(NotifyAppPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static rx.functions.Action0 of(NotifyAppPresenterImpl presenter) {
        return new DeferredRefreshAction(presenter);
    }


    @Override
    public void call() {
        presenter.showLoadingIfFirst();
    }
}
