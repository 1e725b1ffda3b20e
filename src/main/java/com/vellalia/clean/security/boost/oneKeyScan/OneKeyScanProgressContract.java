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
   * Typed on Presenter, so the presenter arrives without a cast, unlike in
   * OneKeyScanContract.View2.
   */
  interface View2 extends ValueCallback<Presenter> {

      void showScanFinished();

      void updateProgress(int progerss);

      void updateProtectionState(boolean isProtected, int pos);

      void showScanResult(ScanResult result);

      void startScanAnimation();

      void stopScanAnimation();

      void showSecurityList(List<Security> list);

      void showScanningApp(String appPkg);

      void setProtected(boolean isProtected);

      void animateCircle(float centerX, float centerY, int radius);

      /**
       * Reports progress for one item, keyed by its security type.
       */
      void updateItemProgress(int currentItemSecurityType, int progress);

  }

  /**
   * addApp and removeApp take a package name, the same form showScanningApp receives.
   */
  interface Presenter extends StartStopCallback {

      boolean isScanFinished();

      boolean isScanning();

      boolean isPaused();

      int getScanProgress();

      int getScore();

      void setLevel(int level);

      void startScan();

      void handleItem(int type);

      boolean hasRisk();

      void setPause(boolean isPause);

      void addApp(String appPkg);

      void skipItem(int type);

      void removeApp(String appPkg);
  }
}
