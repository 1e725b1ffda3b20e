/*
 * Hides photos by copying each one into a .secret_photo folder under the app's files directory and
 * then deleting the original. The copy is named by cipher.encryptName of the original path.
 * Restoring reverses this: cipher.decryptName of the hidden file's name gives the path to copy
 * back to. The public encrypt, decrypt and delete calls each process their list on a background
 * thread through ThreadUtils, reporting progress per file and then completion. SecretFileSource
 * lists the same folder, so the names it reports are the ones decryptFile turns back into paths.
 */
package com.vellalia.clean.security.boost.source.secretphotosource;

import android.content.Context;
import android.text.TextUtils;

import com.vellalia.clean.security.boost.SpeedApplication;
import com.vellalia.clean.security.boost.source.secretphotosource.model.CategoryFile;
import com.vellalia.clean.security.boost.util.FileUtils;
import com.vellalia.clean.security.boost.util.WifiSpeedContractHolder;
import com.fast.android.boostlibrary.util.ThreadUtils;

import java.io.File;
import java.util.List;

public class SecretFileManager implements SecretFileOperations {

    private Context context;
    private WifiSpeedContractHolder cipher;

    /**
     * Evaluated when the class is first loaded, so SpeedApplication.getInstance() must already
     * return the running application by then.
     */
    public static final String secretDir = SpeedApplication.getInstance().getFilesDir().getAbsolutePath() + File.separator + ".secret_photo";

    public SecretFileManager(Context app) {
        this.context = app;
        cipher = new WifiSpeedContractHolder();
    }

    private void encryptFile(CategoryFile photoFile) {
        if (null != photoFile) {
            String photoPath = photoFile.getPath();
            if (!TextUtils.isEmpty(photoPath)) {
                ensureSecretDir();
                // The hidden name is derived from the full original path, which is how decryptFile
                // later learns where to restore the file.
                String encryptFileName = cipher.encryptName(photoPath);
                String secretPath = secretDir + File.separator + encryptFileName;
                if (!FileUtils.copyFile(photoPath,secretPath)) {
                    // The original stays where it is, and a partial copy must not be restored over
                    // it later.
                    if (new File(photoPath).isFile()) {
                        FileUtils.deleteFile(secretPath);
                    }
                    return;
                }
                // The original is removed only after a successful copy, so a failed copy never
                // loses the photo. The media-store calls that follow use the original path.
                FileUtils.deleteFile(photoPath);
                FileUtils.removeFromMediaStore(context,photoFile.getPath());
                FileUtils.scanFile(context,photoFile.getPath());
            }
        }
    }

    private void decryptFile(CategoryFile photoFile) {
        if (null != photoFile) {
            String secretFile = photoFile.getPath();
            // This name, as set by SecretFileSource, is the hidden file's name that encryptName
            // produced.
            String encryptFileName = photoFile.getName();
            if (!TextUtils.isEmpty(secretFile) && !TextUtils.isEmpty(encryptFileName)) {
                String photoPath = cipher.decryptName(encryptFileName);
                // The hidden copy is deleted only after a good copy back.
                if (!FileUtils.copyFile(secretFile,photoPath)) {
                    return;
                }
                FileUtils.deleteFile(secretFile);
                FileUtils.scanFile(context,photoPath);
            }
        }
    }

    private void deleteFile(CategoryFile photoFile) {
        String secretFile = photoFile.getPath();
        if (!TextUtils.isEmpty(secretFile)) {
            File file = new File(secretFile);
            // Only regular files are removed. A missing path or a directory is left alone, and the
            // progress callback still fires.
            if (file.isFile()) {
                file.delete();
            }
        }
    }


    @Override
    public void encrypt(final List<CategoryFile> files, final EncryptCallback callback) {
        // The size is captured before the task runs, so the list must keep at least that many
        // elements until the background loop ends. Indices run from 0 to size-1; for example,
        // three files give (f0,3,0), (f1,3,1) and (f2,3,2).
        final int size = files.size();
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {

                // Callbacks run inside the Runnable passed to ThreadUtils.runInBackground, not on the
                // caller's stack. Progress comes once per file, in list order, then completion
                // exactly once.
                for (int i = 0; i < size; i++) {
                    final CategoryFile photoFile = files.get(i);
                    encryptFile(photoFile);
                    if (null != callback) {
                        callback.onFileProcessed3(photoFile,size,i);
                    }
                }
                if (null != callback) {
                    callback.onComplete3();
                }
            }
        });
    }

    @Override
    public void decrypt(final List<CategoryFile> files, final DecryptCallback callback) {
        // Same pattern as encrypt: one onFileProcessed per file in list order, then one
        // onComplete, all on the background thread.
        final int size = files.size();
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {

                for (int i = 0; i < size; i++) {
                    final CategoryFile photoFile = files.get(i);
                    decryptFile(photoFile);
                    if (null != callback) {
                        callback.onFileProcessed(photoFile,size,i);
                    }
                }
                if (null != callback) {
                    callback.onComplete();
                }
            }
        });
    }

    @Override
    public void delete(final List<CategoryFile> files, final DeleteCallback callback) {
        // Same progress and completion pattern, but each hidden file is removed outright rather
        // than restored.
        final int size = files.size();
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {

                for (int i = 0; i < size; i++) {
                    final CategoryFile photoFile = files.get(i);
                    deleteFile(photoFile);
                    if (null != callback) {
                        callback.onFileProcessed2(photoFile,size,i);
                    }
                }
                if (null != callback) {
                    callback.onComplete2();
                }
            }
        });
    }

    private void ensureSecretDir() {
        File secretDirFile = new File(secretDir);
        if (!secretDirFile.exists()) {
            secretDirFile.mkdirs();
        } else {
            // A regular file holding the folder's name is deleted first, because mkdirs cannot
            // create a directory over it.
            if (secretDirFile.isFile()) {
                secretDirFile.delete();
            }
            secretDirFile.mkdirs();
        }
    }
}
