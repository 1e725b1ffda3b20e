package com.vellalia.clean.security.boost.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.source.language.LanguageProviderImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The language choice and the per-screen locale. Built without AppStart: Robolectric recreates a
 * screen only while frames run, and AppStart holds them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class LanguageJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aChosenLanguageIsStoredAndEveryScreenComesBackInIt() {
        ActivityController<LanguageActivity> screen = Robolectric.buildActivity(LanguageActivity.class).setup();
        Activity before = screen.get();
        RecyclerView list = before.findViewById(R.id.language_recycler);
        assertEquals(19, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.language_check_imv).getVisibility());

        View german = list.getChildAt(2);
        assertEquals("Deutsch", ((TextView) german.findViewById(R.id.language_name_tv)).getText().toString());
        german.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(new LanguageProviderImpl(app).getLanguages().get(2).isEnabled());
        assertNotSame(before, screen.get());
        assertEquals("de", language(screen.get()));
        assertEquals("de", language(Robolectric.buildActivity(AboutActivity.class).setup().get()));
    }

    private static String language(Activity activity) {
        return activity.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }
}
