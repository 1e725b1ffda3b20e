/*
 * Samples CPU time counters from /proc/stat and turns two samples into per-line usage percentages.
 * The caller reads one sample with readCpuStats, waits, reads another, and passes the newer one
 * first to calculateCpuUsage. Entries pair up by list index, so index 0 is the aggregate "cpu"
 * line and later entries are individual cores.
 */
package com.vellalia.clean.security.boost.util;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class CpuUsageUtils {

    private static int lastUsage = -1;

    public static ArrayList<CpuTime> readCpuStats() {
        ArrayList<CpuTime> cpuList = new ArrayList<CpuTime>();
        try {
            // /proc/stat - 读取CPU的信息
            BufferedReader localBufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/stat")), 1000);
            String str = "";
            while ((str = localBufferedReader.readLine()) != null) {
                // Reading stops at the first line that does not start with "cpu", since those
                // lines come first in /proc/stat. A parse or read failure returns whatever was
                // parsed so far, possibly an empty list.
                if (str.startsWith("cpu")) {
                    // 解析CPU相关行
                    String[] arrayOfString = str.split(" +");// 按1个或多个空格分割
                    CpuTime cpuTime = new CpuTime();
                    // 第5列的数据为空闲时间
                    cpuTime.idle = Long.parseLong(arrayOfString[4]);
                    // Sums seven counters (user, nice, system, idle, iowait, irq, softirq); later
                    // columns are left out of the total.
                    cpuTime.total = Long.parseLong(arrayOfString[1]) + Long.parseLong(arrayOfString[2]) + Long.parseLong(arrayOfString[3]) + cpuTime.idle
                            + Long.parseLong(arrayOfString[5]) + Long.parseLong(arrayOfString[6]) + Long.parseLong(arrayOfString[7]);
                    cpuList.add(cpuTime);
                } else {
                    break;
                }
            }
            localBufferedReader.close();
        } catch (Exception e) {
            // do nothing
        }
        return cpuList;
    }

    // 计算CPU使用率，track1 为较新的采样，track2 为较早的采样
    public static int[] calculateCpuUsage(ArrayList<CpuTime> track1, ArrayList<CpuTime> track2) {
        int usage[] = null;
        if (track1 == null || track2 == null) {
            return null;
        }
        int size1 = track1.size(), size2 = track2.size();
        if (size1 == 0 || size2 == 0) {
            return null;
        }
        int minSize = size1 < size2 ? size1 : size2;
        usage = new int[minSize];
        for (int i = 0; i < minSize; i++) {
            // time1 is the older sample and time2 the newer one, so each difference below covers
            // the interval between the two samples.
            CpuTime time1 = track2.get(i), time2 = track1.get(i);
            int total1 = (int) (time2.total - time1.total);
            if (total1 > 0) {
                int idle1 = (int) (time2.idle - time1.idle);
                // Example: a total delta of 200 and an idle delta of 50 give 100 - 5000 / 200 =
                // 75. A total delta of zero or less gives 0 instead of dividing by zero.
                usage[i] = (100 - (idle1 * 100 / total1));
            } else {
                usage[i] = 0;
            }
        }
        return usage;
    }

    /**
     * Holds one line's idle and total counters, set by readCpuStats and read only within this
     * class.
     */
    public static class CpuTime {

        long idle = 0;
        long total = 0;

    }
}
