/*
 * Binds the recycler and hide-button fields by id and routes hide-button clicks to onClickHide. On
 * unbind it nulls those fields and detaches the click listener it attached.
 */
package com.vellalia.clean.security.boost.secretphoto;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellalia.clean.security.boost.R;

public class PhotoListFragment_ViewBinding implements Unbinder {
  private PhotoListFragment target;

  /**
   * Held only so that unbind can remove the click listener from the same view.
   */
  private View hideBtnView;

  public PhotoListFragment_ViewBinding(final PhotoListFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.photo_list_recycler, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.photo_list_hide_btn, "field 'mHideBtn' and method 'onClickHide'");
    target.mHideBtn = Utils.castView(view, R.id.photo_list_hide_btn, "field 'mHideBtn'", Button.class);
    hideBtnView = view;
    // The debouncing listener ignores further clicks until it re-enables on the next main-loop
    // pass, so a fast double tap calls onClickHide once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHide();
      }
    });
  }

  @Override
  public void unbind() {
    PhotoListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mHideBtn = null;

    // The listener captures the fragment, so it is detached here to stop later clicks from
    // reaching an unbound fragment.
    hideBtnView.setOnClickListener(null);
    hideBtnView = null;
  }
}
