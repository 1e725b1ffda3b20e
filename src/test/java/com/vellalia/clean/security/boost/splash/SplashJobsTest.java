package com.vellalia.clean.security.boost.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;

import com.vellalia.clean.security.boost.AppStart;
import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.ailocklib.log.PreferenceHelper;
import com.vellalia.clean.security.boost.browser.BrowserActivity;
import com.vellalia.clean.security.boost.main.MainActivity;
import com.vellalia.clean.security.boost.notify.setting.NotifySettingActivity;
import com.vellalia.clean.security.boost.source.ads.AdControllerImpl;
import com.vellalia.clean.security.boost.source.configsource.ConfigSourceImpl;
import com.vellalia.clean.security.boost.source.prefs.TrayAppPrefs;
import com.vellalia.clean.security.boost.source.settings.GeneralSettingsStore;

import com.quick.android.notifylibrary.manager.NotifyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The splash jobs beside the launch itself (AppStartTest): the privacy page and the daily prompt with its rule. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class SplashJobsTest {
    private static final long DAY = 24L * 60 * 60 * 1000;
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void privacyLinkOpensThePolicyPageFromTheAssets() throws Exception {
        AppStart start = new AppStart();
        start.launch();
        start.run(2500);
        start.front().findViewById(R.id.ly_splash_privacy).performClick();
        start.run(200);

        Activity page = start.front();
        assertEquals(BrowserActivity.class, page.getClass());
        assertEquals(app.getString(R.string.settings_privacy_policy),
                ((Toolbar) page.findViewById(R.id.common_toolbar)).getTitle().toString());
        WebView web = page.findViewById(R.id.browser_web_view);
        assertEquals("file:///android_asset/Privacy_Policy.html", shadowOf(web).getLastLoadedUrl());
        app.getAssets().open("Privacy_Policy.html").close();
    }

    @Test
    public void aDayAfterInstallTheSmartLockGuideTurnsTheLockOn() {
        TrayAppPrefs prefs = laterLaunchInstalledDaysAgo(2);
        AppStart start = new AppStart();
        start.launch();
        start.run(5500);
        assertEquals(FullActivity.class, start.front().getClass());
        assertTrue(prefs.getNotifyPermissionShowTime() > System.currentTimeMillis() - DAY);

        start.front().findViewById(R.id.full_open_btn).performClick();
        start.run(200);
        assertTrue(new GeneralSettingsStore(app).isSafeLockEnabled());
        assertEquals(MainActivity.class, start.front().getClass());
    }

    @Test
    public void withTheLockAlreadyOnThePromptAsksForNotificationAccess() {
        laterLaunchInstalledDaysAgo(2);
        PreferenceHelper.putBoolean(app, "SETTINGS_SAFE_LOCK_KEY", true);
        AppStart start = new AppStart();
        start.launch();
        start.run(5500);
        assertEquals(NotifySettingActivity.class, start.front().getClass());
    }

    @Test
    public void thePromptWaitsADayAfterTheLastOneAndStampsEvenWhenNothingIsDue() {
        promptRule();
    }

    private void promptRule() {
        final List<String> shown = new ArrayList<>();
        TrayAppPrefs prefs = new TrayAppPrefs(app);
        prefs.setFirstInstallTime(System.currentTimeMillis() - 2 * DAY);
        long anHourAgo = System.currentTimeMillis() - DAY / 24;
        prefs.setNotifyPermissionShowTime(anHourAgo);
        SplashPresenterImpl presenter = new SplashPresenterImpl(new NotifyManager(app), prefs,
                new GeneralSettingsStore(app), new ConfigSourceImpl(app), new AdControllerImpl(app), recording(shown));
        presenter.showPendingPrompt();
        assertTrue(shown.isEmpty());
        assertEquals(anHourAgo, prefs.getNotifyPermissionShowTime());

        prefs.setNotifyPermissionShowTime(System.currentTimeMillis() - 2 * DAY);
        PreferenceHelper.putBoolean(app, "SETTINGS_SAFE_LOCK_KEY", true);
        new NotifyManager(app).setEnabled(true);
        presenter.showPendingPrompt();
        assertTrue(shown.isEmpty());
        assertTrue(prefs.getNotifyPermissionShowTime() > anHourAgo);
    }

    private static SplashContract.SplashScreenView recording(final List<String> shown) {
        return new SplashContract.SplashScreenView() {
            @Override public void onResult(SplashContract.SplashPresenter presenter) { }
            @Override public void openMain() { }
            @Override public void initSettings() { }
            @Override public void playEntranceAnimation() { }
            @Override public void showContent() { }
            @Override public void showSmartLockGuide() { shown.add("smart lock"); }
            @Override public void showNotifyDialog() { shown.add("notify"); }
        };
    }

    private TrayAppPrefs laterLaunchInstalledDaysAgo(int days) {
        TrayAppPrefs prefs = new TrayAppPrefs(app);
        prefs.setFirstStart(false);
        prefs.setFirstInstallTime(System.currentTimeMillis() - days * DAY);
        return prefs;
    }
}
