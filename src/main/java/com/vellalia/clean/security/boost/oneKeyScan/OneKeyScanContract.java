/*
 * Declares the one-key scan contract between a view and its presenter. The view only receives a
 * value through ValueCallback. The presenter exposes the package list, the scan state and the
 * calls that start, stop, pause, resume and release a scan.
 */
package com.vellalia.clean.security.boost.oneKeyScan;

import com.vellalia.clean.security.boost.base.StartStopCallback;
import com.vellalia.clean.security.boost.base.ValueCallback;

import java.util.List;

/**
 * 一键扫描
 */

public class OneKeyScanContract {

  interface View2 extends ValueCallback {

  }

  interface Presenter extends StartStopCallback {

     List<String> getPkgList();

      int getScanState();

      void resumeScan();

      void startScan();

      void stopScan();

      void pauseScan();

      void release();

      boolean isScanning();
  }
}
