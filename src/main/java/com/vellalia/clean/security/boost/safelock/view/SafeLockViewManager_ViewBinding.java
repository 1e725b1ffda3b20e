/*
 * Connects each @BindView field of SafeLockViewManager to its view inside an inflated layout and
 * clears them again later. The constructor looks up every id in the source view and assigns the
 * result to the target, so ButterKnife.bind(this, layout) fills all nineteen fields at once.
 * unbind() forgets the target and sets the same nineteen fields back to null.
 */
package com.vellalia.clean.security.boost.safelock.view;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellalia.clean.security.boost.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class SafeLockViewManager_ViewBinding implements Unbinder {
  /**
   * Null once unbind() has run; used to detect a second unbind.
   */
  private SafeLockViewManager target;

  /**
   * source is the view tree to search, such as the lock layout inflated in setupView(); each
   * lookup throws when its id is missing, and the quoted field text names the field in that error.
   */
  public SafeLockViewManager_ViewBinding(SafeLockViewManager target, View source) {
    this.target = target;

    // The AsType variant also casts the found view and fails when it is not of the requested
    // class.
    target.mCameraSurfaceView = Utils.findRequiredViewAsType(source, R.id.service_app_lock_surfaceview, "field 'mCameraSurfaceView'", SurfaceView.class);
    // Kept as a plain View, so no cast is needed.
    target.mPhotoLayout = Utils.findRequiredView(source, R.id.service_app_lock_photo_layout, "field 'mPhotoLayout'");
    target.mPhotoImg = Utils.findRequiredViewAsType(source, R.id.share_photo_img, "field 'mPhotoImg'", SimpleDraweeView.class);
    target.mPhotoIconImg = Utils.findRequiredViewAsType(source, R.id.share_icon_img, "field 'mPhotoIconImg'", ImageView.class);
    target.mPhotoTitleTv = Utils.findRequiredViewAsType(source, R.id.share_title_tv, "field 'mPhotoTitleTv'", TextView.class);
    target.mPhotoSubTv = Utils.findRequiredViewAsType(source, R.id.share_sub_tv, "field 'mPhotoSubTv'", TextView.class);
    target.mStatusView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'mStatusView'");
    target.mPatternLockView = Utils.findRequiredViewAsType(source, R.id.applock_pattern_lockview, "field 'mPatternLockView'", PatternLockView.class);
    target.mScreenLlyt = Utils.findRequiredViewAsType(source, R.id.service_applock_screen_llyt, "field 'mScreenLlyt'", LinearLayout.class);
    target.mNumberLockView = Utils.findRequiredViewAsType(source, R.id.applock_number_lockview, "field 'mNumberLockView'", NumberLockView.class);
    target.mNumberLlyt = Utils.findRequiredViewAsType(source, R.id.applock_number_llyt, "field 'mNumberLlyt'", LinearLayout.class);
    target.mAdPsLlyt = Utils.findRequiredViewAsType(source, R.id.applock_service_ad_ps_llyt, "field 'mAdPsLlyt'", LinearLayout.class);
    target.mDigitLinear = Utils.findRequiredViewAsType(source, R.id.applock_digit_linear, "field 'mDigitLinear'", LinearLayout.class);
    target.mAppLockTxt = Utils.findRequiredViewAsType(source, R.id.service_applock_screen_label_txt, "field 'mAppLockTxt'", TextView.class);
    target.mAppLockImg = Utils.findRequiredViewAsType(source, R.id.service_applock_screen_img, "field 'mAppLockImg'", ImageView.class);
    target.mServiceLockAppIconImg = Utils.findRequiredViewAsType(source, R.id.service_applock_lock_app_icon, "field 'mServiceLockAppIconImg'", ImageView.class);
    target.mServiceLockAppTitle = Utils.findRequiredViewAsType(source, R.id.service_applock_lock_app_title, "field 'mServiceLockAppTitle'", TextView.class);
    target.mAdContainRlytView = Utils.findRequiredViewAsType(source, R.id.applock_service_ad_contain_rlyt, "field 'mAdContainRlytView'", RelativeLayout.class);
    target.mApplockServiceFragmentRootAll = Utils.findRequiredViewAsType(source, R.id.applock_service_fragment_root_all, "field 'mApplockServiceFragmentRootAll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SafeLockViewManager target = this.target;
    // A second unbind() throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is detached first and the fields are then cleared through the local copy.
    this.target = null;

    // Clears every field assigned in the constructor, so the manager stops referring to the old
    // layout's views.
    target.mCameraSurfaceView = null;
    target.mPhotoLayout = null;
    target.mPhotoImg = null;
    target.mPhotoIconImg = null;
    target.mPhotoTitleTv = null;
    target.mPhotoSubTv = null;
    target.mStatusView = null;
    target.mPatternLockView = null;
    target.mScreenLlyt = null;
    target.mNumberLockView = null;
    target.mNumberLlyt = null;
    target.mAdPsLlyt = null;
    target.mDigitLinear = null;
    target.mAppLockTxt = null;
    target.mAppLockImg = null;
    target.mServiceLockAppIconImg = null;
    target.mServiceLockAppTitle = null;
    target.mAdContainRlytView = null;
    target.mApplockServiceFragmentRootAll = null;
  }
}
