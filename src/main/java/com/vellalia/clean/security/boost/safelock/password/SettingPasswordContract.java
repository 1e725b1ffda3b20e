/*
 * Pairs the password-setting view with a presenter that stores and reads the lock style as an int
 * and reads the saved memo answer.
 */
package com.vellalia.clean.security.boost.safelock.password;

import com.vellalia.clean.security.boost.base.StartStopCallback;
import com.vellalia.clean.security.boost.base.ValueCallback;

public class SettingPasswordContract {

    public interface View2 extends ValueCallback<Presenter> {

    }

    interface Presenter extends StartStopCallback {

        void setPasswordType(int i);

        int getPasswordType();

        String getPassword();
    }

}
