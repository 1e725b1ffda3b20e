/*
 * Binds the security activity's root layout by id, failing at bind time if it is missing, and
 * clears that reference on unbind; a second unbind throws IllegalStateException.
 */
package com.vellalia.clean.security.boost.wifi.safe;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellalia.clean.security.boost.R;

public class WifiConnectionActivity_ViewBinding implements Unbinder {
  private WifiConnectionActivity target;

  public WifiConnectionActivity_ViewBinding(WifiConnectionActivity target, View source) {
    this.target = target;

    target.mLayout = Utils.findRequiredViewAsType(source, R.id.common_activity_layout, "field 'mLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    WifiConnectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayout = null;
  }
}
