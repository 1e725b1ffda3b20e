package com.vellalia.clean.security.boost.source.secretphotosource;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.vellalia.clean.security.boost.source.secretphotosource.model.CategoryFile;
import com.vellalia.clean.security.boost.util.WifiSpeedContractHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The vault's engine moves a photo only after a good copy: a copy that fails leaves it where it was. */
@RunWith(RobolectricTestRunner.class)
public class SecretFileManagerTest {
    private static final byte[] BYTES = {1, 2, 3, 4};

    private final SecretFileManager manager = new SecretFileManager(RuntimeEnvironment.getApplication());
    private final WifiSpeedContractHolder cipher = new WifiSpeedContractHolder();

    @Test
    public void aCopyThatFailsLeavesThePhotoWhereItWas() throws Exception {
        // Hiding: a folder stands under the photo's name in the vault, so nothing can be written there.
        File photo = write(new File(Environment.getExternalStorageDirectory(), "DCIM/a.png"));
        File taken = new File(SecretFileManager.secretDir, cipher.encryptName(photo.getPath()));
        taken.mkdirs();
        final CountDownLatch hidden = new CountDownLatch(1);
        manager.encrypt(Collections.singletonList(file(photo)), new SecretFileOperations.EncryptCallback() {
            @Override
            public void onFileProcessed3(CategoryFile file, int count, int index) {
            }

            @Override
            public void onComplete3() {
                hidden.countDown();
            }
        });
        assertTrue(hidden.await(5, TimeUnit.SECONDS));
        taken.delete();
        assertArrayEquals(BYTES, java.nio.file.Files.readAllBytes(photo.toPath()));

        // Moving back: a file stands where the photo's folder was, so it can't go back there.
        File away = new File(Environment.getExternalStorageDirectory(), "Gone/b.png");
        write(away.getParentFile());
        File secret = write(new File(SecretFileManager.secretDir, cipher.encryptName(away.getPath())));
        final CountDownLatch back = new CountDownLatch(1);
        manager.decrypt(Collections.singletonList(file(secret)), new SecretFileOperations.DecryptCallback() {
            @Override
            public void onFileProcessed(CategoryFile file, int count, int index) {
            }

            @Override
            public void onComplete() {
                back.countDown();
            }
        });
        assertTrue(back.await(5, TimeUnit.SECONDS));
        assertArrayEquals(BYTES, java.nio.file.Files.readAllBytes(secret.toPath()));
        secret.delete();
    }

    private static CategoryFile file(File file) {
        CategoryFile photo = new CategoryFile();
        photo.setPath(file.getPath());
        photo.setName(file.getName());
        return photo;
    }

    private static File write(File file) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(BYTES);
        }
        return file;
    }
}
