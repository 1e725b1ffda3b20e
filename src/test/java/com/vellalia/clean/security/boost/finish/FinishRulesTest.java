package com.vellalia.clean.security.boost.finish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;
import com.vellalia.clean.security.boost.ailocklib.decoration.model.AdResponse;
import com.vellalia.clean.security.boost.base.FinishDataManager;
import com.vellalia.clean.security.boost.cpuTemperature.prefs.CpuTempPrefs;
import com.vellalia.clean.security.boost.source.ads.AdControllerImpl;
import com.vellalia.clean.security.boost.source.browser.SearchRepositoryImpl;
import com.vellalia.clean.security.boost.source.chargesource.BatterySaverMonitor;
import com.vellalia.clean.security.boost.source.cleansource.CleanManagerImpl;
import com.vellalia.clean.security.boost.source.configsource.ConfigSourceImpl;
import com.vellalia.clean.security.boost.source.configsource.model.ServiceConfig;
import com.vellalia.clean.security.boost.source.finishsource.model.FinishModel;
import com.vellalia.clean.security.boost.source.memory.MemoryBoostServiceImpl;
import com.vellalia.clean.security.boost.source.scan.MemorySource2;
import com.vellalia.clean.security.boost.source.settings.GeneralSettingsStore;
import com.vellalia.clean.security.boost.source.temperature.BoostControllerImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * How the result page's model is chosen (FinishDataManager over the config and the tools' state):
 * its guide type, and the ad slots of its scene.
 */
@RunWith(RobolectricTestRunner.class)
public class FinishRulesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ConfigSourceImpl config = new ConfigSourceImpl(app);

    private FinishDataManager manager() {
        return new FinishDataManager(config, new SearchRepositoryImpl(app), new GeneralSettingsStore(app),
                new MemorySource2(app), new MemoryBoostServiceImpl(app), new BoostControllerImpl(app),
                new BatterySaverMonitor(app), new CleanManagerImpl(app), new AdControllerImpl(app));
    }

    @Test
    public void scanResultGuidesToADueToolOrOnlyAnAdAndFeaturedPagesShowTheAd() {
        new CleanManagerImpl(app).recordCleanTime();
        new MemoryBoostServiceImpl(app).markBoostTime();
        new BatterySaverMonitor(app).markSaverTime();
        // only the CPU is due: its guide carries the temperature in the unit of the settings
        FinishModel cpu = manager().createCleanFinishModel("t", 0, "c", 24576);
        assertEquals(12, cpu.getType());
        assertFalse(cpu.isFeatured());
        assertEquals((int) new BoostControllerImpl(app).getTemperature() + " °C", cpu.getAction());

        CpuTempPrefs.getInstance().recordCoolPollingTime();
        assertEquals(14, manager().createCleanFinishModel("t", 0, "c", 24576).getType());

        config.setMode(new Gson().fromJson("{\"upgraded\":true}", ServiceConfig.class));
        FinishModel featured = manager().createCleanFinishModel("t", 0, "c", 24576);
        assertEquals(0, featured.getType());
        assertTrue(featured.isFeatured());
    }

    @Test
    public void featurePagesTakeTheirGuideFromTheConfig() {
        assertEquals(0, manager().createFinishModel("t", 0, "c", 32768).getType());
        config.setStartInterval(9);
        FinishModel model = manager().createFinishModel("t", 0, "c", 32768);
        assertEquals(9, model.getType());
        assertTrue(model.isVisible());
    }

    @Test
    public void memoryPageTakesItsOwnAdSlotsAndOtherPagesTheShared() {
        Gson gson = new Gson();
        config.replaceSecondaryLock(gson.fromJson("{\"slots\":[{\"ad_ids\":[\"m1\"]},{\"ad_ids\":[\"m2\"]}]}", AdResponse.class));
        config.setTertiaryLock(gson.fromJson("{\"slots\":[{\"ad_ids\":[\"o1\"]}]}", AdResponse.class));
        // the slot's place in the list becomes its padding
        assertEquals(2, manager().buildAdItems(16385).size());
        assertEquals(1, manager().buildAdItems(16385).get(1).getPadding());
        assertEquals(1, manager().buildAdItems(32768).size());
        assertEquals(0, manager().buildAdItems(69632).size());
    }
}
