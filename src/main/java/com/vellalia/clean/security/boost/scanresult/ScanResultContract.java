/*
 * Declares the contract between the scan result screen and its presenter. ScanResultView lists
 * what the screen must offer, from scan control and progress to messages, dialogs and result
 * display. ScanResultPresenter lists the user actions it handles, and it extends ValueCallback
 * typed on the view.
 */
package com.vellalia.clean.security.boost.scanresult;

import com.vellalia.clean.security.boost.base.StartStopCallback;
import com.vellalia.clean.security.boost.base.ValueCallback;
import com.vellalia.clean.security.boost.source.Security;
import com.vellalia.clean.security.boost.source.scan.result.ScanResult;

public class ScanResultContract {

    interface ScanResultView extends StartStopCallback {
        void setScanning(boolean scanning);

        boolean isCleaning();

        void showMessage(String message);

        void setTitle(String title);

        void setCount(int count);

        void notifyChanged();

        void setLoading(boolean loading);

        void showDialog();

        void showEmpty();

        int getStatus();

        void setProgress(Security vm);

        ScanResult getScanData();

        void startScan();

        void stopScan();

        void showResults();

        void clearResults();

        void refresh();

        void onCancel();

        void setProgress(int progress);

        int getProgress();

        void showToast(String msg);

        void hideLoading();
    }


    /**
     * These callbacks take int item ids and package names, not the ScanItem objects that the
     * adapter's listeners pass.
     */
    public interface ScanResultPresenter extends ValueCallback<ScanResultView> {
        void onItemClicked(int itemId);

        void onRetryClicked();

        void onItemDeleted(int itemId);

        void onItemIgnored(String pkgName);

        void onStartScan();

        void onCancelScan();

        void onCancel();

        void onFinish();

        void onPause();
    }

}
