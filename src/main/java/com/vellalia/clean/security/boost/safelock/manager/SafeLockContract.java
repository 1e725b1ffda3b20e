/*
 * Joins the two sides of the app-lock manager screen. SafeLockPresenter is implemented by
 * SafeLockManagerFragment, which receives its counterpart through onResult. SafeLockView is
 * implemented by SafeLockManagerPresenter, which the fragment drives through start and stop and
 * through loading, locking and intruder settings.
 */
package com.vellalia.clean.security.boost.safelock.manager;

import com.vellalia.clean.security.boost.base.StartStopCallback;
import com.vellalia.clean.security.boost.base.ValueCallback;
import com.vellalia.clean.security.boost.source.Security;

import java.util.List;

public interface SafeLockContract {

    interface SafeLockPresenter extends ValueCallback<SafeLockView> {

        /**
         * count is the size of the lockable package list; the fragment does not use it.
         */
        void showApps(List<Security> items, int count);

        void onAppCountChanged(int count);

        void onIntruderCountChanged(int count);

        void showLoading();

        void hideLoading();
    }

    interface SafeLockView extends StartStopCallback {

        void setLoaded(boolean loaded);

        void setIntrudersOnly(boolean intrudersOnly);

        void loadApps();

        void savePassword(boolean locked, String packageName);

        String getPassword();

        void lockApps(boolean locked, List<Security> items);

        void cancelLoad();

        boolean isLockEnabled();

        void setCaptureEnabled(boolean enabled);

        int getIntruderCount();

        void setLockOnExit(boolean lockOnExit);

        boolean hasIntruders();
    }
}
