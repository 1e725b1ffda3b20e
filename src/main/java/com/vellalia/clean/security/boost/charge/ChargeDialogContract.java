/*
 * Pairs a view that only receives its presenter through onResult with a presenter that has only
 * start and stop calls.
 */
package com.vellalia.clean.security.boost.charge;

import com.vellalia.clean.security.boost.base.StartStopCallback;
import com.vellalia.clean.security.boost.base.ValueCallback;

public interface ChargeDialogContract {

    interface ChargeDialogViewContract extends ValueCallback<ChargeDialogPresenterContract> {

    }

    interface ChargeDialogPresenterContract extends StartStopCallback {

    }
}
