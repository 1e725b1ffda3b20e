package com.vellalia.clean.security.boost.scanresult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.vellalia.clean.security.boost.AppStart;
import com.vellalia.clean.security.boost.InstalledApps;
import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.ailocklib.service.AILockService;
import com.vellalia.clean.security.boost.oneKeyScan.ScanDevice;
import com.vellalia.clean.security.boost.source.scan.MemorySource2;
import com.vellalia.clean.security.boost.source.settings.GeneralSettingsStore;
import com.vellalia.clean.security.boost.source.trust.TrustStoreImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * The scan-result page, reached by a one-key scan from the home screen on a device with an app
 * that carries a known virus, text on the clipboard and an app cache on the shared storage.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ScanResultJobsTest {
    private static final String BAD = "com.example.bad";
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppStart start = new AppStart();
    private final ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
    private File cache;

    @Before
    public void device() throws Exception {
        ScanDevice.prepare();
        ScanDevice.installInfected(BAD, "Bad");
        cache = InstalledApps.write(new File(Environment.getExternalStorageDirectory(), "Android/data/" + BAD + "/cache/a.bin"), 4096);
        clipboard.setPrimaryClip(ClipData.newPlainText("note", "pin 1234"));
    }

    @Test
    public void resolveAllUninstallsTheVirusTurnsProtectionOnAndClearsEveryTrace() throws Exception {
        ScanDevice.Browser browser = ScanDevice.browser();
        browser.pages.add(new String[]{"News", "http://news.example/"});
        browser.searches.add("weather");
        ScanDevice.scanFromHome(start);
        assertEquals("7 issues found", text(R.id.tv_scan_result_all_content));

        start.front().findViewById(R.id.scan_result_clean_btn).performClick();
        start.run(300);
        uninstallConfirmed();
        start.run(3000);

        assertTrue(new GeneralSettingsStore(app).isRealTimeEnabled());
        assertTrue(new GeneralSettingsStore(app).isSafeLockEnabled());
        assertTrue(browser.pages.isEmpty());
        assertTrue(browser.searches.isEmpty());
        assertFalse(clipboard.hasPrimaryClip());
        assertFalse(cache.exists());
        assertNotNull(shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage());
        MemorySource2 store = new MemorySource2(app);
        // what the home screen's card shows next: no virus or privacy issue left, one page cleared
        assertEquals(0, store.getProgress());
        assertEquals(0, store.getIssueCount());
        assertEquals(1, store.getResultShowCount());
        assertEquals(app.getString(R.string.endview_tittle_safe), text(R.id.end_page_tittle_tv));
    }

    @Test
    public void uninstallOneVirusRemovesItsCardOnceTheAppIsGone() throws Exception {
        ScanDevice.scanFromHome(start);
        card(R.id.scanresult_virus_title_img).findViewById(R.id.sacnresult_uninstall_tv).performClick();
        start.run(300);
        uninstallConfirmed();
        start.run(1000);

        assertNull(card(R.id.scanresult_virus_title_img));
        assertEquals("4 issues found", text(R.id.tv_scan_result_all_content));
        assertEquals(0, new MemorySource2(app).getProgress());
    }

    @Test
    public void trustOneAppKeepsItAndPutsItOnTheTrustList() throws Exception {
        ScanDevice.scanFromHome(start);
        card(R.id.scanresult_virus_title_img).findViewById(R.id.scanresult_add_trustlist_img).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.scanresult_add_whitelist_rlyt).performClick();
        start.run(1000);

        assertNull(card(R.id.scanresult_virus_title_img));
        assertTrue(new TrustStoreImpl(app).isTrusted(BAD));
        assertTrue(app.getPackageManager().getLaunchIntentForPackage(BAD) != null);
        assertEquals("4 issues found", text(R.id.tv_scan_result_all_content));
    }

    @Test
    public void enableRealTimeProtectionFromItsCard() throws Exception {
        ScanDevice.scanFromHome(start);
        card(R.id.scanresult_real_time_title_tv).findViewById(R.id.scanresult_enable_tv).performClick();
        start.run(1000);

        assertTrue(new GeneralSettingsStore(app).isRealTimeEnabled());
        assertNull(card(R.id.scanresult_real_time_title_tv));
        assertEquals("4 issues found", text(R.id.tv_scan_result_all_content));
    }

    @Test
    public void turnOnTheSafeLockStartsItsService() throws Exception {
        ScanDevice.scanFromHome(start);
        card(R.id.scanresult_batter_lock_title_tv).findViewById(R.id.scanresult_enable_tv).performClick();
        start.run(1000);

        assertTrue(new GeneralSettingsStore(app).isSafeLockEnabled());
        assertNotNull(start.service(AILockService.class));
        assertNull(card(R.id.scanresult_batter_lock_title_tv));
    }

    @Test
    public void cleanTheClipboardShownInItsPopup() throws Exception {
        ScanDevice.scanFromHome(start);
        cardTitled(R.string.scan_result_type_clip).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("pin 1234", ((TextView) popup.findViewById(R.id.clipboard_popup_content_tv)).getText().toString());
        popup.findViewById(R.id.clipboard_popup_clean_btn).performClick();
        start.run(1000);

        assertFalse(clipboard.hasPrimaryClip());
        assertNull(cardTitled(R.string.scan_result_type_clip));
        assertEquals("4 issues found", text(R.id.tv_scan_result_all_content));
    }

    @Test
    public void cleanOnlyTheJunkFilesFromTheJunkCard() throws Exception {
        ScanDevice.scanFromHome(start);
        cardTitled(R.string.scan_result_type_junk).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("4.1KB", ((TextView) dialog.findViewById(R.id.clean_confirm_total_size_tv)).getText().toString());
        assertEquals("4.0KB", ((TextView) dialog.findViewById(R.id.clean_confirm_junk_size_tv)).getText().toString());
        dialog.findViewById(R.id.clean_confirm_process_cb).performClick();
        dialog.findViewById(R.id.clean_confirm_clean_btn).performClick();
        start.run(1000);

        assertFalse(cache.exists());
        assertNull(shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage());
        assertNull(cardTitled(R.string.scan_result_type_junk));
    }

    @Test
    public void ignoringTheVirusTheSafeLockTheClipboardAndTheJunkChangesNothingOnTheDevice() throws Exception {
        ScanDevice.scanFromHome(start);
        card(R.id.scanresult_virus_title_img).findViewById(R.id.sacnresult_cancel_tv).performClick();
        card(R.id.scanresult_batter_lock_title_tv).findViewById(R.id.scanresult_ignore_batter_lock_img).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.common_popwindow_rlyt).performClick();
        cardTitled(R.string.scan_result_type_clip).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.clipboard_popup_ignore_btn).performClick();
        start.run(300);
        cardTitled(R.string.scan_result_type_junk).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.clean_confirm_junk_cb).performClick();
        dialog.findViewById(R.id.clean_confirm_process_cb).performClick();
        dialog.findViewById(R.id.clean_confirm_clean_btn).performClick();
        start.run(500);

        // only the real-time card is left
        assertEquals("1 issues found", text(R.id.tv_scan_result_all_content));
        assertEquals(0, new MemorySource2(app).getProgress());
        assertFalse(new TrustStoreImpl(app).isTrusted(BAD));
        assertTrue(new MemorySource2(app).isSafeLockDismissed());
        assertFalse(new GeneralSettingsStore(app).isSafeLockEnabled());
        assertTrue(clipboard.hasPrimaryClip());
        assertTrue(cache.exists());
    }

    /** The system's uninstall screen: the user confirms, the app goes, the result comes back. */
    private void uninstallConfirmed() {
        ShadowActivity.IntentForResult uninstall = shadowOf(start.front()).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_DELETE, uninstall.intent.getAction());
        assertEquals("package:" + BAD, uninstall.intent.getDataString());
        ScanDevice.uninstall(BAD);
        shadowOf(start.front()).receiveResult(uninstall.intent, Activity.RESULT_OK, null);
    }

    private String text(int id) {
        return ((TextView) start.front().findViewById(id)).getText().toString();
    }

    /** The card that holds the view. */
    private View card(int id) {
        RecyclerView cards = start.front().findViewById(R.id.scan_result_recycler);
        for (int i = 0; i < cards.getChildCount(); i++) {
            if (cards.getChildAt(i).findViewById(id) != null) {
                return cards.getChildAt(i);
            }
        }
        return null;
    }

    /** The summary card of the given title. */
    private View cardTitled(int title) {
        RecyclerView cards = start.front().findViewById(R.id.scan_result_recycler);
        for (int i = 0; i < cards.getChildCount(); i++) {
            TextView type = cards.getChildAt(i).findViewById(R.id.tv_tittle_type);
            if (type != null && app.getString(title).contentEquals(type.getText())) {
                return cards.getChildAt(i);
            }
        }
        return null;
    }
}
