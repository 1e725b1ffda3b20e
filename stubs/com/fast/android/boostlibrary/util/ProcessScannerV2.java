// Working replacement for the maker's boost SDK (not published), written from the app's calls:
// the scanner for Android 8.0 and later, where an app sees only its own processes. It takes the
// given apps that are not in the stopped state (they have run since their last force stop), and
// as their size the size of their installed code (the APK files), since their memory can't be read.
package com.fast.android.boostlibrary.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.fast.android.boostlibrary.model.ProcessInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ProcessScannerV2 extends ProcessScanner {

    public ProcessScannerV2(Context context) {
        super(context);
    }

    @Override
    protected List<ProcessInfo> scanPackages(List<String> packages) {
        PackageManager packageManager = context.getPackageManager();
        List<ProcessInfo> result = new ArrayList<>();
        for (String packageName : packages) {
            ApplicationInfo appInfo;
            try {
                appInfo = packageManager.getApplicationInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                continue;
            }
            if ((appInfo.flags & ApplicationInfo.FLAG_STOPPED) != 0) {
                continue;
            }
            long size = new File(appInfo.sourceDir).length();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && appInfo.splitSourceDirs != null) {
                for (String split : appInfo.splitSourceDirs) {
                    size += new File(split).length();
                }
            }
            ProcessInfo info = createInfo(packageName, size, ProcessInfo.TYPE_BACKGROUND);
            if (info != null) {
                result.add(info);
            }
        }
        return result;
    }
}
