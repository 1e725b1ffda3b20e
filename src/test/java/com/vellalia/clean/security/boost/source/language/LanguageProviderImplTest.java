package com.vellalia.clean.security.boost.source.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.vellalia.clean.security.boost.SpeedApplication;
import com.vellalia.clean.security.boost.source.language2.LanguageItem;
import com.vellalia.clean.security.boost.util.EventCenter;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Which locale the app takes: from the device's language, or from the one chosen in the app. */
@RunWith(RobolectricTestRunner.class)
public class LanguageProviderImplTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();

    @Subscribe
    public void onEvent(String event) {
        events.add(event);
    }

    @Test
    public void theDeviceLanguageDropsItsCountryExceptForChineseWhichIsMainlandOrTaiwan() {
        RuntimeEnvironment.setQualifiers("zh-rCN");
        assertEquals(Locale.CHINA, new LanguageProviderImpl(app).getSystemLocale());
        RuntimeEnvironment.setQualifiers("zh-rHK");
        assertEquals(Locale.TAIWAN, new LanguageProviderImpl(app).getSystemLocale());
        RuntimeEnvironment.setQualifiers("en-rGB");
        assertEquals(new Locale("en"), new LanguageProviderImpl(app).getSystemLocale());
    }

    @Test
    public void aChosenLanguageIsKeptMarkedAsChangedAnnouncedAndGivenToTheAppContext() {
        LanguageProviderImpl provider = new LanguageProviderImpl(app);
        assertTrue(provider.getLanguages().get(0).isEnabled());
        EventCenter.getInstance().register(this);
        try {
            LanguageItem hongKong = provider.getLanguages().get(17);
            provider.selectLanguage(hongKong, 17);
        } finally {
            EventCenter.getInstance().unregister(this);
        }

        assertEquals("zh_HK", provider.getLanguages().get(17).getName());
        assertTrue(provider.getLanguages().get(17).isEnabled());
        assertFalse(provider.getLanguages().get(0).isEnabled());
        assertTrue(provider.isLanguageChanged());
        assertTrue(events.contains("refresh_language_event"));
        assertEquals(Locale.TAIWAN, SpeedApplication.getAppContext().getResources().getConfiguration().getLocales().get(0));
    }
}
