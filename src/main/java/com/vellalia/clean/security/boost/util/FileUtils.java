package com.vellalia.clean.security.boost.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File writes, copies and deletes, and keeping the media store in step with them. The save
 * methods keep files in the app's private storage and return their absolute path, or null when
 * the write fails.
 */
public class FileUtils {

    private static final String PHOTO_DIR = "photos";
    private static final String THUMBNAIL_DIR = "thumbnails";

    /**
     * Writes the bytes to files/photos/name.
     */
    public static String saveBytes(Context context, byte[] data, String name) {
        File file = new File(getDir(context, PHOTO_DIR), name);
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(data);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(out);
        }
    }

    /**
     * Writes the bitmap as a PNG to files/thumbnails/name, so a photo saved under the same name
     * with saveBytes is kept.
     */
    public static String saveBitmap(Context context, Bitmap bitmap, String name) {
        File file = new File(getDir(context, THUMBNAIL_DIR), name);
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                return null;
            }
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(out);
        }
    }

    /**
     * Creates the target's folders as needed. Returns false when the source is missing or the
     * copy fails.
     */
    public static boolean copyFile(String sourcePath, String targetPath) {
        File source = new File(sourcePath);
        if (!source.isFile()) {
            return false;
        }
        File target = new File(targetPath);
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(source);
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            close(in);
            close(out);
        }
    }

    /**
     * Deletes a regular file; empty paths, missing files and folders are left alone.
     */
    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.delete();
    }

    /**
     * Deletes the file and its media-store entry, so galleries stop listing it.
     */
    public static boolean deleteFile(Context context, String path) {
        boolean deleted = deleteFile(path);
        removeFromMediaStore(context, path);
        return deleted;
    }

    public static void removeFromMediaStore(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        try {
            context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Images.Media.DATA + "=?", new String[]{path});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the media scanner to read the path again: a new file is added, a removed one dropped.
     */
    public static void scanFile(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path)));
        context.sendBroadcast(intent);
    }

    private static File getDir(Context context, String name) {
        File dir = new File(context.getFilesDir(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
