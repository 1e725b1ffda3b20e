/*
 * Keeps CPU temperature and cooling state in one process-wide AppPreferences store: the last
 * reading and its time, the sensor file path, and the times of the last cooling, notice and poll.
 * Each is...Due method compares a stored time with the current clock. Because every stored time
 * defaults to 0, each check counts as due until its time has first been written.
 */
package com.vellalia.clean.security.boost.cpuTemperature.prefs;

import com.vellalia.clean.security.boost.SpeedApplication;

import net.grandcentrix.tray.AppPreferences;

public class CpuTempPrefs {
    private static CpuTempPrefs instance;
    AppPreferences store = new AppPreferences(SpeedApplication.getInstance());

    private CpuTempPrefs() {
    }

    /**
     * Creates the single instance lazily. The second null check inside the lock stops two threads
     * that both saw null from creating two instances.
     */
    public static CpuTempPrefs getInstance() {
        if (instance == null) {
            synchronized (CpuTempPrefs.class) {
                if (instance == null) {
                    instance = new CpuTempPrefs();
                }
            }
        }
        return instance;
    }

    public float getLastCpuTemp() {
        return this.store.getFloat("KEY_LAST_CPU_TEMP", 0.0f);
    }

    public void setLastCpuTemp(float temp) {
        this.store.put("KEY_LAST_CPU_TEMP", temp);
    }

    public long getLastCpuTempReadTime() {
        return this.store.getLong("KEY_LAST_CPU_TEMP_READ_TIME", 0L);
    }

    public void setLastCpuTempReadTime(long time) {
        this.store.put("KEY_LAST_CPU_TEMP_READ_TIME", time);
    }

    public String getCpuTempPath() {
        // Returns null until a path has been stored.
        return this.store.getString("KEY_CPU_TEMP_PATH", null);
    }

    public void setCpuTempPath(String path) {
        this.store.put("KEY_CPU_TEMP_PATH", path);
    }

    /**
     * Unlike recordCoolNotify and recordCoolPollingTime, this takes its timestamp from the caller
     * instead of the clock.
     */
    public void setCpuCoolLastTime(long noticeLastTime) {
        this.store.put("KEY_CPU_COOL_LAST_TIME", noticeLastTime);
    }

    public long getCpuCoolLastTime() {
        return this.store.getLong("KEY_CPU_COOL_LAST_TIME", 0L);
    }

    public boolean isCoolingDue() {
        // Due once more than 600000 ms (ten minutes) have passed; at exactly ten minutes it is not
        // yet due.
        return System.currentTimeMillis() - getCpuCoolLastTime() > 600000;
    }

    public void recordCoolNotify() {
        this.store.put("KEY_CPU_COOL_NOTIFY_LAST_TIME", System.currentTimeMillis());
    }

    public long getCpuCoolNotifyLastTime() {
        return this.store.getLong("KEY_CPU_COOL_NOTIFY_LAST_TIME", 0L);
    }

    public boolean isCoolNotifyDue() {
        // Due after a full day of 86400000 ms, with the boundary itself counting as due.
        return System.currentTimeMillis() - getCpuCoolNotifyLastTime() >= 86400000;
    }

    public int getRandomCoolTemp() {
        return this.store.getInt("KEY_CPU_RANDOM_COOL_TEMP", 0);
    }

    public void setRandomCoolTemp(int temp) {
        this.store.put("KEY_CPU_RANDOM_COOL_TEMP", temp);
    }

    public void recordCoolPollingTime() {
        this.store.put("KEY_CPU_COOL_LAST_POLLING_TIME", System.currentTimeMillis());
    }

    public long getCpuCoolLastPollingTime() {
        return this.store.getLong("KEY_CPU_COOL_LAST_POLLING_TIME", 0L);
    }

    public boolean isCoolPollingDue() {
        // Uses the same ten-minute span as isCoolingDue but compares with >=, so reaching exactly
        // 600000 ms already counts.
        return System.currentTimeMillis() - getCpuCoolLastPollingTime() >= 600000;
    }
}
