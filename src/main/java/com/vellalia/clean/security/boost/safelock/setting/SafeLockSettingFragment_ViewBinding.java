/*
 * Binds the lock settings layout to SafeLockSettingFragment. The constructor looks up each view by
 * id, stores most of them in the fragment's fields, and wires click, checked-change and touch
 * listeners that forward straight to fragment methods. Each view that gets a listener is also kept
 * in a field here so that unbind can detach it. unbind reverses the binding once: it nulls the
 * fragment's view fields and every listener. A second call throws.
 */
package com.vellalia.clean.security.boost.safelock.setting;

import android.annotation.SuppressLint;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellalia.clean.security.boost.R;

public class SafeLockSettingFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and its null value is how unbind detects a second call.
   */
  private SafeLockSettingFragment target;

  /**
   * These hold the views that have listeners, kept only so unbind can remove them. The four row
   * layouts from addLockLayoutView down have no fragment field, so these are the only references
   * to them.
   */
  private View patternImgView;
  private View numberImgView;
  private View resetPasswordView;
  private View questionView;
  private View intrudersFoundSwitch;
  private View intrudersMaskView;
  private View addLockSwitch;
  private View addReLockSwitch;
  private View addReLockMaskView;
  private View addLockLayoutView;
  private View addReLockLayoutView;
  private View intrudersFoundLayoutView;
  private View intrudersWrongLayoutView;

  /**
   * Covers the two touch listeners below, which send touches to the fragment without calling
   * performClick.
   */
  @SuppressLint("ClickableViewAccessibility")
  public SafeLockSettingFragment_ViewBinding(final SafeLockSettingFragment target, View source) {
    this.target = target;

    // Reused for each lookup. findRequiredView fails with an error naming the quoted field and
    // method when the id is absent from source, and castView fails the same way when the view has
    // another type.
    View view;
    view = Utils.findRequiredView(source, R.id.applock_setting_pattern_img, "field 'mSettingPatternImg' and method 'clickPatternImg'");
    target.mSettingPatternImg = Utils.castView(view, R.id.applock_setting_pattern_img, "field 'mSettingPatternImg'", ImageView.class);
    patternImgView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap calls clickPatternImg once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPatternImg();
      }
    });
    view = Utils.findRequiredView(source, R.id.applock_setting_number_img, "field 'mSettingNumberImg' and method 'clickNumberImg'");
    target.mSettingNumberImg = Utils.castView(view, R.id.applock_setting_number_img, "field 'mSettingNumberImg'", ImageView.class);
    numberImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNumberImg();
      }
    });
    view = Utils.findRequiredView(source, R.id.applock_setting_reset_password_txt, "field 'mSettingResetPasswordTxt' and method 'clickResetPassword'");
    target.mSettingResetPasswordTxt = Utils.castView(view, R.id.applock_setting_reset_password_txt, "field 'mSettingResetPasswordTxt'", TextView.class);
    resetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickResetPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.applock_setting_question_txt, "field 'mSettingQuestionTxt' and method 'clickQuestionTxt'");
    target.mSettingQuestionTxt = Utils.castView(view, R.id.applock_setting_question_txt, "field 'mSettingQuestionTxt'", TextView.class);
    questionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickQuestionTxt();
      }
    });
    // Layout, shadow and spacer views get no listener, so they are stored only on the fragment and
    // need no field here.
    target.mIntrudersLayout = Utils.findRequiredViewAsType(source, R.id.applock_setting_intruders_layout, "field 'mIntrudersLayout'", LinearLayout.class);
    target.mIntrudersShadowView = Utils.findRequiredView(source, R.id.applock_setting_intruders_shadow_view, "field 'mIntrudersShadowView'");
    target.mIntrudersSpaceView = Utils.findRequiredView(source, R.id.applock_setting_intruders_space_view, "field 'mIntrudersSpaceView'");
    view = Utils.findRequiredView(source, R.id.applock_setting_intruders_found_swt, "field 'mIntrudersFoundSwt' and method 'checkedChargeMasterChanged'");
    target.mIntrudersFoundSwt = Utils.castView(view, R.id.applock_setting_intruders_found_swt, "field 'mIntrudersFoundSwt'", SwitchCompat.class);
    intrudersFoundSwitch = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.checkedChargeMasterChanged(p1);
      }
    });
    target.mIntrudersWrongNumTv = Utils.findRequiredViewAsType(source, R.id.applock_setting_intruders_wrong_num_tv, "field 'mIntrudersWrongNumTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.applock_setting_intruders_mark_layout, "field 'mIntrudersMarkLayout' and method 'touchIntrudersMask'");
    target.mIntrudersMarkLayout = Utils.castView(view, R.id.applock_setting_intruders_mark_layout, "field 'mIntrudersMarkLayout'", FrameLayout.class);
    intrudersMaskView = view;
    // The fragment's result is returned as it is. True marks the touch consumed, so this frame's
    // own touch handling is skipped; false lets normal handling go on.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.touchIntrudersMask();
      }
    });
    target.mAddLockLayout = Utils.findRequiredViewAsType(source, R.id.applock_setting_add_layout, "field 'mAddLockLayout'", LinearLayout.class);
    target.mAddLockTv = Utils.findRequiredViewAsType(source, R.id.applock_setting_add_lock_tv, "field 'mAddLockTv'", TextView.class);
    target.mAddLockShadowView = Utils.findRequiredView(source, R.id.applock_setting_add_shadow_view, "field 'mAddLockShadowView'");
    target.mAddLockSpaceView = Utils.findRequiredView(source, R.id.applock_setting_add_space_view, "field 'mAddLockSpaceView'");
    view = Utils.findRequiredView(source, R.id.applock_setting_add_lock_swt, "field 'mAddLockSwt' and method 'checkedAddLock'");
    target.mAddLockSwt = Utils.castView(view, R.id.applock_setting_add_lock_swt, "field 'mAddLockSwt'", SwitchCompat.class);
    addLockSwitch = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.checkedAddLock(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.applock_setting_add_re_lock_swt, "field 'mAddReLockSwt' and method 'checkedAddReLock'");
    target.mAddReLockSwt = Utils.castView(view, R.id.applock_setting_add_re_lock_swt, "field 'mAddReLockSwt'", SwitchCompat.class);
    addReLockSwitch = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.checkedAddReLock(p1);
      }
    });
    // The re-lock mask frame becomes the fragment's mAddReLockLayout. The separate
    // add_re_lock_layout row below is bound only for its click.
    view = Utils.findRequiredView(source, R.id.applock_setting_add_re_lock_mark_layout, "field 'mAddReLockLayout' and method 'touchAddReLockMask'");
    target.mAddReLockLayout = Utils.castView(view, R.id.applock_setting_add_re_lock_mark_layout, "field 'mAddReLockLayout'", FrameLayout.class);
    addReLockMaskView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.touchAddReLockMask();
      }
    });
    // Rows are bound for a click only, so tapping the row calls clickAddLock apart from the
    // switch's own checked-change callback.
    view = Utils.findRequiredView(source, R.id.applock_setting_add_lock_layout, "method 'clickAddLock'");
    addLockLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAddLock();
      }
    });
    view = Utils.findRequiredView(source, R.id.applock_setting_add_re_lock_layout, "method 'clickAddReLock'");
    addReLockLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAddReLock();
      }
    });
    view = Utils.findRequiredView(source, R.id.applock_setting_intruders_found_layout, "method 'clickIntrudersFound'");
    intrudersFoundLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickIntrudersFound();
      }
    });
    view = Utils.findRequiredView(source, R.id.applock_setting_intruders_wrong_layout, "method 'clickIntrudersWrong'");
    intrudersWrongLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickIntrudersWrong();
      }
    });
  }

  @Override
  public void unbind() {
    SafeLockSettingFragment target = this.target;
    // A null target means unbind already ran, so a repeat call fails instead of touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The target is cleared first, so the guard above still holds even if a later step throws.
    this.target = null;

    // After this the fragment no longer holds any bound view, and fragment code must null-check
    // these fields.
    target.mSettingPatternImg = null;
    target.mSettingNumberImg = null;
    target.mSettingResetPasswordTxt = null;
    target.mSettingQuestionTxt = null;
    target.mIntrudersLayout = null;
    target.mIntrudersShadowView = null;
    target.mIntrudersSpaceView = null;
    target.mIntrudersFoundSwt = null;
    target.mIntrudersWrongNumTv = null;
    target.mIntrudersMarkLayout = null;
    target.mAddLockLayout = null;
    target.mAddLockTv = null;
    target.mAddLockShadowView = null;
    target.mAddLockSpaceView = null;
    target.mAddLockSwt = null;
    target.mAddReLockSwt = null;
    target.mAddReLockLayout = null;

    // Each listener is removed before its field is nulled, because the field is the only handle to
    // that view. The anonymous listeners hold the fragment and would otherwise keep calling into
    // it.
    patternImgView.setOnClickListener(null);
    patternImgView = null;
    numberImgView.setOnClickListener(null);
    numberImgView = null;
    resetPasswordView.setOnClickListener(null);
    resetPasswordView = null;
    questionView.setOnClickListener(null);
    questionView = null;
    ((CompoundButton) intrudersFoundSwitch).setOnCheckedChangeListener(null);
    intrudersFoundSwitch = null;
    intrudersMaskView.setOnTouchListener(null);
    intrudersMaskView = null;
    ((CompoundButton) addLockSwitch).setOnCheckedChangeListener(null);
    addLockSwitch = null;
    ((CompoundButton) addReLockSwitch).setOnCheckedChangeListener(null);
    addReLockSwitch = null;
    addReLockMaskView.setOnTouchListener(null);
    addReLockMaskView = null;
    addLockLayoutView.setOnClickListener(null);
    addLockLayoutView = null;
    addReLockLayoutView.setOnClickListener(null);
    addReLockLayoutView = null;
    intrudersFoundLayoutView.setOnClickListener(null);
    intrudersFoundLayoutView = null;
    intrudersWrongLayoutView.setOnClickListener(null);
    intrudersWrongLayoutView = null;
  }
}
