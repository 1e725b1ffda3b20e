package com.vellalia.clean.security.boost.source.scan;

import com.vellalia.clean.security.boost.source.Security;

import java.util.List;

import rx.Observable;

/**
 * The scan state kept between screens: the counts and flags of the last one-key scan and its
 * result page, which the home card, the tools list and the main screen read back, plus the privacy
 * clean-ups the result page runs. One instance serves all of them, so a count written by the scan
 * is the one the home card shows.
 */
public interface MemorySource {

    // Result page tasks. Each one does its work when subscribed.

    Observable<Security> handleSecurity(Security security);

    Observable<String> openRealTimeProtection();

    Observable<String> openSafeLock();

    Observable<Security> cleanInternetHistories();

    Observable<Security> cleanSearchHistories();

    Observable<Security> cleanClipContents();

    Observable<List<Security>> cleanCacheJunks(List<Security> junks);

    Observable<List<Security>> mergeCleanTasks(Observable<List<Security>> first, Observable<List<Security>> second);

    Observable<String> prepare();

    // Counts of the last scan, as the result page leaves them.

    int getProgress();

    void setProgress(int progress);

    int getSecurityCount();

    void setSecurityCount(int count);

    int getIssueCount();

    void setIssueCount(int count);

    int getResultShowCount();

    void setResultShowCount(int count);

    int getStatus();

    void setCount(int count);

    boolean isPromptShown();

    void setResultPending(boolean pending);

    void setSafeLockDismissed(boolean dismissed);

    void setBatteryLock(boolean batteryLock);

    void setTitle(String title);

    void setToastMessage(String message);

    // The same counts as the home card reads them.

    int getScanProgress();

    int getJunkCount();

    int getCacheCount();

    // Main screen flags.

    boolean isHintShown();

    void setHintShown(boolean shown);

    boolean isOptimizeDisabled();

    boolean isOptimizeRequired();

    void setOptimizeRequired(boolean required);

    void resetOptimize();

    int getOpenCount();

    void setOpenCount(int count);

    boolean isScanNeeded();

    void setScanNeeded(boolean needed);

    // Tools list flags.

    boolean isTipsEnabled();

    void setTipsShown(boolean shown);

    boolean isAlertEnabled();

    void setAlertEnabled(boolean enabled);

    boolean isLockEnabled();

    void setOnboarded(boolean onboarded);

    // Cloud virus data.

    String describe();

    void setScanning(boolean scanning);

    void addPackage(String packageName);

    /**
     * Checks the queued packages, emitting the verdicts of each checked package as a list; fails
     * when the check cannot run.
     */
    Observable<List<com.trustlook.sdk.b.e>> loadVirusData();

    /**
     * Keeps the verdicts and takes their packages off the queue.
     */
    void saveVirusResults(List<com.trustlook.sdk.b.e> results);

    // One-key scan reads.

    boolean isSafeLockDismissed();

    Observable<List<Security>> loadInternetHistories();

    Observable<List<Security>> loadSearchHistories();

    Observable<List<Security>> loadClipContents();

    /**
     * The cache folders of the installed apps, one entry a package, as cleanCacheJunks empties them.
     */
    Observable<List<Security>> loadCacheJunks();
}
