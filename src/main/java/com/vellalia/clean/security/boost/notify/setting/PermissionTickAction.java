/*
 * Callback for the permission polling timer that passes each tick to the presenter's showTick.
 */
package com.vellalia.clean.security.boost.notify.setting;

final class PermissionTickAction implements rx.functions.Action1 {
    private final NotifyPermissionPresenterImpl presenter;

    private PermissionTickAction(NotifyPermissionPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static rx.functions.Action1 of(NotifyPermissionPresenterImpl presenter) {
        return new PermissionTickAction(presenter);
    }


    /**
     * A raw Action1, so the tick arrives as Object and is cast back to the Long that
     * Observable.interval emits.
     */
    @Override
    public void call(Object tick) {
        presenter.showTick((Long) tick);
    }
}
