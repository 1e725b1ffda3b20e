package com.vellalia.clean.security.boost.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import com.vellalia.clean.security.boost.AppStart;
import com.vellalia.clean.security.boost.secretphoto.event.PhotoBackEvent;
import com.vellalia.clean.security.boost.secretphoto.event.PhotoDeleteEvent;
import com.vellalia.clean.security.boost.secretphoto.event.PhotoMovingEvent;
import com.vellalia.clean.security.boost.source.secretphotosource.SecretFileManager;
import com.vellalia.clean.security.boost.source.secretphotosource.model.CategoryFile;
import com.vellalia.clean.security.boost.util.EventCenter;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The private photo vault's file service, started with the photos the vault screens pick: it moves
 * them into the vault, back out, or deletes them there, and reports each file and the end of the
 * batch on the app's event bus.
 */
@RunWith(RobolectricTestRunner.class)
public class SecretPhotoServiceJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /** Hears the vault's events as the vault screens do. */
    public static class Events {
        final List<Object> received = Collections.synchronizedList(new ArrayList<>());

        @Subscribe
        public void on(PhotoMovingEvent event) {
            received.add(event);
        }

        @Subscribe
        public void on(PhotoBackEvent event) {
            received.add(event);
        }

        @Subscribe
        public void on(PhotoDeleteEvent event) {
            received.add(event);
        }
    }

    private final Events listener = new Events();
    private final List<Object> events = listener.received;
    private final AppStart start = new AppStart();

    @Before
    public void setUp() {
        EventCenter.getInstance().register(listener);
    }

    @After
    public void tearDown() {
        EventCenter.getInstance().unregister(listener);
    }

    /** The service does the work of the start the app just asked for. */
    private void runService() {
        start.run(800);
    }

    private static CategoryFile entry(File file) {
        CategoryFile entry = new CategoryFile();
        entry.setPath(file.getPath());
        entry.setName(file.getName());
        return entry;
    }

    private static File[] vault() {
        File[] files = new File(SecretFileManager.secretDir).listFiles();
        return files == null ? new File[0] : files;
    }

    @Test
    public void photosMoveIntoTheVaultBackToWhereTheyWereAndAreDeletedThere() throws IOException {
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/beach.jpg");
        photo.getParentFile().mkdirs();
        byte[] picture = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 4};
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(picture);
        }
        for (File old : vault()) {
            old.delete();
        }

        SecretPhotoService.addPhotos(app, new ArrayList<>(Collections.singletonList(entry(photo))));
        runService();
        assertFalse(photo.exists());
        assertEquals(1, vault().length);
        assertArrayEquals(picture, Files.readAllBytes(vault()[0].toPath()));
        assertEquals(2, events.size());
        assertFalse(((PhotoMovingEvent) events.get(0)).isSelected());
        assertEquals(photo.getPath(), ((PhotoMovingEvent) events.get(0)).getFile().getPath());
        assertTrue(((PhotoMovingEvent) events.get(1)).isSelected());

        events.clear();
        SecretPhotoService.movePhotosBack(app, new ArrayList<>(Collections.singletonList(entry(vault()[0]))));
        runService();
        assertArrayEquals(picture, Files.readAllBytes(photo.toPath()));
        assertEquals(0, vault().length);
        assertTrue(((PhotoBackEvent) events.get(1)).isSelected());

        SecretPhotoService.addPhotos(app, new ArrayList<>(Collections.singletonList(entry(photo))));
        runService();
        events.clear();
        SecretPhotoService.deletePhotos(app, new ArrayList<>(Collections.singletonList(entry(vault()[0]))));
        runService();
        assertEquals(0, vault().length);
        assertFalse(photo.exists());
        assertTrue(((PhotoDeleteEvent) events.get(1)).isSelected());
    }
}
