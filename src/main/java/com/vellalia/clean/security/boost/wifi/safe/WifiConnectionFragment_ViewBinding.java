/*
 * Binds the views of an inflated layout into the fields of a WifiConnectionFragment and wires four
 * click handlers, then undoes all of it in unbind. The constructor looks up each required view by
 * id and casts it to its field's type. Four of those views also get a DebouncingOnClickListener
 * that forwards to a target method, and each of these views is kept in its own field so unbind can
 * detach the listener. After construction, unbind may be called once; a second call throws because
 * target is cleared first.
 */
package com.vellalia.clean.security.boost.wifi.safe;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.plugins.device.AutoResizeTextView;

public class WifiConnectionFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind; null means the bindings were already cleared.
   */
  private WifiConnectionFragment target;

  /**
   * The four view fields exist only so unbind can remove the click listeners it set.
   */
  private View circleView;

  private View openWifiView;

  private View speedTestView;

  private View boostView;

  public WifiConnectionFragment_ViewBinding(final WifiConnectionFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if source has no view with this id or the view is of another
    // type. The quoted string names the field in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'mToolbar'", Toolbar.class);
    // For views that also take a listener, the raw View is fetched first and cast separately, so
    // the same object can be stored for unbind.
    view = Utils.findRequiredView(source, R.id.wifi_circle_bg_layout, "field 'mCircleLayout' and method 'clickCircle'");
    target.mCircleLayout = Utils.castView(view, R.id.wifi_circle_bg_layout, "field 'mCircleLayout'", FrameLayout.class);
    circleView = view;
    // The debouncing listener ignores a click that comes while an earlier debounced click is still
    // pending on the main thread. A double tap therefore calls clickCircle once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCircle();
      }
    });
    target.mTitleNoConnectionLayout = Utils.findRequiredViewAsType(source, R.id.wifi_title_no_connection_layout, "field 'mTitleNoConnectionLayout'", RelativeLayout.class);
    target.mTitleNoConnectionImg = Utils.findRequiredViewAsType(source, R.id.wifi_title_no_connection_img, "field 'mTitleNoConnectionImg'", ImageView.class);
    target.mTitleNoConnectionTv = Utils.findRequiredViewAsType(source, R.id.wifi_title_no_connection_tv, "field 'mTitleNoConnectionTv'", AutoResizeTextView.class);
    view = Utils.findRequiredView(source, R.id.wifi_open_tv, "field 'mOpenTv' and method 'clickOpenWifi'");
    target.mOpenTv = Utils.castView(view, R.id.wifi_open_tv, "field 'mOpenTv'", TextView.class);
    openWifiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOpenWifi();
      }
    });
    target.mTitleConnectionLayout = Utils.findRequiredViewAsType(source, R.id.wifi_title_connection_layout, "field 'mTitleConnectionLayout'", RelativeLayout.class);
    target.mTitleConnectionTv = Utils.findRequiredViewAsType(source, R.id.wifi_title_connection_tv, "field 'mTitleConnectionTv'", AutoResizeTextView.class);
    target.mTitleSubConnectionTv = Utils.findRequiredViewAsType(source, R.id.wifi_title_sub_connection_tv, "field 'mTitleSubConnectionTv'", AutoResizeTextView.class);
    target.mDescriptionLayout = Utils.findRequiredViewAsType(source, R.id.wifi_description_layout, "field 'mDescriptionLayout'", RelativeLayout.class);
    target.mDeviceTv = Utils.findRequiredViewAsType(source, R.id.wifi_device_tv, "field 'mDeviceTv'", TextView.class);
    target.mUpLoadTv = Utils.findRequiredViewAsType(source, R.id.wifi_speed_upload_tv, "field 'mUpLoadTv'", TextView.class);
    target.mDownLoadTv = Utils.findRequiredViewAsType(source, R.id.wifi_speed_download_tv, "field 'mDownLoadTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wifi_speed_test_layout, "field 'mSpeedTestLayout' and method 'clickSpeed'");
    target.mSpeedTestLayout = Utils.castView(view, R.id.wifi_speed_test_layout, "field 'mSpeedTestLayout'", RelativeLayout.class);
    speedTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSpeed();
      }
    });
    target.mSpeedTestImg = Utils.findRequiredViewAsType(source, R.id.wifi_speed_test_img, "field 'mSpeedTestImg'", ImageView.class);
    target.mSpeedTestTv = Utils.findRequiredViewAsType(source, R.id.wifi_speed_test_tv, "field 'mSpeedTestTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wifi_boost_layout, "field 'mBoostLayout' and method 'clickBoost'");
    target.mBoostLayout = Utils.castView(view, R.id.wifi_boost_layout, "field 'mBoostLayout'", RelativeLayout.class);
    boostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBoost();
      }
    });
    target.mBoostImg = Utils.findRequiredViewAsType(source, R.id.wifi_boost_img, "field 'mBoostImg'", ImageView.class);
    target.mBoostTv = Utils.findRequiredViewAsType(source, R.id.wifi_boost_tv, "field 'mBoostTv'", TextView.class);
  }

  @Override
  public void unbind() {
    WifiConnectionFragment target = this.target;
    // Reading target and then nulling it makes unbind single-use, so misuse fails loudly instead
    // of silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field stops the fragment from holding views of a layout that is being torn
    // down.
    target.mToolbar = null;
    target.mCircleLayout = null;
    target.mTitleNoConnectionLayout = null;
    target.mTitleNoConnectionImg = null;
    target.mTitleNoConnectionTv = null;
    target.mOpenTv = null;
    target.mTitleConnectionLayout = null;
    target.mTitleConnectionTv = null;
    target.mTitleSubConnectionTv = null;
    target.mDescriptionLayout = null;
    target.mDeviceTv = null;
    target.mUpLoadTv = null;
    target.mDownLoadTv = null;
    target.mSpeedTestLayout = null;
    target.mSpeedTestImg = null;
    target.mSpeedTestTv = null;
    target.mBoostLayout = null;
    target.mBoostImg = null;
    target.mBoostTv = null;

    // Removing each listener drops the anonymous class that points back at the fragment, before
    // the stored view reference is cleared.
    circleView.setOnClickListener(null);
    circleView = null;
    openWifiView.setOnClickListener(null);
    openWifiView = null;
    speedTestView.setOnClickListener(null);
    speedTestView = null;
    boostView.setOnClickListener(null);
    boostView = null;
  }
}
