/*
 * Drives the clean screen by connecting its view to CleanManager, MemoryBoostService and a junk
 * scan. The constructor hands the presenter to the view. scanJunk either replays junk types
 * already held by CleanEngine through the presenter's own found callbacks, or starts a scan with
 * the presenter as its listener. Every scanner callback reaches the view only while CleanManager
 * reports no cleaning and the view is non-null. onStop clears the Rx subscriptions and sets
 * cleaning to true, which mutes any later scanner callbacks.
 */
package com.vellalia.clean.security.boost.clean;

import com.vellalia.clean.security.boost.SpeedApplication;
import com.vellalia.clean.security.boost.clean.engine.CleanEngine;
import com.vellalia.clean.security.boost.source.cleansource.CleanManager;
import com.vellalia.clean.security.boost.source.cleansource.model.JunkType;
import com.vellalia.clean.security.boost.source.memory.MemoryBoostService;
import com.vellalia.clean.security.boost.util.scheduler.SchedulerProviderImpl;
import com.fast.android.boostlibrary.model.ProcessInfo;
import com.superx.android.cleanlibrary.clean.CleanService;
import com.superx.android.cleanlibrary.clean.CleanTask;
import com.superx.android.cleanlibrary.clean.JunkScanner;
import com.superx.android.cleanlibrary.model.BaseJunk;

import rx.subscriptions.CompositeSubscription;
import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

public class CleanPresenterImpl implements CleanContract.CleanPresenter, CleanTask.Listener, JunkScanner.ScanListener, JunkScanner.ProgressListener, JunkScanner.ResultListener {
    private CleanContract.CleanView view;
    private MemoryBoostService repository;
    private CleanManager source;
    /**
     * Holds the process subscription from loadJunkList so onStop can cancel it.
     */
    private CompositeSubscription subscriptions;

    @Override
    public void onScanTotal(long total) {
    }

    public CleanPresenterImpl(MemoryBoostService apps, CleanManager cleanRepository, CleanContract.CleanView cleanScanView) {
        this.view = cleanScanView;
        this.repository = apps;
        this.source = cleanRepository;
        cleanScanView.onResult(this);
        this.subscriptions = new CompositeSubscription();
    }

    @Override
    public void scanJunk(CleanService cleanService) {
        ArrayList<JunkType> junkTypes = CleanEngine.getInstance().getJunkTypes(true);
        // When a clean is running, nothing is replayed and no scan starts.
        if (!isCleaning()) {
            // Reuse earlier results when present, otherwise start a scan that skips this app
            if (junkTypes != null) {
                // The cached list is read by group position (4 into onTempFound, 5 into
                // onFileFound, 0 into onCacheFound, 1 into onResidualFound), so it must have at
                // least six entries.
                onTempFound(junkTypes.get(4).getJunks(), junkTypes.get(4).getSize());
                onFileFound(junkTypes.get(5).getJunks(), junkTypes.get(5).getSize());
                onCacheFound(junkTypes.get(0).getJunks(), junkTypes.get(0).getSize());
                onResidualFound(junkTypes.get(1).getJunks(), junkTypes.get(1).getSize());
                return;
            }
            List<String> excludePackages = new ArrayList<>();
            excludePackages.add(SpeedApplication.getInstance().getPackageName());
            // The presenter is passed as all three scanner listeners, so results arrive through
            // the callbacks below.
            cleanService.startScan(excludePackages, this, this, this);
        }
    }

