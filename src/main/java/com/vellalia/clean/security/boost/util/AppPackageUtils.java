/*
 * Static helpers that ask the package manager about installed apps and open system screens such as
 * Wi-Fi settings, uninstall prompts and a feedback email. Many methods reach the package manager
 * through SpeedApplication.getInstance(), so that application object must already exist; the
 * others take a Context or PackageManager from the caller. Most lookups turn a missing package
 * into a fallback value instead of throwing: null, -1, the package name itself, or this app's
 * launcher icon. Intents started from the application object or a plain Context carry
 * FLAG_ACTIVITY_NEW_TASK. The only static member is the EXTRA_PACKAGE_NAME key, so calls can be
 * made in any order.
 */
package com.vellalia.clean.security.boost.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.SpeedApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppPackageUtils {

    /**
     * Extra key under which requestUninstallForResult stores the target package, so the result
     * handler can tell which app the prompt was for.
     */
    public static final String EXTRA_PACKAGE_NAME = "EXTRA_PACKAGE_NAME";

    public static void openWifiSettings(Context context) {
        try {
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            // The context may not be an Activity, and starting an activity from a non-Activity
            // context requires a new task; a device with no Wi-Fi settings screen is ignored.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            //ignore
        }
    }

    /**
     * A bare mailto: URI with ACTION_SENDTO only resolves to apps that handle email, so a null
     * resolveActivity means no mail client is installed.
     */
    public static boolean isMailAppAvailable() {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:"));
        return intent.resolveActivity(SpeedApplication.getInstance().getPackageManager()) != null;
    }

    /**
     * Every exception is swallowed, so the caller never learns whether a mail screen opened.
     */
    public static void sendFeedbackMail() {
        try {
            // The com.google.android.gm package gets an explicit ACTION_SEND intent; every other
            // device falls back to a generic mailto: chooser.
            if (isPackageInstalled("com.google.android.gm")) {
                sendFeedbackViaGmail();
            } else {
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse("mailto:"));
                // The body is filled with the device model and OS release, and the subject with
                // this app's version name from getVersionName.
                String body = SpeedApplication.getAppContext().getString(R.string.feedback_message, android.os.Build.MODEL, android.os.Build.VERSION.RELEASE);
                intent.putExtra(Intent.EXTRA_SUBJECT, SpeedApplication.getAppContext().getString(R.string.feedback_subject, getVersionName(SpeedApplication.getInstance())));
                intent.putExtra(Intent.EXTRA_TEXT, body);
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                // The activity is started only when something resolves the intent, because
                // startActivity would otherwise throw.
                if (intent.resolveActivity(SpeedApplication.getInstance().getPackageManager()) != null) {
                    SpeedApplication.getInstance().startActivity(intent);
                }
            }
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * If the query below finds no activity in that package, nothing is started and there is no
     * fallback to the mailto: path.
     */
    private static void sendFeedbackViaGmail() {
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        String body = SpeedApplication.getAppContext().getString(R.string.feedback_message, android.os.Build.MODEL, android.os.Build.VERSION.RELEASE);
        emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, SpeedApplication.getAppContext().getString(R.string.feedback_subject, getVersionName(SpeedApplication.getInstance())));
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, body);
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
        emailIntent.setType("text/plain");
        // setPackage limits the query to that single package, and setComponent then pins the first
        // matching activity so no chooser is shown.
        emailIntent.setPackage("com.google.android.gm");
        List<ResolveInfo> apps = queryActivities(SpeedApplication.getInstance().getPackageManager(), emailIntent);
        if (apps != null && apps.size() > 0) {
            ResolveInfo ri = apps.get(0);
            ActivityInfo actInfo = ri.activityInfo;
            emailIntent.setComponent(new ComponentName(actInfo.applicationInfo.packageName, actInfo.name));
            SpeedApplication.getInstance().startActivity(emailIntent);
        }
    }

    public static void requestUninstallForResult(Fragment fragment, String packageName) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DELETE);
        intent.setData(Uri.parse("package:" + packageName));
        intent.putExtra(EXTRA_PACKAGE_NAME, packageName);

        // The request code 35 is what the fragment's onActivityResult must check to recognise the
        // reply from this uninstall prompt.
        fragment.startActivityForResult(intent, 35);
    }

    public static void uninstallPackage(String targetPkgName) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DELETE);
        intent.setData(Uri.parse("package:" + targetPkgName));
        // The activity is started from the application object rather than an Activity, so it needs
        // its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        SpeedApplication.getInstance().startActivity(intent);
    }

    public static List<ResolveInfo> queryActivities(PackageManager pkgManager,
                                                    Intent intent) {
        // Returns null, not an empty list, when either argument is null, so callers must check for
        // null.
        return pkgManager == null || intent == null ? null : pkgManager.queryIntentActivities(intent, 0);
    }

    public static boolean isPackageInstalled(String packageName) {
        boolean installed = false;
        try {
            // Any exception, not just NameNotFoundException, counts as "not installed"; the
            // GET_GIDS flag only affects what the returned info holds, not the answer.
            PackageInfo packageInfo = SpeedApplication.getInstance().getPackageManager().getPackageInfo(packageName, PackageManager.GET_GIDS);
            installed = packageInfo != null;
        } catch (Exception e) {
            installed = false;
        }

        return installed;
    }

    public static Drawable getAppIcon(String packageName) {

        PackageManager pm = SpeedApplication.getInstance().getPackageManager();

        Drawable appIcon = null;
        try {
            ApplicationInfo ai = pm.getApplicationInfo(packageName, 0);
            appIcon = ai.loadIcon(pm);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // When the package is not found, the icon falls back to this app's own launcher icon,
            // so the result is non-null in that case.
            appIcon = SpeedApplication.getInstance().getResources().getDrawable(R.mipmap.ic_launcher);
        }
        return appIcon;
    }

    public static String getAppLabel(String packageName) {
        PackageManager pm = SpeedApplication.getInstance().getPackageManager();
        // Starts as the package name, so an unknown package shows its package name instead of a
        // label.
        String appName = packageName;
        try {
            ApplicationInfo ai = pm.getApplicationInfo(packageName, 0);
            appName = ai.loadLabel(pm).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appName;
    }

    /**
     * Gets a list of {@link PackageInfo} objects for installed applications,
     * retrying a few times if the package manager throws.
     *
     * @param context Application context
     * @return a list of {@link PackageInfo} objects for all installed
     * applications, or an empty list if every attempt failed.
     */
    public static List<PackageInfo> getInstalledPackagesSafe(Context context) {
        // we fetch the list of packages several times until we succeed or bail
        // out with an empty list.
        int retries = 3;
        // Trace with retries = 3: failures one and two sleep 100 ms and leave retries at 2 and 1;
        // the third failure sleeps, drops it to 0 and returns an empty list. Only RuntimeException
        // is retried.
        List<PackageInfo> packageInfos;
        while (true) {
            try {
                packageInfos = context.getPackageManager().getInstalledPackages(
                        PackageManager.GET_PERMISSIONS | PackageManager.GET_PROVIDERS);
                break;
            } catch (RuntimeException rte) {
                try {
                    Thread.sleep(100);
                } catch (Exception e) {
                    // ignore
                }
                if (--retries <= 0) {
                    packageInfos = new ArrayList<PackageInfo>();
                    break;
                }
            }
        }
        return packageInfos;
    }

    /**
     * Returns null for an unknown package; GET_ACTIVITIES fills the info's activity array.
     */
    public static PackageInfo getPackageInfo2(String packageName) {
        PackageManager pm = SpeedApplication.getInstance().getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pi;
    }

    public static List<String> getUserPackageNames() {

        List<String> appList = new ArrayList<String>();
        List<PackageInfo> packs = SpeedApplication.getInstance().getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packs.size(); i++) {
            PackageInfo packInfo = packs.get(i);
            // Keeps only packages without FLAG_SYSTEM; on Android, updated system apps keep that
            // flag, so they are excluded too.
            if ((packInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                appList.add(packInfo.packageName);
            }
        }
        return appList;
    }

    public static List<String> getShuffledUserPackageNames() {

        List<String> appList = new ArrayList<String>();
        List<PackageInfo> packs = SpeedApplication.getInstance().getPackageManager().getInstalledPackages(0);
        // Shuffles the list from the package manager in place before filtering, so the relative
        // order of user packages differs from call to call.
        Collections.shuffle(packs);
        for (int i = 0; i < packs.size(); i++) {
            PackageInfo packInfo = packs.get(i);
            if ((packInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                appList.add(packInfo.packageName);
            }
        }
        return appList;
    }

    /**
     * Collects, without duplicates, each package that has a launcher activity, skipping this app,
     * the installer packages and every home-screen package listed by getHomeAndSystemPackages.
     */
    public static List<String> getLauncherPackageNames(Context context) {
        List<String> launcherPackages = new ArrayList<String>();
        PackageManager manager = context.getPackageManager();
        Intent launcherIntent = new Intent(Intent.ACTION_MAIN);
        launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        for (ResolveInfo resolveInfo : manager.queryIntentActivities(launcherIntent, 0)) {
            String pkgName = resolveInfo.activityInfo.packageName;
            // The two installer packages are already skipped here, because
            // getHomeAndSystemPackages puts them in its list.
            if (getHomeAndSystemPackages(context).contains(pkgName)) {
                continue;
            }
            if (!launcherPackages.contains(pkgName)) {
                if (!"com.android.packageinstaller".equals(pkgName) ||
                        !"com.google.android.packageinstaller".equals(pkgName)) {
                    launcherPackages.add(pkgName);
                }
            }
        }
        return launcherPackages;
    }

    /**
     * The list holds this app's own package, the two installer packages, and the package of every
     * activity that answers the HOME intent; it is built fresh on each call.
     */
    private static List<String> getHomeAndSystemPackages(Context context) {
        List<String> names = new ArrayList<String>();
        names.add(context.getPackageName());
        names.add("com.android.packageinstaller");
        names.add("com.google.android.packageinstaller");
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        PackageManager manager = context.getPackageManager();
        List<ResolveInfo> resolveInfo = null;
        if (manager != null) {
            resolveInfo = manager.queryIntentActivities(intent, 0);
        }
        for (int i = 0; i < resolveInfo.size(); i++) {
            ResolveInfo ri = resolveInfo.get(i);
            names.add(ri.activityInfo.packageName);
        }
        return names;
    }

    /**
     * A fixed, hard-coded list of package names returned in insertion order; nothing here checks
     * whether any of them is installed.
     */
    public static List<String> getCommonAppPackages() {

        List<String> appList = new ArrayList<String>();
        appList.add("com.facebook.orca");
        appList.add("com.facebook.katana");
        appList.add("com.instagram.android");
        appList.add("com.google.android.youtube");
        appList.add("com.whatsapp");
        appList.add("com.tencent.mm");
        appList.add("com.android.mms");
        appList.add("com.google.android.talk");
        appList.add("jp.naver.line.android");
        appList.add("com.snapchat.android");


        appList.add("com.immomo.momom");
        appList.add("com.google.android.apps.photos");
        appList.add("com.google.android.gm");
        appList.add("com.google.android.apps.inbox");
        appList.add("com.google.android.email");
        appList.add("com.yahoo.mobile.client.android.mail");
        appList.add("com.microsoft.office.outlook");
        appList.add("com.my.mail");
        appList.add("com.cloudmagic.mail");
        appList.add("com.mailboxapp");

        appList.add("com.aol.mobile.aolapp");
        appList.add("com.evernote");
        appList.add("com.microsoft.office.onenote");
        appList.add("com.google.android.keep");
        appList.add("com.socialnmobile.dictapps.notepad.color.note");

        appList.add("com.dropbox.android");
        appList.add("com.microsoft.skydrive");
        appList.add("com.google.android.apps.docs");
        appList.add("com.box.android");
        appList.add("com.flyingottersoftware.mega");
        appList.add("nz.mega.android");
        appList.add("com.google.android.apps.plus");
        appList.add("com.skype.raider");
        appList.add("org.telegram.messenger");
        appList.add("com.tinder");
        appList.add("kik.android");
        appList.add("com.sgiggle.production");
        appList.add("com.viber.voip");
        appList.add("com.imo.android.imoim");
        appList.add("com.sec.chaton");
        appList.add("com.bbm");


        return appList;
    }

    /**
     * Looks up the internal status_bar_height dimension through reflection and converts it to
     * pixels for this context's display.
     */
    public static int getStatusBarHeight(Context context) {
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        // 75 pixels is returned when the internal class or field cannot be reached by reflection.
        int x = 0, sbar = 75;
        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            sbar = context.getResources().getDimensionPixelSize(x);
        } catch (IllegalAccessException | InstantiationException | NoSuchFieldException | ClassNotFoundException e) {
        }
        return sbar;
    }

    public static String getCurrentProcessName() {
        try {
            // cmdline separates arguments with NUL chars. trim() strips trailing ones, because it
            // drops every char up to U+0020.
            File file = new File("/proc/" + android.os.Process.myPid() + "/" + "cmdline");
            BufferedReader mBufferedReader = new BufferedReader(new FileReader(file));
            // Only the first line of cmdline is read and its trailing NUL bytes are trimmed,
            // leaving the process name.
            String processName = mBufferedReader.readLine().trim();
            mBufferedReader.close();
            return processName;
        } catch (Exception e) {
            e.printStackTrace();
            // Where /proc can't be read, the framework names the process (API 28+).
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Application.getProcessName() : null;
        }
    }

    public static String getVersionName(Context context) {
        try {
            if (context != null) {
                PackageManager pm = context.getPackageManager();
                PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
                return pi.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // "1.0" is returned both for a null context and when the app's own package info cannot be
        // found.
        return "1.0";
    }

    public static Drawable loadAppIcon(PackageManager pm, String packageName) {
        Drawable icon = null;
        try {
            // A null manager or an empty package name returns this app's launcher icon at once,
            // without a lookup.
            if (pm == null || TextUtils.isEmpty(packageName)) {
                return SpeedApplication.getInstance().getResources().getDrawable(R.mipmap.ic_launcher);
            }
            icon = pm.getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            icon = SpeedApplication.getInstance().getResources().getDrawable(R.mipmap.ic_launcher);
        }
        return icon;
    }

    public static long getLastUpdateTime(PackageManager pm, String packageName) {
        // -1 marks "unknown", returned for null or empty input and for an unknown package;
        // otherwise the value is milliseconds since the epoch.
        long result = -1;
        try {
            if (pm == null || TextUtils.isEmpty(packageName)) {
                return result;
            }
            PackageInfo info = pm.getPackageInfo(packageName, 0);
            result = info.lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static long getFirstInstallTime(Context context) {
        PackageManager manager = context.getPackageManager();
        // Reads this app's own first install time in milliseconds since the epoch, or -1 if its
        // own package info cannot be read.
        long result = -1;
        try {
            PackageInfo info = manager.getPackageInfo(
                    context.getPackageName(), 0);
            result = info.firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns true if a process with the given name is running, and also when
     * the running process list is unavailable.
     */
    public static boolean isProcessRunning(Context context, String proessName) {

        // Starts as true so that a null process list is reported as running; it is cleared only
        // once a list is available to scan.
        boolean isRunning = true;
        ActivityManager activityManager = (ActivityManager)
                context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
        if (processInfos != null) {
            isRunning = false;
            // The loop has no break, so it scans the whole list; one matching process name is
            // enough to return true.
            for (ActivityManager.RunningAppProcessInfo appProcess : processInfos) {
                if (appProcess.processName.equals(proessName)) {
                    isRunning = true;
                }
            }
        }

        return isRunning;
    }

    public static List<String> getHomeLauncherPackages() {

        List<String> launcherPkgNames = new ArrayList<>();
        PackageManager packageManager = SpeedApplication.getInstance().getPackageManager();
        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        // MATCH_DEFAULT_ONLY keeps only home activities that also accept CATEGORY_DEFAULT, so this
        // list can be shorter than the HOME query in getHomeAndSystemPackages, which passes 0.
        List<ResolveInfo> matchInfos = packageManager.queryIntentActivities(
                homeIntent, PackageManager.MATCH_DEFAULT_ONLY);

        for (ResolveInfo info : matchInfos) {
            launcherPkgNames.add(info.activityInfo.packageName);
        }

        return launcherPkgNames;
    }
}
