package com.vellalia.clean.security.boost.wifi.autoscan;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;

import com.vellalia.clean.security.boost.SpeedApplication;
import com.vellalia.clean.security.boost.source.wifisource.model.WifiCheckItem;
import com.vellalia.clean.security.boost.util.LogUtil;
import com.vellalia.clean.security.boost.util.WindowParamsFactory;
import com.vellalia.clean.security.boost.util.report.EventTracker;

/**
 * Shows and hides the auto-scan views in the window manager.
 */
public class WifiAutoScanPresenter implements CompoundButton.OnCheckedChangeListener,
        WifiAutoScanCallbacks.ViewListener {

    /**
     * Holder idiom: the instance is built on the first getInstance call, and class initialization
     * makes that thread-safe.
     */
    private static class InstanceHolder {
        static final WifiAutoScanPresenter instance = new WifiAutoScanPresenter();
    }

    private WifiAutoScanView autoScanView;
    private WifiAutoScanError errorView;
    private WifiAutoScanSafeView safeView;

    private WindowManager.LayoutParams layoutParams;
    private WindowManager windowManager;

    private WifiAutoScanCallbacks.ToggleListener checkedListener;

    // Keep a single instance.
    private WifiAutoScanPresenter() {
        // All three views are built once here and reused for every later show.
        initWindow();
    }

    /**
     * Get the singleton of {@link WifiAutoScanPresenter}.
     *
     * @return singleton of {@link WifiAutoScanPresenter}
     */
    public static WifiAutoScanPresenter getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Remove view from windowManager.
     *
     * @param view {@link BaseAutoScanView}, to remove
     */
    public void removeView(BaseAutoScanView view) {
        // The flag is cleared even when createView returns null, so a later add can try again.
        if (view.isAttached) {
            view.isAttached = false;
            View contentView = view.createView();
            if (contentView != null) {
                // Relies on createView returning the same instance that was added;
                // removeViewImmediate detaches it before returning.
                windowManager.removeViewImmediate(view.createView());
                LogUtil.debug("WifiAutoScanWindowManag", view.toString());
            }
        }
    }

    /**
     * Add view to windowManager.
     *
     * @param view {@link BaseAutoScanView}, to add
     */
    public void addView(BaseAutoScanView view) {
        // The flag is set before the null check, so a view whose createView returned null still
        // counts as attached until removeView.
        if (!view.isAttached) {
            view.isAttached = true;
            View contentView = view.createView();
            if (contentView != null) {
                windowManager.addView(view.createView(), layoutParams);
                // onShown runs only after the view is actually in the window.
                view.onShown();
            }
        }
    }

    /**
     * Init autoscan window. Used to add and remove views.
     */
    private void initWindow() {
        windowManager = (WindowManager) SpeedApplication.getInstance()
                .getSystemService(Context.WINDOW_SERVICE);
        //create layout params
        layoutParams = WindowParamsFactory.createScanParams();

        // The scanning view starts scanning as soon as the singleton is built, before show is
        // first called.
        createAutoScanView();
        createErrorView();
        createSafeView();
    }

    private void createAutoScanView() {
        LogUtil.debug("WifiAutoScanPresenter",
                "mWifiAutoScanView == null:" + (autoScanView == null));
        autoScanView = new WifiAutoScanView();
        autoScanView.startScanning();
    }


    /**
     * Creates the error view.
     */
    public void createErrorView() {
        LogUtil.debug("WifiAutoScanPresenter",
                "mWifiAutoScanError == null:" + (errorView == null));
        errorView = new WifiAutoScanError(this);
    }

    /**
     * Creates the safe view.
     */
    public void createSafeView() {
        LogUtil.debug("WifiAutoScanPresenter",
                "mWifiAutoScanSafeView==null:" + (safeView == null));
        safeView = new WifiAutoScanSafeView(this);
        safeView.setSwitchListener(this);
    }

    /**
     * Pops up the WifiAutoScan window.
     *
     * @param ssidName SSID name of connected WIFI
     */
    public void show(String ssidName) {
        // Clears results left from an earlier scan; views that aren't attached are skipped.
        onViewDismissed(safeView);
        onViewDismissed(errorView);

        autoScanView.setWifiName(ssidName);

        EventTracker.getPrimaryTracker()
                .logEvent("wifi_auto_scan_boot");
        EventTracker.getAppsFlyerTracker()
                .logEvent("\u5f00\u673a\u540e\u81ea\u52a8WiFi\u626b\u63cf");

        addView(autoScanView);
        // The ad load starts while scanning, before the safe view is added.
        if (safeView != null) {
            safeView.loadAd();
        }
    }

    /**
     * Shows the error view in place of the scanning view.
     */
    public void showErrorView() {
        // The error view is added before the scanning view goes, while showSafeView removes first
        // and then adds.
        addView(errorView);
        removeView(autoScanView);
    }

    /**
     * Shows the safe view in place of the scanning view.
     */
    public void showSafeView() {
        removeView(autoScanView);
        addView(safeView);
    }

    /**
     * Show scan result on view.
     *
     * @param checkItem {@link WifiCheckItem}, wifi scan result
     */
    public void setScanResult(WifiCheckItem checkItem) {
        autoScanView.updateStatus(checkItem);
    }

    /**
     * Show error message on view.
     *
     * @param errorMessage error messages, to show
     */
    public void showErrorMessage(String errorMessage) {
        errorView.showError(errorMessage);
    }

    /**
     * Set a listener when switch state is changed on safe View.
     *
     * @param callback is invoked when user open or close switch on safe view.
     */
    public void setCheckedListener(WifiAutoScanCallbacks.ToggleListener callback) {
        checkedListener = callback;
    }

    /**
     * Forwards the new checked state to the toggle listener.
     *
     * @param buttonView current switch view
     * @param isChecked  the new checked state
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (checkedListener != null) {
            checkedListener.onToggled(isChecked);
        }
    }

    @Override
    public void onViewDismissed(BaseAutoScanView view) {
        removeView(view);
    }

    public void dismissAutoScan() {
        onViewDismissed(autoScanView);
    }

    /**
     * Views that aren't attached are skipped, so this can be called in any state.
     */
    public void dismissAll() {
        onViewDismissed(autoScanView);
        onViewDismissed(errorView);
        onViewDismissed(safeView);
    }
}
