/*
 * Looks up the activity's toolbar and root layout by id in the given view and assigns them to its
 * fields, throwing with the field name if either view is missing or has another type; unbind sets
 * both fields back to null.
 */
package com.vellalia.clean.security.boost.safelock.setting;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellalia.clean.security.boost.R;

public class SafeLockSettingActivity_ViewBinding implements Unbinder {
  private SafeLockSettingActivity target;

  public SafeLockSettingActivity_ViewBinding(SafeLockSettingActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.common_activity_layout, "field 'mLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SafeLockSettingActivity target = this.target;
    // A second unbind call fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mLayout = null;
  }
}
