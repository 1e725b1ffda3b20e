package com.vellalia.clean.security.boost.source.wifisource.utils;

import android.content.Context;
import android.net.TrafficStats;
import android.os.SystemClock;
import android.text.format.Formatter;

/**
 * Measures the device's network traffic: each reading is the rate since the previous reading of
 * the same kind (the first one since this helper was made), in KB/s.
 */
public class NetworkInfoHelper {
    private final Context context;
    private final Sampler rateSampler = new Sampler(true);
    private final Sampler downloadSampler = new Sampler(true);
    private final Sampler uploadSampler = new Sampler(false);

    public NetworkInfoHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The current download rate in KB/s.
     */
    public double getDownloadRate() {
        return rateSampler.sample();
    }

    /**
     * The current download rate as text, e.g. "512 KB/s".
     */
    public String getDownloadSpeed() {
        return formatSpeed(context, (int) downloadSampler.sample());
    }

    /**
     * The current upload rate as text.
     */
    public String getUploadSpeed() {
        return formatSpeed(context, (int) uploadSampler.sample());
    }

    /**
     * A rate in KB/s as text with its unit, e.g. "512 KB/s" or "1.5 MB/s".
     */
    public static String formatSpeed(Context context, int kbPerSecond) {
        return Formatter.formatFileSize(context, Math.max(0, kbPerSecond) * 1024L) + "/s";
    }

    private static class Sampler {
        private final boolean received;
        private long lastBytes;
        private long lastTime;

        Sampler(boolean received) {
            this.received = received;
            lastBytes = readBytes();
            lastTime = SystemClock.elapsedRealtime();
        }

        private long readBytes() {
            long bytes = received ? TrafficStats.getTotalRxBytes() : TrafficStats.getTotalTxBytes();
            // UNSUPPORTED (-1) where the device keeps no counters.
            return Math.max(0, bytes);
        }

        synchronized double sample() {
            long bytes = readBytes();
            long time = SystemClock.elapsedRealtime();
            long elapsed = time - lastTime;
            double rate = 0;
            if (elapsed > 0 && bytes >= lastBytes) {
                rate = (bytes - lastBytes) / 1024.0 / (elapsed / 1000.0);
            }
            lastBytes = bytes;
            lastTime = time;
            return rate;
        }
    }
}
