/*
 * Writes the smart-lock choice to GeneralSettings for FullActivity. The constructor registers
 * itself with the view through onResult, so the view holds the presenter once construction ends.
 * setSmartLockEnabled writes straight through to the safe-lock flag. onStop clears the
 * subscription set.
 */
package com.vellalia.clean.security.boost.splash;

import com.vellalia.clean.security.boost.source.settings.GeneralSettings;

import rx.subscriptions.CompositeSubscription;

public class FullPresenterImpl implements FullContract.FullPresenter {
  private FullContract.FullView view;
  private GeneralSettings prefs;
  private CompositeSubscription subscriptions;

  public FullPresenterImpl(GeneralSettings prefs, FullContract.FullView view) {
    this.prefs = prefs;
    this.view = view;
    // The view gets its presenter synchronously inside the constructor.
    this.view.onResult(this);
    subscriptions = new CompositeSubscription();
  }

  @Override public void onStart() { }

  @Override public void onStop() {
    subscriptions.clear();
  }

  @Override public void setSmartLockEnabled(boolean enabled) {
    prefs.setSafeLockEnabled(enabled);
  }
}
