/*
 * Shows the error card of the Wi-Fi auto-scan window. initView inflates the layout and binds its
 * views, and createView then returns that same view, so initView has to run first or createView
 * returns null. Tapping the collapse area only dismisses the card. Tapping the go button first
 * opens the system Wi-Fi settings and then dismisses it. In both cases the removeListener is told
 * about the dismissal, and nothing happens if no listener was given.
 */
package com.vellalia.clean.security.boost.wifi.autoscan;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.SpeedApplication;
import com.vellalia.clean.security.boost.util.AppPackageUtils;

public class WifiAutoScanError extends BaseAutoScanView {
  @BindView(R.id.wifi_auto_scan_error_info_tv) TextView mWifiAutoScanErrorInfoTv;
  @BindView(R.id.wifi_auto_scan_error_go_tv) TextView mWifiAutoScanErrorGoTv;
  @BindView(R.id.wifi_auto_scan_retracting_rl) RelativeLayout mWifiAutoScanRetractingRl;
  @BindView(R.id.wifi_auto_scan_error_advice_tv) TextView mWifiAutoScanErrorAdviceTv;
  private WifiAutoScanCallbacks.ViewListener removeListener;

  private View view;

  public WifiAutoScanError(WifiAutoScanCallbacks.ViewListener removeListener) {
    this.removeListener = removeListener;
  }

  @Override void initView() {
    // The view is inflated with no parent, so it can later be attached to a window rather than to
    // an existing layout.
    view = inflater.inflate(R.layout.wifi_auto_scan_window_view_error, null);
    ButterKnife.bind(this, view);
  }

  @Override public View createView() {
    return view;
  }

  @OnClick(R.id.wifi_auto_scan_retracting_rl) public void removeSafeWindow() {
    onHidden();
  }

  @Override public void onHidden() {
    if (removeListener != null) {
      removeListener.onViewDismissed(this);
    }
  }

  @OnClick(R.id.wifi_auto_scan_error_go_tv) public void moveToWifiSetting() {
    // Uses the application context, since the card has no Activity of its own to start settings
    // from.
    AppPackageUtils.openWifiSettings(SpeedApplication.getInstance());
    onHidden();
  }

  public void showError(String errorMsg) {
    mWifiAutoScanErrorInfoTv.setText(errorMsg);
    // The advice line always shows the same string, whatever error message is passed in.
    mWifiAutoScanErrorAdviceTv.setText(
        SpeedApplication.getAppContext().getString(R.string.wifi_result_select_wifi));
  }
}
