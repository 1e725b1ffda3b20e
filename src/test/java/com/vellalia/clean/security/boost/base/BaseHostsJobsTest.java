package com.vellalia.clean.security.boost.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentActivity;

import com.vellalia.clean.security.boost.AppStart;
import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.main.MainActivity;
import com.vellalia.clean.security.boost.safelock.LockDevice;
import com.vellalia.clean.security.boost.safelock.view.PatternLockView;
import com.vellalia.clean.security.boost.scanresult.ScanResultFragment;
import com.vellalia.clean.security.boost.secretphoto.PrivateGalleryActivity;
import com.vellalia.clean.security.boost.secretphoto.SecretPhotoVerifyPasswordActivity;
import com.vellalia.clean.security.boost.source.applock.AppLockStore;
import com.vellalia.clean.security.boost.source.applock.verify.LockVerifier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The hosts other screens build on: the password gate, the re-lock on screen-off, the result page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class BaseHostsJobsTest {
    private static final int[] PATTERN = {0, 3, 6, 7};
    private final Application app = RuntimeEnvironment.getApplication();
    private AppLockStore lock;

    /** The secret photos behind a pattern and a security answer, as the app-lock setup leaves them. */
    @Before
    public void lockThePhotos() {
        lock = new AppLockStore(app);
        LockVerifier.savePassword(app, Arrays.asList(0, 3, 6, 7));
        lock.setMemoAnswer("blue");
        lock.setSecretPhotoLocked(true);
    }

    @Test
    public void theLockedGalleryOpensOnlyAfterTheRightPattern() {
        AppStart start = new AppStart();
        MainActivity.start(app);
        start.run(1000);
        ((NavigationView) start.front().findViewById(R.id.nav_view)).getMenu()
                .performIdentifierAction(R.id.nav_secret_photo, 0);
        start.run(300);
        assertEquals(SecretPhotoVerifyPasswordActivity.class, start.front().getClass());

        PatternLockView pattern = start.front().findViewById(R.id.applock_pattern_lockview);
        LockDevice.drawPattern(pattern, 0, 1, 2, 5);
        start.run(500);
        assertEquals(SecretPhotoVerifyPasswordActivity.class, start.front().getClass());

        LockDevice.drawPattern(pattern, PATTERN);
        start.run(300);
        assertEquals(PrivateGalleryActivity.class, start.front().getClass());
        assertTrue(lock.isUnlockSecretPhoto());
    }

    @Test
    public void afterTheScreenWasOffTheGalleryAsksAgainAndClosesWhenThatIsLeft() {
        ActivityController<PrivateGalleryActivity> gallery = Robolectric.buildActivity(PrivateGalleryActivity.class).setup();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the gallery opened itself
        }

        gallery.pause().stop();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        gallery.restart().resume();

        Intent gate = shadowOf(app).getNextStartedActivity();
        assertNotNull(gate);
        assertEquals(SecretPhotoVerifyPasswordActivity.class.getName(), gate.getComponent().getClassName());
        assertFalse(gate.getBooleanExtra("EXTRA_IS_START_ACTIVITY", true));

        gallery.pause();
        ActivityController<SecretPhotoVerifyPasswordActivity> verify =
                Robolectric.buildActivity(SecretPhotoVerifyPasswordActivity.class, gate).setup();
        verify.get().onBackPressed();
        gallery.resume();
        assertTrue(gallery.get().isFinishing());
    }

    @Test
    public void aScanThatFindsSomethingShowsItsResultOverTheScanScreen() {
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("", "card 4111 1111 1111 1111"));
        AppStart start = new AppStart();
        MainActivity.startWithFirstFlag(app);
        start.run(10000);

        FragmentActivity scan = (FragmentActivity) start.front();
        assertNotNull(scan.findViewById(R.id.scan_result_base_end_parent_layout));
        assertTrue(scan.getSupportFragmentManager().findFragmentById(R.id.scan_result_base_end_parent_layout)
                instanceof ScanResultFragment);
    }
}
