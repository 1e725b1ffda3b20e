/*
 * Stores the view, controller and configuration but uses only the view, for registration; its
 * start and stop calls do nothing.
 */
package com.vellalia.clean.security.boost.charge;

import com.vellalia.clean.security.boost.source.chargesource.ChargeDialogController;
import com.vellalia.clean.security.boost.source.configsource.AppConfig;

public class ChargeDialogPresenter implements ChargeDialogContract.ChargeDialogPresenterContract {

    private ChargeDialogContract.ChargeDialogViewContract view;
    private ChargeDialogController controller;
    private AppConfig appConfig;


    public ChargeDialogPresenter(ChargeDialogContract.ChargeDialogViewContract view,
                                 ChargeDialogController controller,
                                 AppConfig appConfig) {
        this.view = view;
        this.controller = controller;
        this.appConfig = appConfig;
        // The view receives this presenter during construction, so the view must accept onResult
        // before the constructor returns, and callers need not keep the new instance.
        this.view.onResult(this);

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }
}
