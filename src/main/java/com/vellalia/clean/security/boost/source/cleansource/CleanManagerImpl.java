/*
 * Persists cleaning and junk-notice state through Tray's AppPreferences and answers timing
 * questions by comparing stored System.currentTimeMillis stamps against fixed windows. The windows
 * are five minutes for isCleanExpired and isRescanDue, fifteen minutes for isJunkCheckDue, and two
 * minutes and one hour in shouldNotifyJunk. Size sums delegate to JunkSizer and the clean itself
 * to the CleanEngine singleton. The size scan is handed to CleanService through an Intent, and
 * getCleanProgress reads StorageUtils. Only the cleaning flag lives in a field rather than in
 * preferences.
 */
package com.vellalia.clean.security.boost.source.cleansource;

import android.content.Context;
import android.content.Intent;

import com.vellalia.clean.security.boost.clean.engine.CleanEngine;
import com.vellalia.clean.security.boost.clean.engine.JunkSizer;
import com.vellalia.clean.security.boost.source.cleansource.model.JunkType;
import com.vellalia.clean.security.boost.util.StorageUtils;
import com.superx.android.cleanlibrary.clean.CleanService;
import com.superx.android.cleanlibrary.model.BaseJunk;
import com.superx.android.cleanlibrary.model.JunkGroup;

import net.grandcentrix.tray.AppPreferences;

import java.util.List;

public class CleanManagerImpl implements CleanManager {
    private Context context;
    private AppPreferences preferences;

    /**
     * Held only in memory, so it starts false for each new instance and is not seen by other
     * CleanManagerImpl objects.
     */
    private boolean cleaning;

    public CleanManagerImpl(Context context) {
        this.context = context;
        preferences = new AppPreferences(context);
    }

    @Override
    public void recordCleanTime() {
        preferences.put("KEY_LAST_CLEAN_TIME", System.currentTimeMillis());
    }

    @Override
    public Long getLastCleanTime() {
        // Returns 0 when no clean was ever recorded, which makes isCleanExpired, isRescanDue and
        // isJunkCheckDue all report true.
        return preferences.getLong("KEY_LAST_CLEAN_TIME", 0L);
    }

    @Override
    public boolean isCleanExpired() {
        long lastcleanTime = preferences.getLong("KEY_LAST_CLEAN_TIME", 0L);
        // The test is strictly greater: 299,000 ms after the last clean gives false, 300,000 ms
        // still gives false, and 300,001 ms gives true.
        return (System.currentTimeMillis() - lastcleanTime) > (1000 * 60 * 5) ? true : false;
    }

    @Override
    public boolean isCleaning() {
        return cleaning;
    }

    @Override
    public void setCleaning(boolean cleaning) {
        this.cleaning = cleaning;
    }

    @Override
    public long sumJunkSizes(List<JunkType> types) {
        long sum = 0;
        // Each JunkType is read through its JunkGroup view, and only the sizes in its junk list
        // count, not the group's own size field; an empty list of types sums to 0.
        for (JunkGroup junkType : types) {
            sum += JunkSizer.getTotalSize(junkType.getJunks());
        }
        return sum;
    }

    @Override
    public long sumBaseJunkSizes(List<BaseJunk> types) {
        return JunkSizer.getTotalSize(types);
    }

    @Override
    public void runClean() {
        CleanEngine.getInstance().clean();
    }

    @Override
    public boolean isRescanDue() {
        // Applies the same strict five-minute test to the same timestamp as isCleanExpired.
        return System.currentTimeMillis() - preferences.getLong("KEY_LAST_CLEAN_TIME", 0L) > (1000 * 60 * 5);
    }

    @Override
    public void startSizeScan() {
        // Asks the clean service to compute the junk size only
        Intent cleanIntent = new Intent(context, CleanService.class);
        cleanIntent.putExtra("KEY_CLEAN_LIBRARY_GET_SIZE", true);
        context.startService(cleanIntent);
        // Stamps the junk time when the request is sent; startService only queues the work, so the
        // scan may finish later. shouldNotifyJunk compares this stamp with the notify request
        // time.
        recordJunkTime();
    }

    @Override
    public boolean isJunkCheckDue() {
        // Measured from the last clean time stored by recordCleanTime, with a strict 900,000 ms
        // threshold.
        return (System.currentTimeMillis() - getLastCleanTime()) > (1000 * 60 * 15);
    }

    public void recordJunkTime() {
        preferences.put("KEY_LAST_JUNK_TIEM", System.currentTimeMillis());
    }

    public long getJunkTime() {
        return preferences.getLong("KEY_LAST_JUNK_TIEM", 0L);
    }

    @Override
    public boolean shouldNotifyJunk() {
        // The junk scan ran close to the notify request and no clean notification was shown within the last hour
        return Math.abs(getRequestNotifyTime() - getJunkTime()) < (1000 * 60 * 2) &&
                Math.abs(System.currentTimeMillis() - getCleanNotifyTime()) > (1000 * 60 * 60);
    }

    @Override
    public void setJunkSize(long junkSize) {
        preferences.put("KEY_LAST_JUNK_SIZE", junkSize);
    }

    @Override
    public long getJunkSize() {
        return preferences.getLong("KEY_LAST_JUNK_SIZE", 0L);
    }

    public long getRequestNotifyTime() {
        return preferences.getLong("KEY_LAST_REQUEST_JUNK_NOTIFY_TIME", 0L);
    }

    @Override
    public void setRequestNotifyTime(long requestNotifyTime) {
        preferences.put("KEY_LAST_REQUEST_JUNK_NOTIFY_TIME", requestNotifyTime);
    }

    public long getCleanNotifyTime() {
        return preferences.getLong("KEY_LAST_CLEAN_NOTIFY_TIME", 0L);
    }

    @Override
    public void setCleanNotifyTime(long cleanNotifyTime) {
        preferences.put("KEY_LAST_CLEAN_NOTIFY_TIME", cleanNotifyTime);
    }

    @Override
    public CleanProgress getCleanProgress() {
        CleanProgress cleanProgress = new CleanProgress();
        cleanProgress.setTotalSize(StorageUtils.getTotalStorage())
                .setUsedSize(StorageUtils.getUsedStorage());

        // Percent stays 0 unless both sizes are positive, which also keeps the division off a zero
        // total. Worked example: 24 GB used of 64 GB gives 2400/64, which integer division cuts to
        // 37.
        if (cleanProgress.getTotalSize() > 0 && cleanProgress.getUsedSize() > 0) {
            cleanProgress.setPercent((int) (cleanProgress.getUsedSize() * 100 / cleanProgress.getTotalSize()));
        }
        return cleanProgress;
    }

    /**
     * This is a non-static inner class, so each instance is tied to a CleanManagerImpl. Its
     * setters return this for the chained calls in getCleanProgress.
     */
    public class CleanProgress {
        private long totalSize;
        private long usedSize;
        private int percent;

        public long getTotalSize() {
            return totalSize;
        }

        public CleanProgress setTotalSize(long totalSize) {
            this.totalSize = totalSize;
            return this;
        }

        public long getUsedSize() {
            return usedSize;
        }

        public CleanProgress setUsedSize(long usedSize) {
            this.usedSize = usedSize;
            return this;
        }

        public int getPercent() {
            return percent;
        }

        public CleanProgress setPercent(int percent) {
            this.percent = percent;
            return this;
        }
    }
}
