/*
 * Starts the app's background work when this broadcast arrives: a speed service chosen by network
 * type, then the AI lock and, when needed, the safe-lock service. All three calls get the
 * application context rather than the receiver's short-lived context.
 */
package com.vellalia.clean.security.boost.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vellalia.clean.security.boost.safelock.manager.SafeLockServiceHelper;
import com.vellalia.clean.security.boost.service.AiLockManager;
import com.vellalia.clean.security.boost.service.SpeedService;
import com.vellalia.clean.security.boost.util.LogUtil;
import com.vellalia.clean.security.boost.util.NetworkUtils;

public class BootReceiver extends BroadcastReceiver {

    private final String bootAction = "android.intent.action.BOOT_COMPLETED";

    @Override
    public void onReceive(Context context, Intent intent) {
        // 自启动
        LogUtil.debug("BootReceiver", "receiver");
        // Only a network type value of 4 takes the startFromBoot path with true; any other value
        // uses the plain start.
        if (4 == NetworkUtils.getNetworkType2(context)) {
            LogUtil.debug("BootReceiver", "is wifi");
            SpeedService.startFromBoot(context.getApplicationContext(), true);
        } else {
            SpeedService.start(context.getApplicationContext());
        }
        AiLockManager.getInstance(context.getApplicationContext()).startAiLock();
        SafeLockServiceHelper.getInstance(context.getApplicationContext()).startServiceIfNeeded();
    }
}
