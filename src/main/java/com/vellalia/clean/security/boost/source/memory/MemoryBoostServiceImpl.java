/*
 * Scans running processes, kills selected packages and keeps memory figures in a Tray
 * AppPreferences store. Each of the three scan observables first loads a package list with
 * PackageListLoader. It passes that list to a fresh ProcessScanner from createScanner and emits to
 * its Rx subscriber from inside the scanner callback. Both kill methods call refreshProcessCache
 * after killing, which rescans and stores the summed size of the filtered processes.
 * getMemoryPercent is the source of the percent callers see, and getMemorySnapshot and
 * getRandomizedPercent build on it.
 */
package com.vellalia.clean.security.boost.source.memory;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.source.Security;
import com.vellalia.clean.security.boost.util.AppPackageUtils;
import com.vellalia.clean.security.boost.util.MemoryShortcutUtils;
import org.greenrobot.eventbus.EventBus;
import com.vellalia.clean.security.boost.util.icon.IconCache;
import com.vellalia.clean.security.boost.util.notification.ScanStartEvent;
import com.fast.android.boostlibrary.model.ProcessInfo;
import com.fast.android.boostlibrary.util.MemoryUtils;
import com.fast.android.boostlibrary.util.PackageListLoader;
import com.fast.android.boostlibrary.util.ProcessKiller;
import com.fast.android.boostlibrary.util.ProcessUtils;
import com.fast.android.boostlibrary.util.ProcessScanner;
import com.fast.android.boostlibrary.util.ProcessScannerV1;
import com.fast.android.boostlibrary.util.ProcessScannerV2;
import com.fast.android.boostlibrary.util.ThreadUtils;

import com.google.common.base.Preconditions;

