package com.vellalia.clean.security.boost.faith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.vellalia.clean.security.boost.AppStart;
import com.vellalia.clean.security.boost.InstalledApps;
import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.main.MainActivity;
import com.vellalia.clean.security.boost.source.trust.TrustStoreImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

/** The trust list, opened from the drawer's settings: the trusted apps listed, one removed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class TrustListJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void trustedAppsAreListedAndTheDeleteIconRemovesThem() throws Exception {
        InstalledApps.install("com.example.game", "Game", 1024);
        InstalledApps.install("com.example.chat", "Chat", 1024);
        TrustStoreImpl store = new TrustStoreImpl(app);
        store.addTrusted("com.example.game");
        store.addTrusted("com.example.chat");

        AppStart start = new AppStart();
        MainActivity.start(app);
        start.run(1500);
        MainActivity main = (MainActivity) start.front();
        NavigationView drawer = main.findViewById(R.id.nav_view);
        main.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_settings));
        start.run(500);
        start.front().findViewById(R.id.setting_white_list_Llyt).performClick();
        start.run(500);
        assertEquals(FaithActivity.class, start.front().getClass());

        RecyclerView list = start.front().findViewById(R.id.trust_list_recyvew);
        View description = start.front().findViewById(R.id.trust_list_description_tv);
        assertEquals(2, list.getChildCount());
        assertEquals("Game", title(list.getChildAt(0)));
        assertEquals("Chat", title(list.getChildAt(1)));
        assertEquals(View.GONE, description.getVisibility());

        list.getChildAt(0).findViewById(R.id.notify_app_off_img).performClick();
        start.run(200);
        assertEquals(1, list.getChildCount());
        assertEquals("Chat", title(list.getChildAt(0)));
        assertEquals(Collections.singletonList("com.example.chat"), store.getTrustList());

        list.getChildAt(0).findViewById(R.id.notify_app_off_img).performClick();
        start.run(200);
        assertEquals(0, list.getChildCount());
        assertEquals(View.VISIBLE, description.getVisibility());
        assertTrue(store.getTrustList().isEmpty());
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.notify_app_title_tv)).getText().toString();
    }
}
