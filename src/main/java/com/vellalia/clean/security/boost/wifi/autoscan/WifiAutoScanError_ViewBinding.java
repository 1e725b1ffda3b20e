/*
 * Wires WifiAutoScanError to its inflated layout. The constructor finds each required view by id,
 * stores it in the matching field of the target, and attaches debounced click handlers to the go
 * button and the collapse area. unbind reverses this: it clears the fields and detaches both
 * handlers. It can run only once per binding.
 */
package com.vellalia.clean.security.boost.wifi.autoscan;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellalia.clean.security.boost.R;

public class WifiAutoScanError_ViewBinding implements Unbinder {
  private WifiAutoScanError target;

  private View goView;
  private View retractingView;

  public WifiAutoScanError_ViewBinding(final WifiAutoScanError target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or has the wrong type,
    // and the quoted text names the field in that error.
    target.mWifiAutoScanErrorInfoTv =
        Utils.findRequiredViewAsType(source, R.id.wifi_auto_scan_error_info_tv, "field 'mWifiAutoScanErrorInfoTv'",
            TextView.class);
    View view;
    view =
        Utils.findRequiredView(source, R.id.wifi_auto_scan_error_go_tv, "field 'mWifiAutoScanErrorGoTv' and method 'moveToWifiSetting'");
    target.mWifiAutoScanErrorGoTv = Utils.castView(view, R.id.wifi_auto_scan_error_go_tv, "field 'mWifiAutoScanErrorGoTv'",
        TextView.class);
    // The clickable views are kept here as well as in the target, because unbind nulls the
    // target's fields before it detaches the listeners.
    goView = view;
    // The debouncing listener drops a tap that arrives while an earlier one is still being
    // handled, so a double tap cannot open settings twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.moveToWifiSetting();
      }
    });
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
    target.mWifiAutoScanErrorAdviceTv =
        Utils.findRequiredViewAsType(source, R.id.wifi_auto_scan_error_advice_tv, "field 'mWifiAutoScanErrorAdviceTv'",
            TextView.class);
  }

  @Override public void unbind() {
    WifiAutoScanError target = this.target;
    // A second unbind finds target already null and fails, instead of silently clearing views that
    // no longer belong to this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWifiAutoScanErrorInfoTv = null;
    target.mWifiAutoScanErrorGoTv = null;
    target.mWifiAutoScanRetractingRl = null;
    target.mWifiAutoScanErrorAdviceTv = null;

    // Removing the listeners drops the anonymous classes' reference to target, so the view no
    // longer keeps the card alive.
    goView.setOnClickListener(null);
    goView = null;
    retractingView.setOnClickListener(null);
    retractingView = null;
  }
}
