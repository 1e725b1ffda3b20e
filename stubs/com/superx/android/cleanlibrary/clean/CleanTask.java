// Working replacement for the maker's junk-clean SDK (not published), written from the app's
// calls: deletes the checked junk of the given groups on a background thread and reports the
// bytes freed so far, then the end, on the main thread. With the shared storage not mounted it
// deletes nothing and reports the clean as cancelled.
package com.superx.android.cleanlibrary.clean;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.superx.android.cleanlibrary.model.BaseJunk;
import com.superx.android.cleanlibrary.model.JunkGroup;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CleanTask implements Runnable {

    /** Told how a clean goes: bytes freed so far, then finished or cancelled. */
    public interface Callback {
        void onProgress(long size);

        void onFinished();

        void onCancelled();
    }

    /** Told the total size, in bytes, of the junk a scan found. */
    public interface Listener {
        void onScanTotal(long total);
    }

    private final List<JunkGroup> groups;
    private final Callback callback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public CleanTask(List<? extends JunkGroup> groups, Callback callback) {
        this.groups = new ArrayList<>(groups);
        this.callback = callback;
    }

    @Override
    public void run() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onCancelled();
                }
            });
            return;
        }
        long freed = 0;
        for (JunkGroup group : groups) {
            List<BaseJunk> junks = group.getJunks();
            if (junks == null) {
                continue;
            }
            for (BaseJunk junk : new ArrayList<>(junks)) {
                if (!junk.isChecked() || junk.getPath() == null) {
                    continue;
                }
                freed += delete(new File(junk.getPath()));
                final long freedSoFar = freed;
                post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onProgress(freedSoFar);
                    }
                });
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onFinished();
            }
        });
    }

    /** Deletes a file or a folder with its content; returns the bytes of the files deleted. */
    static long delete(File file) {
        long freed = 0;
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    freed += delete(child);
                }
            }
            file.delete();
        } else {
            long length = file.length();
            if (file.delete()) {
                freed += length;
            }
        }
        return freed;
    }

    private void post(Runnable runnable) {
        if (callback != null) {
            mainHandler.post(runnable);
        }
    }
}
