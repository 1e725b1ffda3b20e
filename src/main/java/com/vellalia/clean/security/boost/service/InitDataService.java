/*
 * Runs start-up work off the main thread. start sends the single INIT action, and onHandleIntent
 * runs initSdk only for that action. initSdk starts the AI lock, the safe-lock service when needed
 * and SpeedService. It then initializes the X5 web SDK with callbacks that only log.
 */
package com.vellalia.clean.security.boost.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.vellalia.clean.security.boost.safelock.manager.SafeLockServiceHelper;
import com.vellalia.clean.security.boost.util.LogUtil;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;

public class InitDataService extends IntentService {

    private static final String TAG = InitDataService.class.getSimpleName();

    private static final String ACTION_INIT_DATA = "com.vellalia.clean.security.boost.service.action.INIT";

    public InitDataService() {
        super("InitDataService");
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, InitDataService.class);
        intent.setAction(ACTION_INIT_DATA);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent, or an intent with any other action, is ignored.
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_INIT_DATA.equals(action)) {
                initSdk();
            }
        }
    }

    private void initSdk() {
        // AILockService starts only when it is not already running and the saved setting is true.
        AiLockManager.getInstance(getApplicationContext()).startAiLock();

        SafeLockServiceHelper.getInstance(getApplicationContext()).startServiceIfNeeded();
        SpeedService.start(getApplicationContext());
        QbSdk.PreInitCallback callback = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean arg0) {
                LogUtil.info(TAG,
                        " onViewInitFinished is " + arg0);
            }

            // Core init completion needs no action; only the view-init result is logged.
            @Override
            public void onCoreInitFinished() {
            }
        };
        // The listener is installed before initX5Environment, so it is in place for any download
        // or install callbacks that call triggers.
        QbSdk.setTbsListener(new TbsListener() {
            @Override
            public void onDownloadFinish(int i) {
                LogUtil.debug(TAG,
                        "onDownloadFinish is " + i);
            }

            @Override
            public void onInstallFinish(int i) {
                LogUtil.debug(TAG,
                        "onInstallFinish is " + i);
            }

            @Override
            public void onDownloadProgress(int i) {
                LogUtil.debug(TAG,
                        "onDownloadProgress:" + i);
            }
        });
        QbSdk.initX5Environment(getApplicationContext(),
                callback);
    }
}
