/*
 * Declares the contract for the one-key scan's progress stage. The view receives its presenter as
 * a typed value through ValueCallback. It is then told about scan progress, per-app results,
 * privacy and cloud scan phases, arc updates and completion. The presenter reports its cancelled,
 * scanning and animating flags, progress and scan count. It starts the virus and privacy scans and
 * takes the privacy count and junk size.
 */
package com.vellalia.clean.security.boost.oneKeyScan;

import com.vellalia.clean.security.boost.base.StartStopCallback;
import com.vellalia.clean.security.boost.base.ValueCallback;
import com.vellalia.clean.security.boost.source.Security;
import com.vellalia.clean.security.boost.source.scan.result.ScanResult;

import java.util.List;

/**
 * 一键扫描 进度 Mvp
 */

public class OneKeyScanProgressContract {


  /**
   * Unlike OneKeyScanContract.View2, this extends ValueCallback with a type argument, so the
   * presenter arrives already typed.
   */
  interface View2 extends ValueCallback<Presenter> {

      void onScanFinished();

      void onProgress(int privacyCount);

      void onScanDone(boolean virusFound, int virusCount);

      void onItemClick(ScanResult result);

      void onPrivacyScanStart();

      void dismissDialog();

      void showSecurityList(List<Security> list);

      void onAppScanned(String appLabel);

      void onScanStateChanged(boolean cloudScan);

      void updateArc(float start, float end, int time);

      /**
       * Shows the overall progress, reached over duration milliseconds.
       */
      void onProgressPair(int progress, int duration);

  }

  /**
   * setJunkSize and reportJunkSize take the junk size as the screen shows it.
   */
  interface Presenter extends StartStopCallback {

      boolean isCancelled();

      boolean isScanning();

      boolean isAnimating();

      int getProgress();

      int getScanCount();

      void updateProgress(int progress);

      void startScan();

      void setPrivacyCount(int count);

      boolean isVirusFound();

      /**
       * The flag tells the presenter whether the virus stage was skipped before the privacy scan
       * begins.
       */
      void startPrivacyScan(boolean virusSkipped);

      void setJunkSize(String size);

      void reportPrivacyCount(int count);

      void reportJunkSize(String size);
  }
}