    @Override
    public void loadJunkList() {
        // The result and error callbacks act, and both check the view for null; the completion
        // callback is empty.
        this.subscriptions.add(this.repository.scanRunningProcessesShared(true).subscribeOn(SchedulerProviderImpl.getInstance().computation()).observeOn(SchedulerProviderImpl.getInstance().mainThread()).subscribe(new Subscriber<List<ProcessInfo>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable error) {
                if (CleanPresenterImpl.this.view != null) {
                    CleanPresenterImpl.this.view.showJunkCategories(new ArrayList<ProcessInfo>());
                }
            }

            @Override
            public void onNext(List<ProcessInfo> processes) {
                if (CleanPresenterImpl.this.view != null) {
                    CleanPresenterImpl.this.view.showJunkCategories(processes);
                }
            }
        }));
    }

    @Override
    public void stopScan() {
        // Only records a clean time in CleanManager; no scanner is called here.
        this.source.recordCleanTime();
    }

    @Override
    public boolean isScanning() {
        // Reports CleanManager's clean-expiry flag.
        return this.source.isCleanExpired();
    }

    @Override
    public long calculateSize(List<JunkType> junkTypes) {
        return this.source.sumJunkSizes(junkTypes);
    }

    @Override
    public void resetSelection() {
        // Delegates to CleanManager.runClean.
        this.source.runClean();
    }

    @Override
    public boolean isCleaning() {
        return this.source.isCleaning();
    }

    public void setCleaning(boolean cleaning) {
        this.source.setCleaning(cleaning);
    }

    public void clearCache() {
        this.source.startSizeScan();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
        this.subscriptions.clear();
        // Marking cleaning as true makes every callback guard below fail, so results that arrive
        // after stop never reach the view.
        setCleaning(true);
    }

    @Override
    public void onCacheFound(List<BaseJunk> list, long size) {
        // The same guard is used in every callback: drop the result while cleaning or once the
        // view is gone.
        if (!isCleaning() && this.view != null) {
            this.view.showScannedItems(list, size);
        }
    }

    @Override
    public void onCacheSize(long total) {
        if (!isCleaning() && this.view != null) {
            // Group sizes go to fixed positions: 0 for cache here, 1 for residual, 4 for temp and
            // 5 for file.
            this.view.updateGroupSize(0, total);
        }
    }

    @Override
    public void onNoCache() {
        if (!isCleaning() && this.view != null) {
            // An empty list with size 0 still reaches the view, so the cache group can settle as
            // empty.
            this.view.showScannedItems(new ArrayList<>(), 0L);
        }
    }

    @Override
    public void onResidualFound(List<BaseJunk> list, long size) {
        if (!isCleaning() && this.view != null) {
            this.view.showCleanedItems(list, size);
        }
    }

    @Override
    public void onNoResidual() {
        if (!isCleaning() && this.view != null) {
            this.view.showCleanedItems(new ArrayList<>(), 0L);
        }
    }

    @Override
    public void onResidualSize(long total) {
        if (!isCleaning() && this.view != null) {
            this.view.updateGroupSize(1, total);
        }
    }

    @Override
    public void onTempFound(List<BaseJunk> list, long size) {
        if (!isCleaning() && this.view != null) {
            this.view.showScanProgress(list, size);
        }
    }

    @Override
    public void onFileFound(List<BaseJunk> list, long size) {
        if (!isCleaning() && this.view != null) {
            // The size the scanner passed in is ignored; the shown total is recomputed from the
            // list by CleanManager.
            long cleaningSize = this.source.sumBaseJunkSizes(list);
            this.view.showCleaningProgress(list, cleaningSize);
        }
    }

    @Override
    public void onScanPath(String path) {
        if (!isCleaning() && this.view != null) {
            this.view.showScanPath(path);
        }
    }

    @Override
    public void onTempSize(long total) {
        if (!isCleaning() && this.view != null) {
            this.view.updateGroupSize(4, total);
        }
    }

    @Override
    public void onFileSize(long total) {
        if (!isCleaning() && this.view != null) {
            this.view.updateGroupSize(5, total);
        }
    }

    @Override
    public void onNoOtherJunk() {
        if (!isCleaning() && this.view != null) {
            // With no other junk, both the temp and the file groups are given empty lists.
            this.view.showScanProgress(new ArrayList(), 0L);
            this.view.showCleaningProgress(new ArrayList(), 0L);
        }
    }

    @Override
    public void onScanFinished() {
        // A finished scan goes on to CleanManager.startSizeScan through clearCache.
        clearCache();
    }

    @Override
    public void onScanStopped() {
    }
}
