/*
 * Binds the fragment's five view fields from the inflated layout and sets a debouncing click
 * listener on the clean button that calls clickClean. unbind nulls the fields and removes that
 * listener, and it throws IllegalStateException if called twice.
 */
package com.vellalia.clean.security.boost.safemessage;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellalia.clean.security.boost.R;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

public class SafeMessageManagerFragment_ViewBinding implements Unbinder {
  private SafeMessageManagerFragment target;

  private View viewCleanBtn;

  public SafeMessageManagerFragment_ViewBinding(final SafeMessageManagerFragment target,
      View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.safe_message_manager_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mManagerPb = Utils.findRequiredViewAsType(source, R.id.common_loading_center_pgb, "field 'mManagerPb'", CircularProgressView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.safe_message_title_tv, "field 'mTitleTv'", TextView.class);
    // Bound as a plain View, so no type cast is checked for this field.
    target.mNoInfoView = Utils.findRequiredView(source, R.id.common_no_info_layout, "field 'mNoInfoView'");
    view = Utils.findRequiredView(source, R.id.safe_message_clean_btn, "field 'mCleanBtn' and method 'clickClean'");
    target.mCleanBtn = Utils.castView(view, R.id.safe_message_clean_btn, "field 'mCleanBtn'", Button.class);
    // Kept so unbind can remove the click listener from the same view.
    viewCleanBtn = view;
    // DebouncingOnClickListener filters rapid repeat clicks before clickClean runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClean();
      }
    });
  }

  @Override
  public void unbind() {
    SafeMessageManagerFragment target = this.target;
    // A null target means unbind already ran, so the second call fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mManagerPb = null;
    target.mTitleTv = null;
    target.mNoInfoView = null;
    target.mCleanBtn = null;

    viewCleanBtn.setOnClickListener(null);
    viewCleanBtn = null;
  }
}
