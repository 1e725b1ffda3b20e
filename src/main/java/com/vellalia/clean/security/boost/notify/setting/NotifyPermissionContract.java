/*
 * Declares the permission page: the presenter gets start and stop calls and a permission check,
 * and the view receives the presenter and shows one of three states: done, granted or pending.
 */
package com.vellalia.clean.security.boost.notify.setting;

import com.vellalia.clean.security.boost.base.StartStopCallback;
import com.vellalia.clean.security.boost.base.ValueCallback;

public class NotifyPermissionContract {

    interface NotifyPermissionPresenter extends StartStopCallback {

        void checkPermission();

    }

    interface NotifyPermissionView extends ValueCallback<NotifyPermissionContract.NotifyPermissionPresenter> {

        void showDone();

        void showGranted();

        void showPending();
    }
}
