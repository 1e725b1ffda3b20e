package com.vellalia.clean.security.boost.oneKeyScan;

import android.text.TextUtils;

import com.vellalia.clean.security.boost.source.Security;
import com.vellalia.clean.security.boost.source.cleansource.CleanManager;
import com.vellalia.clean.security.boost.source.configsource.AppConfig;
import com.vellalia.clean.security.boost.source.devicescore.DeviceScore;
import com.vellalia.clean.security.boost.source.memory.MemoryBoostService;
import com.vellalia.clean.security.boost.source.prefs.AppPrefs;
import com.vellalia.clean.security.boost.source.scan.MemorySource;
import com.vellalia.clean.security.boost.source.scan.result.ScanResult;
import com.vellalia.clean.security.boost.source.settings.GeneralSettings;
import com.vellalia.clean.security.boost.source.trust.TrustStore;
import com.vellalia.clean.security.boost.util.AppPackageUtils;
import com.vellalia.clean.security.boost.util.NetworkUtils;
import com.vellalia.clean.security.boost.util.report.EventTracker;
import com.vellalia.clean.security.boost.util.scheduler.SchedulerProviderImpl;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.functions.Func3;
import rx.subscriptions.CompositeSubscription;

/**
 * The one-key scan. It runs three stages in turn, each while the screen's ring runs to the
 * stage's end: the cloud virus check of the installed apps (trusted apps left out), the privacy
 * check (browser history, searches, clipboard) and the junk check (app caches and memory). A stage
 * closes once its work is done and the ring has reached its end. The result goes to the result
 * page when anything was found, else the finish page is shown.
 */
public class OneKeyScanPresenter implements OneKeyScanProgressContract.Presenter {

    private static final int VIRUS_END = 60;
    private static final int PRIVACY_END = 80;
    private static final int JUNK_END = 100;
    private static final int VIRUS_TIME = 4000;
    private static final int PRIVACY_TIME = 2000;
    private static final int JUNK_TIME = 2500;

    private static final int STAGE_NONE = 0;
    private static final int STAGE_VIRUS = 1;
    private static final int STAGE_PRIVACY = 2;
    private static final int STAGE_JUNK = 3;
    private static final int STAGE_DONE = 4;

    private final MemorySource memorySource;
    private final MemoryBoostService memoryService;
    private final GeneralSettings settings;
    private final TrustStore trustStore;
    private final AppPrefs appPrefs;
    private final CleanManager cleanManager;
    private final DeviceScore deviceScore;
    private final OneKeyScanFragment view;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    private int stage = STAGE_NONE;
    private int stageEnd;
    private boolean stageWorkDone;
    private boolean stageClosed;
    private int progress;
    private boolean scanning;
    private boolean cloudScanned;

    private List<Security> allApps = new ArrayList<>();
    private List<Security> virusApps = new ArrayList<>();
    private List<Security> internetHistories = new ArrayList<>();
    private List<Security> searchHistories = new ArrayList<>();
    private List<Security> clipContents = new ArrayList<>();
    private List<Security> cacheJunks = new ArrayList<>();
    private List<Security> memoryJunks = new ArrayList<>();
    /**
     * A result reached while the screen was not resumed waits here for onStart.
     */
    private ScanResult pendingResult;

    /**
     * The config is not needed by the scan; the other sources are.
     */
    public OneKeyScanPresenter(MemorySource memorySource, MemoryBoostService memoryService, GeneralSettings settings,
                               TrustStore trustStore, AppPrefs appPrefs, CleanManager cleanManager, AppConfig config,
                               DeviceScore deviceScore, OneKeyScanFragment view) {
        this.memorySource = Preconditions.checkNotNull(memorySource);
        this.memoryService = Preconditions.checkNotNull(memoryService);
        this.settings = Preconditions.checkNotNull(settings);
        this.trustStore = Preconditions.checkNotNull(trustStore);
        this.appPrefs = Preconditions.checkNotNull(appPrefs);
        this.cleanManager = Preconditions.checkNotNull(cleanManager);
        this.deviceScore = Preconditions.checkNotNull(deviceScore);
        this.view = Preconditions.checkNotNull(view);
        view.onResult(this);
    }

