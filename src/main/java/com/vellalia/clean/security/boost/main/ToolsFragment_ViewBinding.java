package com.vellalia.clean.security.boost.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellalia.clean.security.boost.R;

/**
 * Binds ToolsFragment's recycler field to the main_fragment_two_recycler view found in the given
 * source when constructed, and clears the field again on unbind.
 */
public class ToolsFragment_ViewBinding implements Unbinder {
  private ToolsFragment target;

  public ToolsFragment_ViewBinding(ToolsFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.main_fragment_two_recycler, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ToolsFragment target = this.target;
    // Unbinding a second time finds target null and throws IllegalStateException rather than
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
