/*
 * Connects the fragment's recycler and empty-layout fields to views found by id in an inflated
 * hierarchy, and nulls them again on unbind.
 */
package com.vellalia.clean.security.boost.secretphoto;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellalia.clean.security.boost.R;

public class FolderListFragment_ViewBinding implements Unbinder {
  private FolderListFragment target;

  public FolderListFragment_ViewBinding(FolderListFragment target, View source) {
    this.target = target;

    // Throws if the id is absent or has the wrong type, using the quoted field description in the
    // message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.private_photo_add_list_folder_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyLayout = Utils.findRequiredView(source, R.id.folder_list_empty_layout, "field 'mEmptyLayout'");
  }

  @Override
  public void unbind() {
    FolderListFragment target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mEmptyLayout = null;
  }
}
