/*
 * Binds SplashActivity's nine view fields and four click handlers with ButterKnife. Views that
 * serve as both a field and a click target are looked up once, then cast and given a debouncing
 * listener. unbind nulls every field, detaches every listener and throws if called again.
 */
package com.vellalia.clean.security.boost.splash;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.plugins.splash.SplashAdView;
import com.vellalia.clean.security.boost.plugins.splash.SplashView;

public final class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  private View scanView;

  private View privacyView;

  private View closeView;

  private View openView;

  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type.
    target.mSplashContain = Utils.findRequiredViewAsType(source, R.id.splash_contain_rl, "field 'mSplashContain'", LinearLayout.class);
    target.mHiddenTv = Utils.findRequiredViewAsType(source, R.id.splash_hidden_tv, "field 'mHiddenTv'", TextView.class);
    // One lookup serves both the mScanTv field and the firstStart click target; castView then
    // checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.splash_scan_tv, "field 'mScanTv' and method 'firstStart'");
    target.mScanTv = Utils.castView(view, R.id.splash_scan_tv, "field 'mScanTv'", TextView.class);
    scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.firstStart();
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_splash_privacy, "field 'mLinearLayout' and method 'privacyContent'");
    target.mLinearLayout = Utils.castView(view, R.id.ly_splash_privacy, "field 'mLinearLayout'", LinearLayout.class);
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.privacyContent();
      }
    });
    target.mPrivacyContent = Utils.findRequiredViewAsType(source, R.id.tv_privacy_content, "field 'mPrivacyContent'", TextView.class);
    target.mSplashRootRl = Utils.findRequiredViewAsType(source, R.id.splash_root_rl, "field 'mSplashRootRl'", ConstraintLayout.class);
    target.mPreparingView = Utils.findRequiredViewAsType(source, R.id.splash_preparing_layout, "field 'mPreparingView'", SplashView.class);
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.splash_ad_layout, "field 'mAdView'", SplashAdView.class);
    target.mBatteryLayout = Utils.findRequiredViewAsType(source, R.id.splash_battery_layout, "field 'mBatteryLayout'", RelativeLayout.class);
    // The close and open ids are required in the splash layout as well; findRequiredView throws if
    // either one is absent.
    view = Utils.findRequiredView(source, R.id.full_close_img, "method 'clickClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.full_open_btn, "method 'clickOpen'");
    openView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOpen();
      }
    });
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // Guards against a second unbind, which would otherwise dereference views already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity's views be collected once unbound.
    target.mSplashContain = null;
    target.mHiddenTv = null;
    target.mScanTv = null;
    target.mLinearLayout = null;
    target.mPrivacyContent = null;
    target.mSplashRootRl = null;
    target.mPreparingView = null;
    target.mAdView = null;
    target.mBatteryLayout = null;

    // Detaching the listeners drops the anonymous classes' references to the activity.
    scanView.setOnClickListener(null);
    scanView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    openView.setOnClickListener(null);
    openView = null;
  }
}
