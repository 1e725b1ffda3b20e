package com.vellalia.clean.security.boost.source.unlock;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.vellalia.clean.security.boost.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J14: the background service counts each screen unlock; every nth unlock is due. */
@RunWith(RobolectricTestRunner.class)
public class UnlockCounterJobTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private void unlockScreen() {
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachScreenUnlockIsCountedAndEveryNthIsDue() throws Exception {
        // The app's process starts, and with it the background service that counts unlocks.
        new AppStart().run(300);
        UnlockCounter counter = new UnlockCounterImpl(app);
        assertFalse(counter.isAdDue(1));

        unlockScreen();
        assertFalse(counter.isAdDue(2));
        unlockScreen();
        assertTrue(counter.isAdDue(2));
        assertFalse(counter.isAdDue(0));
        unlockScreen();
        assertTrue(counter.isAdDue(3));
        assertFalse(counter.isAdDue(2));
    }
}
