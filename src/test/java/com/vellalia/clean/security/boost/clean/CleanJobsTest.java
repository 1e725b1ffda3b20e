package com.vellalia.clean.security.boost.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.vellalia.clean.security.boost.AppStart;
import com.vellalia.clean.security.boost.BoundServices;
import com.vellalia.clean.security.boost.InstalledApps;
import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.clean.engine.CleanEngine;
import com.vellalia.clean.security.boost.main.MainActivity;
import com.vellalia.clean.security.boost.service.SpeedService;
import com.vellalia.clean.security.boost.source.cleansource.CleanManagerImpl;
import com.superx.android.cleanlibrary.clean.CleanService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/**
 * The deep junk clean, run from the home screen's storage card on a device with junk on its
 * shared storage: app caches, a leftover folder of an uninstalled app, an APK, log and temp files
 * and an empty folder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class CleanJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
    private File root;

    @Before
    public void device() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        root = Environment.getExternalStorageDirectory();
        BoundServices.serve(CleanService.class);
        // a new app process holds no scan yet; this JVM may keep one from an earlier test
        CleanEngine.getInstance().setJunkTypes(null);
    }

    @Test
    public void deepCleanListsTheJunkGroupsAndDeletesWhatStaysTicked() throws Exception {
        InstalledApps.install("com.example.game", "Game", 300 * 1024);
        File gameCache = InstalledApps.write(new File(root, "Android/data/com.example.game/cache/img.bin"), 40 * 1024);
        File leftover = InstalledApps.write(new File(root, "Android/data/com.gone.app/files/save.dat"), 20 * 1024);
        File log = InstalledApps.write(new File(root, "debug.log"), 3 * 1024);
        File tmp = InstalledApps.write(new File(root, "Download/part.tmp"), 1024);
        File apk = InstalledApps.write(new File(root, "Download/old.apk"), 8 * 1024);
        File empty = new File(root, "EmptyFolder");
        assertTrue(empty.mkdirs());

        AppStart start = new AppStart();
        MainActivity.start(app);
        start.run(1500);
        // the app's background service, which stops the running apps a clean leaves behind
        assertNotNull(start.service(SpeedService.class));
        start.front().findViewById(R.id.performance_function_right).performClick();
        start.run(2000);
        assertEquals(CleanActivity.class, start.front().getClass());
        ExpandableListView list = start.front().findViewById(R.id.clean_scan_recycler);

        // found, in their groups: the game's cache and the leftover folder (cache junk), the
        // running game (memory junk), the APK (left unticked: not a package of an installed app),
        // the log and temp files with the empty folder (temp junk)
        assertEquals("60.0 KB", size(row(list, "Cache junk")));
        assertEquals("40.0 KB", size(row(list, "Game junk")));
        assertEquals("20.0 KB", size(row(list, "com.gone.app junk")));
        assertEquals("300.0 KB", size(row(list, "Memory junk")));
        assertEquals("8.0 KB", size(row(list, "old.apk")));
        assertEquals("4.0 KB", size(row(list, "Temp junk")));
        TextView button = start.front().findViewById(R.id.clean_scan_clean_btn);
        assertEquals("Clean 364.0 KB", button.getText().toString());

        // untick the game's cache, tick the APK group
        row(list, "Game junk").findViewById(R.id.clean_second_item_layout).performClick();
        row(list, "Obsolete APKs").findViewById(R.id.clean_first_item_checkbox).performClick();
        start.run(100);
        assertEquals("Clean 332.0 KB", button.getText().toString());
        TextView selected = start.front().findViewById(R.id.clean_scanning_collapsing_selected_size_textview);
        assertEquals("Selected: 332.0 KB", selected.getText().toString());

        button.performClick();
        start.run(4500);
        TextView result = start.front().findViewById(R.id.end_page_info_tv);
        assertEquals("332.0 KB freed", result.getText().toString());
        assertTrue(gameCache.exists());
        assertFalse(leftover.getParentFile().getParentFile().exists());
        assertFalse(log.exists());
        assertFalse(tmp.exists());
        assertFalse(apk.exists());
        assertFalse(empty.exists());
        assertEquals("com.example.game", shadowOf(activityManager).getBackgroundPackage());
        // something stayed unticked: the next visit scans again
        assertTrue(new CleanManagerImpl(app).isCleanExpired());
    }

    @Test
    public void aScanLeftUncleanedIsReusedOnTheNextVisitWithinFiveMinutes() throws Exception {
        File log = InstalledApps.write(new File(root, "debug.log"), 3 * 1024);
        AppStart start = new AppStart();
        CleanActivity.start(app);
        start.run(1500);
        start.front().finish();
        start.run(100);

        InstalledApps.write(new File(root, "later.tmp"), 5 * 1024);
        CleanActivity.start(app);
        start.run(1500);
        ExpandableListView list = start.front().findViewById(R.id.clean_scan_recycler);
        assertEquals("3.0 KB", size(row(list, "Temp junk")));
        assertEquals("Clean 3.0 KB", ((TextView) start.front().findViewById(R.id.clean_scan_clean_btn)).getText().toString());
        assertTrue(log.exists());
    }

    @Test
    public void aCleanWithinFiveMinutesShowsTheOptimalStatusWithoutAScan() throws Exception {
        new CleanManagerImpl(app).recordCleanTime();
        InstalledApps.write(new File(root, "debug.log"), 1024);

        AppStart start = new AppStart();
        CleanActivity.start(app);
        start.run(3000);
        assertEquals(View.VISIBLE, start.front().findViewById(R.id.clean_cleanning_layout).getVisibility());
        TextView result = start.front().findViewById(R.id.end_page_info_tv);
        assertEquals("Reached optimal status", result.getText().toString());
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
    }

    @Test
    public void aScanThatFindsNothingEndsInTheOptimalStatus() {
        AppStart start = new AppStart();
        CleanActivity.start(app);
        start.run(2000);
        TextView result = start.front().findViewById(R.id.end_page_info_tv);
        assertEquals("Reached optimal status", result.getText().toString());
        assertTrue(new CleanManagerImpl(app).isCleanExpired());
    }

    private static String size(View row) {
        TextView group = row.findViewById(R.id.clean_first_size_textview);
        return String.valueOf((group != null ? group : (TextView) row.findViewById(R.id.clean_second_size_textview)).getText());
    }

    private View row(ExpandableListView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            for (int id : new int[]{R.id.clean_first_title_textview, R.id.clean_second_title_textview}) {
                TextView text = child.findViewById(id);
                if (text != null && title.contentEquals(text.getText())) {
                    return child;
                }
            }
        }
        return null;
    }
}
