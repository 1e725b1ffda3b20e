/*
 * Backs the boost screen: it pulls memory, junk, battery, temperature and score figures from its
 * injected sources and pushes them to the view, and answers the view's queries by forwarding each
 * one to a source. The constructor hands itself to the view through onResult. onStart is the
 * refresh path: it sends the boost result, then the summary, then onRefreshDone. Beyond the
 * references it is given, the presenter keeps no state of its own. reportIdleTime and setScanMode
 * are the only methods that write to a source.
 */
package com.vellalia.clean.security.boost.main;

import com.vellalia.clean.security.boost.source.ads.AdController;
import com.vellalia.clean.security.boost.source.chargesource.ChargeMonitor;
import com.vellalia.clean.security.boost.source.cleansource.CleanManager;
import com.vellalia.clean.security.boost.source.cleansource.CleanManagerImpl.CleanProgress;
import com.vellalia.clean.security.boost.source.temperature.BoostController;
import com.vellalia.clean.security.boost.source.settings.GeneralSettings;
import com.vellalia.clean.security.boost.source.browser.RemoteApi;
import com.vellalia.clean.security.boost.source.search.HotWord;
import com.vellalia.clean.security.boost.source.memory.MemoryBoostService;
import com.vellalia.clean.security.boost.source.memory.MemoryBoostServiceImpl.MemorySnapshot;
import com.vellalia.clean.security.boost.source.prefs.AppPrefs;
import com.vellalia.clean.security.boost.source.ranked.ListRankedItem;
import com.vellalia.clean.security.boost.source.devicescore.DeviceScore;
import com.vellalia.clean.security.boost.source.scan.MemorySource;
import com.vellalia.clean.security.boost.util.TimeUtil;
import com.vellalia.clean.security.boost.util.TimeUtils;
import com.fast.android.boostlibrary.util.FormatUtils;

import java.util.List;

public class BoostPresenterImpl implements BoostContract.BoostPresenter {

    private CleanManager cleanSource;
    private MemoryBoostService memorySource;
    private ChargeMonitor chargeSource;
    private BoostController cpuSource;
    private RemoteApi processSource;
    private AdController historySource;
    private DeviceScore trashSource;
    private MemorySource settings;
    private AppPrefs usageSource;
    private GeneralSettings autoBoostSource;

    /**
     * Receives every result; it is set once in the constructor and never replaced.
     */
    private BoostContract.BoostView view;

    public BoostPresenterImpl(CleanManager cleanSource, MemoryBoostService memorySource, ChargeMonitor chargeSource, BoostController cpuSource, RemoteApi processSource, AdController historySource, DeviceScore trashSource, MemorySource settings, AppPrefs usageSource, GeneralSettings autoBoostSource, BoostContract.BoostView view) {
        this.cleanSource = cleanSource;
        this.memorySource = memorySource;
        this.chargeSource = chargeSource;
        this.cpuSource = cpuSource;
        this.processSource = processSource;
        this.historySource = historySource;
        this.trashSource = trashSource;
        this.settings = settings;
        this.usageSource = usageSource;
        this.autoBoostSource = autoBoostSource;
        this.view = view;
        // Runs last so the view gets the presenter only after every field is assigned; a view that
        // calls back at once sees no null sources.
        this.view.onResult(this);
    }

    public CleanProgress getCleanSummary() {
        return cleanSource.getCleanProgress();
    }

    public long getCleanTotal() {
        return cleanSource.getJunkSize();
    }

    public MemorySnapshot getMemorySummary() {
        return memorySource.getMemorySnapshot();
    }

    @Override
    public ListRankedItem getDisplayItems() {
        // Always returns a new, non-null item; when the source gives null or an empty list, its
        // items are left unset rather than set to that list.
        ListRankedItem listRankedItem = new ListRankedItem();
        List<HotWord> data = processSource.getAdInfos(9);
        if (data != null && !data.isEmpty()) {
            listRankedItem.setItems(data);
        }
        return listRankedItem;
    }

    @Override
    public String getProcessLabel(HotWord hotWord) {
        // The label is the URL built from the source's current channel and the given word.
        return processSource.buildUrl(processSource.getChannel(), hotWord);
    }

