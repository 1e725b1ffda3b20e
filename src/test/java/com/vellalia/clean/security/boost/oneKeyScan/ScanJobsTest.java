package com.vellalia.clean.security.boost.oneKeyScan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.vellalia.clean.security.boost.AppStart;
import com.vellalia.clean.security.boost.InstalledApps;
import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.main.MainActivity;
import com.vellalia.clean.security.boost.source.scan.MemorySource2;
import com.vellalia.clean.security.boost.source.settings.GeneralSettingsStore;
import com.vellalia.clean.security.boost.source.trust.TrustStoreImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The one-key scan, opened from the home screen's status circle. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ScanJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppStart start = new AppStart();

    @Before
    public void device() throws Exception {
        ScanDevice.prepare();
    }

    @Test
    public void scanFlagsTheInfectedAppCountsPrivacyAndJunkAndShowsTheResult() throws Exception {
        ScanDevice.installInfected("com.example.bad", "Bad");
        ScanDevice.installInfected("com.example.trusted", "Trusted");
        new TrustStoreImpl(app).addTrusted("com.example.trusted");
        InstalledApps.install("com.example.good", "Good", 0);
        File root = Environment.getExternalStorageDirectory();
        InstalledApps.write(new File(root, "Android/data/com.example.good/cache/img.bin"), 10 * 1024);
        InstalledApps.write(new File(root, "Android/data/com.gone.app/files/save.dat"), 50 * 1024);
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("note", "pin 1234"));

        ScanDevice.scanFromHome(start);

        assertEquals("1", text(R.id.tv_scan_virus_info));
        assertEquals("1", text(R.id.tv_scan_private_info));
        // the app cache and the two infected APKs running (68 bytes each); no leftover folder
        assertEquals("10.1KB", text(R.id.tv_scan_junk_info));
        assertEquals(1, new MemorySource2(app).getProgress());
        // virus, real-time protection off, safe lock offered, clipboard, junk
        assertEquals("5 issues found", text(R.id.tv_scan_result_all_content));
        List<String> flagged = new ArrayList<>();
        RecyclerView cards = start.front().findViewById(R.id.scan_result_recycler);
        for (int i = 0; i < cards.getChildCount(); i++) {
            TextView title = cards.getChildAt(i).findViewById(R.id.scanresult_virus_title_img);
            if (title != null) {
                flagged.add(title.getText() + " / " + ((TextView) cards.getChildAt(i).findViewById(R.id.sacnresult_content_containing_tv)).getText());
            }
        }
        assertEquals("[Bad / Contains: EICAR-Test-File]", flagged.toString());
    }

    @Test
    public void aDeviceWithNothingFoundGoesStraightToTheSafePage() {
        new GeneralSettingsStore(app).setRealTimeEnabled(true);
        new GeneralSettingsStore(app).setSafeLockEnabled(true);

        ScanDevice.scanFromHome(start);

        assertEquals(OneKeyScanActivity.class, start.front().getClass());
        assertNull(start.front().findViewById(R.id.scan_result_recycler));
        assertEquals(app.getString(R.string.endview_tittle_safe), text(R.id.end_page_tittle_tv));
    }

    @Test
    public void backDuringTheScanAsksFirstAndCancelLeavesIt() {
        MainActivity.start(app);
        start.run(1500);
        start.front().findViewById(R.id.performance_header_circle_status_img).performClick();
        start.run(2000);

        start.front().onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.exit_app_dialog_exit_scan_title), ((TextView) dialog.findViewById(R.id.common_master_title_tv)).getText().toString());
        dialog.findViewById(R.id.common_master_ok_tv).performClick();
        start.run(200);
        assertEquals(OneKeyScanActivity.class, start.front().getClass());

        start.front().onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.common_master_cancel_tv).performClick();
        start.run(200);
        assertEquals(MainActivity.class, start.front().getClass());
    }

    @Test
    public void offlineTheCloudCheckIsSkippedAndRetryScansAgain() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);

        ScanDevice.scanFromHome(start);
        RecyclerView cards = start.front().findViewById(R.id.scan_result_recycler);
        View retry = cards.getChildAt(0).findViewById(R.id.scanresult_retry_tv);
        shadowOf(connectivity).setDefaultNetworkActive(true);
        retry.performClick();
        start.run(1500);

        assertEquals(OneKeyScanActivity.class, start.front().getClass());
        int scans = 0;
        for (Class<?> front : start.fronts()) {
            scans += front == OneKeyScanActivity.class ? 1 : 0;
        }
        assertEquals(2, scans);
    }

    private String text(int id) {
        return ((TextView) start.front().findViewById(id)).getText().toString();
    }
}
