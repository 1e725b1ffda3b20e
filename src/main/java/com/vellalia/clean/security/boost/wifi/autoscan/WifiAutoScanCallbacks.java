package com.vellalia.clean.security.boost.wifi.autoscan;

/**
 * Interfaces when auto-scan view is toggled or dismissed.
 */
public class WifiAutoScanCallbacks {
    /**
     * Receives the safe view switch's new checked state.
     */
    public interface ToggleListener {
        void onToggled(boolean isChecked);
    }

    /**
     * Asks for the given view to be taken out of the window.
     */
    public interface ViewListener {
        void onViewDismissed(BaseAutoScanView view);
    }
}
