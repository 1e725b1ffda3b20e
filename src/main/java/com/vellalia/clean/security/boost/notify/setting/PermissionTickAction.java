package com.vellalia.clean.security.boost.notify.setting;

final class PermissionTickAction implements d.c.b_2 {
    private final NotifyPermissionPresenterImpl presenter;

    private PermissionTickAction(NotifyPermissionPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static d.c.b_2 of(NotifyPermissionPresenterImpl presenter) {
        return new PermissionTickAction(presenter);
    }


    /**
     * The tick must be a Long or the cast throws; showTick ignores its value.
     */
    @Override
    public void a(Object tick) {
        presenter.showTick((Long) tick);
    }
}
