/*
 * Pairs the browse screen's view contract, which receives its presenter and handles the two ignore
 * actions, with a presenter contract that only adds start and stop callbacks.
 */
package com.vellalia.clean.security.boost.scanresultbrowse;

import com.vellalia.clean.security.boost.base.StartStopCallback;
import com.vellalia.clean.security.boost.base.ValueCallback;

public class ScanResultContract {
  /**
   * The two methods are the ignore paths that the browse activity implements for search and
   * browser history.
   */
  interface ScanResultView extends ValueCallback<ScanResultPresenter> {

    void ignoreBrowserHistory();

    void initSettings();
  }

  interface ScanResultPresenter extends StartStopCallback {
  }
}
