package com.vellalia.clean.security.boost.secretphoto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.vellalia.clean.security.boost.AppStart;
import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.main.MainActivity;
import com.vellalia.clean.security.boost.notify.NotifyDevice;
import com.vellalia.clean.security.boost.plugins.photoview.PhotoView;
import com.vellalia.clean.security.boost.safelock.LockDevice;
import com.vellalia.clean.security.boost.safelock.manager.SafeLockManagerActivity;
import com.vellalia.clean.security.boost.safelock.setting.SafeLockSettingActivity;
import com.vellalia.clean.security.boost.safelock.view.PatternLockView;
import com.vellalia.clean.security.boost.source.applock.AppLockStore;
import com.vellalia.clean.security.boost.source.applock.verify.LockVerifier;
import com.vellalia.clean.security.boost.source.secretphotosource.SecretFileManager;
import com.vellalia.clean.security.boost.util.WifiSpeedContractHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The private photo vault: gallery, hiding, the viewer, the lock and its gates. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class SecretPhotoJobsTest {

    private static final int[] PATTERN = {0, 1, 2, 5, 8};

    private final Application app = RuntimeEnvironment.getApplication();
    private PhotoDevice.MediaStoreProvider mediaStore;
    private AppStart start;

    @Before
    public void setUp() {
        mediaStore = PhotoDevice.prepare();
        start = new AppStart();
        // A new install has an empty vault.
        File[] left = vault().listFiles();
        if (left != null) {
            for (File file : left) {
                file.delete();
            }
        }
    }

    private static File vault() {
        return new File(SecretFileManager.secretDir);
    }

    private static List<String> vaultNames() {
        List<String> names = new ArrayList<>();
        File[] files = vault().listFiles();
        if (files != null) {
            for (File file : files) {
                names.add(new WifiSpeedContractHolder().decryptName(file.getName()));
            }
        }
        Collections.sort(names);
        return names;
    }

    private static View childWithText(RecyclerView list, int textId, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(textId);
            if (view != null && text.contentEquals(view.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void hidingPickedPhotosMovesThemIntoTheVaultAndOutOfTheAlbum() throws Exception {
        File beach = PhotoDevice.takePhoto(mediaStore, "DCIM/Camera", "beach.png", Color.BLUE);
        File party = PhotoDevice.takePhoto(mediaStore, "DCIM/Camera", "party.png", Color.RED);
        beach.setLastModified(1_000_000L);
        party.setLastModified(3_000_000L);
        File cat = PhotoDevice.takePhoto(mediaStore, "DCIM/Camera", "cat.png", Color.GRAY);
        cat.setLastModified(2_000_000L);
        File shot = PhotoDevice.takePhoto(mediaStore, "Pictures/Screenshots", "shot.png", Color.GREEN);
        byte[] partyBytes = Files.readAllBytes(party.toPath());

        MainActivity.start(app);
        start.run(1500);
        ((NavigationView) start.front().findViewById(R.id.nav_view)).getMenu()
                .performIdentifierAction(R.id.nav_secret_photo, 0);
        start.run(500);
        assertEquals(PrivateGalleryActivity.class, start.front().getClass());
        assertEquals(View.VISIBLE, start.front().findViewById(R.id.private_gallery_empty_layout).getVisibility());

        start.front().findViewById(R.id.private_gallery_float_action_btn).performClick();
        start.run(800);
        assertEquals(SecretPhotoAddActivity.class, start.front().getClass());
        RecyclerView albums = start.front().findViewById(R.id.private_photo_add_list_folder_recycler);
        assertEquals(2, albums.getChildCount());
        View camera = childWithText(albums, R.id.secret_photo_folder_name_tv, "camera");
        assertEquals("3", ((TextView) camera.findViewById(R.id.secret_photo_folder_count_tv)).getText().toString());
        camera.performClick();
        start.run(500);

        // Newest first: party, cat, beach; party and beach are picked.
        RecyclerView photos = start.front().findViewById(R.id.photo_list_recycler);
        assertEquals(3, photos.getChildCount());
        Button hide = start.front().findViewById(R.id.photo_list_hide_btn);
        assertFalse(hide.isEnabled());
        photos.getChildAt(0).performClick();
        photos.getChildAt(2).performClick();
        start.run(100);
        assertEquals(View.VISIBLE, photos.getChildAt(2).findViewById(R.id.photo_list_item_check_img).getVisibility());
        assertEquals(app.getString(R.string.private_photo_hide) + "(2)", hide.getText().toString());
        hide.performClick();
        start.run(600);
        assertEquals(PrivateGalleryActivity.class, start.front().getClass());
        PhotoDevice.runServices(start, 2500);

        assertEquals(Arrays.asList(beach.getPath(), party.getPath()), vaultNames());
        assertArrayEquals(partyBytes, Files.readAllBytes(vaultFile(party).toPath()));
        assertFalse(beach.exists());
        assertFalse(party.exists());
        assertEquals(Arrays.asList(cat.getPath(), shot.getPath()), mediaStore.paths());
        RecyclerView gallery = start.front().findViewById(R.id.private_gallery_recycler);
        assertEquals(2, gallery.getChildCount());
        assertEquals(View.GONE, start.front().findViewById(R.id.private_gallery_empty_layout).getVisibility());
        assertEquals(View.GONE, start.front().findViewById(R.id.private_gallery_moving_loading_view).getVisibility());
        assertEquals(View.VISIBLE, start.front().findViewById(R.id.private_gallery_toolbar_edit).getVisibility());
    }

    /** A photo hidden earlier: its bytes in the vault under the name that holds its old path. */
    private File hidden(String folder, String name, int color, long modified) throws Exception {
        File original = new File(Environment.getExternalStorageDirectory(), folder + "/" + name);
        File file = vaultFile(original);
        PhotoDevice.writePng(file, color);
        file.setLastModified(modified);
        return original;
    }

    private static File vaultFile(File original) {
        return new File(vault(), new WifiSpeedContractHolder().encryptName(original.getPath()));
    }

    private PhotoView openPhoto(int position) {
        PrivateGalleryActivity.start(app);
        start.run(800);
        RecyclerView gallery = start.front().findViewById(R.id.private_gallery_recycler);
        gallery.getChildAt(position).performClick();
        start.run(800);
        assertEquals(SecretPhotoDetailsActivity.class, start.front().getClass());
        ViewPager pager = start.front().findViewById(R.id.private_photo_details_viewpager);
        return currentPhoto(pager);
    }

    private static PhotoView currentPhoto(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (Math.abs(page.getLeft() - pager.getScrollX()) < 1) {
                return page.findViewById(R.id.private_photo_details_img);
            }
        }
        throw new AssertionError("no page on screen");
    }

    private static void tap(View view, long downTime, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Two fingers on a horizontal line through the middle, moved from one distance apart to another. */
    private static void pinch(View view, int fromSpan, int toSpan) {
        float centerX = view.getWidth() / 2f;
        float centerY = view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] fingers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        for (int i = 0; i < 2; i++) {
            fingers[i].id = i;
            fingers[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
        }
        int steps = 10;
        for (int step = 0; step <= steps + 2; step++) {
            int span = fromSpan + (toSpan - fromSpan) * Math.min(step, steps) / steps;
            MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
            at[0].x = centerX - span / 2f;
            at[1].x = centerX + span / 2f;
            at[0].y = at[1].y = centerY;
            int action;
            int count = 2;
            if (step == 0) {
                action = MotionEvent.ACTION_DOWN;
                count = 1;
            } else if (step == 1) {
                action = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
            } else if (step == steps + 2) {
                action = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
            } else {
                action = MotionEvent.ACTION_MOVE;
            }
            MotionEvent event = MotionEvent.obtain(down, down + step * 20, action, count, fingers, at, 0, 0, 1f, 1f, 0, 0,
                    InputDevice.SOURCE_TOUCHSCREEN, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        MotionEvent up = MotionEvent.obtain(down, down + (steps + 3) * 20, MotionEvent.ACTION_UP, centerX - toSpan / 2f, centerY, 0);
        view.dispatchTouchEvent(up);
        up.recycle();
    }

    /** A finger drawn across the pager from right to left. */
    private static void swipeLeft(ViewPager pager) {
        float y = pager.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 900, y, 0));
        for (int step = 1; step <= 10; step++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE, 900 - step * 80, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, 100, y, 0));
    }

    private static float scale(PhotoView view) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }

    @Test
    public void theViewerZoomsAPhotoAndMovesItBackToItsAlbum() throws Exception {
        File sunset = hidden("DCIM/Trip", "sunset.png", Color.MAGENTA, 5_000_000L);
        byte[] bytes = Files.readAllBytes(vaultFile(sunset).toPath());

        PhotoView photo = openPhoto(0);
        assertEquals(40, photo.getDrawable().getIntrinsicWidth());
        float fitted = scale(photo);
        assertTrue(fitted > 1f);
        // A tap hides the bars; a double tap zooms in twice.
        long now = SystemClock.uptimeMillis();
        tap(photo, now, 100, 100);
        start.run(700);
        assertEquals(0f, start.front().findViewById(R.id.private_photo_details_toolbar_layout).getAlpha(), 0.01f);
        now = SystemClock.uptimeMillis();
        tap(photo, now, 100, 100);
        tap(photo, now + 150, 100, 100);
        start.run(500);
        assertEquals(2 * fitted, scale(photo), 0.01f);
        // Two fingers spread wide zoom on, up to three times the fitted size.
        pinch(photo, 200, 1000);
        assertEquals(3 * fitted, scale(photo), 0.01f);

        start.front().findViewById(R.id.private_photo_details_move_back_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.common_master_ok_tv).performClick();
        start.run(300);
        PhotoDevice.runServices(start, 1500);
        assertArrayEquals(bytes, Files.readAllBytes(sunset.toPath()));
        assertTrue(vaultNames().isEmpty());
        assertEquals(Arrays.asList(sunset.getPath()), mediaStore.paths());
        // The last photo gone, the viewer closes on the empty gallery.
        assertEquals(PrivateGalleryActivity.class, start.front().getClass());
        assertEquals(View.VISIBLE, start.front().findViewById(R.id.private_gallery_empty_layout).getVisibility());
    }

    @Test
    public void theViewerSwipesToAPhotoAndDeletesItAfterConfirming() throws Exception {
        File first = hidden("DCIM/Camera", "a.png", Color.RED, 3_000_000L);
        hidden("DCIM/Camera", "b.png", Color.BLUE, 2_000_000L);

        openPhoto(0);
        ViewPager pager = start.front().findViewById(R.id.private_photo_details_viewpager);
        swipeLeft(pager);
        start.run(500);
        assertEquals(1, pager.getCurrentItem());
        start.front().findViewById(R.id.private_photo_details_delete_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.common_master_cancel_tv).performClick();
        start.run(100);
        start.front().findViewById(R.id.private_photo_details_delete_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.common_master_ok_tv).performClick();
        start.run(300);
        PhotoDevice.runServices(start, 1000);
        assertEquals(Arrays.asList(first.getPath()), vaultNames());
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(SecretPhotoDetailsActivity.class, start.front().getClass());

        start.front().onBackPressed();
        start.run(300);
        RecyclerView gallery = start.front().findViewById(R.id.private_gallery_recycler);
        assertEquals(1, gallery.getChildCount());
    }

    @Test
    public void theGalleryDeletesTheSelectedPhotosAndBackLeavesTheSelectionFirst() throws Exception {
        hidden("DCIM/Camera", "a.png", Color.RED, 3_000_000L);
        hidden("DCIM/Camera", "b.png", Color.BLUE, 2_000_000L);
        PrivateGalleryActivity.start(app);
        start.run(800);
        Activity gallery = start.front();

        gallery.findViewById(R.id.private_gallery_toolbar_edit).performClick();
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.private_gallery_bottom_btn_layout).getVisibility());
        assertFalse(gallery.findViewById(R.id.private_gallery_delete_llyt).isEnabled());
        gallery.onBackPressed();
        start.run(100);
        assertEquals(PrivateGalleryActivity.class, start.front().getClass());
        assertEquals(View.GONE, gallery.findViewById(R.id.private_gallery_bottom_btn_layout).getVisibility());

        gallery.findViewById(R.id.private_gallery_toolbar_edit).performClick();
        start.run(100);
        gallery.findViewById(R.id.private_gallery_toolbar_all).performClick();
        start.run(100);
        assertTrue(gallery.findViewById(R.id.private_gallery_delete_llyt).isEnabled());
        gallery.findViewById(R.id.private_gallery_delete_llyt).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.common_master_ok_tv).performClick();
        start.run(300);
        PhotoDevice.runServices(start, 1000);
        assertTrue(vaultNames().isEmpty());
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.private_gallery_empty_layout).getVisibility());
        assertEquals(View.GONE, gallery.findViewById(R.id.private_gallery_bottom_btn_layout).getVisibility());
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.private_gallery_float_action_btn).getVisibility());
        assertEquals(View.GONE, gallery.findViewById(R.id.private_gallery_toolbar_edit).getVisibility());
    }

    @Test
    public void photosPickedAfterTheScreenTurnedAreStillHidden() throws Exception {
        File photo = PhotoDevice.takePhoto(mediaStore, "DCIM/Camera", "a.png", Color.RED);
        ActivityController<SecretPhotoAddActivity> add = Robolectric.buildActivity(SecretPhotoAddActivity.class).setup();
        start.run(500);
        ((RecyclerView) add.get().findViewById(R.id.private_photo_add_list_folder_recycler)).getChildAt(0).performClick();
        start.run(300);

        RuntimeEnvironment.setQualifiers("+land");
        add.configurationChange().visible();
        start.run(300);
        ((RecyclerView) add.get().findViewById(R.id.photo_list_recycler)).getChildAt(0).performClick();
        start.run(100);
        add.get().findViewById(R.id.photo_list_hide_btn).performClick();
        start.run(600);
        assertTrue(add.get().isFinishing());
        PhotoDevice.runServices(start, 1000);
        assertEquals(Arrays.asList(photo.getPath()), vaultNames());
    }

    private AppLockStore passwordSet() {
        AppLockStore lock = new AppLockStore(app);
        LockVerifier.savePassword(app, list(PATTERN));
        lock.setPasswordStyle(2);
        lock.setMemoAnswer("Rex");
        return lock;
    }

    private static List<Integer> list(int... ids) {
        List<Integer> result = new ArrayList<>();
        for (int id : ids) {
            result.add(id);
        }
        return result;
    }

    private void tapMoreRow() {
        start.front().findViewById(R.id.private_gallery_toolbar_more).performClick();
        start.run(200);
    }

    private void tapPopupRow() {
        TextView row = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.common_menu_item_tv);
        assertEquals(app.getString(R.string.private_photo_albums_lock), row.getText().toString());
        ((View) row.getParent()).performClick();
        start.run(300);
    }

    @Test
    public void withoutAPasswordMoreLeadsToTheAppLockSetup() {
        PrivateGalleryActivity.start(app);
        start.run(800);
        tapMoreRow();
        tapPopupRow();
        assertEquals(SafeLockManagerActivity.class, start.front().getClass());
    }

    @Test
    public void withAPasswordMoreTurnsTheLockOnThenAsksBeforeTheLockSettings() {
        AppLockStore lock = passwordSet();
        PrivateGalleryActivity.start(app);
        start.run(800);
        tapMoreRow();
        tapPopupRow();
        assertTrue(lock.isSecretPhotoLocked());
        assertEquals(app.getString(R.string.browse_create_shortcut_successed), ShadowToast.getTextOfLatestToast());

        // Switched on since the gallery came up: the settings gate asks; leaving it keeps the gallery.
        tapMoreRow();
        assertEquals(SecretPhotoSettingVerifyPasswordActivity.class, start.front().getClass());
        start.front().onBackPressed();
        start.run(500);
        assertEquals(PrivateGalleryActivity.class, start.front().getClass());
        assertFalse(start.front().isFinishing());

        tapMoreRow();
        assertEquals(SafeLockSettingActivity.class, start.front().getClass());
    }

    @Test
    public void theSettingsGateOpensTheLockSettingsAfterThePattern() {
        AppLockStore lock = passwordSet();
        PrivateGalleryActivity.start(app);
        start.run(800);
        lock.setSecretPhotoLocked(true);
        tapMoreRow();
        assertEquals(SecretPhotoSettingVerifyPasswordActivity.class, start.front().getClass());
        LockDevice.drawPattern((PatternLockView) start.front().findViewById(R.id.applock_pattern_lockview), PATTERN);
        start.run(800);
        assertEquals(SafeLockSettingActivity.class, start.front().getClass());
    }

    @Test
    public void afterScreenOffTheOpenPhotoAsksAgainAndStaysOpenAfterThePattern() throws Exception {
        hidden("DCIM/Camera", "a.png", Color.RED, 3_000_000L);
        AppLockStore lock = passwordSet();
        lock.setSecretPhotoLocked(true);
        // Past the gallery's gate, a photo is open.
        openPhoto(0);

        NotifyDevice.leaveAndReturn(start, () -> {
            app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
            shadowOf(Looper.getMainLooper()).idle();
        });
        assertEquals(SecretPhotoVerifyPasswordActivity.class, start.front().getClass());
        LockDevice.drawPattern((PatternLockView) start.front().findViewById(R.id.applock_pattern_lockview), PATTERN);
        start.run(800);
        assertEquals(SecretPhotoDetailsActivity.class, start.front().getClass());
        assertTrue(lock.isUnlockSecretPhoto());

        // The gallery behind asked too; the pattern answered for it.
        start.front().onBackPressed();
        start.run(500);
        assertEquals(PrivateGalleryActivity.class, start.front().getClass());
        assertEquals(Arrays.asList(PrivateGalleryActivity.class, SecretPhotoDetailsActivity.class,
                SecretPhotoVerifyPasswordActivity.class, SecretPhotoDetailsActivity.class, PrivateGalleryActivity.class),
                start.fronts());
    }
}
