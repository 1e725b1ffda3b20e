package com.vellalia.clean.security.boost.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v4.view.MenuItemCompat;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.vellalia.clean.security.boost.AppStart;
import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.clean.CleanActivity;
import com.vellalia.clean.security.boost.gift.GiftActivity;
import com.vellalia.clean.security.boost.secretphoto.PrivateGalleryActivity;
import com.vellalia.clean.security.boost.service.BallWindowService;
import com.vellalia.clean.security.boost.settings.SettingsActivity;
import com.vellalia.clean.security.boost.source.bean.ScanCount;
import com.vellalia.clean.security.boost.source.cleansource.CleanManagerImpl;
import com.vellalia.clean.security.boost.source.configsource.ConfigSourceImpl;
import com.vellalia.clean.security.boost.source.configsource.model.UpdateConfig;
import com.vellalia.clean.security.boost.source.prefs.TrayAppPrefs;
import com.vellalia.clean.security.boost.source.scan.MemorySource2;
import com.vellalia.clean.security.boost.source.settings.GeneralSettingsStore;
import com.vellalia.clean.security.boost.util.EventCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/** The home shell: drawer, update and rate dialogs, bus prompts, exit flow and gift box. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class MainJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppStart start = new AppStart();

    @Test
    public void drawerOpensStoreMailGallerySettingsAndSaysWhenCurrent() {
        install("com.example.store", Intent.ACTION_VIEW, "market");
        install("com.example.mail", Intent.ACTION_SENDTO, "mailto");
        Menu menu = openHome();
        assertTrue(menu.findItem(R.id.nav_feedback).isVisible());

        menu.performIdentifierAction(R.id.nav_rate, 0);
        assertEquals("market://details?id=" + app.getPackageName(), nextStart().getDataString());
        assertTrue(new MemorySource2(app).isHintShown());

        menu.performIdentifierAction(R.id.nav_feedback, 0);
        assertEquals(Intent.ACTION_SENDTO, nextStart().getAction());

        menu.performIdentifierAction(R.id.nav_update, 0);
        assertEquals(app.getString(R.string.nav_update_check_is_newest_title), latestToast());

        menu.performIdentifierAction(R.id.nav_secret_photo, 0);
        assertFalse(new TrayAppPrefs(app).isNewSecretPhoto());
        assertEquals(PrivateGalleryActivity.class.getName(), nextStart().getComponent().getClassName());

        menu.performIdentifierAction(R.id.nav_settings, 0);
        start.run(200);
        assertEquals(SettingsActivity.class, start.front().getClass());
    }

    @Test
    public void aNewerVersionIsOfferedWithItsNameAndOpensItsPage() {
        install("com.example.browser", Intent.ACTION_VIEW, "https");
        serverUpdate("{\"version_name\":\"2.0.1\",\"version_code\":99,\"update_url\":\"https://example.com/app\"}");
        Menu menu = openHome();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("2.0.1", text(dialog, R.id.common_master_update_content_tv));
        View redPoint = MenuItemCompat.getActionView(menu.findItem(R.id.nav_update))
                .findViewById(R.id.main_menu_red_point_img);
        assertEquals(View.VISIBLE, redPoint.getVisibility());

        dialog.findViewById(R.id.common_master_ok_tv).performClick();
        assertEquals("https://example.com/app", nextStart().getDataString());
        assertTrue(new TrayAppPrefs(app).getAppUpdateTime() > 0);
    }

    @Test
    public void cancelClosesTheUpdateOfferAndHomeStays() {
        serverUpdate("{\"version_name\":\"2.0.1\",\"version_code\":99}");
        openHome();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.exit_app_dialog_exit_scan_cancel), text(dialog, R.id.common_master_cancel_tv));

        dialog.findViewById(R.id.common_master_cancel_tv).performClick();
        start.run(200);
        assertFalse(dialog.isShowing());
        assertEquals(MainActivity.class, start.front().getClass());
        assertFalse(start.front().isFinishing());
    }

    @Test
    public void aForcedUpgradeLetsNoKeyThroughButClosesTheApp() {
        serverUpdate("{\"version_name\":\"3.0\",\"version_code\":99,\"force_update\":true}");
        openHome();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.nav_update_check_no_newest_title), text(dialog, R.id.force_update_text));

        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(start.front().isFinishing());
    }

    @Test
    public void afterAFinishedScanTheNextVisitAsksForARatingThatOpensTheStore() {
        install("com.example.store", Intent.ACTION_VIEW, "market");
        openHome();
        EventCenter.getInstance().post(scanCount(1));
        start.front().finish();
        start.run(100);

        openHome();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.feedback_and_rate_title), text(ask, R.id.common_feedback_and_rate_title_txt));
        ask.findViewById(R.id.common_feedback_and_rate_ok_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.common_feedback_and_rate_ok_btn).performClick();
        assertTrue(new MemorySource2(app).isHintShown());
        assertEquals("market://details?id=" + app.getPackageName(), nextStart().getDataString());
    }

    @Test
    public void notGreatLeadsToTheFeedbackMail() {
        install("com.example.mail", Intent.ACTION_SENDTO, "mailto");
        new TrayAppPrefs(app).setRateDialogShown(false);
        openHome();
        ShadowDialog.getLatestDialog().findViewById(R.id.common_feedback_and_rate_cancel_btn).performClick();
        Dialog feedback = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.feedback_title), text(feedback, R.id.common_feedback_and_rate_title_txt));
        feedback.findViewById(R.id.common_feedback_and_rate_ok_btn).performClick();
        assertEquals(Intent.ACTION_SENDTO, nextStart().getAction());
    }

    @Test
    public void leavingTheSafeBrowserOffersToBecomeTheDefaultAndAsksAgainOnReturn() {
        ResolveInfo otherBrowser = new ResolveInfo();
        otherBrowser.activityInfo = new ActivityInfo();
        otherBrowser.activityInfo.packageName = "com.example.browser";
        otherBrowser.activityInfo.name = "com.example.browser.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.baidu.com/")), otherBrowser);
        openHome();
        EventCenter.getInstance().post("finish_browse_safe_activity");
        ShadowDialog.getLatestDialog().findViewById(R.id.browse_dialog_ok_textview).performClick();
        assertEquals(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS, nextStart().getAction());
        assertEquals(app.getString(R.string.browse_dialog_clear_default_content), latestToast());

        SettingsActivity.start(start.front());
        start.run(200);
        start.front().finish();
        start.run(200);
        // Back on the home screen the reminder shows again (the settings page is outside the app).
        assertEquals(MainActivity.class, start.front().getClass());
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void aWifiScanOffersAutomaticScans() {
        openHome();
        EventCenter.getInstance().post(scanCount(3));
        start.run(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.common_master_ok_tv).performClick();
        assertTrue(new GeneralSettingsStore(app).isWifiAutoScanEnabled());
    }

    @Test
    public void firstBackOffersTheFloatBallWhichStartsItAndLeaves() {
        new GeneralSettingsStore(app).setChargeDialogShown(false);
        openHome();
        start.front().onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.app_lock_intruders_dialog_ok_btn).performClick();

        assertTrue(new GeneralSettingsStore(app).isFloatBallLaunchShown());
        assertFalse(new TrayAppPrefs(app).isFirstMainBack());
        assertEquals(BallWindowService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(start.front().isFinishing());
    }

    @Test
    public void everyFifthExitWithMuchJunkOffersTheCleanWithItsSize() {
        new MemorySource2(app).setOpenCount(4);
        new CleanManagerImpl(app).setJunkSize(600L * 1024 * 1024);
        openHome();
        start.front().onBackPressed();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(text(dialog, R.id.main_exit_junk_clean_dialog_content).contains("600.0 MB"));
        dialog.findViewById(R.id.main_exit_junk_clean_dialog_ok_btn).performClick();
        assertEquals(CleanActivity.class.getName(), nextStart().getComponent().getClassName());
    }

    @Test
    public void otherwiseBackLeavesHomeWithTheExitToastAndCountsTheOpen() {
        openHome();
        start.front().onBackPressed();
        start.run(300);

        assertEquals(app.getString(R.string.exit_app_toast_text), latestToast());
        assertEquals(1, new MemorySource2(app).getOpenCount());
        assertNull(start.front());
    }

    @Test
    public void giftBoxOpensOnlyWithANetwork() {
        openHome();
        start.front().findViewById(R.id.main_scan_gitbox_img).performClick();
        assertEquals(GiftActivity.class.getName(), nextStart().getComponent().getClassName());
        start.run(100);
        shadowOf(app.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        start.front().findViewById(R.id.main_scan_gitbox_img).performClick();
        assertEquals(app.getString(R.string.wifi_result_no_network), latestToast());
    }

    private Menu openHome() {
        MainActivity.start(app);
        start.run(1000);
        assertEquals(MainActivity.class, start.front().getClass());
        return ((NavigationView) start.front().findViewById(R.id.nav_view)).getMenu();
    }

    private void serverUpdate(String json) {
        new ConfigSourceImpl(app).setLanguage(new Gson().fromJson(json, UpdateConfig.class));
    }

    private static ScanCount scanCount(int count) {
        ScanCount event = new ScanCount();
        event.setCount(count);
        return event;
    }

    private Intent nextStart() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        TextView custom = toast.getView() == null ? null : toast.getView().findViewById(R.id.common_toast_text);
        return custom != null ? custom.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** An outside app that handles the action for the scheme, as an installed store, mail app or browser does. */
    private void install(String pkg, String action, String scheme) {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        ComponentName handler = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(handler);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        pm.addIntentFilterForActivity(handler, filter);
    }
}
