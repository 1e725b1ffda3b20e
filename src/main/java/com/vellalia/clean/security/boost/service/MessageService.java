/*
 * Extends NotifyService to manage two notification bars and a short-lived toast notification, and
 * to open the safe message screens. Each bar's create callback builds its manager. The show and
 * hide callbacks are null-checked, because creation can fail with a RemoteException. onShowToast
 * posts a notification and schedules message 256 one second later on the inherited handler;
 * handleMessage turns that message into cancelling it. openSafeMessage picks the manager, settings
 * or password screen from the lock settings and the listener permission.
 */
package com.vellalia.clean.security.boost.service;

import android.os.Message;
import android.os.RemoteException;

import com.vellalia.clean.security.boost.receiver.NotifyBarManager;
import com.vellalia.clean.security.boost.receiver.NotifySafeBarManager;
import com.vellalia.clean.security.boost.safemessage.SafeMessageManagerActivity;
import com.vellalia.clean.security.boost.safemessage.SafeMessageSettingActivity;
import com.vellalia.clean.security.boost.safemessage.SafeMessageVerifyPasswordActivity;
import com.vellalia.clean.security.boost.source.applock.AppLockSettings;
import com.vellalia.clean.security.boost.source.applock.AppLockStore;
import com.vellalia.clean.security.boost.util.LogUtil;
import com.vellalia.clean.security.boost.util.notification.WifiSpeedContractHolder;
import com.vellalia.clean.security.boost.util.notification.NotificationHelper;
import com.quick.android.notifylibrary.NotifyPermissionUtils;
import com.quick.android.notifylibrary.service.NotifyService;

import java.util.UUID;

public class MessageService extends NotifyService {
    /**
     * Stays null if its constructor threw, and then refresh and hide do nothing.
     */
    private NotifyBarManager notifyBarManager;

    private AppLockSettings settings;

    private int notificationId;
    private NotificationHelper currentNotification;
    private NotifySafeBarManager safeNotifyBarManager;

    @Override
    public void onCreate() {
        super.onCreate();
        settings = new AppLockStore(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending 256, so the cancel does not run after the service is destroyed.
        handler.removeMessages(256);
    }

    @Override
    public void onNotifyBarCreate() {
        super.onNotifyBarCreate();
        // Notification status bar
        try {
            notifyBarManager = new NotifyBarManager(this);
        } catch (RemoteException e) {
            LogUtil.error("TAG",
                    "Could not create a NotifyBarManager" + e.getMessage());
        }
    }

    @Override
    public void onNotifyBarShow() {
        super.onNotifyBarShow();
        // Notification status bar
        if (notifyBarManager != null) {
            notifyBarManager.refresh();
        }
    }

    @Override
    public void onNotifyBarHide() {
        super.onNotifyBarHide();
        if (notifyBarManager != null) {
            notifyBarManager.hide();
        }
    }

    @Override
    public void onSafeBarCreate() {
        super.onSafeBarCreate();
        try {
            safeNotifyBarManager = new NotifySafeBarManager(this);
        } catch (RemoteException e) {
            LogUtil.error("TAG",
                    "Could not create a NotifyBarManager" + e.getMessage());
        }
    }

    @Override
    public void onSafeBarShow() {
        super.onSafeBarShow();
        if (safeNotifyBarManager != null) {
            safeNotifyBarManager.showOrUpdate();
        }
    }

    @Override
    public void onSafeBarHide() {
        super.onSafeBarHide();
        if (safeNotifyBarManager != null) {
            safeNotifyBarManager.hide();
        }
    }

    @Override
    public void onShowToast(String packageName) {
        super.onShowToast(packageName);
        // The pending cancel is removed and the previous notification cancelled first. This keeps
        // one toast notification at a time and restarts the one-second timer for the new one.
        handler.removeMessages(256);
        if (currentNotification != null) {
            currentNotification.cancelNotification(notificationId);
        }
        // Each toast gets a fresh id from the hash of a random UUID string, so consecutive toasts
        // use different ids.
        notificationId = UUID.randomUUID().toString().hashCode();
        currentNotification = WifiSpeedContractHolder.createHelper(
                        900007).setData(packageName);
        currentNotification.showNotificationById(notificationId);
        // hide the toast notification after one second
        handler.sendEmptyMessageDelayed(256,
                1000L);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 256:
                // Cancels the notification under the id stored by the most recent onShowToast.
                if (currentNotification != null) {
                    currentNotification.cancelNotification(notificationId);
                }
                break;
        }
    }

    public void openSafeMessage() {
        // Without listener permission the stored notify flag is turned off, and each branch below
        // then avoids the manager screen.
        boolean isOpenListener = NotifyPermissionUtils.hasPermission(this);
        if (!isOpenListener) {
            setNotifyEnabled(false);
        }
        // While safe message is locked, the manager or settings screen is reached only when it is
        // also locked on screen off and already unlocked. Every other locked case opens password
        // verification with argument 4. When it is not locked, the manager opens only if the
        // permission and the notify flag are both on.
        if (settings.isSafeMessageLocked()) {
            if (settings.isSafeMessageLockedOnScreenOff()) {
                if (settings.isUnlockSafeMessage()) {
                    if (isOpenListener && isNotifyEnabled()) {
                        SafeMessageManagerActivity.start(this);
                    } else {
                        SafeMessageSettingActivity.start(this,
                                false);
                    }
                } else {
                    SafeMessageVerifyPasswordActivity.start(this,
                            4);
                }
            } else {
                SafeMessageVerifyPasswordActivity.start(this,
                        4);
            }
        } else if (isOpenListener && isNotifyEnabled()) {
            SafeMessageManagerActivity.start(this);
        } else {
            SafeMessageSettingActivity.start(this, false);
        }
    }
}
