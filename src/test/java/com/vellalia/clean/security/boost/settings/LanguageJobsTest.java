package com.vellalia.clean.security.boost.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellalia.clean.security.boost.AppStart;
import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.main.MainActivity;
import com.vellalia.clean.security.boost.source.language.LanguageProviderImpl;
import com.vellalia.clean.security.boost.source.prefs.TrayAppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The language choice and the per-screen locale, and the app's text in the picked language. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class LanguageJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void germanPickedFromTheSettingsIsStoredAndEveryScreenComesBackInIt() {
        new TrayAppPrefs(app).setFirstStart(false);
        AppStart start = new AppStart();
        start.launch();
        start.run(6000);
        NavigationView drawer = start.front().findViewById(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(R.id.nav_settings, 0);
        start.run(500);
        start.front().findViewById(R.id.language_tv).performClick();
        start.run(500);
        assertEquals(LanguageActivity.class, start.front().getClass());
        Activity before = start.front();
        RecyclerView list = before.findViewById(R.id.language_recycler);
        assertEquals(19, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.language_check_imv).getVisibility());

        View german = list.getChildAt(2);
        assertEquals("Deutsch", ((TextView) german.findViewById(R.id.language_name_tv)).getText().toString());
        german.performClick();
        start.run(500);
        assertTrue(new LanguageProviderImpl(app).getLanguages().get(2).isEnabled());
        assertNotSame(before, start.front());
        assertEquals("de", language(start.front()));

        // The screens below were recreated in German as well.
        start.front().onBackPressed();
        start.run(500);
        assertEquals(SettingsActivity.class, start.front().getClass());
        assertEquals("Einstellungen", ((SettingsActivity) start.front()).getSupportActionBar().getTitle().toString());
        start.front().onBackPressed();
        start.run(500);
        TabLayout tabs = start.front().findViewById(R.id.zonex_main_tabLayout);
        assertEquals("Leistung", tabs.getTabAt(0).getText().toString());
        assertEquals("Werkzeuge", tabs.getTabAt(1).getText().toString());
    }

    @Test
    public void thePickedLanguageShowsOnHomeAndInSettingsAutoFollowsTheDeviceAndEnglishComesBack() {
        pick(16, "简体中文");
        assertShown("性能", "工具", "设置", "保护");
        // The device turns French; "auto", labelled in the language in force, follows it.
        RuntimeEnvironment.setQualifiers("fr");
        pick(0, "自动（系统语言）");
        assertShown("Performances", "Outils", "Paramètres", "Protection");
        pick(3, "English");
        assertShown("Performance", "Tools", "Settings", "Protection");
    }

    /** Taps the row at the given place of the language list, as a user scrolls to it and taps it. */
    private void pick(int position, String name) {
        ActivityController<LanguageActivity> screen = Robolectric.buildActivity(LanguageActivity.class).setup();
        RecyclerView list = screen.get().findViewById(R.id.language_recycler);
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        assertEquals(name, ((TextView) row.findViewById(R.id.language_name_tv)).getText().toString());
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.pause().stop().destroy();
    }

    /** The home tabs and drawer, then the settings title and its first section, in a new start. */
    private static void assertShown(String performance, String tools, String settings, String protection) {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        TabLayout tabs = home.get().findViewById(R.id.zonex_main_tabLayout);
        assertEquals(performance, tabs.getTabAt(0).getText().toString());
        assertEquals(tools, tabs.getTabAt(1).getText().toString());
        NavigationView drawer = home.get().findViewById(R.id.nav_view);
        assertEquals(settings, drawer.getMenu().findItem(R.id.nav_settings).getTitle().toString());
        home.pause().stop().destroy();

        ActivityController<SettingsActivity> screen = Robolectric.buildActivity(SettingsActivity.class).setup();
        assertEquals(settings, screen.get().getSupportActionBar().getTitle().toString());
        assertTrue(texts(screen.get().getWindow().getDecorView()).contains(protection));
        screen.pause().stop().destroy();
    }

    private static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        if (view instanceof TextView) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    private static String language(Activity activity) {
        return activity.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }
}
