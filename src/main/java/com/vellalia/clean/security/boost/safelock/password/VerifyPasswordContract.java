/*
 * Pairs the verify view with a presenter whose isAttached gives the stored password style, which
 * the fragment reads to pick number or pattern input.
 */
package com.vellalia.clean.security.boost.safelock.password;

import com.vellalia.clean.security.boost.base.StartStopCallback;
import com.vellalia.clean.security.boost.base.ValueCallback;

public class VerifyPasswordContract {

    public interface VerifyPasswordView extends ValueCallback<VerifyPasswordPresenter> {

    }

    interface VerifyPasswordPresenter extends StartStopCallback {

        Integer isAttached();
    }

}