    /**
     * Shows a result that was reached while the screen was away.
     */
    @Override
    public void onStart() {
        if (pendingResult != null) {
            ScanResult result = pendingResult;
            pendingResult = null;
            showResult(result);
        }
    }

    /**
     * Stops the scan for good.
     */
    @Override
    public void onStop() {
        scanning = false;
        stage = STAGE_DONE;
        subscriptions.clear();
    }

    @Override
    public boolean isScanning() {
        return scanning;
    }

    /**
     * The main status of the device as the home screen left it (2 and 4 risky, 3 dangerous).
     */
    @Override
    public int getScanCount() {
        return deviceScore.getMainStatus();
    }

    /**
     * The viruses this scan found and that are still left.
     */
    @Override
    public int getProgress() {
        return memorySource.getProgress();
    }

    /**
     * True while the scan has found no virus threat: no virus, and real-time protection on. The
     * screen turns to the danger look otherwise.
     */
    @Override
    public boolean isAnimating() {
        return virusApps.isEmpty() && settings.isRealTimeEnabled();
    }

    /**
     * True when real-time protection is on; with no virus found, the screen turns to the danger
     * look otherwise.
     */
    @Override
    public boolean isCancelled() {
        return settings.isRealTimeEnabled();
    }

    /**
     * True when the privacy stage found nothing to clear and no safe lock is to be offered: the
     * screen keeps the safe look then, else takes the risk look.
     */
    @Override
    public boolean isVirusFound() {
        return internetHistories.isEmpty() && searchHistories.isEmpty() && clipContents.isEmpty() && !isBatteryLockOffered();
    }

    @Override
    public void startScan() {
        if (stage != STAGE_NONE) {
            return;
        }
        scanning = true;
        memorySource.setProgress(0);
        boolean online = NetworkUtils.isConnected();
        view.onScanStateChanged(online);
        // Offline, the view skips the cloud check itself through startPrivacyScan(true).
        if (online) {
            startVirusScan();
        }
    }

    /**
     * The ring's animation reports each value it reaches here.
     */
    @Override
    public void updateProgress(int progress) {
        if (stage == STAGE_NONE || stage == STAGE_DONE) {
            return;
        }
        if (progress != this.progress) {
            this.progress = progress;
            view.onProgressPair(progress, 0);
        }
        checkStage();
    }

