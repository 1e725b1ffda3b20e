/*
 * Declares the two sides of the memory screen: a presenter with a start/stop lifecycle plus a scan
 * request, and a view that receives its presenter through ValueCallback and is told by that
 * presenter which state to show.
 */
package com.vellalia.clean.security.boost.memory;

import com.vellalia.clean.security.boost.base.StartStopCallback;
import com.vellalia.clean.security.boost.base.ValueCallback;

/**
 * Memory manager contract
 */
public interface MemoryContract2 {
  interface MemoryPresenter extends StartStopCallback {

    void scanMemory();
  }

  interface MemoryView extends ValueCallback<MemoryPresenter> {
    void showMessage(String avail);

    void onScanComplete();

    void showLoading();

    void onDataLoaded();

    void hideResults();
  }
}
