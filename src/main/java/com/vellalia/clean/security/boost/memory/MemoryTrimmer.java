package com.vellalia.clean.security.boost.memory;

import com.vellalia.clean.security.boost.SpeedApplication;
import com.vellalia.clean.security.boost.source.memory.MemoryBoostService;
import com.vellalia.clean.security.boost.source.memory.MemoryBoostServiceImpl;
import com.vellalia.clean.security.boost.util.LogUtil;
import com.vellalia.clean.security.boost.util.scheduler.SchedulerProviderImpl;
import com.fast.android.boostlibrary.model.ProcessInfo;

import java.util.List;

/**
 * The automatic memory clean: frees memory by ending the background apps that the boost screen
 * would list, without showing anything.
 */
public class MemoryTrimmer {

    private static MemoryTrimmer instance;

    private final MemoryBoostService memorySource;

    private MemoryTrimmer() {
        memorySource = new MemoryBoostServiceImpl(SpeedApplication.getInstance());
    }

    public static synchronized MemoryTrimmer getInstance() {
        if (instance == null) {
            instance = new MemoryTrimmer();
        }
        return instance;
    }

    /**
     * Scans the running apps in the background and ends them. A scan that finds nothing ends in
     * an error, and then there is nothing to end.
     */
    public void trim() {
        memorySource.scanRunningProcesses(false)
                .subscribeOn(SchedulerProviderImpl.getInstance().io())
                .subscribe(new rx.functions.Action1<List<ProcessInfo>>() {
                    @Override
                    public void call(List<ProcessInfo> processes) {
                        memorySource.killProcesses(processes);
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.debug("MemoryTrimmer", "nothing to trim: " + throwable.getMessage());
                    }
                });
    }
}
