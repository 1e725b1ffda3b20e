/*
 * Binds the toolbar, edit, more and select-all views to the activity's fields and wires four click
 * targets to the matching click methods. The back layout gets a click handler but no field. Each
 * clickable view is also kept in a field of this class so that unbind can detach its listener. On
 * unbind the activity's fields are nulled first and then every listener is removed, and a second
 * unbind throws.
 */
package com.vellalia.clean.security.boost.secretphoto;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellalia.clean.security.boost.R;

public class PrivateGalleryActivity_ViewBinding implements Unbinder {
  private PrivateGalleryActivity target;

  /**
   * Each clickable view is kept here because unbind needs the same instance to detach its
   * listener.
   */
  private View editView;

  private View moreView;

  private View allView;

  private View backView;

  public PrivateGalleryActivity_ViewBinding(final PrivateGalleryActivity target, View source) {
    this.target = target;

    View view;
    // The toolbar gets only a field and no click handler.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.private_gallery_toolbar, "field 'mToolbar'", Toolbar.class);
    // One lookup serves both the field and the click method, and the description string names both
    // for the error message if the id is missing.
    view = Utils.findRequiredView(source, R.id.private_gallery_toolbar_edit, "field 'mEdit' and method 'onClickEdit'");
    target.mEdit = Utils.castView(view, R.id.private_gallery_toolbar_edit, "field 'mEdit'", ImageView.class);
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEdit();
      }
    });
    view = Utils.findRequiredView(source, R.id.private_gallery_toolbar_more, "field 'mMore' and method 'onClickMore'");
    target.mMore = Utils.castView(view, R.id.private_gallery_toolbar_more, "field 'mMore'", ImageView.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.private_gallery_toolbar_all, "field 'mAll' and method 'onClickAll'");
    target.mAll = Utils.castView(view, R.id.private_gallery_toolbar_all, "field 'mAll'", TextView.class);
    allView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAll();
      }
    });
    // Only the click method is bound here; the activity has no field for this view.
    view = Utils.findRequiredView(source, R.id.private_gallery_toolbar_back_layout, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    PrivateGalleryActivity target = this.target;
    // A cleared target means unbind has already run, so a repeat call fails instead of working on
    // null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mEdit = null;
    target.mMore = null;
    target.mAll = null;

    // Every stored view drops its debouncing listener, and each of those listeners holds the
    // activity.
    editView.setOnClickListener(null);
    editView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    allView.setOnClickListener(null);
    allView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
