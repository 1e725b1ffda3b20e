/*
 * Binds the fragment's mask layout, RecyclerView and progress view from the inflated layout, and
 * routes every touch on the mask to touchMask so that its return value decides whether the touch
 * is consumed. unbind clears those fields and the listener; a second call throws
 * IllegalStateException.
 */
package com.vellalia.clean.security.boost.safemessage;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellalia.clean.security.boost.R;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

public class SafeMessageAppFragment_ViewBinding implements Unbinder {
  private SafeMessageAppFragment target;

  private View viewMaskLayout;

  @SuppressLint("ClickableViewAccessibility")
  public SafeMessageAppFragment_ViewBinding(final SafeMessageAppFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the description names the field and method
    // for that error.
    view = Utils.findRequiredView(source, R.id.notify_app_manager_mask_layout, "field 'mMaskLayout' and method 'touchMask'");
    target.mMaskLayout = Utils.castView(view, R.id.notify_app_manager_mask_layout, "field 'mMaskLayout'", FrameLayout.class);
    // Kept so unbind can detach the touch listener from the same view.
    viewMaskLayout = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.touchMask();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.notify_app_manager_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mManagerPb = Utils.findRequiredViewAsType(source, R.id.common_loading_center_pgb, "field 'mManagerPb'", CircularProgressView.class);
  }

  @Override
  public void unbind() {
    SafeMessageAppFragment target = this.target;
    // The cleared target marks this binder as spent, so a repeated unbind fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMaskLayout = null;
    target.mRecyclerView = null;
    target.mManagerPb = null;

    viewMaskLayout.setOnTouchListener(null);
    viewMaskLayout = null;
  }
}
