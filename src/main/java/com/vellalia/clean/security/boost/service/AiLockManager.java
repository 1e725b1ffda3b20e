/*
 * Lazily creates one process-wide instance that forwards lock-screen calls to ScreenLockManager
 * and AILockService and saves string settings through PreferenceHelper. getInstance keeps only the
 * application context from the first call, so context arguments in later calls have no effect.
 * Each forwarding method looks up the ScreenLockManager instance again with that stored context.
 */
package com.vellalia.clean.security.boost.service;

import android.content.Context;

import com.vellalia.clean.security.boost.ailocklib.log.PreferenceHelper;
import com.vellalia.clean.security.boost.ailocklib.screen.config.LockScreenConfig;
import com.vellalia.clean.security.boost.ailocklib.service.AILockService;
import com.vellalia.clean.security.boost.ailocklib.service.ScreenLockManager;
import com.vellalia.clean.security.boost.util.ServiceUtils;

public class AiLockManager {

    private Context context;
    /**
     * volatile, so the double-checked creation in getInstance hands other threads a fully built
     * object.
     */
    private static volatile AiLockManager instance;

    private AiLockManager(Context context) {
        // The application context is kept rather than the caller's, so the static instance does
        // not hold an Activity alive.
        this.context = context.getApplicationContext();
    }

    public static AiLockManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AiLockManager.class) {
                // This second check runs under the lock, so two threads that both saw null create
                // only one instance.
                if (instance == null) {
                    instance = new AiLockManager(context);
                }
            }
        }

        return instance;
    }

    public void refresh(){
        ScreenLockManager.getInstance(context).onLockRequested();
    }

    public void startAiLock(){
        // Starts AILockService only when it is not already running and the saved setting is
        // true. The setting defaults to false, so nothing starts when it is unset.
        if (!ServiceUtils.isServiceRunning(context, AILockService.class)
                && PreferenceHelper.getBoolean(context, "SETTINGS_SAFE_LOCK_KEY",
                false)) {
            AILockService.start(context);
        }
    }

    public void setScreen(LockScreenConfig config){
        ScreenLockManager.getInstance(context).setListener(config);
    }

    public void setLockTheme(String lang){
       ScreenLockManager.getInstance(context).loadHotWord(lang);
    }

    public void setMopubPercentage(String percentage){
        PreferenceHelper.putString(context, "mopub_percentage", percentage);
    }

    public void setLanguageCode(String code){
        PreferenceHelper.putString(context, "language_code", code);
    }

}
