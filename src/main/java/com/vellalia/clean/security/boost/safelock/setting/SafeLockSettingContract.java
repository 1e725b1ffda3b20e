/*
 * Declares the contract for the lock settings screen. View2 is the settings accessor, and
 * SafeLockSettingPresenter implements it. Presenter is the callback side: it receives that
 * accessor through onResult and gets onWrongNumberSaved after a delayed save of the wrong-attempt
 * count.
 */
package com.vellalia.clean.security.boost.safelock.setting;

import com.vellalia.clean.security.boost.base.ValueCallback;

public class SafeLockSettingContract {

    interface View2 extends com.vellalia.clean.security.boost.source.flags.ActiveFlags {

        void setWrongNumberDelayed(int wrongNum);

        void setAddLockEnabled(boolean isAddLock);

        void setAddReLockEnabled(boolean isAddReLock);

        int getWrongNumber();

        void setIntruderCaptureEnabled(boolean isIntruders);

        void setIntrudersFoundEnabled(boolean isIntrudersfound);

        boolean isIntrudersFound();

        int getLockType();

        void setAddReLockMaskShown(boolean isShow);

        boolean isAddLockEnabled();

        boolean isAddReLockEnabled();

        boolean isIntruderCaptureEnabled();

        boolean isAddReLockMaskShown();
    }

    public interface Presenter extends ValueCallback<View2> {

        void onWrongNumberSaved();
    }
}
