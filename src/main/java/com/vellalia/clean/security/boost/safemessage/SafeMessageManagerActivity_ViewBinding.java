/*
 * Binds the activity's toolbar field from the layout; unbind nulls it and throws
 * IllegalStateException if called a second time.
 */
package com.vellalia.clean.security.boost.safemessage;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellalia.clean.security.boost.R;

public class SafeMessageManagerActivity_ViewBinding implements Unbinder {
  private SafeMessageManagerActivity target;

  public SafeMessageManagerActivity_ViewBinding(SafeMessageManagerActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    SafeMessageManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
