/*
 * Pairs a presenter, which has start/stop callbacks and a smart-lock setter, with a view that
 * receives that presenter through ValueCallback.
 */
package com.vellalia.clean.security.boost.splash;

import com.vellalia.clean.security.boost.base.StartStopCallback;
import com.vellalia.clean.security.boost.base.ValueCallback;

public interface FullContract {
  interface FullPresenter extends StartStopCallback {
    void setSmartLockEnabled(boolean enabled);
  }

  interface FullView extends ValueCallback<FullPresenter> { }
}
