/*
 * Reports sizes for the primary external storage directory. externalPath is fixed when the class
 * loads, but each size call queries the directory again, so used storage is total minus free read
 * at two slightly different moments.
 */
package com.vellalia.clean.security.boost.util;

import android.os.Environment;

public class StorageUtils {

    public static final String externalPath = Environment.getExternalStorageDirectory().getPath();

    public static long getTotalStorage() {
        return Environment.getExternalStorageDirectory().getTotalSpace();
    }

    public static long getFreeStorage() {
        return Environment.getExternalStorageDirectory().getFreeSpace();
    }

    public static long getUsedStorage() {
        return getTotalStorage() - getFreeStorage();
    }

}