import net.grandcentrix.tray.AppPreferences;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class MemoryBoostServiceImpl implements MemoryBoostService {
    private ActivityManager activityManager;
    /**
     * Refreshes icons for the packages chosen by pickRandomPackages and is cancelled by
     * clearCache.
     */
    private IconCache cacheCleaner;
    private Context context;
    /**
     * Store for every timestamp, percent and size this class keeps; all keys are literal strings
     * except the last boost time, whose key comes from a string resource.
     */
    private AppPreferences trayStore;

    /**
     * Value holder filled by getMemorySnapshot; as a non-static inner class, each instance is tied
     * to an enclosing MemoryBoostServiceImpl.
     */
    public class MemorySnapshot {
        private long boostSize;
        private int percent;
        private long totalMemory;

        public long getTotalMemory() {
            return this.totalMemory;
        }

        public void setTotalMemory(long totalMemory) {
            this.totalMemory = totalMemory;
        }

        public long getBoostSize() {
            return this.boostSize;
        }

        public void setBoostSize(long boostSize) {
            this.boostSize = boostSize;
        }

        public int getPercent() {
            return this.percent;
        }

        public void setPercent(int percent) {
            this.percent = percent;
        }
    }

    public MemoryBoostServiceImpl(Context context) {
        // checkNotNull throws NullPointerException for a null context before any store is built;
        // "activity" is the system service name for ActivityManager.
        this.context = Preconditions.checkNotNull(context);
        this.activityManager = (ActivityManager) context.getSystemService("activity");
        this.trayStore = new AppPreferences(this.context);
        this.cacheCleaner = new IconCache(context);
    }

    /**
     * Emits one Security per scanned process, then completes. Unlike scanRunningProcesses there is
     * no filterProcesses call and no error on an empty scan, so an empty list is emitted as is.
     * The emission runs on whichever thread the scanner calls back on.
     */
    @Override
    public Observable<List<Security>> scanSecurities(final boolean refresh) {
        return Observable.create(new Observable.OnSubscribe<List<Security>>() {
            @Override
            public void call(final Subscriber<? super List<Security>> subscriber) {
                PackageListLoader.load(MemoryBoostServiceImpl.this.context, new PackageListLoader.Callback() {
                    @Override
                    public void onLoaded(List<String> list) {
                        MemoryBoostServiceImpl.this.createScanner().scan(new ProcessScanner.Callback() {
                            @Override
                            public void onScanned(List<ProcessInfo> list) {
                                List<Security> securities = new ArrayList<>();
                                for (ProcessInfo processInfo : list) {
                                    securities.add(MemoryBoostServiceImpl.this.toSecurity(processInfo));
                                }
                                subscriber.onNext(securities);
                                subscriber.onCompleted();
                            }
                        }, list, refresh);
                    }
                });
            }
        }).onBackpressureDrop();
    }

    /**
     * Copies only the package name, the app name as label and the memory size; other Security
     * fields keep their defaults.
     */
    private Security toSecurity(ProcessInfo processInfo) {
        Security security = new Security();
        security.setPackageName(processInfo.getPackageName());
        security.setLabel(processInfo.getAppName());
        security.setSize(processInfo.getMemorySize());
        return security;
    }

    /**
     * An empty list gives an observable that completes without emitting. Otherwise the kills run
     * synchronously on the subscribing thread, with one ProcessKiller.kill per entry.
     */
    @Override
    public Observable<List<Security>> killSecurities(final List<Security> list) {
        if (list.isEmpty()) {
            return Observable.empty();
        }
        return Observable.create(new Observable.OnSubscribe<List<Security>>() {
            @Override
            public void call(Subscriber<? super List<Security>> subscriber) {
                for (Security security : list) {
                    String packageName = security.getPackageName();
                    // Entries with a null or empty package name are skipped, but they still appear
                    // in the emitted list, which is always the list passed in.
                    if (!TextUtils.isEmpty(packageName)) {
                        ProcessKiller.kill(packageName, MemoryBoostServiceImpl.this.activityManager);
                    }
                }
                subscriber.onNext(list);
                subscriber.onCompleted();
                // This runs after onCompleted, so subscribers hear the kill is done before the
                // stored size is refreshed; the refresh itself runs in the background.
                MemoryBoostServiceImpl.this.refreshProcessCache();
            }
        });
    }

    /**
     * Returns at once; the filtering and the kills run through ThreadUtils.runInBackground, and
     * nothing reports back to the caller.
     */
    @Override
    public void killProcesses(final List<ProcessInfo> list) {
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                List<String> packageNames = new ArrayList<>();
                for (ProcessInfo processInfo : list) {
                    // A process is skipped if its package name is empty, or if its category is 2
                    // and it is not selected. So a selected category 2 process is killed, an
                    // unselected category 2 process is skipped, and an unselected category 1
                    // process is still killed.
                    if (!(TextUtils.isEmpty(processInfo.getPackageName()) || (processInfo.getCategory() == 2 && !processInfo.isSelected()))) {
                        packageNames.add(processInfo.getPackageName());
                    }
                }
                for (String packageName : packageNames) {
                    ProcessKiller.kill(packageName, MemoryBoostServiceImpl.this.activityManager);
                }
                // Rescans so that getLastMemorySize reflects what is left after the kills.
                MemoryBoostServiceImpl.this.refreshProcessCache();
            }
        }, new Action1() {
            @Override
            public void call(Object obj) {
            }
        });
    }

    /**
     * Posts a ScanStartEvent on the default EventBus when a fresh percent is measured and when a
     * random percent is stored.
     */
    private void postRefreshEvent() {
        EventBus.getDefault().post(new ScanStartEvent());
    }

    private long getLastMemoryReadTime() {
        // Zero when never read, which makes the 72-second check in getMemoryPercent fail and
        // forces a measurement.
        return this.trayStore.getLong("KEY_LAST_MEMORY_READ_TIME", 0L);
    }

    private int getLastMemoryPercent() {
        return this.trayStore.getInt("KEY_LAST_MEMORY_PERCENT", 55);
    }

    private void setLastMemoryPercent(int percent) {
        this.trayStore.put("KEY_LAST_MEMORY_PERCENT", percent);
    }

    @Override
    public long getLastBoostTime() {
        // Zero when no boost was ever marked, so every ten-minute test against it passes.
        return this.trayStore.getLong(this.context.getString(R.string.memory_key_last_boost_time), 0L);
    }

    @Override
    public void markBoostTime() {
        // Setting this timestamp opens the ten-minute window used by isCooldownOver, isScanDue and
        // getMemoryPercent.
        this.trayStore.put(this.context.getString(R.string.memory_key_last_boost_time), System.currentTimeMillis());
    }

    @Override
    public long getMemoryJunkScanTime() {
        return this.trayStore.getLong("memory_junk_scan_time", 0L);
    }

    @Override
    public void setMemoryJunkScanTime(long time) {
        this.trayStore.put("memory_junk_scan_time", time);
    }

    /**
     * Emits the names stored by pickRandomPackages, then completes. When nothing is stored, the
     * observable emits neither an item nor completion.
     */
    @Override
    public Observable<List<String>> getRandomPackages() {
        return Observable.create(new Observable.OnSubscribe<List<String>>() {
            @Override
            public void call(Subscriber<? super List<String>> subscriber) {
                String str = MemoryBoostServiceImpl.this.trayStore.getString("KEY_RANDOM_PKGS", "");
                if (!TextUtils.isEmpty(str)) {
                    // String.split drops trailing empty strings, so "a#b" gives [a, b] and a
                    // single name gives a one-element array.
                    String[] split = str.split("#");
                    if (split != null && split.length != 0) {
                        List<String> packages = new ArrayList<>();
                        for (String packageName : split) {
                            packages.add(packageName);
                        }
                        subscriber.onNext(packages);
                        subscriber.onCompleted();
                    }
                }
            }
        });
    }

    /**
     * Runs in the background with no callback. It takes the first names, up to seven, in the order
     * AppPackageUtils.getUserPackageNames returns them; nothing here shuffles them.
     */
    @Override
    public void pickRandomPackages() {
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                List userPackageNames = AppPackageUtils.getUserPackageNames();
                List arrayList = new ArrayList();
                StringBuffer stringBuffer = new StringBuffer();
                // Store at most seven package names, joined by '#'
                int size = userPackageNames.size();
                if (size > 7) {
                    size = 7;
                }
                int i = 0;
                while (i < size) {
                    String str = (String) userPackageNames.get(i);
                    arrayList.add(str);
                    stringBuffer.append(str);
                    // The separator goes only between names: a, b and c are stored as "a#b#c",
                    // with no separator after the last.
                    if (i != size - 1) {
                        stringBuffer.append("#");
                    }
                    i++;
                }
                MemoryBoostServiceImpl.this.trayStore.put("KEY_RANDOM_PKGS", stringBuffer.toString());
                // Icons are refreshed for the same names that were stored, after the store write.
                MemoryBoostServiceImpl.this.cacheCleaner.refreshIcons(arrayList, null);
            }
        });
    }

    /**
     * 600000 ms is ten minutes; exactly ten minutes after markBoostTime this returns true while
     * isScanDue still returns false.
     */
    @Override
    public boolean isCooldownOver() {
        return System.currentTimeMillis() - getLastBoostTime() >= 600000;
    }

    @Override
    public String formatSize(long size) {
        return MemoryShortcutUtils.formatSize(size);
    }

    /**
     * Emits a single empty string after the delay, then completes; this delay overload runs on
     * RxJava's computation scheduler.
     */
    @Override
    public Observable<String> emptyAfterDelay(int delayMillis) {
        return Observable.just("").delay((long) delayMillis, TimeUnit.MILLISECONDS);
    }

    /**
     * Follows the same load-then-scan path as scanSecurities. Here the emitted list goes through
     * ProcessUtils.filterProcesses, and an empty raw scan ends in onError. The size check applies
     * to the raw list, before filtering.
     */
    @Override
    public Observable<List<ProcessInfo>> scanRunningProcesses(final boolean refresh) {
        return Observable.create(new Observable.OnSubscribe<List<ProcessInfo>>() {
            @Override
            public void call(final Subscriber<? super List<ProcessInfo>> subscriber) {
                PackageListLoader.load(MemoryBoostServiceImpl.this.context, new PackageListLoader.Callback() {
                    @Override
                    public void onLoaded(List<String> list) {
                        MemoryBoostServiceImpl.this.createScanner().scan(new ProcessScanner.Callback() {
                            @Override
                            public void onScanned(List<ProcessInfo> list) {
                                if (list.size() > 0) {
                                    subscriber.onNext(ProcessUtils.filterProcesses(list));
                                    subscriber.onCompleted();
                                } else {
                                    subscriber.onError(new Throwable("boost list size is 0"));
                                }
                                // The stored size is recorded after the emission or the error,
                                // from a second filterProcesses call on the same raw list.
                                if (refresh) {
                                    MemoryBoostServiceImpl.this.recordTotalSize(ProcessUtils.filterProcesses(list));
                                }
                            }
                        }, list, refresh);
                    }
                });
            }
        });
    }

    /**
     * Emits the raw scanned list, unfiltered and possibly empty, with no error path; only the
     * stored size, recorded when refresh is true, uses the filtered list.
     */
    @Override
    public Observable<List<ProcessInfo>> scanRunningProcessesShared(final boolean refresh) {
        return Observable.create(new Observable.OnSubscribe<List<ProcessInfo>>() {
            @Override
            public void call(final Subscriber<? super List<ProcessInfo>> subscriber) {
                PackageListLoader.load(MemoryBoostServiceImpl.this.context, new PackageListLoader.Callback() {
                    @Override
                    public void onLoaded(List<String> list) {
                        MemoryBoostServiceImpl.this.createScanner().scan(new ProcessScanner.Callback() {
                            @Override
                            public void onScanned(List<ProcessInfo> list) {
                                subscriber.onNext(list);
                                subscriber.onCompleted();
                                if (refresh) {
                                    MemoryBoostServiceImpl.this.recordTotalSize(ProcessUtils.filterProcesses(list));
                                }
                            }
                        }, list, refresh);
                    }
                });
            }
        }).onBackpressureDrop();
    }

    /**
     * getMemoryPercent returns this value during the ten minutes after a boost; the posted event
     * lets listeners pick it up.
     */
    @Override
    public void setRandomMemoryPercent(int percent) {
        this.trayStore.put("KEY_RANDOM_MEMORY_PERCENT", percent);
        postRefreshEvent();
    }

    /**
     * Returns 55 when no random percent has been stored; this method is public but not part of
     * MemoryBoostService.
     */
    public int getRandomMemoryPercent() {
        return this.trayStore.getInt("KEY_RANDOM_MEMORY_PERCENT", 55);
    }

    /**
     * Uses a strict comparison, so this is false exactly ten minutes after a boost and true one
     * millisecond later.
     */
    @Override
    public boolean isScanDue() {
        return System.currentTimeMillis() - getLastBoostTime() > 600000;
    }

    /**
     * Builds a new scanner for each scan: V2 when MemoryUtils reports support, otherwise V1.
     */
    private ProcessScanner createScanner() {
        return MemoryUtils.isScannerV2Supported() ? new ProcessScannerV2(this.context) : new ProcessScannerV1(this.context);
    }

    @Override
    public int getRandomizedPercent() {
        // getMemoryPercent may measure and post an event, or return the stored random percent,
        // depending on the boost time.
        int memoryPercent = getMemoryPercent();
        Random random = new Random();
        // At 70 or above, nextInt(16) gives 0 to 15, so the result is 50 to 65. Below 70 the code
        // subtracts 2 to 4, so a percent of 60 gives 56, 57 or 58.
        return memoryPercent >= 70 ? random.nextInt(16) + 50 : memoryPercent - (random.nextInt(3) + 2);
    }

    /**
     * Builds a fresh snapshot on each call from the device total memory and getMemoryPercent, so
     * after a boost it follows the stored random percent.
     */
    @Override
    public MemorySnapshot getMemorySnapshot() {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        MemoryUtils.fillMemoryInfo(this.context, memoryInfo);
        MemorySnapshot memorySnapshot = new MemorySnapshot();
        memorySnapshot.setTotalMemory(memoryInfo.totalMem);
        memorySnapshot.setPercent(getMemoryPercent());
        // Multiplying before dividing keeps precision in long arithmetic: a total of 4,000,000,000
        // bytes at 55 percent gives 2,200,000,000.
        memorySnapshot.setBoostSize((memorySnapshot.getTotalMemory() * ((long) memorySnapshot.getPercent())) / 100);
        return memorySnapshot;
    }

    @Override
    public int getMemoryPercent() {
        long currentTimeMillis = System.currentTimeMillis();
        // Within ten minutes of a boost the stored random percent is shown;
        // otherwise the measured percent is reused for 72 seconds
        if (currentTimeMillis - getLastBoostTime() > 600000) {
            // For example, a reading 30 seconds old is returned as stored, while one 80 seconds
            // old is replaced by a new measurement.
            if (((double) (currentTimeMillis - getLastMemoryReadTime())) < 72000.0d) {
                return getLastMemoryPercent();
            }
            int percent = MemoryUtils.getUsedMemoryPercent(this.context);
            // The time and percent are stored before the event is posted, so a listener that calls
            // getMemoryPercent within 72 seconds gets this reading instead of measuring again.
            setLastMemoryReadTime();
            setLastMemoryPercent(percent);
            postRefreshEvent();
            return percent;
        }
        // Reached up to and including exactly ten minutes after markBoostTime, and never when no
        // boost was marked.
        return getRandomMemoryPercent();
    }

    private void setLastMemoryReadTime() {
        this.trayStore.put("KEY_LAST_MEMORY_READ_TIME", System.currentTimeMillis());
    }

    public void setLastMemorySize(long size) {
        this.trayStore.put("KEY_LAST_MEMORY_SIZE", size);
    }

    /**
     * Overwrites the stored size with the sum of getMemorySize over the list; an empty list stores
     * 0.
     */
    public void recordTotalSize(List<ProcessInfo> list) {
        long total = 0;
        for (ProcessInfo processInfo : list) {
            total += processInfo.getMemorySize();
        }
        setLastMemorySize(total);
    }

    /**
     * Rescans on a background thread with refresh always true and only updates the stored size;
     * nothing is returned or posted.
     */
    @Override
    public void refreshProcessCache() {
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                PackageListLoader.load(MemoryBoostServiceImpl.this.context, new PackageListLoader.Callback() {
                    @Override
                    public void onLoaded(List<String> list) {
                        MemoryBoostServiceImpl.this.createScanner().scan(new ProcessScanner.Callback() {
                            @Override
                            public void onScanned(List<ProcessInfo> list) {
                                MemoryBoostServiceImpl.this.recordTotalSize(ProcessUtils.filterProcesses(list));
                            }
                        }, list, true);
                    }
                });
            }
        });
    }

    @Override
    public long getLastMemorySize() {
        return this.trayStore.getLong("KEY_LAST_MEMORY_SIZE", 0L);
    }

    /**
     * Stops pending IconCache work and leaves the stored sizes, percents and times as they are.
     */
    @Override
    public void clearCache() {
        this.cacheCleaner.cancel();
    }

    @Override
    public long getMemoryJunkSize() {
        return this.trayStore.getLong("KEY_MEMORY_JUNK_SIZE", 0L);
    }

    @Override
    public void setMemoryJunkSize(long size) {
        this.trayStore.put("KEY_MEMORY_JUNK_SIZE", size);
    }
}
