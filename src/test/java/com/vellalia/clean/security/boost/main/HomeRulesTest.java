package com.vellalia.clean.security.boost.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;
import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.main.status.MainStatus;
import com.vellalia.clean.security.boost.main.status.state.SafeState;
import com.vellalia.clean.security.boost.main.status.state.card.CardInfo;
import com.vellalia.clean.security.boost.source.ads.AdControllerImpl;
import com.vellalia.clean.security.boost.source.applock.AppLockStore;
import com.vellalia.clean.security.boost.source.browser.SearchRepositoryImpl;
import com.vellalia.clean.security.boost.source.chargesource.BatterySaverMonitor;
import com.vellalia.clean.security.boost.source.cleansource.CleanManagerImpl;
import com.vellalia.clean.security.boost.source.configsource.ConfigSourceImpl;
import com.vellalia.clean.security.boost.source.configsource.model.ServiceConfig;
import com.vellalia.clean.security.boost.source.configsource.model.UpdateConfig;
import com.vellalia.clean.security.boost.source.devicescore.DeviceScoreImpl;
import com.vellalia.clean.security.boost.source.memory.MemoryBoostServiceImpl;
import com.vellalia.clean.security.boost.source.prefs.TrayAppPrefs;
import com.vellalia.clean.security.boost.source.scan.MemorySource2;
import com.vellalia.clean.security.boost.source.settings.GeneralSettingsStore;
import com.vellalia.clean.security.boost.source.temperature.BoostControllerImpl;
import com.vellalia.clean.security.boost.source.wifisource.WifiScanModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The home's decisions: the status card chain, the exit clean prompt, the rating, update and protection-days rules. */
@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest {
    private static final long MB = 1024L * 1024;
    private static final long DAY = 24L * 60 * 60 * 1000;
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> shown = new ArrayList<>();

    @Test
    public void theStatusCardIsTheFirstStateInTheChainThatHolds() {
        assertCard(0, 0, 0, 0, false, 2, R.string.main_status_risky);
        assertCard(1, 2, 0, 0, false, 3, R.string.main_status_danger);
        assertCard(1, 0, 1, 0, false, 2, R.string.main_status_risky);
        assertCard(1, 0, 0, 3, false, 4, R.string.main_fragment_btn_suspicious);
        assertCard(1, 0, 0, 2, true, 1, R.string.main_fragment_btn_optimized);
        assertCard(1, 0, 0, 2, false, 1, R.string.main_scan);
    }

    @Test
    public void theExitCleanPromptNeedsItsTurnMuchJunkAndNoRecentClean() {
        MemorySource2 memory = new MemorySource2(app);
        CleanManagerImpl clean = new CleanManagerImpl(app);
        MainPresenter presenter = mainPresenter();
        memory.setOpenCount(4);
        clean.setJunkSize(300 * MB);
        new MemoryBoostServiceImpl(app).setLastMemorySize(300 * MB);
        assertTrue(presenter.shouldPromptClean());

        memory.setOpenCount(5);
        assertFalse(presenter.shouldPromptClean());
        memory.setOpenCount(4);
        clean.setJunkSize(100 * MB);
        assertFalse(presenter.shouldPromptClean());
        clean.setJunkSize(300 * MB);
        memory.setScanNeeded(true);
        assertFalse(presenter.shouldPromptClean());
        memory.setScanNeeded(false);
        clean.recordCleanTime();
        assertFalse(presenter.shouldPromptClean());
    }

    @Test
    public void aServerEveryOpenOrNeverSettingIsNoTurnBeforeTheFirstExit() {
        new CleanManagerImpl(app).setJunkSize(600 * MB);
        ConfigSourceImpl config = new ConfigSourceImpl(app);
        config.setMode(new Gson().fromJson("{\"max_retries\":1}", ServiceConfig.class));
        assertFalse(mainPresenter().shouldPromptClean());
        new MemorySource2(app).setOpenCount(3);
        assertTrue(mainPresenter().shouldPromptClean());
        config.setMode(new Gson().fromJson("{\"max_retries\":0}", ServiceConfig.class));
        assertFalse(mainPresenter().shouldPromptClean());
    }

    @Test
    public void aRatingEndsTheRatePromptForGoodAndAnUpdateIsOfferedOnceInTwoDays() {
        MainPresenter presenter = mainPresenter();
        presenter.setRateDialogShown(false);
        assertFalse(presenter.isRateShown());
        presenter.markHintShown();
        assertTrue(presenter.isRateShown());

        new ConfigSourceImpl(app).setLanguage(new Gson().fromJson("{\"version_name\":\"2.0\",\"version_code\":9}", UpdateConfig.class));
        presenter.onStart();
        presenter.onStart();
        assertEquals(1, shown.stream().filter("update 2.0"::equals).count());
        new TrayAppPrefs(app).setAppUpdateTime(System.currentTimeMillis() - 3 * DAY);
        presenter.onStart();
        assertEquals(2, shown.stream().filter("update 2.0"::equals).count());
    }

    @Test
    public void protectionDaysAreToldOnlyWithProtectionOnAndOnlyWhenTheyGrow() {
        new TrayAppPrefs(app).setFirstInstallTime(System.currentTimeMillis() - 3 * DAY - 1000);
        BoostPresenterImpl presenter = boostPresenter();
        presenter.reportIdleTime();
        assertTrue(shown.isEmpty());

        new GeneralSettingsStore(app).setRealTimeEnabled(true);
        presenter.reportIdleTime();
        presenter.reportIdleTime();
        assertEquals(1, shown.size());
        assertEquals("days 3", shown.get(0));
    }

    private void assertCard(int virus, int junk, int risk, long days, boolean optimized, int level, int title) {
        final CardInfo[] card = new CardInfo[1];
        new MainStatus(new SafeState(), virus, junk, risk, false, false, days, optimized, value -> card[0] = value).refresh();
        assertEquals(level, card[0].getLevel());
        assertEquals(app.getString(title), card[0].getTitle());
    }

    private MainPresenter mainPresenter() {
        return new MainPresenter(new MemorySource2(app), new MemoryBoostServiceImpl(app), new GeneralSettingsStore(app),
                new ConfigSourceImpl(app), new TrayAppPrefs(app), new WifiScanModel(app), new AppLockStore(app),
                new CleanManagerImpl(app), new MainContract.View2() {
                    @Override public void onResult(MainContract.Presenter presenter) { }
                    @Override public void showNotifyEnabled(boolean show) { }
                    @Override public void showNewSecretPhoto(boolean show) { }
                    @Override public void onOptimizeNeeded() { }
                    @Override public void showUpdate(String version) { shown.add("update " + version); }
                    @Override public void onAutoCleanEnabled() { shown.add("forced"); }
                });
    }

    private BoostPresenterImpl boostPresenter() {
        return new BoostPresenterImpl(new CleanManagerImpl(app), new MemoryBoostServiceImpl(app), new BatterySaverMonitor(app),
                new BoostControllerImpl(app), new SearchRepositoryImpl(app), new AdControllerImpl(app), new DeviceScoreImpl(app),
                new MemorySource2(app), new TrayAppPrefs(app), new GeneralSettingsStore(app), new BoostContract.BoostView() {
                    @Override public void onResult(BoostContract.BoostPresenter presenter) { }
                    @Override public void showSummary(int a, String b, double c, String d, int e) { }
                    @Override public void showBoostResult(int a, String b, int c, int d, String e, long f) { }
                    @Override public void showIdleTime(String days) { shown.add("days " + days); }
                    @Override public void onRefreshDone() { }
                });
    }
}
