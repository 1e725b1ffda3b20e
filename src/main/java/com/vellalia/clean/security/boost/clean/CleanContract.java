/*
 * Pairs a view and a presenter for the clean screen. The view receives its presenter through
 * onResult and is then fed scanned and cleaned junk lists, progress, paths and group sizes. The
 * presenter runs scanning, sizing and cleaning, and follows the start/stop lifecycle.
 */
package com.vellalia.clean.security.boost.clean;

import com.vellalia.clean.security.boost.base.StartStopCallback;
import com.vellalia.clean.security.boost.base.ValueCallback;
import com.vellalia.clean.security.boost.source.cleansource.model.JunkType;
import com.fast.android.boostlibrary.model.ProcessInfo;
import com.superx.android.cleanlibrary.clean.CleanService;
import com.superx.android.cleanlibrary.model.BaseJunk;

import java.util.List;

public class CleanContract {

    interface CleanView extends ValueCallback<CleanPresenter> {
        void showJunkCategories(List<ProcessInfo> list);

        void showScannedItems(List<BaseJunk> list, long size);

        void showScanProgress(List<BaseJunk> list, long size);

        void showScanPath(String path);

        void showCleanedItems(List<BaseJunk> list, long size);

        void showCleaningProgress(List<BaseJunk> list, long size);

        /**
         * index is a group position in the junk list, and the presenter passes 0, 1, 4 or 5.
         */
        void updateGroupSize(int index, long size);
    }

    interface CleanPresenter extends StartStopCallback {
        boolean isScanning();

        void stopScan();

        void scanJunk(CleanService cleanService);

        long calculateSize(List<JunkType> list);

        void loadJunkList();

        void resetSelection();

        boolean isCleaning();
    }
}
