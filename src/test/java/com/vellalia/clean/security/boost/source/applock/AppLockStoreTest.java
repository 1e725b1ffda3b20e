package com.vellalia.clean.security.boost.source.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.vellalia.clean.security.boost.safelock.LockDevice;
import com.vellalia.clean.security.boost.source.applock.verify.LockVerifier;

import net.grandcentrix.tray.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules the lock overlay and the lock screens read from the app-lock store. */
@RunWith(RobolectricTestRunner.class)
public class AppLockStoreTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppLockStore store = new AppLockStore(app);

    @Test
    public void theAppInFrontIsTheLastBroughtForwardAndNeedsUsageAccess() throws Exception {
        LockDevice.bringToFront("com.whatsapp");
        Thread.sleep(5);
        LockDevice.bringToFront("com.example.notes");
        LockDevice.denyUsageAccess();
        assertFalse(store.hasRequiredPermission());
        assertEquals("", store.getTopPackageName());

        LockDevice.grantUsageAccess();
        assertTrue(store.hasRequiredPermission());
        assertEquals("com.example.notes", store.getTopPackageName());
    }

    @Test
    public void onlyALockedAppOtherThanTheOneLetThroughIsLocked() {
        store.saveLockedPackages(new ArrayList<>(Arrays.asList("com.whatsapp")), true);
        assertTrue(store.isOtherPackageLocked("com.example.notes", "com.whatsapp"));
        assertFalse(store.isOtherPackageLocked("com.whatsapp", "com.whatsapp"));
        assertFalse(store.isOtherPackageLocked("com.whatsapp", "com.example.notes"));
        assertFalse(store.isOtherPackageLocked("", "com.whatsapp"));
    }

    @Test
    public void thePasswordIsKeptAsADigestAndKeysStayApart() {
        // PIN keys are row-major indexes: 10 is the "0" key, apart from "1" (0) and "2" (1).
        List<Integer> pin = Arrays.asList(0, 10, 1, 2);
        assertFalse(LockVerifier.verify(app, pin));
        LockVerifier.savePassword(app, pin);

        assertTrue(LockVerifier.verify(app, pin));
        assertFalse(LockVerifier.verify(app, Arrays.asList(0, 1, 0, 1, 2)));
        assertFalse(LockVerifier.verify(app, new ArrayList<Integer>()));
        AppPreferences prefs = new AppPreferences(app);
        assertFalse(prefs.getString("unlock_password_digest", "").contains("0,10,1,2"));
        assertEquals(64, prefs.getString("unlock_password_digest", "").length());
    }
}
