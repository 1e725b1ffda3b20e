/*
 * Keeps app icons as PNG files in an appIcons folder under the app cache directory, named by
 * package and last update time, and loads icons into process entries. refreshIcons compares the
 * folder's files against the given packages on the computation scheduler. It writes icons for new
 * packages, replaces those whose update time changed, then reports on the main thread. applyIcons
 * loads icons straight from the PackageManager into each ProcessInfo. Every background job is held
 * in one CompositeSubscription that cancel clears.
 */
package com.vellalia.clean.security.boost.util.icon;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.vellalia.clean.security.boost.SpeedApplication;
import com.vellalia.clean.security.boost.util.AppPackageUtils;
import com.vellalia.clean.security.boost.util.BitmapUtils;
import com.vellalia.clean.security.boost.util.scheduler.SchedulerProviderImpl;
import com.fast.android.boostlibrary.model.ProcessInfo;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;
import rx.Subscriber;
import rx.Subscription;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IconCache {

    /**
     * Resolved when the class loads, so SpeedApplication.getInstance() must already return the
     * application by then.
     */
    private static final String CACHE_ROOT = SpeedApplication.getInstance().getCacheDir().getAbsolutePath();

    /**
     * cancel() uses clear(), which unsubscribes running jobs but leaves the container usable for
     * later refreshIcons or applyIcons calls.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    private PackageManager packageManager;

    private Callback callback;

    public IconCache(Context context) {
        // Creates the folder up front; refreshIcons checks for it again and fails fast if it is
        // still missing.
        ensureIconDir();

        packageManager = context.getPackageManager();
    }

    private String getIconDir() {
        return CACHE_ROOT + File.separator + "appIcons";
    }

    private void ensureIconDir() {
        File dir = new File(getIconDir());
        // The mkdirs result is not checked here; refreshIcons does its own existence check before
        // working.
        if (!dir.exists() || !dir.isDirectory()) {
            dir.mkdirs();
        }
    }

    public void refreshIcons(List<String> iconPaths, Callback callback) {
        this.callback = callback;

        File dir = new File(getIconDir());
        // A missing folder reports onFailure synchronously on the caller's thread, before any
        // background work starts.
        if (!dir.exists() || !dir.isDirectory()) {
            if (callback != null) {
                callback.onFailure();
            }

            return;
        }

        // 加载图标
        final List<String> iconPathsCopy = new ArrayList<String>();
        // Copied before going to the background thread, so later changes to the caller's list do
        // not affect this run.
        iconPathsCopy.addAll(iconPaths);

        Observable<String> observable = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // 现有图标数据
                Map<String, Long> iconMap = loadCachedIcons();

                for (String packageName : iconPathsCopy) {
                    if (!TextUtils.isEmpty(packageName)) {
                        // The last update time serves as the version stamp, so an app update
                        // yields a new file name, for example a.b_1700.png becoming a.b_1800.png.
                        long version = AppPackageUtils.getLastUpdateTime(packageManager, packageName);
                        Long existV = iconMap.get(packageName);
                        // No cached file for this package: write the icon under the current stamp.
                        if (existV == null) { // 现有没有图标，保存图标
                            Drawable drawable = AppPackageUtils.loadAppIcon(packageManager, packageName);
                            saveIcon(drawable, packageName, version);
                        } else if (existV != version) { // 已有图标，但版本不一致
                            Drawable drawable = AppPackageUtils.loadAppIcon(packageManager, packageName);

                            File oFile = new File(buildIconPath(packageName, existV));
                            oFile.delete();

                            saveIcon(drawable, packageName, version);
                        }
                    }
                }

                // The single empty item only marks the end of the loop; onNext ignores it, and
                // onCompleted drives the callback.
                subscriber.onNext("");
                subscriber.onCompleted();
            }
        });

        // The scan and file writes run on the computation scheduler, and the callbacks arrive on
        // the main thread.
        Subscription subscription = observable.subscribeOn(SchedulerProviderImpl.getInstance().computation())
            .observeOn(SchedulerProviderImpl.getInstance().mainThread())
            .subscribe(new Subscriber<String>() {

                @Override
                public void onCompleted() {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // An exception thrown during the scan arrives here and is reported as
                    // onFailure.
                    if (callback != null) {
                        callback.onFailure();
                    }
                }

                @Override
                public void onNext(String var) {
                }
            });

        subscriptions.add(subscription);
    }

    public void applyIcons(List<ProcessInfo> dataList, Callback callback) {
        // Not a copy: the caller's list and its ProcessInfo objects are changed on the background
        // thread, so the caller should leave them alone until onApplied.
        final List<ProcessInfo> dataListCopy = dataList;
        Observable<String> observable = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                for (ProcessInfo info : dataListCopy) {
                    String packageName = info.getPackageName();
                    if (!TextUtils.isEmpty(packageName)) {
                        // Icons come from the PackageManager, not from the cached files.
                        Drawable drawable = AppPackageUtils.loadAppIcon(packageManager, packageName);
                        info.setIcon(drawable);
                    }
                }

                subscriber.onNext("");
                subscriber.onCompleted();
            }
        });

        Subscription subscription = observable.subscribeOn(SchedulerProviderImpl.getInstance().computation())
            .observeOn(SchedulerProviderImpl.getInstance().mainThread())
            .subscribe(new Subscriber<String>() {

                @Override
                public void onCompleted() {
                    // onApplied fires on both completion and error, so the caller cannot tell the
                    // two apart. Entries processed before an error keep their icons.
                    if (callback != null) {
                        callback.onApplied();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (callback != null) {
                        callback.onApplied();
                    }
                }

                @Override
                public void onNext(String var) {
                }
            });

        subscriptions.add(subscription);
    }

    public void cancel() {
        subscriptions.clear();
    }

    /**
     * Files that fail isIconFile are skipped. A name with more than one underscore maps to an
     * empty-string key with version -1, and later such files overwrite that key.
     */
    private Map<String, Long> loadCachedIcons() {
        File dir = new File(getIconDir());
        String[] files = dir.list();

        Map<String, Long> iconMap = new HashMap<String, Long>();
        if (files != null) {
            for (String file : files) {
                if (isIconFile(file)) {
                    iconMap.put(parsePackageName(file), parseVersion(file));
                }
            }
        }

        return iconMap;
    }

    private void saveIcon(Drawable drawable, String packageName, long versionCode) {
        String dir = buildIconPath(packageName, versionCode);
        BitmapUtils.saveDrawable(drawable, new File(dir));
    }

    /**
     * Example: package a.b with stamp 1700 gives <cache>/appIcons/a.b_1700.png.
     */
    private String buildIconPath(String packageName, long versionCode) {
        return getIconDir() + File.separator + packageName + "_" + versionCode + ".png";
    }

    /**
     * Returns the path for the app's current update time whether or not that file exists yet; an
     * empty or null name gives an empty string.
     */
    public String getIconPath(String packageName) {
        String result = "";
        if (!TextUtils.isEmpty(packageName)) {
            long versionCode = AppPackageUtils.getLastUpdateTime(packageManager, packageName);
            result = buildIconPath(packageName, versionCode);
        }

        return result;
    }

    /**
     * Example: a.b_1700.png becomes a.b_1700, which splits into a.b and 1700, giving a.b. Any
     * other number of underscore-separated parts yields an empty string.
     */
    private String parsePackageName(String iconPath) {
        String result = "";
        if (iconPath.contains("_")) {
            iconPath = iconPath.replace(".png", "");
            String[] array = iconPath.split("_");

            if (array.length == 2) {
                result = array[0];
            }
        }

        return result;
    }

    /**
     * Uses the same split as parsePackageName and returns the second part as a number. It returns
     * -1 when the split does not give exactly two parts or that part is empty; a non-numeric part
     * throws NumberFormatException.
     */
    private long parseVersion(String iconPath) {
        long result = -1;
        if (iconPath.contains("_")) {
            iconPath = iconPath.replace(".png", "");
            String[] array = iconPath.split("_");

            if (array.length == 2) {
                String versionStr = array[1];
                if (!TextUtils.isEmpty(versionStr)) {
                    result = Long.parseLong(versionStr);
                }
            }
        }

        return result;
    }

    private boolean isIconFile(String file) {
        return file.contains("_") && file.endsWith(".png");
    }

    /**
     * onSuccess and onFailure serve refreshIcons; onApplied serves applyIcons.
     */
    public interface Callback {
        void onSuccess();
        void onFailure();

        void onApplied();
    }

}
