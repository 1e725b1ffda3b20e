/*
 * Binds the activity's toolbar field to the common_toolbar widget in the given root view and
 * clears it on unbind. The lookup throws if the widget is missing or is not a Toolbar, and a
 * second unbind throws because the target is already null.
 */
package com.vellalia.clean.security.boost.wifi.boost;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellalia.clean.security.boost.R;

public class WifiBoostActivity_ViewBinding implements Unbinder {
  private WifiBoostActivity target;

  public WifiBoostActivity_ViewBinding(WifiBoostActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    WifiBoostActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
