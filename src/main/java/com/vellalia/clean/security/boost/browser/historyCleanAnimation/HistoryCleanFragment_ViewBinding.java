/*
 * Fills the fragment's three view fields by id from the given root, and fails if a view is missing
 * or has the wrong type. unbind sets those fields back to null.
 */
package com.vellalia.clean.security.boost.browser.historyCleanAnimation;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellalia.clean.security.boost.R;

public class HistoryCleanFragment_ViewBinding implements Unbinder {
  private HistoryCleanFragment target;

  public HistoryCleanFragment_ViewBinding(HistoryCleanFragment target, View source) {
    this.target = target;

    target.mBrowserHistoryCleanll = Utils.findRequiredViewAsType(source, R.id.browser_history_clean_ll, "field 'mBrowserHistoryCleanll'", RelativeLayout.class);
    target.mIconSecurity = Utils.findRequiredViewAsType(source, R.id.icon_security, "field 'mIconSecurity'", ImageView.class);
    target.mBrowserCleanIcon = Utils.findRequiredViewAsType(source, R.id.browser_clean_icon, "field 'mBrowserCleanIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    HistoryCleanFragment target = this.target;
    // The first unbind clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBrowserHistoryCleanll = null;
    target.mIconSecurity = null;
    target.mBrowserCleanIcon = null;
  }
}
