// Working replacement for the maker's boost SDK (not published), written from the app's calls:
// narrows a scan to the entries a boost can act on, and lists their package names.
package com.fast.android.boostlibrary.util;

import android.text.TextUtils;

import com.fast.android.boostlibrary.model.ProcessInfo;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ProcessUtils {
    private static String ownPackage;

    /** Keeps the entries that have a package (not this app's) and a measured size. */
    public static List<ProcessInfo> filterProcesses(List<ProcessInfo> list) {
        List<ProcessInfo> result = new ArrayList<>();
        String own = getOwnPackage();
        for (ProcessInfo info : list) {
            if (!TextUtils.isEmpty(info.getPackageName()) && !info.getPackageName().equals(own)
                    && info.getMemorySize() > 0) {
                result.add(info);
            }
        }
        return result;
    }

    public static List<String> getPackageNames(List<ProcessInfo> list) {
        List<String> names = new ArrayList<>();
        for (ProcessInfo info : list) {
            names.add(info.getPackageName());
        }
        return names;
    }

    /** This app's package: the name of the running process up to its ':' suffix. */
    static synchronized String getOwnPackage() {
        if (ownPackage == null) {
            StringBuilder name = new StringBuilder();
            try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
                int c;
                while ((c = in.read()) > 0) {
                    name.append((char) c);
                }
            } catch (IOException e) {
                return "";
            }
            int colon = name.indexOf(":");
            ownPackage = colon >= 0 ? name.substring(0, colon) : name.toString();
        }
        return ownPackage;
    }
}
