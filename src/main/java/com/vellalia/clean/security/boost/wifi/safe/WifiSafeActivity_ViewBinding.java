/*
 * Binds common_activity_layout from source into WifiSafeActivity.mLayout and clears it in unbind.
 * Because target is nulled first, a second unbind throws.
 */
package com.vellalia.clean.security.boost.wifi.safe;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellalia.clean.security.boost.R;

public class WifiSafeActivity_ViewBinding implements Unbinder {
  private WifiSafeActivity target;

  public WifiSafeActivity_ViewBinding(WifiSafeActivity target, View source) {
    this.target = target;

    target.mLayout = Utils.findRequiredViewAsType(source, R.id.common_activity_layout, "field 'mLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    WifiSafeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayout = null;
  }
}
