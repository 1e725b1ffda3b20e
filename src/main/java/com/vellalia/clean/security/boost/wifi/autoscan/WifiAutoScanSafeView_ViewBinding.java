/*
 * Wires WifiAutoScanSafeView to its inflated layout. The constructor looks up all seven required
 * views by id and assigns them to the target's fields. It attaches debounced click handlers to the
 * settings icon, which toggles the settings panel, and to the collapse area, which closes the
 * window. The two clickable views are also kept here, so unbind can detach their handlers after it
 * has nulled the target's fields. A binding can be unbound only once.
 */
package com.vellalia.clean.security.boost.wifi.autoscan;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellalia.clean.security.boost.R;
import com.kyleduo.switchbutton.SwitchButton;

public class WifiAutoScanSafeView_ViewBinding implements Unbinder {
  private WifiAutoScanSafeView target;

  private View settingsView;
  private View retractingView;

  public WifiAutoScanSafeView_ViewBinding(final WifiAutoScanSafeView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout. The quoted text names both the
    // field and the click method, so the error shows what depended on the view.
    view = Utils.findRequiredView(source, R.id.wifi_auto_scan_settings_im,
        "field 'mWifiAutoScanSettingsIm' and method 'showSettingLinearLayout'");
    target.mWifiAutoScanSettingsIm = Utils.castView(view, R.id.wifi_auto_scan_settings_im, "field 'mWifiAutoScanSettingsIm'",
        ImageView.class);
    // Kept so unbind can remove the click handler, because target.mWifiAutoScanSettingsIm is set
    // to null first.
    settingsView = view;
    // Debouncing drops a tap that arrives while the previous one is still being handled. Without
    // it, a double tap would toggle the settings panel open and closed again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showSettingLinearLayout();
      }
    });
    // The switch gets no click handler here; its change listener is set later through
    // setSwitchListener.
    target.mWifiAutoScanStatusSc = Utils.findRequiredViewAsType(source, R.id.wifi_auto_scan_status_sc, "field 'mWifiAutoScanStatusSc'",
        SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.wifi_auto_scan_retracting_rl,
        "field 'mWifiAutoScanRetractingRl' and method 'removeSafeWindow'");
    target.mWifiAutoScanRetractingRl =
        Utils.castView(view, R.id.wifi_auto_scan_retracting_rl, "field 'mWifiAutoScanRetractingRl'", RelativeLayout.class);
    retractingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.removeSafeWindow();
      }
    });
    target.mWifiAutoSettingsLl =
        Utils.findRequiredViewAsType(source, R.id.wifi_auto_settings_ll, "field 'mWifiAutoSettingsLl'", LinearLayout.class);
    target.mApplockServiceAdContainRlyt =
        Utils.findRequiredViewAsType(source, R.id.applock_service_ad_contain_rlyt, "field 'mApplockServiceAdContainRlyt'",
            RelativeLayout.class);
    target.mAdPsItem =
        Utils.findRequiredViewAsType(source, R.id.applock_service_ad_ps_llyt, "field 'mAdPsItem'", LinearLayout.class);
    target.mWifiAutoScanResult = Utils.findRequiredViewAsType(source, R.id.wifi_auto_scan_result, "field 'mWifiAutoScanResult'",
        TextView.class);
  }

  @Override public void unbind() {
    WifiAutoScanSafeView target = this.target;
    // target is cleared before the fields are nulled, so a repeated unbind fails at once instead
    // of running on a released view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWifiAutoScanSettingsIm = null;
    target.mWifiAutoScanStatusSc = null;
    target.mWifiAutoScanRetractingRl = null;
    target.mWifiAutoSettingsLl = null;
    target.mApplockServiceAdContainRlyt = null;
    target.mAdPsItem = null;
    target.mWifiAutoScanResult = null;

    // Detaching the anonymous listeners releases their reference to target, so the window can be
    // collected after unbind.
    settingsView.setOnClickListener(null);
    settingsView = null;
    retractingView.setOnClickListener(null);
    retractingView = null;
  }
}
