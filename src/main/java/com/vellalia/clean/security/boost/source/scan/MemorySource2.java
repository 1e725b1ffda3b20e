package com.vellalia.clean.security.boost.source.scan;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.vellalia.clean.security.boost.source.Security;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.superx.android.cleanlibrary.clean.JunkScanner;
import com.superx.android.cleanlibrary.model.BaseJunk;
import com.trustlook.sdk.AppChecker;
import com.trustlook.sdk.b.e;

import net.grandcentrix.tray.AppPreferences;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func0;

/**
 * Implementation of {@link MemorySource}, kept in AppPreferences so every instance reads the same
 * values. The home card reads the result page's counts under its own names: the scan progress is
 * the number of finished result pages, the junk count the viruses left, the cache count the
 * privacy issues left.
 */
public class MemorySource2 implements MemorySource {
    private static final String KEY_PROGRESS = "SCAN_VIRUS_LEFT";
    private static final String KEY_SECURITY_COUNT = "SCAN_SECURITY_COUNT";
    private static final String KEY_ISSUE_COUNT = "SCAN_ISSUE_COUNT";
    private static final String KEY_RESULT_SHOW_COUNT = "SCAN_RESULT_SHOW_COUNT";
    private static final String KEY_STATUS = "SCAN_FIXED_COUNT";
    private static final String KEY_PROMPT_SHOWN = "SCAN_PROMPT_SHOWN";
    private static final String KEY_RESULT_PENDING = "SCAN_RESULT_PENDING";
    private static final String KEY_SAFE_LOCK_DISMISSED = "SCAN_SAFE_LOCK_DISMISSED";
    private static final String KEY_BATTERY_LOCK = "SCAN_BATTERY_LOCK";
    private static final String KEY_TITLE = "SCAN_RESULT_TITLE";
    private static final String KEY_TOAST = "SCAN_RESULT_TOAST";
    private static final String KEY_HINT_SHOWN = "MAIN_HINT_SHOWN";
    private static final String KEY_OPTIMIZE_DISABLED = "MAIN_OPTIMIZE_DISABLED";
    private static final String KEY_OPTIMIZE_REQUIRED = "MAIN_OPTIMIZE_REQUIRED";
    private static final String KEY_OPEN_COUNT = "MAIN_OPEN_COUNT";
    private static final String KEY_SCAN_NEEDED = "MAIN_SCAN_NEEDED";
    private static final String KEY_TIPS_ENABLED = "TOOLS_TIPS_ENABLED";
    private static final String KEY_ALERT_ENABLED = "TOOLS_ALERT_ENABLED";
    private static final String KEY_ONBOARDED = "TOOLS_ONBOARDED";
    private static final String KEY_VIRUS_SCANNING = "VIRUS_DATA_SCANNING";
    private static final String KEY_VIRUS_PACKAGES = "VIRUS_DATA_PACKAGES";
    private static final String KEY_VIRUS_FOUND = "VIRUS_DATA_FOUND";
    private static final Object VIRUS_LOCK = new Object();

    private static final Uri BROWSER_HISTORY_URI = Uri.parse("content://browser/bookmarks");
    private static final Uri BROWSER_SEARCHES_URI = Uri.parse("content://browser/searches");

    private final Context appContext;
    private final AppPreferences preferences;
    private final Gson gson = new Gson();

    public MemorySource2(Context context) {
        appContext = context.getApplicationContext();
        preferences = new AppPreferences(appContext);
    }

    /**
     * Hands the entry back, so the caller can start its uninstall.
     */
    @Override
    public Observable<Security> handleSecurity(Security security) {
        return Observable.just(security);
    }

    @Override
    public Observable<String> openRealTimeProtection() {
        return Observable.just("real_time");
    }

    @Override
    public Observable<String> openSafeLock() {
        return Observable.just("safe_lock");
    }

    /**
     * Deletes the visited pages (not the bookmarks) of the system browser.
     */
    @Override
    public Observable<Security> cleanInternetHistories() {
        return run(new Runnable() {
            @Override
            public void run() {
                ContentResolver resolver = appContext.getContentResolver();
                resolver.delete(BROWSER_HISTORY_URI, "bookmark = ?", new String[]{"0"});
            }
        });
    }

    @Override
    public Observable<Security> cleanSearchHistories() {
        return run(new Runnable() {
            @Override
            public void run() {
                appContext.getContentResolver().delete(BROWSER_SEARCHES_URI, null, null);
            }
        });
    }

