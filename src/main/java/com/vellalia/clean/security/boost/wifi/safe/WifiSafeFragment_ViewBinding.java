/*
 * Fills the WiFi safety fragment's view fields from its inflated layout and clears them again. The
 * constructor looks up every field in the source view by resource id, and unbind sets the same
 * fields back to null. The two lists must stay in step, so a field added to one needs adding to
 * the other.
 */
package com.vellalia.clean.security.boost.wifi.safe;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.plugins.SpinKitView;
import com.vellalia.clean.security.boost.plugins.dashboard.DashboardView;

public class WifiSafeFragment_ViewBinding implements Unbinder {
  private WifiSafeFragment target;

  /**
   * Each lookup throws IllegalStateException when the id is absent from source, naming the field
   * given in the quoted string, so the layout must contain all nineteen ids before the fragment
   * can bind.
   */
  public WifiSafeFragment_ViewBinding(WifiSafeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType also casts the found view to the given class, so a layout element of
    // another type fails here rather than at first use.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.wifi_safe_name_tv, "field 'mNameTv'", TextView.class);
    target.mScanningLayout = Utils.findRequiredViewAsType(source, R.id.wifi_safe_scanning_layout, "field 'mScanningLayout'", RelativeLayout.class);
    target.mCircleSv = Utils.findRequiredViewAsType(source, R.id.wifi_safe_circle_sv, "field 'mCircleSv'", SpinKitView.class);
    target.mIconImg = Utils.findRequiredViewAsType(source, R.id.wifi_safe_icon_img, "field 'mIconImg'", ImageView.class);
    target.mSecurityImg = Utils.findRequiredViewAsType(source, R.id.wifi_security_img, "field 'mSecurityImg'", ImageView.class);
    target.mSecurityFinishImg = Utils.findRequiredViewAsType(source, R.id.wifi_security_finish_img, "field 'mSecurityFinishImg'", ImageView.class);
    target.mSecurityTv = Utils.findRequiredViewAsType(source, R.id.wifi_security_tv, "field 'mSecurityTv'", TextView.class);
    target.mDashboardView = Utils.findRequiredViewAsType(source, R.id.wifi_safe_speed_dashboard_view, "field 'mDashboardView'", DashboardView.class);
    target.mSpeedImg = Utils.findRequiredViewAsType(source, R.id.wifi_speed_img, "field 'mSpeedImg'", ImageView.class);
    target.mSpeedKbTv = Utils.findRequiredViewAsType(source, R.id.wifi_speed_kb_tv, "field 'mSpeedKbTv'", TextView.class);
    target.mSpeedTv = Utils.findRequiredViewAsType(source, R.id.wifi_speed_tv, "field 'mSpeedTv'", TextView.class);
    target.mListLayout = Utils.findRequiredViewAsType(source, R.id.wifi_safe_list_layout, "field 'mListLayout'", LinearLayout.class);
    // The six list item views are kept as plain View with no cast, so any widget type works for
    // these ids.
    target.mItemOneView = Utils.findRequiredView(source, R.id.wifi_safe_item_one_view, "field 'mItemOneView'");
    target.mItemTwoView = Utils.findRequiredView(source, R.id.wifi_safe_item_two_view, "field 'mItemTwoView'");
    target.mItemThreeView = Utils.findRequiredView(source, R.id.wifi_safe_item_three_view, "field 'mItemThreeView'");
    target.mItemFourView = Utils.findRequiredView(source, R.id.wifi_safe_item_four_view, "field 'mItemFourView'");
    target.mItemFiveView = Utils.findRequiredView(source, R.id.wifi_safe_item_five_view, "field 'mItemFiveView'");
    target.mItemSixView = Utils.findRequiredView(source, R.id.wifi_safe_item_six_view, "field 'mItemSixView'");
  }

  @Override
  public void unbind() {
    // The target is copied and the field cleared before the views are nulled, so a second unbind
    // call sees null and throws instead of running twice.
    WifiSafeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view drops the fragment's references to the released view tree.
    target.mToolbar = null;
    target.mNameTv = null;
    target.mScanningLayout = null;
    target.mCircleSv = null;
    target.mIconImg = null;
    target.mSecurityImg = null;
    target.mSecurityFinishImg = null;
    target.mSecurityTv = null;
    target.mDashboardView = null;
    target.mSpeedImg = null;
    target.mSpeedKbTv = null;
    target.mSpeedTv = null;
    target.mListLayout = null;
    target.mItemOneView = null;
    target.mItemTwoView = null;
    target.mItemThreeView = null;
    target.mItemFourView = null;
    target.mItemFiveView = null;
    target.mItemSixView = null;
  }
}
