/*
 * Connects FullActivity's close and open views to its clickClose and clickOpen handlers through
 * ButterKnife debouncing listeners. It keeps both views so that unbind can detach their listeners
 * and drop the references. unbind may run only once.
 */
package com.vellalia.clean.security.boost.splash;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellalia.clean.security.boost.R;

public final class FullActivity_ViewBinding implements Unbinder {
  private FullActivity target;

  private View closeView;

  private View openView;

  public FullActivity_ViewBinding(final FullActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id; the string names the binding
    // in that error.
    view = Utils.findRequiredView(source, R.id.full_close_img, "method 'clickClose'");
    closeView = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so a double tap calls clickClose
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.full_open_btn, "method 'clickOpen'");
    openView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOpen();
      }
    });
  }

  @Override
  public void unbind() {
    FullActivity target = this.target;
    // A second unbind throws instead of silently clearing listeners again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listeners releases the anonymous classes' hold on the activity.
    closeView.setOnClickListener(null);
    closeView = null;
    openView.setOnClickListener(null);
    openView = null;
  }
}
