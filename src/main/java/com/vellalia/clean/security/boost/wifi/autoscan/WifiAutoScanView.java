/*
 * Shows the scanning state of the Wi-Fi auto-scan window. A Wi-Fi icon slides back and forth
 * across the screen while each check item reports its progress. initView inflates and binds the
 * layout, so it must run before setWifiName, startScanning or updateStatus. startScanning builds
 * four animators that chain through their end listeners into an endless loop: slide forward, flip,
 * slide back, flip back. The loop stops only in onHidden, which strips the listeners and cancels
 * every animator. updateStatus switches between a spinner for a pending item and a safe or alert
 * icon for a finished one.
 */
package com.vellalia.clean.security.boost.wifi.autoscan;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.SpeedApplication;
import com.vellalia.clean.security.boost.plugins.SpinKitView;
import com.vellalia.clean.security.boost.source.wifisource.model.WifiCheckItem;
import com.vellalia.clean.security.boost.util.AnimationUtils;

public class WifiAutoScanView extends BaseAutoScanView {
  @BindView(R.id.wifi_auto_scan_wifi_name_tv) TextView mWifiAutoScanWifiNameTv;
  @BindView(R.id.wifi_safe_img) ImageView mWifiSafeImg;
  @BindView(R.id.wifi_auto_scan_wifi_scan_item_name_tv) TextView mWifiAutoScanWifiScanItemNameTv;
  @BindView(R.id.wifi_auto_scan_animation_im) ImageView mWifiAutoScanAnimationIm;
  @BindView(R.id.wifi_safe_pb) SpinKitView mWifiSafePb;
  /**
   * Tells which leg is running. Each end listener acts only when its own leg was the one moving,
   * then flips the flag, so a second end callback for the same leg does nothing.
   */
  private boolean movingForward = false;
  private ObjectAnimator slideInAnimator;
  private ObjectAnimator slideOutAnimator;
  private ObjectAnimator rotateAnimator;
  private ObjectAnimator rotateBackAnimator;

  public void setWifiName(String wifiName) {
    mWifiAutoScanWifiNameTv.setText(wifiName);
  }

  private View view;

  @Override void initView() {
    view = inflater.inflate(R.layout.wifi_auto_scan_window_view_scanning, null);
    ButterKnife.bind(this, view);
  }

  public void startScanning() {
    startAnimations();
  }

  private void startAnimations() {
    final WindowManager windowManager =
        (WindowManager) SpeedApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
    // Measuring with zero specs asks the icon for its unconstrained size, so its width is known
    // even before the first layout pass.
    mWifiAutoScanAnimationIm.measure(0, 0);
    final int iconWidth = mWifiAutoScanAnimationIm.getMeasuredWidth();
    // The travel is the screen width plus the icon width, so the icon fully leaves one edge. For
    // example, a 1080 px screen and a 120 px icon give 1200 px.
    int animationDistance = windowManager.getDefaultDisplay().getWidth() + iconWidth;

    // The two slides mirror each other's ranges (0 to animationDistance, then back), and the two
    // rotations mirror as well (0 to 180, then -180 to 0). Each slide leg therefore starts where
    // the last one ended.
    slideInAnimator = AnimationUtils.createTranslationXAnimator(mWifiAutoScanAnimationIm, 0, animationDistance, 1000);
    slideOutAnimator = AnimationUtils.createTranslationXAnimator(mWifiAutoScanAnimationIm, animationDistance, 0, 1000);
    rotateBackAnimator = AnimationUtils.rotateY(mWifiAutoScanAnimationIm, -180, 0, 0, 100);
    rotateAnimator = AnimationUtils.rotateY(mWifiAutoScanAnimationIm, 0, 180, 0, 100);
    slideInAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
    slideInAnimator.addListener(new Animator.AnimatorListener() {
      @Override public void onAnimationStart(Animator animation) {
        movingForward = true;
      }

      @Override public void onAnimationEnd(Animator animation) {
        // When the forward slide ends, the icon is flipped and the return slide starts. Clearing
        // movingForward here stops any repeated end callback from starting a second return slide.
        if (movingForward) {
          rotateAnimator.start();
          slideInAnimator.cancel();
          slideOutAnimator.start();
          movingForward = false;
        }
      }

      @Override public void onAnimationCancel(Animator animation) {

      }

      @Override public void onAnimationRepeat(Animator animation) {

      }
    });
    slideOutAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
    slideOutAnimator.addListener(new Animator.AnimatorListener() {
      @Override public void onAnimationStart(Animator animation) {
        movingForward = false;
      }

      @Override public void onAnimationEnd(Animator animation) {
        // The mirror of the forward handler: flip back and start the forward slide again, which
        // makes the loop endless until onHidden.
        if (!movingForward) {
          rotateBackAnimator.start();
          slideOutAnimator.cancel();
          slideInAnimator.start();
          movingForward = true;
        }
      }

      @Override public void onAnimationCancel(Animator animation) {

      }

      @Override public void onAnimationRepeat(Animator animation) {

      }
    });

    slideInAnimator.start();
  }

  @Override public View createView() {
    return view;
  }

  @Override public void onHidden() {
    // All four animators are stopped. Stopping only the slides could leave a flip running, and
    // cancelAnimator skips any animator that startScanning never created.
    cancelAnimator(slideOutAnimator);
    cancelAnimator(slideInAnimator);
    cancelAnimator(rotateAnimator);
    cancelAnimator(rotateBackAnimator);
  }

  private void cancelAnimator(ObjectAnimator objectAnimator) {
    if (objectAnimator != null) {
      // Listeners are removed before cancel and end, because those calls fire onAnimationEnd, and
      // the chain handlers would otherwise start the next leg.
      objectAnimator.removeAllListeners();
      objectAnimator.cancel();
      objectAnimator.end();
    }
  }

  public void updateStatus(WifiCheckItem progressResult) {
    mWifiAutoScanWifiScanItemNameTv.setText(progressResult.getName());
    // Until an item is scanned, only the spinner is visible. Once it is scanned, the spinner is
    // hidden and one icon is shown, chosen by isSafe.
    if (progressResult.isScanned()) {
      if (progressResult.isSafe()) {
        mWifiSafeImg.setImageResource(R.mipmap.wifi_security_completed);
      } else {
        mWifiSafeImg.setImageResource(R.mipmap.wifi_security_alert);
      }
      mWifiSafePb.setVisibility(View.GONE);
      mWifiSafeImg.setVisibility(View.VISIBLE);
    } else {
      mWifiSafePb.setVisibility(View.VISIBLE);
      mWifiSafeImg.setVisibility(View.GONE);
    }
  }
}
