/*
 * Binds the five view fields of WifiSpeedFragment by resource id, casting each to its declared
 * type, and unbind nulls them again.
 */
package com.vellalia.clean.security.boost.wifi.safe;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.plugins.dashboard.DashboardView;

public class WifiSpeedFragment_ViewBinding implements Unbinder {
  private WifiSpeedFragment target;

  public WifiSpeedFragment_ViewBinding(WifiSpeedFragment target, View source) {
    this.target = target;

    // A missing id or a view of another type throws IllegalStateException naming the quoted field,
    // so the layout must contain all five ids with matching types.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.wifi_speed_name_tv, "field 'mNameTv'", TextView.class);
    target.mDashBoardView = Utils.findRequiredViewAsType(source, R.id.wifi_speed_dashboard_view, "field 'mDashBoardView'", DashboardView.class);
    target.mCompleteTv = Utils.findRequiredViewAsType(source, R.id.wifi_speed_completed_tv, "field 'mCompleteTv'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.wifi_speed_progress_bar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    WifiSpeedFragment target = this.target;
    // A second unbind finds target already null and throws, because this field is cleared before
    // the views are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mNameTv = null;
    target.mDashBoardView = null;
    target.mCompleteTv = null;
    target.mProgressBar = null;
  }
}