    private void startVirusScan() {
        stage = STAGE_VIRUS;
        beginStage(VIRUS_END, VIRUS_TIME);
        subscriptions.add(Observable.fromCallable(new Callable<List<Security>>() {
            @Override
            public List<Security> call() {
                List<Security> apps = new ArrayList<>();
                for (String packageName : AppPackageUtils.getUserPackageNames()) {
                    Security app = new Security();
                    app.setPackageName(packageName);
                    app.setLabel(AppPackageUtils.getAppLabel(packageName));
                    apps.add(app);
                    memorySource.addPackage(packageName);
                }
                return apps;
            }
        }).flatMap(new Func1<List<Security>, Observable<List<com.trustlook.sdk.b.e>>>() {
            @Override
            public Observable<List<com.trustlook.sdk.b.e>> call(List<Security> apps) {
                allApps = apps;
                return memorySource.loadVirusData();
            }
        }).map(new Func1<List<com.trustlook.sdk.b.e>, List<Security>>() {
            @Override
            public List<Security> call(List<com.trustlook.sdk.b.e> results) {
                memorySource.saveVirusResults(results);
                // One entry per checked app; the virus name stays null for a clean or trusted app.
                List<Security> checked = new ArrayList<>();
                for (com.trustlook.sdk.b.e result : results) {
                    Security app = new Security();
                    app.setPackageName(result.getPackageName());
                    app.setLabel(AppPackageUtils.getAppLabel(result.getPackageName()));
                    if (result.isVirus() && !trustStore.isTrusted(result.getPackageName())) {
                        app.setVirusNameInCloud(result.getVirusName());
                    }
                    checked.add(app);
                }
                return checked;
            }
        }).subscribeOn(SchedulerProviderImpl.getInstance().io())
                .observeOn(SchedulerProviderImpl.getInstance().mainThread())
                .subscribe(new Subscriber<List<Security>>() {
                    @Override
                    public void onNext(List<Security> checked) {
                        for (Security app : checked) {
                            view.onAppScanned(app.getLabel());
                            if (!TextUtils.isEmpty(app.getVirusNameInCloud())) {
                                virusApps.add(app);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        cloudScanned = false;
                        onStageWorkDone();
                    }

                    @Override
                    public void onCompleted() {
                        cloudScanned = true;
                        onStageWorkDone();
                    }
                }));
    }

    /**
     * Called with true by the view when the cloud check is skipped (no network), and from here once
     * the cloud check is over.
     */
    @Override
    public void startPrivacyScan(boolean virusSkipped) {
        if (stage >= STAGE_PRIVACY || !scanning) {
            return;
        }
        if (virusSkipped) {
            cloudScanned = false;
        }
        stage = STAGE_PRIVACY;
        view.onPrivacyScanStart();
        beginStage(PRIVACY_END, PRIVACY_TIME);
        subscriptions.add(Observable.zip(memorySource.loadInternetHistories(), memorySource.loadSearchHistories(), memorySource.loadClipContents(),
                new Func3<List<Security>, List<Security>, List<Security>, List<List<Security>>>() {
                    @Override
                    public List<List<Security>> call(List<Security> internet, List<Security> searches, List<Security> clips) {
                        List<List<Security>> lists = new ArrayList<>();
                        lists.add(internet);
                        lists.add(searches);
                        lists.add(clips);
                        return lists;
                    }
                }).subscribeOn(SchedulerProviderImpl.getInstance().io())
                .observeOn(SchedulerProviderImpl.getInstance().mainThread())
                .subscribe(new Subscriber<List<List<Security>>>() {
                    @Override
                    public void onNext(List<List<Security>> lists) {
                        internetHistories = lists.get(0);
                        searchHistories = lists.get(1);
                        clipContents = lists.get(2);
                    }

                    @Override
                    public void onError(Throwable e) {
                        onStageWorkDone();
                    }

                    @Override
                    public void onCompleted() {
                        onStageWorkDone();
                    }
                }));
    }

    private void startJunkScan() {
        stage = STAGE_JUNK;
        beginStage(JUNK_END, JUNK_TIME);
        // Right after a clean or a boost there is nothing to find.
        Observable<List<Security>> caches = cleanManager.isCleanExpired() ? memorySource.loadCacheJunks()
                : Observable.just((List<Security>) new ArrayList<Security>());
        Observable<List<Security>> memory = memoryService.isCooldownOver() ? memoryService.scanSecurities(true)
                : Observable.just((List<Security>) new ArrayList<Security>());
        subscriptions.add(Observable.zip(caches, memory, new Func2<List<Security>, List<Security>, List<List<Security>>>() {
            @Override
            public List<List<Security>> call(List<Security> cache, List<Security> processes) {
                List<List<Security>> lists = new ArrayList<>();
                lists.add(cache);
                lists.add(processes);
                return lists;
            }
        }).subscribeOn(SchedulerProviderImpl.getInstance().io())
                .observeOn(SchedulerProviderImpl.getInstance().mainThread())
                .subscribe(new Subscriber<List<List<Security>>>() {
                    @Override
                    public void onNext(List<List<Security>> lists) {
                        cacheJunks = lists.get(0);
                        memoryJunks = lists.get(1);
                    }

                    @Override
                    public void onError(Throwable e) {
                        onStageWorkDone();
                    }

                    @Override
                    public void onCompleted() {
                        onStageWorkDone();
                    }
                }));
    }

    private void beginStage(int end, int time) {
        stageEnd = end;
        stageWorkDone = false;
        stageClosed = false;
        view.updateArc(progress, end, time);
    }

    private void onStageWorkDone() {
        stageWorkDone = true;
        checkStage();
    }

    private void checkStage() {
        if (!stageWorkDone || stageClosed || progress < stageEnd) {
            return;
        }
        stageClosed = true;
        switch (stage) {
            case STAGE_VIRUS:
                memorySource.setProgress(virusApps.size());
                view.onScanDone(!virusApps.isEmpty(), virusApps.size());
                startPrivacyScan(false);
                break;
            case STAGE_PRIVACY:
                view.onProgress(internetHistories.size() + searchHistories.size() + clipContents.size());
                startJunkScan();
                break;
            case STAGE_JUNK:
                List<Security> junks = new ArrayList<>(cacheJunks);
                junks.addAll(memoryJunks);
                long cacheSize = 0;
                for (Security junk : cacheJunks) {
                    cacheSize += (long) junk.getSize();
                }
                cleanManager.setJunkSize(cacheSize);
                view.showSecurityList(junks);
                finishScan();
                break;
            default:
                break;
        }
    }

    private void finishScan() {
        stage = STAGE_DONE;
        scanning = false;
        ScanResult result = new ScanResult.Builder()
                .withAllApps(allApps)
                .withVirusApps(virusApps)
                .withInternetHistories(internetHistories)
                .withSearchHistories(searchHistories)
                .withClipContents(clipContents)
                .withCacheJunks(cacheJunks)
                .withMemoryJunks(memoryJunks)
                .withRealTime(settings.isRealTimeEnabled())
                .withNetWork(cloudScanned)
                .withBatteryLock(isBatteryLockOffered())
                .build();
        // The result page takes one step off this count for each privacy list it clears.
        memorySource.setSecurityCount((internetHistories.isEmpty() ? 0 : 1) + (searchHistories.isEmpty() ? 0 : 1)
                + (clipContents.isEmpty() ? 0 : 1));
        memorySource.setResultPending(true);
        appPrefs.setOneKeyScanFragment(System.currentTimeMillis());
        appPrefs.setSuccessScan(cloudScanned);
        view.dismissDialog();
        if (view.isResumed()) {
            showResult(result);
        } else {
            pendingResult = result;
        }
    }

    private void showResult(ScanResult result) {
        boolean found = result.hasVirusThreat() || result.hasPrivacyIssues() || !result.getAllJunks().isEmpty() || !result.isNetWork();
        if (found) {
            view.onItemClick(result);
        } else {
            view.onScanFinished();
        }
    }

    /**
     * The result page offers the safe lock while it is off and was not dismissed there.
     */
    private boolean isBatteryLockOffered() {
        return !settings.isSafeLockEnabled() && !memorySource.isSafeLockDismissed();
    }

    /**
     * Stored for the result page, which clears it once the issues are fixed.
     */
    @Override
    public void setPrivacyCount(int count) {
        memorySource.setIssueCount(count);
    }

    @Override
    public void reportPrivacyCount(int count) {
        EventTracker.getPrimaryTracker().logEvent(count > 0 ? "privacy_scan_found" : "privacy_scan_clean");
    }

    /**
     * Stored for the result page, which clears it once the junk is cleaned.
     */
    @Override
    public void setJunkSize(String size) {
        memorySource.setTitle(size);
    }

    @Override
    public void reportJunkSize(String size) {
        EventTracker.getPrimaryTracker().logEvent(cacheJunks.isEmpty() && memoryJunks.isEmpty() ? "junk_scan_clean" : "junk_scan_found");
    }
}