    @Override
    public Observable<Security> cleanClipContents() {
        return run(new Runnable() {
            @Override
            public void run() {
                ClipboardManager clipboard = (ClipboardManager) appContext.getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard == null) {
                    return;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    clipboard.clearPrimaryClip();
                } else {
                    clipboard.setPrimaryClip(ClipData.newPlainText("", ""));
                }
            }
        });
    }

    /**
     * Empties the external cache folder of each entry's package and emits the entries once done.
     */
    @Override
    public Observable<List<Security>> cleanCacheJunks(final List<Security> junks) {
        return Observable.fromCallable(new Callable<List<Security>>() {
            @Override
            public List<Security> call() {
                List<Security> cleaned = new ArrayList<>();
                if (junks == null) {
                    return cleaned;
                }
                File dataRoot = new File(Environment.getExternalStorageDirectory(), "Android/data");
                for (Security junk : new ArrayList<>(junks)) {
                    if (junk == null || TextUtils.isEmpty(junk.getPackageName())) {
                        continue;
                    }
                    deleteContents(new File(new File(dataRoot, junk.getPackageName()), "cache"));
                    cleaned.add(junk);
                }
                return cleaned;
            }
        });
    }

    /**
     * Runs both tasks side by side; the result ends when both have ended.
     */
    @Override
    public Observable<List<Security>> mergeCleanTasks(Observable<List<Security>> first, Observable<List<Security>> second) {
        return Observable.merge(first, second);
    }

    @Override
    public Observable<String> prepare() {
        return Observable.just("prepared");
    }

    @Override
    public int getProgress() {
        return preferences.getInt(KEY_PROGRESS, 0);
    }

    @Override
    public void setProgress(int progress) {
        preferences.put(KEY_PROGRESS, progress);
    }

    @Override
    public int getSecurityCount() {
        return preferences.getInt(KEY_SECURITY_COUNT, 0);
    }

    @Override
    public void setSecurityCount(int count) {
        preferences.put(KEY_SECURITY_COUNT, count);
    }

    @Override
    public int getIssueCount() {
        return preferences.getInt(KEY_ISSUE_COUNT, 0);
    }

    @Override
    public void setIssueCount(int count) {
        preferences.put(KEY_ISSUE_COUNT, count);
    }

    @Override
    public int getResultShowCount() {
        return preferences.getInt(KEY_RESULT_SHOW_COUNT, 0);
    }

    @Override
    public void setResultShowCount(int count) {
        preferences.put(KEY_RESULT_SHOW_COUNT, count);
    }

    /**
     * The running total of issues fixed on result pages.
     */
    @Override
    public int getStatus() {
        return preferences.getInt(KEY_STATUS, 0);
    }

    @Override
    public void setCount(int count) {
        preferences.put(KEY_STATUS, count);
    }

    @Override
    public boolean isPromptShown() {
        return preferences.getBoolean(KEY_PROMPT_SHOWN, false);
    }

    @Override
    public void setResultPending(boolean pending) {
        preferences.put(KEY_RESULT_PENDING, pending);
    }

    @Override
    public void setSafeLockDismissed(boolean dismissed) {
        preferences.put(KEY_SAFE_LOCK_DISMISSED, dismissed);
    }

    @Override
    public void setBatteryLock(boolean batteryLock) {
        preferences.put(KEY_BATTERY_LOCK, batteryLock);
    }

    @Override
    public void setTitle(String title) {
        preferences.put(KEY_TITLE, title == null ? "" : title);
    }

    @Override
    public void setToastMessage(String message) {
        preferences.put(KEY_TOAST, message == null ? "" : message);
    }

    /**
     * Above 0 once a result page has been cleared.
     */
    @Override
    public int getScanProgress() {
        return getResultShowCount();
    }

    @Override
    public int getJunkCount() {
        return getProgress();
    }

    @Override
    public int getCacheCount() {
        return getIssueCount();
    }

    @Override
    public boolean isHintShown() {
        return preferences.getBoolean(KEY_HINT_SHOWN, false);
    }

    @Override
    public void setHintShown(boolean shown) {
        preferences.put(KEY_HINT_SHOWN, shown);
    }

    @Override
    public boolean isOptimizeDisabled() {
        return preferences.getBoolean(KEY_OPTIMIZE_DISABLED, false);
    }

    @Override
    public boolean isOptimizeRequired() {
        return preferences.getBoolean(KEY_OPTIMIZE_REQUIRED, false);
    }

    @Override
    public void setOptimizeRequired(boolean required) {
        preferences.put(KEY_OPTIMIZE_REQUIRED, required);
    }

    /**
     * Back to the defaults: not required, not disabled.
     */
    @Override
    public void resetOptimize() {
        preferences.put(KEY_OPTIMIZE_REQUIRED, false);
        preferences.put(KEY_OPTIMIZE_DISABLED, false);
    }

    @Override
    public int getOpenCount() {
        return preferences.getInt(KEY_OPEN_COUNT, 0);
    }

    @Override
    public void setOpenCount(int count) {
        preferences.put(KEY_OPEN_COUNT, count);
    }

    @Override
    public boolean isScanNeeded() {
        return preferences.getBoolean(KEY_SCAN_NEEDED, false);
    }

    @Override
    public void setScanNeeded(boolean needed) {
        preferences.put(KEY_SCAN_NEEDED, needed);
    }

    /**
     * On until the tool has been opened once.
     */
    @Override
    public boolean isTipsEnabled() {
        return preferences.getBoolean(KEY_TIPS_ENABLED, true);
    }

    @Override
    public void setTipsShown(boolean shown) {
        preferences.put(KEY_TIPS_ENABLED, shown);
    }

    @Override
    public boolean isAlertEnabled() {
        return preferences.getBoolean(KEY_ALERT_ENABLED, true);
    }

    @Override
    public void setAlertEnabled(boolean enabled) {
        preferences.put(KEY_ALERT_ENABLED, enabled);
    }

    /**
     * The onboarded mark that setOnboarded writes.
     */
    @Override
    public boolean isLockEnabled() {
        return preferences.getBoolean(KEY_ONBOARDED, false);
    }

    @Override
    public void setOnboarded(boolean onboarded) {
        preferences.put(KEY_ONBOARDED, onboarded);
    }

    @Override
    public String describe() {
        return "scanning=" + preferences.getBoolean(KEY_VIRUS_SCANNING, false)
                + ", pending=" + readPackages().size();
    }

    @Override
    public void setScanning(boolean scanning) {
        preferences.put(KEY_VIRUS_SCANNING, scanning);
    }

    /**
     * Queues a package for the next cloud check; a package already queued stays queued once.
     */
    @Override
    public void addPackage(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        synchronized (VIRUS_LOCK) {
            Set<String> packages = readPackages();
            packages.add(packageName);
            preferences.put(KEY_VIRUS_PACKAGES, gson.toJson(packages));
        }
    }

    /**
     * Each queued package gets its own one-entry list as soon as it is checked. A package that is no
     * longer installed leaves the queue without a verdict.
     */
    @Override
    public Observable<List<e>> loadVirusData() {
        return Observable.create(new Observable.OnSubscribe<List<e>>() {
            @Override
            public void call(Subscriber<? super List<e>> subscriber) {
                AppChecker checker = new AppChecker(appContext);
                try {
                    for (String packageName : readPackages()) {
                        if (subscriber.isUnsubscribed()) {
                            return;
                        }
                        e result = checker.check(packageName);
                        if (result != null) {
                            subscriber.onNext(Collections.singletonList(result));
                        } else {
                            removePackage(packageName);
                        }
                    }
                } catch (IOException ex) {
                    subscriber.onError(ex);
                    return;
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * The packages found infected are kept by name with the name of what they carry; a clean
     * verdict drops an earlier finding.
     */
    @Override
    public void saveVirusResults(List<e> results) {
        if (results == null || results.isEmpty()) {
            return;
        }
        synchronized (VIRUS_LOCK) {
            Set<String> packages = readPackages();
            Map<String, String> found = readFound();
            for (e result : results) {
                packages.remove(result.getPackageName());
                if (result.isVirus()) {
                    found.put(result.getPackageName(), result.getVirusName());
                } else {
                    found.remove(result.getPackageName());
                }
            }
            preferences.put(KEY_VIRUS_PACKAGES, gson.toJson(packages));
            preferences.put(KEY_VIRUS_FOUND, gson.toJson(found));
        }
    }

    @Override
    public boolean isSafeLockDismissed() {
        return preferences.getBoolean(KEY_SAFE_LOCK_DISMISSED, false);
    }

    /**
     * The visited pages (not the bookmarks) of the system browser, as cleanInternetHistories
     * deletes them.
     */
    @Override
    public Observable<List<Security>> loadInternetHistories() {
        return Observable.fromCallable(new Callable<List<Security>>() {
            @Override
            public List<Security> call() {
                List<Security> histories = new ArrayList<>();
                Cursor cursor = query(BROWSER_HISTORY_URI, new String[]{"title", "url"}, "bookmark = ?", new String[]{"0"});
                if (cursor == null) {
                    return histories;
                }
                try {
                    while (cursor.moveToNext()) {
                        Security history = new Security();
                        history.setUrl(cursor.getString(1));
                        history.setTitle(TextUtils.isEmpty(cursor.getString(0)) ? cursor.getString(1) : cursor.getString(0));
                        histories.add(history);
                    }
                } finally {
                    cursor.close();
                }
                return histories;
            }
        });
    }

    @Override
    public Observable<List<Security>> loadSearchHistories() {
        return Observable.fromCallable(new Callable<List<Security>>() {
            @Override
            public List<Security> call() {
                List<Security> searches = new ArrayList<>();
                Cursor cursor = query(BROWSER_SEARCHES_URI, new String[]{"search"}, null, null);
                if (cursor == null) {
                    return searches;
                }
                try {
                    while (cursor.moveToNext()) {
                        Security search = new Security();
                        search.setTitle(cursor.getString(0));
                        searches.add(search);
                    }
                } finally {
                    cursor.close();
                }
                return searches;
            }
        });
    }

    /**
     * One entry holding the text of the clip on the clipboard, or none when it holds no text.
     */
    @Override
    public Observable<List<Security>> loadClipContents() {
        return Observable.fromCallable(new Callable<List<Security>>() {
            @Override
            public List<Security> call() {
                List<Security> contents = new ArrayList<>();
                ClipboardManager clipboard = (ClipboardManager) appContext.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = clipboard == null ? null : clipboard.getPrimaryClip();
                if (clip == null || clip.getItemCount() == 0) {
                    return contents;
                }
                CharSequence text = clip.getItemAt(0).coerceToText(appContext);
                if (TextUtils.isEmpty(text) || TextUtils.getTrimmedLength(text) == 0) {
                    return contents;
                }
                Security content = new Security();
                content.setClipText(text.toString());
                content.setClipCount(clip.getItemCount());
                contents.add(content);
                return contents;
            }
        });
    }

    /**
     * Runs the junk scanner until it has reported the app caches, then stops it.
     */
    @Override
    public Observable<List<Security>> loadCacheJunks() {
        return Observable.create(new Observable.OnSubscribe<List<Security>>() {
            @Override
            public void call(final Subscriber<? super List<Security>> subscriber) {
                final JunkScanner[] scanner = new JunkScanner[1];
                scanner[0] = new JunkScanner(appContext, Collections.singletonList(appContext.getPackageName()), null, null,
                        new JunkScanner.ResultListener() {
                            // the scanner reports the app caches with the leftover folders as residual junk
                            @Override
                            public void onCacheFound(List<BaseJunk> list, long size) {
                            }

                            @Override
                            public void onNoCache() {
                            }

                            // only the app caches (Android/data/<package>/cache) are wanted; the scan is stopped before the rest
                            @Override
                            public void onResidualFound(List<BaseJunk> list, long size) {
                                scanner[0].stop();
                                List<Security> junks = new ArrayList<>();
                                for (BaseJunk junk : list) {
                                    if (junk.getPath() == null || !"cache".equals(new File(junk.getPath()).getName())) {
                                        continue;
                                    }
                                    Security security = new Security();
                                    security.setPackageName(junk.getPackageName());
                                    security.setLabel(junk.getTitle());
                                    security.setSize(junk.getSize());
                                    junks.add(security);
                                }
                                subscriber.onNext(junks);
                                subscriber.onCompleted();
                            }

                            @Override
                            public void onNoResidual() {
                                scanner[0].stop();
                                subscriber.onNext(new ArrayList<Security>());
                                subscriber.onCompleted();
                            }

                            @Override
                            public void onTempFound(List<BaseJunk> list, long size) {
                            }

                            @Override
                            public void onFileFound(List<BaseJunk> list, long size) {
                            }

                            @Override
                            public void onNoOtherJunk() {
                            }
                        });
                subscriber.add(rx.subscriptions.Subscriptions.create(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        scanner[0].stop();
                    }
                }));
                scanner[0].scan();
            }
        });
    }

    private Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs) {
        try {
            return appContext.getContentResolver().query(uri, projection, selection, selectionArgs, null);
        } catch (SecurityException | IllegalArgumentException ex) {
            // no such provider on this device, or no access to it: nothing to list
            return null;
        }
    }

    private void removePackage(String packageName) {
        synchronized (VIRUS_LOCK) {
            Set<String> packages = readPackages();
            if (packages.remove(packageName)) {
                preferences.put(KEY_VIRUS_PACKAGES, gson.toJson(packages));
            }
        }
    }

    private Map<String, String> readFound() {
        String json = preferences.getString(KEY_VIRUS_FOUND, "");
        Map<String, String> found = null;
        if (!TextUtils.isEmpty(json)) {
            found = gson.fromJson(json, new TypeToken<LinkedHashMap<String, String>>() {
            }.getType());
        }
        return found == null ? new LinkedHashMap<String, String>() : found;
    }

    private Set<String> readPackages() {
        String json = preferences.getString(KEY_VIRUS_PACKAGES, "");
        Set<String> packages = null;
        if (!TextUtils.isEmpty(json)) {
            packages = gson.fromJson(json, new TypeToken<LinkedHashSet<String>>() {
            }.getType());
        }
        return packages == null ? new LinkedHashSet<String>() : packages;
    }

    /**
     * A task that emits nothing and completes once its work is done, or fails with its error.
     */
    private Observable<Security> run(final Runnable work) {
        return Observable.defer(new Func0<Observable<Security>>() {
            @Override
            public Observable<Security> call() {
                work.run();
                return Observable.empty();
            }
        });
    }

    private static void deleteContents(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }
}
