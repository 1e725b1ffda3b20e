// Working replacement for the maker's boost SDK (not published), written from the app's calls:
// the scanner for devices that show other apps' processes (before Android 8.0). It lists the
// running processes and services of the given packages, with their memory (PSS) and importance.
package com.fast.android.boostlibrary.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import com.fast.android.boostlibrary.model.ProcessInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ProcessScannerV1 extends ProcessScanner {

    public ProcessScannerV1(Context context) {
        super(context);
    }

    @Override
    protected List<ProcessInfo> scanPackages(List<String> packages) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        Map<String, Set<Integer>> pids = new LinkedHashMap<>();
        Map<String, Integer> types = new LinkedHashMap<>();

        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pkgList == null) {
                    continue;
                }
                for (String packageName : process.pkgList) {
                    if (packages.contains(packageName)) {
                        add(pids, types, packageName, process.pid, typeOf(process.importance));
                    }
                }
            }
        }
        List<ActivityManager.RunningServiceInfo> services = activityManager.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo service : services) {
                String packageName = service.service.getPackageName();
                if (service.pid > 0 && packages.contains(packageName)) {
                    add(pids, types, packageName, service.pid,
                            service.foreground ? ProcessInfo.TYPE_SERVICE : ProcessInfo.TYPE_BACKGROUND);
                }
            }
        }

        List<ProcessInfo> result = new ArrayList<>();
        for (Map.Entry<String, Set<Integer>> entry : pids.entrySet()) {
            int[] pidArray = new int[entry.getValue().size()];
            int i = 0;
            for (Integer pid : entry.getValue()) {
                pidArray[i++] = pid;
            }
            long size = 0;
            Debug.MemoryInfo[] memoryInfos = activityManager.getProcessMemoryInfo(pidArray);
            if (memoryInfos != null) {
                for (Debug.MemoryInfo memoryInfo : memoryInfos) {
                    // PSS is in kilobytes
                    size += memoryInfo.getTotalPss() * 1024L;
                }
            }
            ProcessInfo info = createInfo(entry.getKey(), size, types.get(entry.getKey()));
            if (info != null) {
                result.add(info);
            }
        }
        return result;
    }

    /** Keeps the highest type (the one closest to the user) seen for a package. */
    private static void add(Map<String, Set<Integer>> pids, Map<String, Integer> types, String packageName, int pid, int type) {
        Set<Integer> set = pids.get(packageName);
        if (set == null) {
            set = new HashSet<>();
            pids.put(packageName, set);
        }
        set.add(pid);
        Integer old = types.get(packageName);
        types.put(packageName, old == null ? type : Math.max(old, type));
    }

    private static int typeOf(int importance) {
        if (importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                || importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
            return ProcessInfo.TYPE_FOREGROUND;
        }
        if (importance < ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE) {
            return ProcessInfo.TYPE_SERVICE;
        }
        return ProcessInfo.TYPE_BACKGROUND;
    }
}
