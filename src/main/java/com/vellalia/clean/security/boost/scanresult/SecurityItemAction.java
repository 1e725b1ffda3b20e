/*
 * Adapts ScanResultPresenterImpl to RxJava's raw Action1, so each item from single-item handling
 * reaches onSecuritySelected.
 */
package com.vellalia.clean.security.boost.scanresult;

import com.vellalia.clean.security.boost.source.Security;

final class SecurityItemAction implements rx.functions.Action1 {

    private final ScanResultPresenterImpl presenter;

    private SecurityItemAction(ScanResultPresenterImpl presenter) {
        this.presenter = presenter;
    }

    static SecurityItemAction of(ScanResultPresenterImpl presenter) {
        return new SecurityItemAction(presenter);
    }

    @Override
    public void call(Object o) {
        // The raw Action1 receives Object, and a value that is not a Security throws
        // ClassCastException here.
        presenter.onSecuritySelected((Security) o);
    }
}
