package com.vellalia.clean.security.boost.main;

import com.vellalia.clean.security.boost.base.StartStopCallback;
import com.vellalia.clean.security.boost.base.ValueCallback;
import com.vellalia.clean.security.boost.source.search.HotWord;
import com.vellalia.clean.security.boost.source.ranked.ListRankedItem;

/**
 * CONTRACTOR between VIEW and PRESENTER
 */
public class BoostContract {

    /**
     * This interface represents the PRESENTSION of the application.
     * It communicates directly with OBJECTS to provide the desired responses to any of VIEW's INTENTIONS.
     * Results are given back to the VIEW class though a reference to it.
     */
    interface BoostPresenter extends StartStopCallback
    {
        /**
         * Shows the install-day count through showIdleTime only when it has grown past the stored
         * value.
         */
        void reportIdleTime();

        boolean isDataReady ();
        int getScanProgress();

        long getTimeSinceBoost();
        int getJunkCount();
        int getCacheCount();

        boolean isAutoBoostOn();
        void setScanMode(int mode);
        boolean isServiceRunning();

        /**
         * Never returns null. The list may carry no items.
         */
        ListRankedItem getDisplayItems();

        /**
         * Returns the text built by the remote API from its channel and the given word.
         */
        String getProcessLabel(HotWord hotWord);

        String[] getLabels();

    }

    /**
     * This interface represents the VIEW of the application.
     * If something should be done in the application, it communicates with the PRESENTER by invoking its METHODS.
     */
    interface BoostView extends ValueCallback<BoostPresenter> {
        void showSummary(int batteryPercent, String batteryInfo, double temperature, String formattedTemperature, int usageScore);
        /**
         * memoryLevelText is a signed percentage difference. totalSize is junk size plus last
         * memory size, in the same unit the presenter reads them in.
         */
        void showBoostResult(int memoryLastPercent, String memoryInfo, int memoryLevelText, int junkLastPercent, String junkInfo, long totalSize);
        void showIdleTime(String lastResetTimestamp);
        /**
         * Called once per onStart, after showBoostResult and showSummary.
         */
        void onRefreshDone();
    }

}
