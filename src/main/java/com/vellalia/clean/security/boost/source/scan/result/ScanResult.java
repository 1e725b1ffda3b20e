/*
 * Aggregates one scan's findings into per-category lists of Security items plus three flags, and
 * derives summary checks from them. Builder collects the lists and flags, passes them to a new
 * ScanResult by reference, and calls mergeJunks, so allJunks holds the cache junks followed by the
 * memory junks at build time. hasVirusThreat and hasPrivacyIssues read only these fields. Because
 * the class is Serializable, every stored Security must also be serializable for Java
 * serialization to succeed.
 */
package com.vellalia.clean.security.boost.source.scan.result;

import com.vellalia.clean.security.boost.source.Security;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Scan result
 */

public class ScanResult implements Serializable {
    private List<Security> virusApps = new ArrayList<Security>();  //virus
    private List<Security> allApps = new ArrayList<Security>();
    private List<Security> internetHistories = new ArrayList<Security>();
    private List<Security> searchHistories = new ArrayList<Security>();
    private List<Security> clipContents = new ArrayList<Security>();
    private List<Security> memoryJunks = new ArrayList<Security>();
    private List<Security> cacheJunks = new ArrayList<Security>();
    /**
     * A combined junk list derived from cacheJunks and memoryJunks; it has no setter and is filled
     * only by mergeJunks.
     */
    private List<Security> allJunks = new ArrayList<Security>();

    /**
     * When false, hasVirusThreat reports a threat even if no virus apps are listed.
     */
    private boolean realTime;
    private boolean isBatteryLock;
    private boolean isNetWork;

    /**
     * Walks the whole list and removes only the last entry whose package name equals pkg, so
     * earlier duplicates remain. An entry with a null package name throws NullPointerException.
     */
    public void removeVirusApp(final String pkg) {
        int removeIndex = -1;
        for (int i = 0; i < virusApps.size(); i++) {
            Security vd = virusApps.get(i);
            if (vd.getPackageName().equals(pkg)) {
                removeIndex = i;
            }
        }

        if (removeIndex >= 0) {
            virusApps.remove(removeIndex);
        }
    }

    public List<Security> getVirusApps() {
        return virusApps;
    }

    /**
     * Keeps the caller's list by reference, so later changes to that list show here.
     */
    public void setVirusApps(final List<Security> virusApps) {
        this.virusApps = virusApps;
    }

    /**
     * Returns the first entry whose package name matches, or null when none does.
     */
    public Security findVirusApp(final String pkg) {
        for (Security d : virusApps) {
            if (d.getPackageName().equals(pkg)) {
                return d;
            }
        }
        return null;
    }

    public List<Security> getAllApps() {
        return allApps;
    }

    public void setAllApps(final List<Security> apps) {
        this.allApps = apps;
    }

    public List<Security> getInternetHistories() {
        return internetHistories;
    }

    public void setInternetHistories(final List<Security> histories) {
        this.internetHistories = histories;
    }

    public List<Security> getSearchHistories() {
        return searchHistories;
    }

    public void setSearchHistories(final List<Security> searchHistories) {
        this.searchHistories = searchHistories;
    }

    public List<Security> getClipContents() {
        return clipContents;
    }

    public void setClipContents(final List<Security> clipContents) {
        this.clipContents = clipContents;
    }

    public List<Security> getMemoryJunks() {
        return memoryJunks;
    }

    public void setMemoryJunks(final List<Security> memoryJunks) {
        this.memoryJunks = memoryJunks;
    }

    public List<Security> getCacheJunks() {
        return cacheJunks;
    }

    public void setCacheJunks(final List<Security> cacheJunks) {
        this.cacheJunks = cacheJunks;
    }

    public List<Security> getAllJunks() {
        return allJunks;
    }

