package com.vellalia.clean.security.boost.ailocklib.util;

import com.vellalia.clean.security.boost.util.StorageUtils;

/**
 * How full the device storage is, as a whole percent in plain digits ("0" to "100").
 */
public class StorageInfo {

    public static String getStoragePercent() {
        return String.valueOf(percentOf(StorageUtils.getUsedStorage(), StorageUtils.getTotalStorage()));
    }

    /**
     * Used over total, rounded down; 0 when the total is unknown (0 bytes).
     */
    static int percentOf(long used, long total) {
        if (total <= 0) {
            return 0;
        }
        return (int) Math.max(0, Math.min(100, used * 100 / total));
    }
}
