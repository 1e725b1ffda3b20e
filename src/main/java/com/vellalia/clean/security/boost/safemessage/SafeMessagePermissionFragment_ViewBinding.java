/*
 * Binds the permission fragment's annotated fields to views found under the given root. It also
 * wires the button and the close image to clickPermission and clickClose through Butter Knife's
 * debouncing listeners. unbind reverses this by nulling the fragment's fields and removing both
 * listeners, and it may run only once.
 */
package com.vellalia.clean.security.boost.safemessage;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.finish.widget.NotifyLayout;

public class SafeMessagePermissionFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null marks the binding as already released.
   */
  private SafeMessagePermissionFragment target;

  /**
   * Kept apart from the fragment's fields so unbind can still remove the listener after those
   * fields are nulled.
   */
  private View permissionButtonView;

  private View closeImgView;

  public SafeMessagePermissionFragment_ViewBinding(final SafeMessagePermissionFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the message names the field and method so
    // the failure points at this binding.
    view = Utils.findRequiredView(source, R.id.notify_permission_btn, "field 'mPermissionBtn' and method 'clickPermission'");
    target.mPermissionBtn = Utils.castView(view, R.id.notify_permission_btn, "field 'mPermissionBtn'", Button.class);
    permissionButtonView = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap does not run
    // clickPermission twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPermission();
      }
    });
    // Views without click handlers are found and cast in one step.
    target.mNotifyLayout = Utils.findRequiredViewAsType(source, R.id.notify_permission_notify_layout, "field 'mNotifyLayout'", NotifyLayout.class);
    target.mManyTv = Utils.findRequiredViewAsType(source, R.id.notify_permission_many_tv, "field 'mManyTv'", TextView.class);
    target.mManyContentTv = Utils.findRequiredViewAsType(source, R.id.notify_permission_many_content_tv, "field 'mManyContentTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.notify_permission_close_img, "field 'mCloseImg' and method 'clickClose'");
    target.mCloseImg = Utils.castView(view, R.id.notify_permission_close_img, "field 'mCloseImg'", ImageView.class);
    closeImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClose();
      }
    });
  }

  @Override
  public void unbind() {
    SafeMessagePermissionFragment target = this.target;
    // A second call throws here instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPermissionBtn = null;
    target.mNotifyLayout = null;
    target.mManyTv = null;
    target.mManyContentTv = null;
    target.mCloseImg = null;

    // Listeners are removed through the stored views, because the fragment fields were just set to
    // null.
    permissionButtonView.setOnClickListener(null);
    permissionButtonView = null;
    closeImgView.setOnClickListener(null);
    closeImgView = null;
  }
}
