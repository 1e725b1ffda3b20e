/*
 * Declares the contract for cleaning: a last-clean timestamp with interval checks, a cleaning
 * flag, junk size sums, triggers for the clean and the size scan, timing values for junk notices,
 * and a storage snapshot. The snapshot is typed as CleanManagerImpl.CleanProgress, so the
 * interface depends on that implementation class.
 */
package com.vellalia.clean.security.boost.source.cleansource;

import com.vellalia.clean.security.boost.source.cleansource.model.JunkType;
import com.superx.android.cleanlibrary.model.BaseJunk;

import java.util.List;

public interface CleanManager {

    void recordCleanTime();

    Long getLastCleanTime();

    boolean isCleanExpired();

    boolean isCleaning();

    void setCleaning(boolean cleaning);

    long sumJunkSizes(List<JunkType> types);

    long sumBaseJunkSizes(List<BaseJunk> types);

    void runClean();

    boolean isRescanDue();

    void startSizeScan();

    boolean isJunkCheckDue();

    boolean shouldNotifyJunk();

    long getJunkSize();

    void setRequestNotifyTime(long value);

    void setCleanNotifyTime(long value);

    void setJunkSize(long value);

    CleanManagerImpl.CleanProgress getCleanProgress();
}
