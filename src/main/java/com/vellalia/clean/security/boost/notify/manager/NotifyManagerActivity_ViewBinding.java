/*
 * Binds the activity's toolbar field to its view by id and clears it on unbind; a missing or
 * wrongly typed view fails at bind time.
 */
package com.vellalia.clean.security.boost.notify.manager;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellalia.clean.security.boost.R;

public class NotifyManagerActivity_ViewBinding implements Unbinder {
  private NotifyManagerActivity target;

  public NotifyManagerActivity_ViewBinding(NotifyManagerActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    NotifyManagerActivity target = this.target;
    // The target is cleared on the first call, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
