/*
 * Binds the settings activity's toolbar and both panel containers from the given root. It throws,
 * naming the field, when a view is missing or of the wrong type. unbind nulls the three fields and
 * may run only once.
 */
package com.vellalia.clean.security.boost.safemessage;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellalia.clean.security.boost.R;

public class SafeMessageSettingActivity_ViewBinding implements Unbinder {
  private SafeMessageSettingActivity target;

  public SafeMessageSettingActivity_ViewBinding(SafeMessageSettingActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mPermissionLayout = Utils.findRequiredViewAsType(source, R.id.notify_permission_layout, "field 'mPermissionLayout'", FrameLayout.class);
    target.mAppLayout = Utils.findRequiredViewAsType(source, R.id.notify_app_layout, "field 'mAppLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SafeMessageSettingActivity target = this.target;
    // The target doubles as the bound flag: null means unbind already ran, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mPermissionLayout = null;
    target.mAppLayout = null;
  }
}
