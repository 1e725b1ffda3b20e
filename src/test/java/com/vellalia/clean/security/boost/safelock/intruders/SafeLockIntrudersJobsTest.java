package com.vellalia.clean.security.boost.safelock.intruders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.vellalia.clean.security.boost.AppStart;
import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.safelock.manager.SafeLockManagerActivity;
import com.vellalia.clean.security.boost.service.SafeLockService;
import com.vellalia.clean.security.boost.source.applock.AppLockStore;
import com.vellalia.clean.security.boost.source.applock.model.IntruderRecord;
import com.vellalia.clean.security.boost.source.applock.verify.LockVerifier;
import com.vellalia.clean.security.boost.util.TimeUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * J10 and J11: the intruder photos, grouped by day, opened from the locked-app list, and the
 * detail pager with share and delete.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class SafeLockIntrudersJobsTest {

    private static final long HOUR = 60 * 60 * 1000L;

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppLockStore store = new AppLockStore(app);
    private AppStart start;
    private IntruderRecord newest;
    private IntruderRecord earlier;
    private IntruderRecord yesterday;

    @Before
    public void setUp() throws IOException {
        LockVerifier.savePassword(app, Arrays.asList(0, 1, 2, 5, 8));
        store.setPasswordStyle(2);
        store.setMemoAnswer("Rex");
        store.setIntruderSwitchOn(true);
        // Two captures at noon today (a minute apart) and one a day earlier, as the overlay
        // stores them.
        Calendar noon = Calendar.getInstance();
        noon.set(Calendar.HOUR_OF_DAY, 12);
        noon.set(Calendar.MINUTE, 0);
        earlier = capture("com.whatsapp", noon.getTimeInMillis());
        newest = capture("com.whatsapp", noon.getTimeInMillis() + 60 * 1000L);
        yesterday = capture("com.example.notes", noon.getTimeInMillis() - 24 * HOUR);
        store.setNewIntruderPhotoCount(3);
        start = new AppStart();
    }

    private IntruderRecord capture(String pkg, long time) throws IOException {
        IntruderRecord record = new IntruderRecord.Builder()
                .setTime(time)
                .setPhotoPath(picture("photos", pkg + "_" + time + "small.png"))
                .setJpegPath(picture("photos", pkg + "_" + time + ".png"))
                .setPngPath(picture("thumbnails", pkg + "_" + time + ".png"))
                .setPackageName(pkg)
                .setUnread(true)
                .build();
        store.addIntruderRecord(record);
        return record;
    }

    private String picture(String dir, String name) throws IOException {
        File file = new File(new File(app.getFilesDir(), dir), name);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    private View page() {
        return ((FragmentActivity) start.front()).getSupportFragmentManager()
                .findFragmentById(R.id.common_content_layout).getView();
    }

    private IntruderRecord stored(IntruderRecord record) {
        List<IntruderRecord> records = store.getLockPhoto().getRecords();
        return records.get(records.indexOf(record));
    }

    @Test
    public void listFromTheLockedAppsGroupsPhotosByDayNewestFirstAndClearsTheNewCount() {
        long opened = System.currentTimeMillis();
        SafeLockManagerActivity.launch(app, 0);
        start.run(800);
        View header = ((FragmentActivity) start.front()).getSupportFragmentManager()
                .findFragmentById(R.id.fm_applock).getView().findViewById(R.id.app_lock_header_intruders_layout);
        assertEquals(app.getString(R.string.applock_intruders_notice_new_intruders, "3"),
                ((TextView) header.findViewById(R.id.app_lock_header_intruders_content_two_sub_tv)).getText().toString());
        header.performClick();
        start.run(1000);

        assertEquals(SafeLockIntrudersActivity.class, start.front().getClass());
        RecyclerView days = page().findViewById(R.id.app_lock_intruders_rv);
        assertEquals(2, days.getChildCount());
        View today = days.getChildAt(0);
        assertEquals(TimeUtil.format(newest.getTime()),
                ((TextView) today.findViewById(R.id.app_lock_photo_tv)).getText().toString());
        RecyclerView todayPhotos = today.findViewById(R.id.app_lock_photo_rv);
        assertEquals(2, todayPhotos.getChildCount());
        assertEquals(View.VISIBLE, todayPhotos.getChildAt(0).findViewById(R.id.app_lock_photo_new_image).getVisibility());
        RecyclerView earlierPhotos = days.getChildAt(1).findViewById(R.id.app_lock_photo_rv);
        assertEquals(1, earlierPhotos.getChildCount());

        assertEquals(0, store.getNewIntruderPhotoCount());
        assertTrue(store.getIntruderActivityShowTime() >= opened);
    }

    @Test
    public void detailMarksViewedPhotosReadSharesAndDeletes() {
        // The lock service, started with the app's process, runs meanwhile: a viewed photo must
        // not come back as a new capture.
        start.run(300);
        assertNotNull(start.service(SafeLockService.class));
        SafeLockIntrudersActivity.start(app);
        start.run(1000);
        RecyclerView todayPhotos = ((RecyclerView) page().findViewById(R.id.app_lock_intruders_rv))
                .getChildAt(0).findViewById(R.id.app_lock_photo_rv);
        todayPhotos.getChildAt(1).findViewById(R.id.app_lock_photo_layout).performClick();
        start.run(1000);

        assertEquals(SafeLockIntrudersDetailsActivity.class, start.front().getClass());
        ViewPager pager = page().findViewById(R.id.app_lock_intruders_details_viewpager);
        assertEquals(1, pager.getCurrentItem());
        assertFalse(stored(earlier).isNew());
        assertTrue(stored(newest).isNew());

        pager.setCurrentItem(0, true);
        start.run(800);
        assertFalse(stored(newest).isNew());
        assertEquals(3, store.getLockPhoto().getRecords().size());

        page().findViewById(R.id.app_lock_intruders_details_bottom_share_layout).performClick();
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals(app.getPackageName(), uri.getAuthority());
        assertTrue(uri.getPath().endsWith(new File(newest.getPath()).getName()));
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        start.run(300);

        page().findViewById(R.id.app_lock_intruders_details_bottom_delete_layout).performClick();
        start.run(300);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.common_master_ok_tv).performClick();
        start.run(300);
        assertEquals(Arrays.asList(earlier, yesterday), store.getLockPhoto().getRecords());
        assertFalse(new File(newest.getPhotoPath()).exists());
        assertFalse(new File(newest.getPath()).exists());
        assertFalse(new File(newest.getThumbnailPath()).exists());
        assertEquals(1, pager.getAdapter().getCount());
    }
}