    /**
     * allJunks is not cleared first, so each call appends again. For example, 2 cache and 1 memory
     * junk give 3 entries, and a second call gives 6.
     */
    public void mergeJunks() {
        allJunks.addAll(getCacheJunks());
        allJunks.addAll(getMemoryJunks());
    }

    public boolean isRealTime() {
        return realTime;
    }

    public void setRealTime(boolean realTime) {
        this.realTime = realTime;
    }

    public boolean isNetWork() {
        return isNetWork;
    }

    public void setNetWork(boolean netWork) {
        isNetWork = netWork;
    }

    public boolean isBatteryLock() {
        return isBatteryLock;
    }

    public void setBatteryLock(boolean batteryLock) {
        isBatteryLock = batteryLock;
    }

    /**
     * True when at least one virus app is listed or realTime is off. For example, an empty list
     * with realTime false still returns true. A null virus list is checked and treated as empty.
     */
    public boolean hasVirusThreat() {
        return (getVirusApps() != null && getVirusApps().size() > 0) || !isRealTime();
    }

    /**
     * True when any history or clip list is non-empty or batteryLock is set. These lists are not
     * null-checked, unlike the virus list above.
     */
    public boolean hasPrivacyIssues() {
        return getInternetHistories().size() > 0 ||
                getSearchHistories().size() > 0 ||
                getClipContents().size() > 0 ||
                isBatteryLock();
    }

    /**
     * Each list starts as a new empty ArrayList, so unset categories build as empty lists rather
     * than null, and the flags default to false.
     */
    public static class Builder {
        private List<Security> virusApps = new ArrayList<Security>();
        private List<Security> allApps = new ArrayList<Security>();
        private List<Security> internetHistories = new ArrayList<Security>();
        private List<Security> searchHistories = new ArrayList<Security>();
        private List<Security> clipContents = new ArrayList<Security>();
        private List<Security> memoryJunks = new ArrayList<Security>();
        private List<Security> cacheJunks = new ArrayList<Security>();

        private boolean realTime;
        private boolean isNetWork;
        private boolean isBatteryLock;

        public Builder withVirusApps(List<Security> virusApps) {
            this.virusApps = virusApps;
            return this;
        }

        public Builder withAllApps(List<Security> allApps) {
            this.allApps = allApps;
            return this;
        }

        public Builder withInternetHistories(List<Security> internetHistories) {
            this.internetHistories = internetHistories;
            return this;
        }

        public Builder withSearchHistories(List<Security> searchHistories) {
            this.searchHistories = searchHistories;
            return this;
        }

        public Builder withClipContents(List<Security> clipContents) {
            this.clipContents = clipContents;
            return this;
        }

        public Builder withMemoryJunks(List<Security> memoryJunks) {
            this.memoryJunks = memoryJunks;
            return this;
        }

        public Builder withCacheJunks(List<Security> cacheJunks) {
            this.cacheJunks = cacheJunks;
            return this;
        }

        public Builder withRealTime(boolean realTime) {
            this.realTime = realTime;
            return this;
        }

        public Builder withNetWork(boolean netWork) {
            isNetWork = netWork;
            return this;
        }

        public Builder withBatteryLock(boolean batteryLock) {
            isBatteryLock = batteryLock;
            return this;
        }

        /**
         * Lists are handed over by reference, so the result shares them with this builder, and two
         * build calls give results that share the same lists. mergeJunks runs last so it sees the
         * cache and memory lists just set.
         */
        public ScanResult build() {
            ScanResult result = new ScanResult();
            result.setVirusApps(virusApps);
            result.setAllApps(allApps);
            result.setInternetHistories(internetHistories);
            result.setSearchHistories(searchHistories);
            result.setClipContents(clipContents);
            result.setMemoryJunks(memoryJunks);
            result.setCacheJunks(cacheJunks);
            result.setRealTime(realTime);
            result.setNetWork(isNetWork);
            result.setBatteryLock(isBatteryLock);
            result.mergeJunks();
            return result;
        }
    }
}
