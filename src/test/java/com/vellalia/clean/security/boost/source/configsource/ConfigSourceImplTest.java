package com.vellalia.clean.security.boost.source.configsource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;
import com.vellalia.clean.security.boost.ailocklib.decoration.model.AdResponse;
import com.vellalia.clean.security.boost.source.cleansource.CleanManagerImpl;
import com.vellalia.clean.security.boost.source.configsource.model.ServiceConfig;
import com.vellalia.clean.security.boost.source.configsource.model.UpdateConfig;
import com.vellalia.clean.security.boost.source.memory.MemoryBoostServiceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The stored server config: update flags, service switches, ad slots and the result-page guide. */
@RunWith(RobolectricTestRunner.class)
public class ConfigSourceImplTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Gson gson = new Gson();

    @Test
    public void anUpdateIsOfferedOnlyForANewerVersionAndForcedOnlyWhenTheServerSaysSo() {
        ConfigSourceImpl config = new ConfigSourceImpl(app);
        config.setLanguage(update("{\"version_code\":1,\"force_update\":true}"));
        assertFalse(config.isPrivacyAccepted());
        assertTrue(config.isRated());

        config.setLanguage(update("{\"version_name\":\"1.1\",\"version_code\":2}"));
        config.setLanguage(null);
        ConfigSourceImpl later = new ConfigSourceImpl(app);
        assertTrue(later.isPrivacyAccepted());
        assertFalse(later.isRated());
        assertEquals("1.1", later.getLanguage().getLatestVersion());
    }

    @Test
    public void serviceSwitchesKeepTheirDefaultsUntilTheServerSetsThem() {
        ConfigSourceImpl config = new ConfigSourceImpl(app);
        assertFalse(config.isPopupEnabled());
        assertTrue(config.isShortcutEnabled());
        assertEquals(5, config.getMaxRetries());

        config.setMode(gson.fromJson("{\"popup_enabled\":true,\"max_retries\":3}", ServiceConfig.class));
        config.setMode(null);
        ConfigSourceImpl later = new ConfigSourceImpl(app);
        assertTrue(later.isPopupEnabled());
        assertEquals(3, later.getMaxRetries());
        assertTrue(later.isShortcutEnabled());
    }

    @Test
    public void theSafeLockSwitchIsOnUntilTheServerTurnsItOffAndAChangeIsReported() {
        ConfigSourceImpl config = new ConfigSourceImpl(app);
        assertTrue(config.isSecure());
        assertFalse(config.toggleEnabled(true));
        assertTrue(config.toggleEnabled(false));
        config.setOrganic(false);
        assertFalse(config.isSecure());
    }

    @Test
    public void theFirstRunIsReportedOnceAndTheUserIdStays() {
        ConfigSourceImpl config = new ConfigSourceImpl(app);
        assertTrue(config.isFirstRun());
        assertFalse(new ConfigSourceImpl(app).isFirstRun());
        String id = config.getUserId();
        assertEquals(id, new ConfigSourceImpl(app).getUserId());
        assertNotEquals("", id);
    }

    /** Each store call the config service makes is read back by the screens of that endpoint. */
    @Test
    public void eachAdAnswerLandsInTheSlotItsScreensRead() {
        ConfigSourceImpl config = new ConfigSourceImpl(app);
        assertEquals(0, config.getPrimaryLock().getSlots().size());
        config.setPrimaryLock(ads("end-banner"));
        config.replacePrimaryLock(ads("lock-banner"));
        config.setSecondaryLock(ads("lock-screen"));
        config.replaceSecondaryLock(ads("memory-end"));
        config.setTertiaryLock(ads("other-end"));
        config.replaceTertiaryLock(ads("charge-dialog"));
        config.setQuaternaryLock(ads("boost-dialog"));
        config.setActiveLock(ads("transparent"));

        ConfigSourceImpl later = new ConfigSourceImpl(app);
        assertEquals("end-banner", name(later.getPrimaryLock()));
        assertEquals("lock-banner", name(later.getSecondaryLock()));
        assertEquals("lock-screen", name(later.getTertiaryLock()));
        assertEquals("memory-end", name(later.getQuaternaryLock()));
        assertEquals("other-end", name(later.getQuinaryLock()));
        assertEquals("charge-dialog", name(later.getSenaryLock()));
        assertEquals("boost-dialog", name(later.getSeptenaryLock()));
        assertEquals("transparent", name(later.getOctonaryLock()));
    }

    @Test
    public void aResultPageGuideIsDrawnOnlyFromTheToolsThatAreDue() {
        ConfigSourceImpl config = new ConfigSourceImpl(app);
        assertEquals(14, config.evaluate(null, null, null, null));
        CleanManagerImpl cleaner = new CleanManagerImpl(app);
        cleaner.recordCleanTime();
        MemoryBoostServiceImpl memory = new MemoryBoostServiceImpl(app);
        for (int i = 0; i < 10; i++) {
            assertEquals(13, config.evaluate(memory, null, null, cleaner));
        }
        memory.markBoostTime();
        assertEquals(14, config.evaluate(memory, null, null, cleaner));
    }

    private UpdateConfig update(String json) {
        return gson.fromJson(json, UpdateConfig.class);
    }

    private AdResponse ads(String name) {
        return gson.fromJson("{\"slots\":[{\"ad_ids\":[\"" + name + "\"]}]}", AdResponse.class);
    }

    private static String name(AdResponse response) {
        return response.getSlots().get(0).getAdId()[0];
    }
}
