/*
 * Pairs a View, which receives its presenter through the ValueCallback hook and is given the
 * process list, with a Presenter. The Presenter loads data and exposes boost state: memory
 * percent, progress, the kill list, cooldown and freed size. MemoryPresenter implements the
 * Presenter side.
 */
package com.vellalia.clean.security.boost.memory;

import com.vellalia.clean.security.boost.base.ValueCallback;
import com.vellalia.clean.security.boost.base.StartStopCallback;
import com.fast.android.boostlibrary.model.ProcessInfo;

import java.util.List;

public interface MemoryContract {
    public interface View extends ValueCallback<Presenter> {
        void showAppList(List<ProcessInfo> processes);
    }

    public interface Presenter extends StartStopCallback {
        void loadData();

        int getMemoryPercent();

        void setBoostProgress(int percent);

        void setAppList(List<ProcessInfo> apps);

        void prepareBoost();

        boolean isBoostComplete();

        long getFreedSize();

        void setFreedSize(long size);
    }
}
