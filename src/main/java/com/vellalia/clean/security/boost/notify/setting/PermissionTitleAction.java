package com.vellalia.clean.security.boost.notify.setting;

final class PermissionTitleAction implements d.c.b_2 {
    private final NotifyPermissionPresenterImpl presenter;

    private PermissionTitleAction(NotifyPermissionPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static d.c.b_2 of(NotifyPermissionPresenterImpl presenter) {
        return new PermissionTitleAction(presenter);
    }

    /**
     * The item must be a String or the cast throws; showPermissionDone does not read it.
     */
    @Override
    public void a(Object item) {
        presenter.showPermissionDone((String) item);
    }
}
