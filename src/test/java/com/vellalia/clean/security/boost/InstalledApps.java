package com.vellalia.clean.security.boost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Other apps on the test device, installed through Robolectric's package manager as a user
 * installs them: a label, an icon, an APK file of the given size and a launcher entry.
 */
public final class InstalledApps {
    private InstalledApps() {
    }

    public static void install(String packageName, String label, int apkBytes) throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationInfo appInfo = new ApplicationInfo();
        appInfo.packageName = packageName;
        appInfo.nonLocalizedLabel = label;
        appInfo.sourceDir = write(new File(app.getCacheDir(), packageName + ".apk"), apkBytes).getPath();
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = appInfo;
        ShadowPackageManager packageManager = shadowOf(app.getPackageManager());
        packageManager.installPackage(info);
        packageManager.setApplicationIcon(packageName, new ColorDrawable(Color.GREEN));
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        packageManager.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(main, filter);
    }

    /** Writes a file of the given size, with its folders. */
    public static File write(File file, int bytes) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }
}
