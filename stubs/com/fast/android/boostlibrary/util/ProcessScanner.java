// Working replacement for the maker's boost SDK (not published), written from the app's calls:
// the base of the two process scanners. A scan with refresh false reuses the last result.
package com.fast.android.boostlibrary.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.fast.android.boostlibrary.model.ProcessInfo;

import java.util.ArrayList;
import java.util.List;

public abstract class ProcessScanner {

    public interface Callback {
        void onScanned(List<ProcessInfo> list);
    }

    private static List<ProcessInfo> lastScan;

    protected final Context context;

    protected ProcessScanner(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Lists the apps of the given packages that the scanner finds, on the calling thread.
     */
    public void scan(Callback callback, List<String> packages, boolean refresh) {
        List<ProcessInfo> result;
        synchronized (ProcessScanner.class) {
            if (refresh || lastScan == null) {
                lastScan = scanPackages(packages);
            }
            result = new ArrayList<>(lastScan);
        }
        callback.onScanned(result);
    }

    protected abstract List<ProcessInfo> scanPackages(List<String> packages);

    /** Builds the entry with the app's label and icon, or null when the app is gone. */
    protected ProcessInfo createInfo(String packageName, long size, int type) {
        PackageManager packageManager = context.getPackageManager();
        try {
            ApplicationInfo appInfo = packageManager.getApplicationInfo(packageName, 0);
            String label = String.valueOf(appInfo.loadLabel(packageManager));
            Drawable icon = appInfo.loadIcon(packageManager);
            return new ProcessInfo(packageName, label, icon, size, type);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
