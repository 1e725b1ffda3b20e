/*
 * Binds WifiSpeedActivity's single root layout field by id and throws if the layout lacks it.
 * unbind clears that field once and throws IllegalStateException on a second call.
 */
package com.vellalia.clean.security.boost.wifi.safe;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellalia.clean.security.boost.R;

public class WifiSpeedActivity_ViewBinding implements Unbinder {
  private WifiSpeedActivity target;

  public WifiSpeedActivity_ViewBinding(WifiSpeedActivity target, View source) {
    this.target = target;

    target.mLayout = Utils.findRequiredViewAsType(source, R.id.common_activity_layout, "field 'mLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    WifiSpeedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayout = null;
  }
}
