package com.vellalia.clean.security.boost.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.BatteryManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellalia.clean.security.boost.AppStart;
import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.main.MainActivity;
import com.vellalia.clean.security.boost.settings.SettingsActivity;
import com.vellalia.clean.security.boost.source.chargesource.BatterySaverMonitor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The battery saver, run from the home screen's battery card with three apps that have run, and
 * the charging report that the background service opens when the phone is unplugged after a
 * charge.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ChargeJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void batterySaverHibernatesOnlyTheAppsLeftTickedAndShowsTheTimeGained() throws Exception {
        install("com.example.game", "Game");
        install("com.example.chat", "Chat");
        install("com.example.maps", "Maps");

        AppStart start = new AppStart();
        MainActivity.start(app);
        start.run(1500);
        views(start.front().getWindow().getDecorView(), R.id.performance_function_left).get(1).performClick();
        start.run(1500);
        assertEquals(ChargeActivity.class, start.front().getClass());
        start.screenshot("charge-saver-list");

        RecyclerView grid = start.front().findViewById(R.id.battery_saver_recycler);
        List<View> rows = views(grid, R.id.battery_saver_item_root);
        assertEquals(3, rows.size());
        // untick the last app: the total drops by its minutes, and it is spared
        TextView total = start.front().findViewById(R.id.battery_saver_time_txt);
        long before = Long.parseLong(total.getText().toString());
        View spared = rows.get(2);
        String sparedName = ((TextView) spared.findViewById(R.id.battery_saver_app_name_txt)).getText().toString();
        spared.performClick();
        long after = Long.parseLong(total.getText().toString());
        assertTrue(before - after >= 5 && before - after <= 10);
        String lastTicked = ((TextView) rows.get(1).findViewById(R.id.battery_saver_app_name_txt)).getText().toString();

        start.front().findViewById(R.id.battery_saver_start_btn).performClick();
        start.run(4000);

        TextView title = start.front().findViewById(R.id.end_page_tittle_tv);
        assertEquals("Battery life extended by " + after + " min", title.getText().toString());
        // the last app stopped is the last one left ticked, not the spared one
        String killed = shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage();
        assertEquals(packageOf(lastTicked), killed);
        assertNotEquals(packageOf(sparedName), killed);
        // the save is recorded: the saver waits five minutes before it scans again
        assertFalse(new BatterySaverMonitor(app).shouldShowSaver());
        start.screenshot("charge-saver-result");
    }

    @Test
    public void unpluggingAfterAChargeOpensTheChargingReportAndItsSettingsLink() throws Exception {
        AppStart start = new AppStart();
        // The app's process starts, and with it the background service.
        start.run(300);
        battery(40, BatteryManager.BATTERY_PLUGGED_AC);
        start.run(200);
        battery(55, BatteryManager.BATTERY_PLUGGED_AC);
        start.run(200);
        battery(55, 0);
        start.run(1000);

        assertEquals(ChargeDialogActivity.class, start.front().getClass());
        assertEquals("15%", content(start, R.id.charge_dialog_totalcharge_info));
        assertEquals("Fast", ((TextView) start.front().findViewById(R.id.charge_dialog_status_txt)).getText().toString());
        start.screenshot("charge-dialog");

        start.front().findViewById(R.id.charge_dialog_setting_img).performClick();
        start.run(500);
        assertEquals(SettingsActivity.class, start.front().getClass());
    }

    private void battery(int level, int plugged) {
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged);
        app.sendStickyBroadcast(intent);
    }

    private static String content(AppStart start, int id) {
        View item = start.front().findViewById(id);
        List<TextView> texts = new ArrayList<>();
        collectTexts(item, texts);
        return texts.get(texts.size() - 1).getText().toString();
    }

    private static void collectTexts(View view, List<TextView> out) {
        if (view instanceof TextView) {
            out.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static List<View> views(View root, int id) {
        List<View> found = new ArrayList<>();
        collect(root, id, found);
        return found;
    }

    private static void collect(View view, int id, List<View> out) {
        if (view.getId() == id) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, out);
            }
        }
    }

    private static String packageOf(String label) {
        return "com.example." + label.toLowerCase();
    }

    private void install(String packageName, String label) throws IOException {
        ApplicationInfo appInfo = new ApplicationInfo();
        appInfo.packageName = packageName;
        appInfo.nonLocalizedLabel = label;
        File apk = new File(app.getCacheDir(), packageName + ".apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[200 * 1024]);
        }
        appInfo.sourceDir = apk.getPath();
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = appInfo;
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
    }
}
