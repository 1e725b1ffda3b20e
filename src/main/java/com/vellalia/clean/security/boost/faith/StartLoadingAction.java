package com.vellalia.clean.security.boost.faith;

/**
 * Lets the loading chain call the package-private startLoading, which shows the view's spinner.
 */
final class StartLoadingAction implements d.c.a_2 {
    private final FaithPresenterImpl presenter;

    private StartLoadingAction(FaithPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void a() {
        this.presenter.startLoading();
    }

    public static d.c.a_2 create(FaithPresenterImpl presenter) {
        return new StartLoadingAction(presenter);
    }
}
