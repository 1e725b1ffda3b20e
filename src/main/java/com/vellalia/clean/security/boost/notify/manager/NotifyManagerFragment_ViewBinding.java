/*
 * Connects the fragment's four view fields to the inflated layout by id, routes clean-button taps
 * to clickClean, and undoes both in unbind. Every lookup is required, so a missing id or a wrong
 * view type fails while binding rather than later as a null field.
 */
package com.vellalia.clean.security.boost.notify.manager;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellalia.clean.security.boost.R;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

public class NotifyManagerFragment_ViewBinding implements Unbinder {
  private NotifyManagerFragment target;

  private View cleanView;

  public NotifyManagerFragment_ViewBinding(final NotifyManagerFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.notify_manager_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mManagerPb = Utils.findRequiredViewAsType(source, R.id.common_loading_center_pgb, "field 'mManagerPb'", CircularProgressView.class);
    target.mNoInfoView = Utils.findRequiredView(source, R.id.common_no_info_layout, "field 'mNoInfoView'");
    // One lookup serves both the mCleanBtn field and the click handler, and the view is kept in
    // cleanView so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.notify_manager_clean_layout, "field 'mCleanBtn' and method 'clickClean'");
    target.mCleanBtn = Utils.castView(view, R.id.notify_manager_clean_layout, "field 'mCleanBtn'", ImageView.class);
    cleanView = view;
    // The debouncing listener filters rapid repeated clicks before calling clickClean, in addition
    // to the fragment's own cleaning flag.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClean();
      }
    });
  }

  @Override
  public void unbind() {
    NotifyManagerFragment target = this.target;
    // The target reference is cleared first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mManagerPb = null;
    target.mNoInfoView = null;
    target.mCleanBtn = null;

    cleanView.setOnClickListener(null);
    cleanView = null;
  }
}
