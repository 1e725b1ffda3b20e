/*
 * Declares memory-boost operations: Rx observables that scan running processes or kill packages,
 * and getters and setters for stored boost times, junk sizes and memory percentages. The return
 * type of getMemorySnapshot is the nested MemorySnapshot of MemoryBoostServiceImpl, so this
 * interface depends on that class to compile.
 */
package com.vellalia.clean.security.boost.source.memory;

import com.vellalia.clean.security.boost.source.Security;

import com.fast.android.boostlibrary.model.ProcessInfo;

import rx.Observable;

import java.util.List;

public interface MemoryBoostService {
    Observable<String> emptyAfterDelay(int delayMillis);

    Observable<List<Security>> killSecurities(List<Security> list);

    Observable<List<Security>> scanSecurities(boolean refresh);

    String formatSize(long size);

    void markBoostTime();

    long getLastBoostTime();

    Observable<List<ProcessInfo>> scanRunningProcesses(boolean refresh);

    void setRandomMemoryPercent(int percent);

    void setMemoryJunkScanTime(long time);

    void killProcesses(List<ProcessInfo> list);

    Observable<List<ProcessInfo>> scanRunningProcessesShared(boolean refresh);

    void setMemoryJunkSize(long size);

    /**
     * In MemoryBoostServiceImpl this and isScanDue both measure ten minutes from the last boost
     * and differ only at exactly ten minutes.
     */
    boolean isCooldownOver();

    MemoryBoostServiceImpl.MemorySnapshot getMemorySnapshot();

    int getMemoryPercent();

    boolean isScanDue();

    int getRandomizedPercent();

    long getMemoryJunkScanTime();

    Observable<List<String>> getRandomPackages();

    void pickRandomPackages();

    void refreshProcessCache();

    long getLastMemorySize();

    void clearCache();

    long getMemoryJunkSize();
}
