/*
 * Sends toolbar navigation clicks to the fragment's package-private onNavigationClick. This lets
 * the fragment keep that handler out of its public interface.
 */
package com.vellalia.clean.security.boost.oneKeyScan;

import android.view.View;

final class ToolbarNavigationListener implements View.OnClickListener {
  /**
   * Holds a strong reference, so the listener keeps the fragment alive while the toolbar holds it.
   */
  private final OneKeyScanNewFragment fragment;

  private ToolbarNavigationListener(OneKeyScanNewFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(OneKeyScanNewFragment fragment) {
    return new ToolbarNavigationListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.onNavigationClick(view);
  }
}
