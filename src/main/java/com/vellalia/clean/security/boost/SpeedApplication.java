/*
 * Sets up process-wide state and libraries when the process starts, and counts started activities
 * to tell whether the app is in the foreground. onCreate runs in every process: it builds the
 * language provider, starts process monitoring, crash reporting, attribution tracking, image
 * loading, network logging and the search event handler. Only when the process name equals the
 * package name does it also start the ad library, the data service and the activity callbacks. The
 * static accessors read state that onCreate fills, so they give usable results only after it has
 * run in the calling process.
 */
package com.vellalia.clean.security.boost;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.multidex.MultiDexApplication;

import com.appsflyer.AppsFlyerLib;
import com.belief.android.lib.ads.BeliefAds;
import com.vellalia.clean.security.boost.ailocklib.log.AdLog;
import com.vellalia.clean.security.boost.service.InitDataService;
import com.vellalia.clean.security.boost.source.language.LanguageProvider;
import com.vellalia.clean.security.boost.source.language.LanguageProviderImpl;
import com.vellalia.clean.security.boost.util.AppPackageUtils;
import com.vellalia.clean.security.boost.util.LogUtil;
import com.vellalia.clean.security.boost.util.ProcessMonitor;
import com.vellalia.clean.security.boost.util.fresco.FrescoConfigFactory;
import com.vellalia.clean.security.boost.util.network.ApiClient;
import com.vellalia.clean.security.boost.util.EventCenter;
import com.vellalia.clean.security.boost.browser.search.SearchOpener;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.squareup.leakcanary.LeakCanary;
import com.tencent.bugly.crashreport.CrashReport;
import com.yahoo.search.yhssdk.settings.SearchSDKSettings;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class SpeedApplication extends MultiDexApplication implements Application.ActivityLifecycleCallbacks {
    private static final String tag = SpeedApplication.class.getSimpleName();
    /**
     * Set in the constructor, before onCreate, so getInstance works from the moment the system
     * creates the application object.
     */
    private static SpeedApplication instance;
    /**
     * Created in onCreate; getAppContext reads it on API levels above 23 and would find it null
     * before onCreate has run.
     */
    private static LanguageProvider contextProvider;
    /**
     * Only changed by the lifecycle callbacks, which onCreate registers in the main process alone,
     * so in other processes it stays false.
     */
    private static boolean foreground = false;
    /**
     * Started activities minus stopped ones; when it drops to 0 the app counts as in the
     * background.
     */
    private int activityCount;

    public SpeedApplication() {
        instance = this;
    }

    public static Context getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        // Above Android 6.0 the context is taken from the language provider
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            return contextProvider.getContext();
        } else {
            return instance;
        }
    }

    public static boolean isForeground() {
        return foreground;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        contextProvider = new LanguageProviderImpl(this);
        // Used below to run the ads, the data service and activity tracking only in the process
        // whose name equals the package name.
        final String processName = AppPackageUtils.getCurrentProcessName();
        LogUtil.debug(tag, processName);
        ProcessMonitor.getInstance().init(this);
        // The callbacks attach an empty key/value map and a fixed UTF-8 byte payload to each crash
        // report.
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(getApplicationContext());
        strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
            @Override
            public Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
                LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
                return map;
            }

            @Override
            public byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage, String errorStack) {
                try {
                    return "Extra data.".getBytes("UTF-8");
                } catch (Exception e) {
                    // getBytes declares UnsupportedEncodingException; on failure no extra data is
                    // attached.
                    return null;
                }
            }
        });
        // The debug flag picks which crash-reporting app id is used.
        CrashReport.initCrashReport(getApplicationContext(), AppConfig.debug ? "YOUR_BUGLY_DEBUG_APP_ID" : "YOUR_BUGLY_RELEASE_APP_ID", true, strategy);
        AppsFlyerLib.getInstance().startTracking(this, getString(R.string.apps_flyer_id));
        AppsFlyerLib.getInstance().setDebugLog(false);
        Fresco.initialize(this, FrescoConfigFactory.createConfig(this));
        ApiClient.setDebugLogging(AppConfig.debug);
        // Searches and hot-word taps anywhere in the app are posted on the bus and opened here.
        EventCenter.getInstance().register(new SearchOpener(this));
        AdLog.setDebug(AppConfig.debug);
        initSearchSdk();
        // equalsIgnoreCase compares the process name with the package name, so secondary
        // processes, whose names differ, skip this whole block.
        if ("com.vellalia.clean.security.boost".equalsIgnoreCase(processName)) {
            BeliefAds.init(this, getString(R.string.ad_id_publish), AppConfig.debug, AppConfig.debug);
            // Runs only when AppPackageUtils.isProcessRunning reports the package's process as
            // running.
            if (AppPackageUtils.isProcessRunning(this, "com.vellalia.clean.security.boost")) {
                try {
                    InitDataService.start(this);
                } catch (RuntimeException e) {
                    // Android 8+ refuses service starts while the app is in the background
                    // (IllegalStateException); the process then goes on without the data service.
                    LogUtil.debug(tag, "InitDataService not started: " + e);
                }
                // Only registered here, so isForeground answers for the main process alone.
                registerActivityLifecycleCallbacks(this);
            }
        }

        // Runs in every process after the libraries above are set up, so later default-locale
        // formatting and parsing use English.
        Locale.setDefault(Locale.ENGLISH);
        if (LeakCanary.isInAnalyzerProcess(this)) {
            return;
        }

    }

    private void initSearchSdk() {
        new SearchSDKSettings.Builder("YOUR_YAHOO_SEARCH_APP_ID", "yhsm-std")
                .setAppId("YOUR_YAHOO_SEARCH_APP_ID");
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Paired with the decrement in onActivityStopped; when switching activities the next one
        // starts before the previous stops, so the count does not pass through 0 and the flag
        // stays true.
        activityCount++;
        foreground = true;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        activityCount--;
        // Example: with two started activities, stopping one leaves 1 and foreground stays true;
        // stopping the second leaves 0 and clears it.
        if (activityCount == 0)
            foreground = false;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
