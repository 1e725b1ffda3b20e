package com.vellalia.clean.security.boost.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.vellalia.clean.security.boost.AppStart;
import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.safelock.LockDevice;
import com.vellalia.clean.security.boost.safelock.view.PatternLockView;
import com.vellalia.clean.security.boost.safelock.view.SafeLockLayout;
import com.vellalia.clean.security.boost.source.applock.AppLockStore;
import com.vellalia.clean.security.boost.source.applock.model.IntruderRecord;
import com.vellalia.clean.security.boost.source.applock.verify.LockVerifier;
import com.vellalia.clean.security.boost.util.EventCenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * J9: the lock service started as the app starts it, its presenter reading the app in front from
 * the usage events, and the lock overlay in the WindowManager; wrong patterns on it take an
 * intruder photo from the front camera's preview and store it with the app and time.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class SafeLockServiceJobsTest {

    private static final String LOCKED = "com.whatsapp";
    private static final String OTHER = "com.example.notes";
    private static final int[] PATTERN = {0, 1, 2, 5, 8};
    private static final int[] WRONG = {0, 3, 6, 7};

    private final Application app = RuntimeEnvironment.getApplication();
    private AppLockStore store;
    private AppStart start;

    @Before
    public void setUp() {
        store = new AppLockStore(app);
        LockVerifier.savePassword(app, list(PATTERN));
        store.setPasswordStyle(2);
        LockDevice.installApp(LOCKED, "WhatsApp");
        LockDevice.installApp(OTHER, "Notes");
        store.saveLockedPackages(new ArrayList<>(Arrays.asList(LOCKED)), true);
        LockDevice.grantUsageAccess();
        start = new AppStart();
    }

    /** The app's process starts: with a password and a locked app, its start brings up the lock service. */
    private void startService() {
        start.run(300);
        assertNotNull(start.service(SafeLockService.class));
    }

    private List<View> overlays() {
        WindowManager windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        List<View> found = new ArrayList<>();
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
            if (view instanceof SafeLockLayout) {
                found.add(view);
            }
        }
        return found;
    }

    private static List<Integer> list(int... ids) {
        List<Integer> result = new ArrayList<>();
        for (int id : ids) {
            result.add(id);
        }
        return result;
    }

    @Test
    public void lockedAppInFrontGetsTheOverlayAndTheRightPatternLetsItThrough() {
        LockDevice.bringToFront(OTHER);
        startService();
        start.run(600);
        assertTrue(overlays().isEmpty());

        LockDevice.bringToFront(LOCKED);
        start.run(600);
        assertEquals(1, overlays().size());
        View overlay = overlays().get(0);
        assertEquals("WhatsApp",
                ((TextView) overlay.findViewById(R.id.service_applock_screen_label_txt)).getText().toString());
        PatternLockView pattern = overlay.findViewById(R.id.applock_pattern_lockview);
        assertEquals(View.VISIBLE, pattern.getVisibility());

        LockDevice.drawPattern(pattern, WRONG);
        start.run(400);
        assertEquals(1, overlays().size());

        LockDevice.drawPattern(pattern, PATTERN);
        start.run(600);
        assertTrue(overlays().isEmpty());

        // Leaving for another app and coming back asks again.
        LockDevice.bringToFront(OTHER);
        start.run(400);
        LockDevice.bringToFront(LOCKED);
        start.run(600);
        assertEquals(1, overlays().size());
    }

    @Test
    public void wrongPatternsUpToTheSetNumberStoreAnIntruderPhotoWithAppAndTime() throws Exception {
        store.setIntruderSwitchOn(true);
        store.setIntruderWrongNum(2);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(0, front);
        long before = System.currentTimeMillis();

        LockDevice.bringToFront(LOCKED);
        startService();
        start.run(600);
        View overlay = overlays().get(0);
        // The window's surface comes up: the preview is set up on a background thread.
        SurfaceView surface = overlay.findViewById(R.id.service_app_lock_surfaceview);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        start.run(400);

        PatternLockView pattern = overlay.findViewById(R.id.applock_pattern_lockview);
        LockDevice.drawPattern(pattern, WRONG);
        start.run(400);
        LockDevice.drawPattern(pattern, WRONG);
        // The camera delivers its next preview frame. Robolectric's graphics can't encode NV21
        // (YuvImage), so this camera gives its preview as JPEG, a format it lists as supported.
        Camera camera = openedCamera();
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewFormat(ImageFormat.JPEG);
        camera.setParameters(parameters);
        Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.DKGRAY);
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 90, frame);
        shadowOf(camera).invokePreviewCallback(frame.toByteArray());
        start.run(2500);

        List<IntruderRecord> records = store.getLockPhoto().getRecords();
        assertEquals(1, records.size());
        IntruderRecord record = records.get(0);
        assertEquals(LOCKED, record.getPackageName());
        assertTrue(record.getTime() >= before && record.getTime() <= System.currentTimeMillis());
        assertTrue(record.isNew());
        assertTrue(new File(record.getPhotoPath()).length() > 0);
        assertTrue(new File(record.getPath()).length() > 0);
        assertEquals(1, store.getNewIntruderPhotoCount());
        assertFalse(overlays().isEmpty());
    }

    @Test
    public void screenOffStopsWatchingAndHomeOrBackTakesTheOverlayAway() {
        startService();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        LockDevice.bringToFront(LOCKED);
        start.run(600);
        assertTrue(overlays().isEmpty());

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        start.run(600);
        assertEquals(1, overlays().size());

        // The power menu is no leave: the overlay stays. The home key closes the system dialogs: it goes.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "globalactions"));
        start.run(100);
        assertEquals(1, overlays().size());
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        start.run(100);
        assertTrue(overlays().isEmpty());

        // Back on the lock sends the user home and takes the overlay away.
        LockDevice.bringToFront(OTHER);
        start.run(400);
        LockDevice.bringToFront(LOCKED);
        start.run(600);
        LockDevice.pressPatternBack((PatternLockView) overlays().get(0).findViewById(R.id.applock_pattern_lockview));
        assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(overlays().isEmpty());
    }

    @Test
    public void everyCaptureIsStoredButOnlyThoseAfterTheListWasLastOpenedCountAsNew() {
        startService();
        store.setIntruderActivityShowTime(2000L);
        EventCenter.getInstance().post(new IntruderRecord.Builder().setTime(1000L)
                .setPackageName(LOCKED).setPhotoPath("a").setUnread(true).build());
        assertEquals(0, store.getNewIntruderPhotoCount());
        EventCenter.getInstance().post(new IntruderRecord.Builder().setTime(3000L)
                .setPackageName(LOCKED).setPhotoPath("b").setUnread(true).build());
        assertEquals(1, store.getNewIntruderPhotoCount());
        assertEquals(2, store.getLockPhoto().getRecords().size());
        // Newest first.
        assertEquals(3000L, store.getLockPhoto().getRecords().get(0).getTime());
    }

    /** The camera the overlay opened, to hand it a preview frame as the hardware does. */
    private Camera openedCamera() throws Exception {
        Object manager = com.vellalia.clean.security.boost.safelock.view.SafeLockViewManager.getInstance(app);
        Field helperField = manager.getClass().getDeclaredField("cameraHelper");
        helperField.setAccessible(true);
        Object helper = helperField.get(manager);
        Field cameraField = helper.getClass().getDeclaredField("camera");
        cameraField.setAccessible(true);
        return (Camera) cameraField.get(helper);
    }
}
