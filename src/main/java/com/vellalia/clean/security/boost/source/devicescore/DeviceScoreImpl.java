/*
 * Computes a device score from CPU usage and stores the main status in tray preferences. The
 * constructor takes a snapshot of CPU stats, and computeScore compares it with a fresh reading on
 * each call. When no usage can be calculated, the score falls back to a random value near
 * baseScore.
 */
package com.vellalia.clean.security.boost.source.devicescore;

import android.content.Context;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.source.devicescore.items.ScanItem;
import com.vellalia.clean.security.boost.util.CpuUsageUtils;

import net.grandcentrix.tray.AppPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DeviceScoreImpl implements DeviceScore {

    /**
     * statusIcons, scoreIcons and statusTexts each hold seven entries at matching positions, so
     * one status index selects an icon, a score background and a text together.
     */
    private static final int[] statusIcons = new int[]{R.drawable.device_header_unknow_bg, R.drawable.device_header_safe_bg, R.drawable.device_header_risk_bg, R.drawable.device_header_danger_bg, R.drawable.device_header_risk_bg, R.drawable.device_header_danger_bg, R.drawable.device_header_risk_bg};
    private static final int[] scoreIcons = new int[]{R.drawable.device_header_score_unknow_bg, R.drawable.device_header_score_safe_bg, R.drawable.device_header_score_risk_bg, R.drawable.device_header_score_danger_bg, R.drawable.device_header_score_risk_bg, R.drawable.device_header_score_danger_bg, R.drawable.device_header_score_risk_bg};
    private static final int[] statusTexts = new int[]{R.string.device_header_status_unknown, R.string.main_status_safe, R.string.main_status_risky, R.string.main_status_danger, R.string.main_fragment_btn_suspicious, R.string.main_fragment_phone_boost, R.string.main_fragment_btn_info_junk_found};
    private int status = 0;
    private int lastScore = 0;
    private int pendingScore = -1;
    private Context context;
    private int baseScore;
    private List<ScanItem> scoreItems = new ArrayList();
    private ArrayList<CpuUsageUtils.CpuTime> scoreSources;
    private AppPreferences tray;

    public DeviceScoreImpl(Context context) {
        this.context = context;
        // This baseline is assigned only here, so every computeScore call compares against the
        // same snapshot.
        this.scoreSources = CpuUsageUtils.readCpuStats();
        this.tray = new AppPreferences(this.context);
    }

    @Override
    public int getMainStatus() {
        // Returns 2 when no status has been stored yet.
        return this.tray.getInt("KEY_MAIN_STATUS", 2);
    }

    @Override
    public void setMainStatus(int status) {
        this.tray.put("KEY_MAIN_STATUS", status);
        // The field only mirrors the stored value; getMainStatus always reads from preferences.
        this.status = status;
    }

    @Override
    public int computeScore() {
        int score = 0;
        int[] loads = CpuUsageUtils.calculateCpuUsage(CpuUsageUtils.readCpuStats(), this.scoreSources);
        int result;
        if (loads != null) {
            int load0 = loads.length > 0 ? loads[0] : 0;
            // Clamps the first load to 20..98: a load of 5 gives 20, 99 gives 98, and an empty
            // array counts as 0 and gives 20.
            result = Math.min(Math.max(load0, 20), 98);
        } else {
            // No CPU usage available: pick a random score within 10 of the base score.
            Random rand = new Random();
            if (rand.nextInt(2) == 0) {
                score = (rand.nextInt(10) + this.baseScore) + 0;
            } else {
                score = (this.baseScore - rand.nextInt(10)) + 0;
            }
            // Clamped to 1..99. With baseScore 50, the upper branch and a draw of 7 give 57. With
            // baseScore 3, the lower branch and a draw of 8 give -5, which becomes 1.
            result = Math.min(Math.max(1, score), 99);
        }
        return result;
    }
}
