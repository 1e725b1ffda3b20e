package com.vellalia.clean.security.boost.notify.setting;

// Runs when the app list subscription starts
final class DeferredRefreshAction implements d.c.a_2 {

    private final NotifyAppPresenterImpl presenter;

    private DeferredRefreshAction(NotifyAppPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static d.c.a_2 of(NotifyAppPresenterImpl presenter) {
        return new DeferredRefreshAction(presenter);
    }


    /**
     * Whether the spinner shows depends on firstLoad when this runs, not when the action was
     * created.
     */
    @Override
    public void a() {
        presenter.showLoadingIfFirst();
    }
}
