/*
 * Binds the browse screen's toolbar, list and two action layouts to the activity's fields, and
 * wires the layouts' clicks to clickIgnore and clickClean. unbind reverses the binding: it nulls
 * the fields, detaches the listeners, and may be called only once.
 */
package com.vellalia.clean.security.boost.scanresultbrowse;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellalia.clean.security.boost.R;

public class ScanResultBrowseActivity_ViewBinding implements Unbinder {
  private ScanResultBrowseActivity target;

  /**
   * The clicked views are kept, so unbind can remove their listeners after the activity fields are
   * nulled.
   */
  private View viewIgnore;

  private View viewClean;

  public ScanResultBrowseActivity_ViewBinding(final ScanResultBrowseActivity target, View source) {
    this.target = target;

    View view;
    // A required view that is missing from the layout, or has the wrong type, throws here rather
    // than leaving a null field.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_network, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_ignor, "field 'mRelativeLayoutIgnor' and method 'clickIgnore'");
    target.mRelativeLayoutIgnor = Utils.castView(view, R.id.rl_ignor, "field 'mRelativeLayoutIgnor'", RelativeLayout.class);
    viewIgnore = view;
    // DebouncingOnClickListener drops repeated clicks that arrive before the first one has been
    // handled, so clickIgnore runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickIgnore();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_clean, "field 'mRelativeLayoutClean' and method 'clickClean'");
    target.mRelativeLayoutClean = Utils.castView(view, R.id.rl_clean, "field 'mRelativeLayoutClean'", RelativeLayout.class);
    viewClean = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClean();
      }
    });
  }

  @Override
  public void unbind() {
    ScanResultBrowseActivity target = this.target;
    // target doubles as the bound flag, so a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerView = null;
    target.mRelativeLayoutIgnor = null;
    target.mRelativeLayoutClean = null;

    viewIgnore.setOnClickListener(null);
    viewIgnore = null;
    viewClean.setOnClickListener(null);
    viewClean = null;
  }
}
