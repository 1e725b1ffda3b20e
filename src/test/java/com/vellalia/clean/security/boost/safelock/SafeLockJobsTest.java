package com.vellalia.clean.security.boost.safelock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.vellalia.clean.security.boost.AppStart;
import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.main.MainActivity;
import com.vellalia.clean.security.boost.safelock.manager.SafeLockManagerActivity;
import com.vellalia.clean.security.boost.safelock.manager.SafeLockManagerFragment;
import com.vellalia.clean.security.boost.safelock.password.SafeLockVerifyPasswordActivity;
import com.vellalia.clean.security.boost.safelock.password.SettingPasswordFragment;
import com.vellalia.clean.security.boost.safelock.setting.SafeLockSettingActivity;
import com.vellalia.clean.security.boost.safelock.setting.SafeLockSettingFragment;
import com.vellalia.clean.security.boost.safelock.view.NumberLockView;
import com.vellalia.clean.security.boost.safelock.view.PatternLockView;
import com.vellalia.clean.security.boost.source.applock.AppLockStore;
import com.vellalia.clean.security.boost.source.applock.verify.LockVerifier;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app-lock screens run from the home screen's Tools page: first-run setup, the locked-app
 * list, settings, entering with the password or the security answer, and the re-lock.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class SafeLockJobsTest {

    private static final String CHAT = "com.whatsapp";
    private static final String NOTES = "com.example.notes";
    private static final int[] PATTERN = {0, 1, 2, 5, 8};

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppLockStore store = new AppLockStore(app);
    private AppStart start;

    @Before
    public void setUp() {
        LockDevice.installApp(CHAT, "WhatsApp");
        LockDevice.installApp(NOTES, "Notes");
        LockDevice.grantUsageAccess();
        start = new AppStart();
    }

    private void openAppLockFromTools() {
        MainActivity.start(app);
        start.run(1500);
        RecyclerView tools = start.front().findViewById(R.id.main_fragment_two_recycler);
        for (int i = 0; i < tools.getChildCount(); i++) {
            View child = tools.getChildAt(i);
            TextView title = child.findViewById(R.id.tools_normal_title_tv);
            if (title != null && app.getString(R.string.item_applock).contentEquals(title.getText())) {
                child.findViewById(R.id.tools_normal_layout_card).performClick();
                start.run(800);
                return;
            }
        }
        throw new AssertionError("no App lock tool");
    }

    /** The page on top in the activity's fragment container. */
    private View page(int containerId) {
        Fragment fragment = ((FragmentActivity) start.front()).getSupportFragmentManager()
                .findFragmentById(containerId);
        assertNotNull(fragment);
        return fragment.getView();
    }

    private static View row(RecyclerView list, String label) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.fragment_app_label_txt);
            if (text != null && label.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + label);
    }

    private static List<Integer> list(int... ids) {
        List<Integer> result = new ArrayList<>();
        for (int id : ids) {
            result.add(id);
        }
        return result;
    }

    @Test
    public void firstRunPicksAppsThenSetsPatternAndQuestion() {
        openAppLockFromTools();
        Activity lock = start.front();
        assertEquals(SafeLockManagerActivity.class, lock.getClass());

        RecyclerView apps = page(R.id.fm_applock).findViewById(R.id.applock_container_recyvew);
        // The installed common app comes ticked, the other app not.
        assertTrue(((CheckBox) row(apps, "WhatsApp").findViewById(R.id.fragment_applock_checkbox)).isChecked());
        assertFalse(((CheckBox) row(apps, "Notes").findViewById(R.id.fragment_applock_checkbox)).isChecked());
        row(apps, "Notes").performClick();
        start.run(300);
        TextView protect = page(R.id.fm_applock).findViewById(R.id.applock_protect_app_btn);
        assertEquals(app.getString(R.string.applock_default_protect_btn, 2), protect.getText().toString());
        protect.performClick();
        start.run(500);

        // Step 2: the pattern, drawn twice.
        PatternLockView pattern = page(R.id.fm_applock).findViewById(R.id.applock_pattern_lockview);
        LockDevice.drawPattern(pattern, PATTERN);
        start.run(200);
        LockDevice.drawPattern(pattern, PATTERN);
        start.run(500);

        // Step 3: the security question and its answer.
        View memo = page(R.id.fm_applock);
        ((Spinner) memo.findViewById(R.id.applock_memo_question_spinner)).setSelection(1);
        start.run(100);
        ((EditText) memo.findViewById(R.id.applock_memo_result_edt)).setText("Rex");
        memo.findViewById(R.id.applock_memo_btn).performClick();
        start.run(800);

        assertEquals("Rex", store.getMemoAnswer());
        assertEquals(1, store.getMemoPosition());
        assertEquals(2, store.getPasswordStyle());
        assertTrue(LockVerifier.verify(app, list(PATTERN)));
        assertEquals(new ArrayList<>(Arrays.asList(CHAT, NOTES)), store.getLockedPackages());
        assertEquals(SafeLockManagerActivity.class, start.front().getClass());
        assertTrue(((FragmentActivity) start.front()).getSupportFragmentManager()
                .findFragmentById(R.id.fm_applock) instanceof SafeLockManagerFragment);

        // In the same visit, the settings change the pattern to a PIN and then the answer.
        start.front().findViewById(R.id.applock_toolbar_settings_flyt).performClick();
        start.run(500);
        page(R.id.fm_applock).findViewById(R.id.applock_setting_number_img).performClick();
        start.run(500);
        assertEquals(View.VISIBLE, page(R.id.fm_applock).findViewById(R.id.applock_number_llyt).getVisibility());
        NumberLockView pin = page(R.id.fm_applock).findViewById(R.id.applock_number_lockview);
        LockDevice.tapKeys(pin, 4, 5, 6, 7);
        start.run(300);
        LockDevice.tapKeys(pin, 4, 5, 6, 7);
        start.run(500);
        assertEquals(1, store.getPasswordStyle());
        assertTrue(LockVerifier.verify(app, list(4, 5, 6, 7)));
        assertFalse(LockVerifier.verify(app, list(PATTERN)));
        assertTrue(((FragmentActivity) start.front()).getSupportFragmentManager()
                .findFragmentById(R.id.fm_applock) instanceof SafeLockSettingFragment);
        View settings = page(R.id.fm_applock);
        settings.findViewById(R.id.applock_setting_question_txt).performClick();
        start.run(500);
        ((EditText) page(R.id.fm_applock).findViewById(R.id.applock_memo_result_edt)).setText("Max");
        page(R.id.fm_applock).findViewById(R.id.applock_memo_btn).performClick();
        start.run(500);
        assertEquals("Max", store.getMemoAnswer());
        assertTrue(((FragmentActivity) start.front()).getSupportFragmentManager()
                .findFragmentById(R.id.fm_applock) instanceof SafeLockSettingFragment);
    }

    @Test
    public void protectNeedsOneAppAndUsageAccessFirst() {
        LockDevice.denyUsageAccess();
        SafeLockManagerActivity.launch(app, 0);
        start.run(800);
        RecyclerView apps = page(R.id.fm_applock).findViewById(R.id.applock_container_recyvew);
        row(apps, "WhatsApp").performClick();
        start.run(300);
        page(R.id.fm_applock).findViewById(R.id.applock_protect_app_btn).performClick();
        start.run(300);
        assertEquals(app.getString(R.string.applock_default_protect_at_least_one), ShadowToast.getTextOfLatestToast());

        row(apps, "Notes").performClick();
        start.run(300);
        page(R.id.fm_applock).findViewById(R.id.applock_protect_app_btn).performClick();
        start.run(300);
        Dialog permission = ShadowDialog.getLatestDialog();
        assertTrue(permission.isShowing());
        permission.findViewById(R.id.applock_dialog_ok_txt).performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

        // The user grants access in the system settings and comes back.
        Activity lock = start.front();
        LockDevice.grantUsageAccess();
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(lock);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(lock);
        start.run(500);
        assertTrue(((FragmentActivity) lock).getSupportFragmentManager()
                .findFragmentById(R.id.fm_applock) instanceof SettingPasswordFragment);
        assertEquals(Arrays.asList(NOTES), store.getLockedPackages());
    }

    @Test
    public void firstRunListKeepsAnUntickedAppUntickedWhenComingBackFromThePattern() {
        SafeLockManagerActivity.launch(app, 0);
        start.run(800);
        // The user goes on to the pattern with the default pick and comes back to the list.
        page(R.id.fm_applock).findViewById(R.id.applock_protect_app_btn).performClick();
        start.run(500);
        start.front().onBackPressed();
        start.run(800);
        // Now they lock Notes instead of WhatsApp, go on and come back once more.
        RecyclerView apps = page(R.id.fm_applock).findViewById(R.id.applock_container_recyvew);
        row(apps, "WhatsApp").performClick();
        start.run(300);
        row(apps, "Notes").performClick();
        start.run(300);
        page(R.id.fm_applock).findViewById(R.id.applock_protect_app_btn).performClick();
        start.run(500);
        start.front().onBackPressed();
        start.run(800);
        apps = page(R.id.fm_applock).findViewById(R.id.applock_container_recyvew);
        assertFalse(((CheckBox) row(apps, "WhatsApp").findViewById(R.id.fragment_applock_checkbox)).isChecked());
        assertTrue(((CheckBox) row(apps, "Notes").findViewById(R.id.fragment_applock_checkbox)).isChecked());
    }

    private void passwordSet() {
        LockVerifier.savePassword(app, list(PATTERN));
        store.setPasswordStyle(2);
        store.setMemoAnswer("Rex");
        store.setMemoPosition(1);
        store.saveLockedPackages(new ArrayList<>(Arrays.asList(CHAT)), true);
    }

    private void openManager() {
        SafeLockManagerActivity.launch(app, 0);
        start.run(800);
        assertEquals(SafeLockManagerActivity.class, start.front().getClass());
    }

    @Test
    public void privatePhotoEntrySetsPinAndQuestionThenOpensThePhotoLockSettings() throws Exception {
        // As the private photo screen does when no password exists.
        SafeLockManagerActivity.launch(app, 3);
        start.run(800);
        View setup = page(R.id.fm_applock);
        setup.findViewById(R.id.applock_change_password_textview).performClick();
        NumberLockView pin = setup.findViewById(R.id.applock_number_lockview);
        assertEquals(View.VISIBLE, setup.findViewById(R.id.applock_number_llyt).getVisibility());
        start.run(300);
        start.screenshot("safelock-pin-pad");
        LockDevice.tapKeys(pin, 0, 1, 2, 10);
        start.run(300);
        LockDevice.tapKeys(pin, 0, 1, 2, 10);
        start.run(500);

        View memo = page(R.id.fm_applock);
        ((EditText) memo.findViewById(R.id.applock_memo_result_edt)).setText("Rex");
        memo.findViewById(R.id.applock_memo_btn).performClick();
        start.run(800);

        assertEquals(1, store.getPasswordStyle());
        assertTrue(LockVerifier.verify(app, list(0, 1, 2, 10)));
        assertFalse(LockVerifier.verify(app, list(0, 1, 2, 3)));
        assertTrue(store.isSecretPhotoLocked());
        assertEquals(SafeLockSettingActivity.class, start.front().getClass());
        SwitchCompat photoLock = start.front().findViewById(R.id.applock_setting_add_lock_swt);
        assertTrue(photoLock.isShown());
        assertTrue(photoLock.isChecked());
    }

    @Test
    public void managerLocksAndUnlocksAppsSelectsAllAndSearches() {
        passwordSet();
        openManager();
        RecyclerView apps = page(R.id.fm_applock).findViewById(R.id.applock_container_recyvew);
        assertTrue(row(apps, "WhatsApp").findViewById(R.id.checkbox_fragment_applock_img).isSelected());
        assertFalse(row(apps, "Notes").findViewById(R.id.checkbox_fragment_applock_img).isSelected());

        row(apps, "Notes").performClick();
        start.run(300);
        assertEquals(Arrays.asList(CHAT, NOTES), store.getLockedPackages());
        row(apps, "WhatsApp").performClick();
        start.run(300);
        assertEquals(Arrays.asList(NOTES), store.getLockedPackages());

        View selectAll = page(R.id.fm_applock).findViewById(R.id.app_lock_header_select_all_rl);
        selectAll.performClick();
        start.run(300);
        assertEquals(2, store.getLockedPackages().size());
        selectAll.performClick();
        start.run(300);
        assertTrue(store.getLockedPackages().isEmpty());

        start.front().findViewById(R.id.applock_toolbar_search_flyt).performClick();
        ((EditText) start.front().findViewById(R.id.applock_toolbar_settings_edt)).setText("not");
        start.run(300);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < apps.getChildCount(); i++) {
            TextView label = apps.getChildAt(i).findViewById(R.id.fragment_app_label_txt);
            if (label != null) {
                shown.add(label.getText().toString());
            }
        }
        assertEquals(Arrays.asList("Notes"), shown);
    }

    @Test
    public void settingsTurnCaptureOnForTheHeaderAndSetTheWrongCount() {
        passwordSet();
        openManager();
        View header = page(R.id.fm_applock).findViewById(R.id.app_lock_header_intruders_layout);
        assertEquals(View.VISIBLE, header.findViewById(R.id.app_lock_header_intruders_check_tv).getVisibility());
        start.front().findViewById(R.id.applock_toolbar_settings_flyt).performClick();
        start.run(500);
        View settings = page(R.id.fm_applock);
        settings.findViewById(R.id.applock_setting_intruders_found_layout).performClick();
        start.run(100);
        assertTrue(store.isIntruderSwitchOn());

        settings.findViewById(R.id.applock_setting_intruders_wrong_layout).performClick();
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        choice.getListView().performItemClick(null, 2, 2);
        start.run(700);
        assertEquals(4, store.getIntruderWrongNum());
        assertFalse(choice.isShowing());
        assertEquals(app.getString(R.string.applock_intruders_wrong_password_other_times, "4"),
                ((TextView) settings.findViewById(R.id.applock_setting_intruders_wrong_num_tv)).getText().toString());

        // Back on the list, the header shows capture on.
        start.front().onBackPressed();
        start.run(500);
        header = page(R.id.fm_applock).findViewById(R.id.app_lock_header_intruders_layout);
        assertEquals(View.GONE, header.findViewById(R.id.app_lock_header_intruders_check_tv).getVisibility());
        assertEquals(View.VISIBLE, header.findViewById(R.id.app_lock_header_intruders_right_img).getVisibility());
    }

    @Test
    public void toolsAskForThePatternBeforeTheList() {
        passwordSet();
        openAppLockFromTools();
        assertEquals(SafeLockVerifyPasswordActivity.class, start.front().getClass());
        PatternLockView pattern = page(R.id.common_content_layout).findViewById(R.id.applock_pattern_lockview);
        LockDevice.drawPattern(pattern, 0, 3, 6, 7);
        start.run(500);
        assertEquals(SafeLockVerifyPasswordActivity.class, start.front().getClass());

        LockDevice.drawPattern(pattern, PATTERN);
        start.run(800);
        assertEquals(SafeLockManagerActivity.class, start.front().getClass());
        assertTrue(((FragmentActivity) start.front()).getSupportFragmentManager()
                .findFragmentById(R.id.fm_applock) instanceof SafeLockManagerFragment);
    }

    @Test
    public void forgottenPasswordIsReplacedByTheSecurityAnswer() {
        passwordSet();
        SafeLockVerifyPasswordActivity.launch(app, 0);
        start.run(800);
        shadowOf(start.front()).clickMenuItem(R.id.applock_forget_password_menu);
        start.run(500);
        View answer = page(R.id.common_content_layout);
        assertEquals(app.getResources().getStringArray(R.array.questions)[1],
                ((TextView) answer.findViewById(R.id.applock_memo_question_tv)).getText().toString());

        ((EditText) answer.findViewById(R.id.applock_memo_result_edt)).setText("rex");
        answer.findViewById(R.id.applock_memo_btn).performClick();
        start.run(300);
        assertEquals(app.getString(R.string.applock_memo_question_wrong), ShadowToast.getTextOfLatestToast());
        assertEquals(SafeLockVerifyPasswordActivity.class, start.front().getClass());

        ((EditText) answer.findViewById(R.id.applock_memo_result_edt)).setText("Rex");
        answer.findViewById(R.id.applock_memo_btn).performClick();
        start.run(800);
        assertEquals(SafeLockManagerActivity.class, start.front().getClass());
    }

    @Test
    public void screenOffAsksAgainAndAFailedCheckClosesTheScreen() {
        passwordSet();
        openManager();
        Activity manager = start.front();
        // The screen goes off and on again: the screen was paused meanwhile.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        start.run(100);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(manager);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(manager);
        start.run(800);
        assertEquals(SafeLockVerifyPasswordActivity.class, start.front().getClass());
        LockDevice.drawPattern((PatternLockView) page(R.id.common_content_layout)
                .findViewById(R.id.applock_pattern_lockview), PATTERN);
        start.run(800);
        assertEquals(manager, start.front());
        assertFalse(manager.isFinishing());

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        start.run(100);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(manager);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(manager);
        start.run(800);
        assertEquals(SafeLockVerifyPasswordActivity.class, start.front().getClass());
        start.front().onBackPressed();
        start.run(800);
        assertTrue(manager.isFinishing());
    }
}