    @Override
    public String[] getLabels() {
        return historySource.getNativeKeys(77824);
    }

    public int getMemoryPercent() {
        return memorySource.getRandomizedPercent();
    }

    // Stores the days since install and shows them when they exceed the stored count.
    public void reportIdleTime() {
        // Nothing is stored or shown while real-time boosting is off, so the stored count only
        // advances while it is on.
        if (!autoBoostSource.isRealTimeEnabled()) {
            return;
        }

        long installGap = System.currentTimeMillis() - usageSource.getFirstInstallTime();
        int installDays = TimeUtils.toDays(installGap);
        int saveDays = usageSource.getProtectAppDays();
        // Example: installed 5 days ago with 3 stored, so 5 is saved and "5" shown; a later call
        // that still counts 5 days finds 5 <= 5 and returns. A day count of 0 is never shown.
        if (installDays <= 0 || installDays <= saveDays) {
            return;
        }

        usageSource.setProtectAppDays(installDays);
        view.showIdleTime(String.valueOf(installDays));
    }

    @Override
    public int getScanProgress() {
        return settings.getScanProgress();
    }

    @Override
    public long getTimeSinceBoost() {
        long current = System.currentTimeMillis();
        long last = usageSource.getOneKeyScanFragment();
        return TimeUtil.elapsedSince(current, last);
    }

    @Override
    public int getJunkCount() {
        return settings.getJunkCount();
    }

    @Override
    public int getCacheCount() {
        return settings.getCacheCount();
    }

    @Override
    public boolean isAutoBoostOn() {
        return autoBoostSource.isRealTimeEnabled();
    }

    @Override
    public void setScanMode(int modeIndex) {
        trashSource.setMainStatus(modeIndex);
    }

    public long getMemoryTotal() {
        return memorySource.getLastMemorySize();
    }

    public boolean isDataReady() {
        return memorySource.isCooldownOver();
    }

    @Override
    public boolean isServiceRunning() {
        return cleanSource.isCleanExpired();
    }

    @Override
    public void onStart() {


        String memoryInfo;
        int memoryLastPercent = 0;
        int memoryLevelText = 0;

        MemorySnapshot memory = getMemorySummary();
        // Shown as boost size over total memory, each formatted by FormatUtils.formatSize.
        memoryInfo = FormatUtils.formatSize(memory.getBoostSize()) + "/" +
                FormatUtils.formatSize(memory.getTotalMemory());
        int last = getMemoryPercent();
        memoryLastPercent = memory.getPercent();
        // Difference between the snapshot percent and the value from getMemoryPercent; for
        // example, 60 and 45 give 15, and the result goes negative when the second is larger.
        memoryLevelText = memoryLastPercent - last;

        String junkInfo = "";
        int junkLastPercent = 0;

        CleanProgress clean = getCleanSummary();
        //garbage
        junkInfo = FormatUtils.formatSize(clean.getUsedSize()) + "/" +
                FormatUtils.formatSize(clean.getTotalSize());
        junkLastPercent = clean.getPercent();

        // Sums the junk size from the clean source and the last memory size to give the total
        // passed to the view.
        long totalSize = getCleanTotal() + getMemoryTotal();
        view.showBoostResult(memoryLastPercent, memoryInfo, memoryLevelText, junkLastPercent, junkInfo, totalSize);


        String batteryInfo;
        int batteryPercent = 0;
        batteryPercent = chargeSource.getBatteryPercent();

        double temperature = cpuSource.getTemperature();
        batteryInfo = chargeSource.getBatteryInfo();
        // The temperature is formatted in the unit chosen in the general settings.
        String format = cpuSource.formatWithUnit(autoBoostSource.getTempUnit(), temperature);
        int score = trashSource.computeScore();
        view.showSummary(batteryPercent, batteryInfo, temperature, format, score);


        // Called after both showBoostResult and showSummary, so the view can treat it as the end
        // of a full refresh.
        view.onRefreshDone();
    }

    @Override
    public void onStop() {

    }

}
