/*
 * Connects the scanning view's five widget fields to its inflated layout and releases them again.
 * The constructor looks up each widget by id in the given root view and stores it in the matching
 * field of the target. unbind clears those fields and the stored target, so binding needs the
 * layout already inflated and can be undone only once.
 */
package com.vellalia.clean.security.boost.wifi.autoscan;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.plugins.SpinKitView;

public class WifiAutoScanView_ViewBinding implements Unbinder {
  private WifiAutoScanView target;

  /**
   * Each lookup throws if source lacks the id or the widget is not of the requested class, so the
   * layout must contain all five ids.
   */
  public WifiAutoScanView_ViewBinding(WifiAutoScanView target, View source) {
    this.target = target;

    target.mWifiAutoScanAnimationIm = Utils.findRequiredViewAsType(source, R.id.wifi_auto_scan_animation_im, "field 'mWifiAutoScanAnimationIm'", ImageView.class);
    target.mWifiAutoScanWifiNameTv = Utils.findRequiredViewAsType(source, R.id.wifi_auto_scan_wifi_name_tv, "field 'mWifiAutoScanWifiNameTv'", TextView.class);
    target.mWifiAutoScanWifiScanItemNameTv = Utils.findRequiredViewAsType(source, R.id.wifi_auto_scan_wifi_scan_item_name_tv, "field 'mWifiAutoScanWifiScanItemNameTv'", TextView.class);
    target.mWifiSafePb = Utils.findRequiredViewAsType(source, R.id.wifi_safe_pb, "field 'mWifiSafePb'", SpinKitView.class);
    target.mWifiSafeImg = Utils.findRequiredViewAsType(source, R.id.wifi_safe_img, "field 'mWifiSafeImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    WifiAutoScanView target = this.target;
    // A second unbind call fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWifiAutoScanAnimationIm = null;
    target.mWifiAutoScanWifiNameTv = null;
    target.mWifiAutoScanWifiScanItemNameTv = null;
    target.mWifiSafePb = null;
    target.mWifiSafeImg = null;
  }
}
