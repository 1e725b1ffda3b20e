/*
 * Callback for the single emission from checkPermission, which it passes to the presenter's
 * showPermissionDone.
 */
package com.vellalia.clean.security.boost.notify.setting;

final class PermissionTitleAction implements rx.functions.Action1 {
    private final NotifyPermissionPresenterImpl presenter;

    private PermissionTitleAction(NotifyPermissionPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static rx.functions.Action1 of(NotifyPermissionPresenterImpl presenter) {
        return new PermissionTitleAction(presenter);
    }

    /**
     * The cast matches the String that Observable.just emits in checkPermission.
     */
    @Override
    public void call(Object item) {
        presenter.showPermissionDone((String) item);
    }
}
