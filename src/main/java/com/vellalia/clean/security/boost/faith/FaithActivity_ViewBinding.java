/*
 * Connects the toolbar view to FaithActivity.mToolbar and clears that field again on unbind.
 */
package com.vellalia.clean.security.boost.faith;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellalia.clean.security.boost.R;

public class FaithActivity_ViewBinding implements Unbinder {
  private FaithActivity activity;

  public FaithActivity_ViewBinding(FaithActivity activity, View source) {
    this.activity = activity;
    activity.mToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    FaithActivity activity = this.activity;
    // A second unbind fails here because the first one nulled the activity reference.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;
    activity.mToolbar = null;
  }
}
