/*
 * Pairs a forget-password view with its presenter; the view receives the presenter through
 * ValueCallback.onResult.
 */
package com.vellalia.clean.security.boost.safelock.password;

import com.vellalia.clean.security.boost.base.StartStopCallback;
import com.vellalia.clean.security.boost.base.ValueCallback;

public class ForgetPasswordContract {

    public interface View2 extends ValueCallback<Presenter> {

    }

    interface Presenter extends StartStopCallback {

        void setPasswordType(int memoPosition);

        void setPassword(String memoAnswer);

        String getPassword();

        /**
         * In ForgetPasswordPresenter this returns the stored memo position, the same value
         * setPasswordType writes.
         */
        int getLayoutId();
    }

}
