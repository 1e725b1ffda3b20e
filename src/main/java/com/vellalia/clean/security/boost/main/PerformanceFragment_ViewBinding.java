/*
 * Binds PerformanceFragment's recycler field to the common_recycler view found in the given source
 * when constructed, and clears the field again on unbind.
 */
package com.vellalia.clean.security.boost.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellalia.clean.security.boost.R;

public class PerformanceFragment_ViewBinding implements Unbinder {
  private PerformanceFragment target;

  public PerformanceFragment_ViewBinding(PerformanceFragment target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.common_recycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PerformanceFragment target = this.target;
    // A second unbind finds target null and throws IllegalStateException instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
  }
}
