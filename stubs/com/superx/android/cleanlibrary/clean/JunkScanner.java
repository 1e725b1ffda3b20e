// Working replacement for the maker's junk-clean SDK (not published), written from the app's
// calls: finds junk on the shared storage - the cache folders of installed apps
// (Android/data/<package>/cache), the residual folders of uninstalled apps (Android/data and
// Android/obb), temporary and log files with empty folders, and APK files - and reports paths,
// sizes and results to the listeners on the main thread.
// Each kind goes out under the callback whose group the app shows it in: the clean screen lists
// residual results as "cache junk" ("<app> junk" rows), temp results as "obsolete APKs" and file
// results as "temp junk" (path rows), and keeps cache results ("system cache", which no app can
// read on the shared storage) hidden. So app caches and leftover folders are reported together as
// residual junk, APKs as temp junk, temporary files and empty folders as file junk, and the cache
// callbacks report none.
package com.superx.android.cleanlibrary.clean;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.superx.android.cleanlibrary.model.BaseJunk;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class JunkScanner {

    /** Told where the scan is, and when it ends or is stopped. */
    public interface ScanListener extends CleanTask.Listener {
        void onScanPath(String path);

        void onScanFinished();

        void onScanStopped();
    }

    /** Told the running size, in bytes, of each kind of junk while it is searched. */
    public interface ProgressListener {
        void onCacheSize(long total);

        void onResidualSize(long total);

        void onTempSize(long total);

        void onFileSize(long total);
    }

    /** Told the junk found of each kind, or that there is none. */
    public interface ResultListener {
        void onCacheFound(List<BaseJunk> list, long size);

        void onNoCache();

        void onResidualFound(List<BaseJunk> list, long size);

        void onNoResidual();

        void onTempFound(List<BaseJunk> list, long size);

        void onFileFound(List<BaseJunk> list, long size);

        void onNoOtherJunk();
    }

    private static final String[] TEMP_SUFFIXES = {".tmp", ".temp", ".log"};
    private static final int MAX_DEPTH = 8;
    private static final long PATH_INTERVAL_MS = 50;

    private final PackageManager packageManager;
    private final Set<String> excluded;
    private final ScanListener scanListener;
    private final ProgressListener progressListener;
    private final ResultListener resultListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean stopped;
    private long lastPathTime;

    private final List<BaseJunk> temps = new ArrayList<>();
    private final List<BaseJunk> apks = new ArrayList<>();
    private long tempSize;
    private long apkSize;

    /** Any listener may be null (a scan for the size only). */
    public JunkScanner(Context context, List<String> excludePackages, ScanListener scanListener,
                       ProgressListener progressListener, ResultListener resultListener) {
        this.packageManager = context.getPackageManager();
        this.excluded = new HashSet<>(excludePackages);
        this.scanListener = scanListener;
        this.progressListener = progressListener;
        this.resultListener = resultListener;
    }

    public void stop() {
        stopped = true;
    }

    /**
     * Runs the whole scan on the calling thread, which must not be the main one, and returns the
     * total size found in bytes.
     */
    public long scan() {
        File root = Environment.getExternalStorageDirectory();
        boolean mounted = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && root != null && root.canRead();
        Set<String> installed = new HashSet<>();
        for (ApplicationInfo appInfo : packageManager.getInstalledApplications(0)) {
            installed.add(appInfo.packageName);
        }

        long cacheSize = 0;
        List<BaseJunk> caches = new ArrayList<>();
        if (mounted) {
            for (String packageName : installed) {
                if (stopped) {
                    return stopScan();
                }
                if (excluded.contains(packageName)) {
                    continue;
                }
                File cacheDir = new File(root, "Android/data/" + packageName + "/cache");
                reportPath(cacheDir);
                long size = sizeOf(cacheDir, 0);
                if (size > 0) {
                    caches.add(appJunk(packageName, cacheDir, size));
                    cacheSize += size;
                    final long total = cacheSize;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (progressListener != null) {
                                progressListener.onResidualSize(total);
                            }
                        }
                    });
                }
            }
        }
        reportFound(new ArrayList<BaseJunk>(), 0, 0);

        long residualSize = cacheSize;
        List<BaseJunk> residuals = new ArrayList<>(caches);
        if (mounted) {
            for (String area : new String[]{"Android/data", "Android/obb"}) {
                File[] folders = new File(root, area).listFiles();
                if (folders == null) {
                    continue;
                }
                for (File folder : folders) {
                    if (stopped) {
                        return stopScan();
                    }
                    String name = folder.getName();
                    if (!folder.isDirectory() || installed.contains(name) || excluded.contains(name)
                            || name.startsWith(".")) {
                        continue;
                    }
                    reportPath(folder);
                    long size = sizeOf(folder, 0);
                    BaseJunk junk = new BaseJunk();
                    junk.setTitle(name);
                    junk.setPackageName(name);
                    junk.setPath(folder.getAbsolutePath());
                    junk.setSize(size);
                    junk.setChecked(true);
                    residuals.add(junk);
                    residualSize += size;
                    final long total = residualSize;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (progressListener != null) {
                                progressListener.onResidualSize(total);
                            }
                        }
                    });
                }
            }
        }
        reportFound(residuals, residualSize, 1);

        if (mounted) {
            walk(root, root, installed, 0);
            if (stopped) {
                return stopScan();
            }
        }
        if (temps.isEmpty() && apks.isEmpty()) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (resultListener != null) {
                        resultListener.onNoOtherJunk();
                    }
                }
            });
        } else {
            final List<BaseJunk> tempResult = new ArrayList<>(temps);
            final List<BaseJunk> apkResult = new ArrayList<>(apks);
            final long tempTotal = tempSize;
            final long apkTotal = apkSize;
            post(new Runnable() {
                @Override
                public void run() {
                    if (resultListener != null) {
                        resultListener.onTempFound(apkResult, apkTotal);
                        resultListener.onFileFound(tempResult, tempTotal);
                    }
                }
            });
        }

        final long total = residualSize + tempSize + apkSize;
        post(new Runnable() {
            @Override
            public void run() {
                if (scanListener != null) {
                    scanListener.onScanTotal(total);
                    scanListener.onScanFinished();
                }
            }
        });
        return total;
    }

    /**
     * Walks a folder for temporary files, empty folders and APK files (leaving out Android/, done
     * above). Returns true when the folder holds no file at all.
     */
    private boolean walk(File root, File dir, Set<String> installed, int depth) {
        if (stopped) {
            return false;
        }
        reportPath(dir);
        File[] children = dir.listFiles();
        if (children == null) {
            return false;
        }
        boolean empty = true;
        List<File> emptyChildren = new ArrayList<>();
        for (File child : children) {
            if (child.isDirectory()) {
                if (dir.equals(root) && child.getName().equals("Android")) {
                    empty = false;
                    continue;
                }
                if (depth + 1 < MAX_DEPTH && walk(root, child, installed, depth + 1)) {
                    emptyChildren.add(child);
                } else {
                    empty = false;
                }
            } else {
                empty = false;
                checkFile(child, installed);
            }
        }
        if (!empty || dir.equals(root)) {
            // the largest empty folders are the junk, not each folder inside them
            for (File emptyDir : emptyChildren) {
                BaseJunk junk = new BaseJunk();
                junk.setTitle(emptyDir.getName());
                junk.setPath(emptyDir.getAbsolutePath());
                junk.setSize(0);
                junk.setChecked(true);
                temps.add(junk);
            }
        }
        return empty;
    }

    private void checkFile(File file, Set<String> installed) {
        String name = file.getName().toLowerCase(Locale.US);
        if (name.endsWith(".apk")) {
            BaseJunk junk = new BaseJunk();
            junk.setTitle(file.getName());
            junk.setPath(file.getAbsolutePath());
            junk.setSize(file.length());
            PackageInfo archive = packageManager.getPackageArchiveInfo(file.getAbsolutePath(), 0);
            if (archive != null && archive.applicationInfo != null) {
                archive.applicationInfo.sourceDir = file.getAbsolutePath();
                archive.applicationInfo.publicSourceDir = file.getAbsolutePath();
                junk.setPackageName(archive.packageName);
                junk.setTitle(String.valueOf(archive.applicationInfo.loadLabel(packageManager)));
                junk.setIcon(archive.applicationInfo.loadIcon(packageManager));
            }
            // an APK of an app already installed has done its job
            junk.setChecked(archive != null && installed.contains(archive.packageName));
            apks.add(junk);
            apkSize += junk.getSize();
            final long total = apkSize;
            post(new Runnable() {
                @Override
                public void run() {
                    if (progressListener != null) {
                        progressListener.onTempSize(total);
                    }
                }
            });
            return;
        }
        for (String suffix : TEMP_SUFFIXES) {
            if (name.endsWith(suffix)) {
                BaseJunk junk = new BaseJunk();
                junk.setTitle(file.getName());
                junk.setPath(file.getAbsolutePath());
                junk.setSize(file.length());
                junk.setChecked(true);
                temps.add(junk);
                tempSize += junk.getSize();
                final long total = tempSize;
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (progressListener != null) {
                            progressListener.onFileSize(total);
                        }
                    }
                });
                return;
            }
        }
    }

    private BaseJunk appJunk(String packageName, File folder, long size) {
        BaseJunk junk = new BaseJunk();
        junk.setPackageName(packageName);
        junk.setPath(folder.getAbsolutePath());
        junk.setSize(size);
        junk.setChecked(true);
        try {
            ApplicationInfo appInfo = packageManager.getApplicationInfo(packageName, 0);
            junk.setTitle(String.valueOf(appInfo.loadLabel(packageManager)));
            junk.setIcon(appInfo.loadIcon(packageManager));
        } catch (PackageManager.NameNotFoundException e) {
            junk.setTitle(packageName);
        }
        return junk;
    }

    /** kind 0: cache (none readable), 1: app caches and residual folders */
    private void reportFound(final List<BaseJunk> list, final long size, final int kind) {
        post(new Runnable() {
            @Override
            public void run() {
                if (resultListener == null) {
                    return;
                }
                if (kind == 0) {
                    if (list.isEmpty()) {
                        resultListener.onNoCache();
                    } else {
                        resultListener.onCacheFound(list, size);
                    }
                } else {
                    if (list.isEmpty()) {
                        resultListener.onNoResidual();
                    } else {
                        resultListener.onResidualFound(list, size);
                    }
                }
            }
        });
    }

    private void reportPath(File file) {
        if (scanListener == null) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (now - lastPathTime < PATH_INTERVAL_MS) {
            return;
        }
        lastPathTime = now;
        final String path = file.getAbsolutePath();
        post(new Runnable() {
            @Override
            public void run() {
                scanListener.onScanPath(path);
            }
        });
    }

    private long stopScan() {
        post(new Runnable() {
            @Override
            public void run() {
                if (scanListener != null) {
                    scanListener.onScanStopped();
                }
            }
        });
        return 0;
    }

    static long sizeOf(File file, int depth) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null && depth < MAX_DEPTH * 2) {
            for (File child : children) {
                size += sizeOf(child, depth + 1);
            }
        }
        return size;
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
