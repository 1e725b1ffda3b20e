/*
 * Butter Knife binding for SettingPasswordFragment. The constructor looks up each required view in
 * the inflated layout, assigns it to the fragment's field, and wires the switch-type link to
 * clickChaneNumberPassword. unbind reverses this by clearing every field and detaching the link's
 * listener. It is meant to be called once, after construction; a second call throws.
 */
package com.vellalia.clean.security.boost.safelock.password;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.safelock.view.NumberLockView;
import com.vellalia.clean.security.boost.safelock.view.PatternLockView;

public class SettingPasswordFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private SettingPasswordFragment target;

  /**
   * Keeps the switch-type link so that unbind can remove its click listener after the fragment
   * fields are cleared.
   */
  private View button;

  public SettingPasswordFragment_ViewBinding(final SettingPasswordFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view is of a
    // different class. That makes a layout mismatch fail here, at bind time.
    target.mPatternLockView = Utils.findRequiredViewAsType(source, R.id.applock_pattern_lockview, "field 'mPatternLockView'", PatternLockView.class);
    target.mDigitLinear = Utils.findRequiredViewAsType(source, R.id.applock_digit_linear, "field 'mDigitLinear'", LinearLayout.class);
    target.mNumberLockLlyt = Utils.findRequiredViewAsType(source, R.id.applock_number_llyt, "field 'mNumberLockLlyt'", LinearLayout.class);
    // The link is first looked up as a plain View, because the same reference is needed both for
    // the cast field and for attaching the listener.
    view = Utils.findRequiredView(source, R.id.applock_change_password_textview, "field 'mChangeNumberPasswordTextView' and method 'clickChaneNumberPassword'");
    target.mChangeNumberPasswordTextView = Utils.castView(view, R.id.applock_change_password_textview, "field 'mChangeNumberPasswordTextView'", TextView.class);
    button = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so one burst of taps calls
    // clickChaneNumberPassword once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChaneNumberPassword();
      }
    });
    target.mCommonHeadImg = Utils.findRequiredViewAsType(source, R.id.applock_common_head_img, "field 'mCommonHeadImg'", ImageView.class);
    target.mNumberLockView = Utils.findRequiredViewAsType(source, R.id.applock_number_lockview, "field 'mNumberLockView'", NumberLockView.class);
    target.mCommonHeadTitle = Utils.findRequiredViewAsType(source, R.id.applock_common_head_title_txt, "field 'mCommonHeadTitle'", TextView.class);
    target.mCommonHeadDescription = Utils.findRequiredViewAsType(source, R.id.applock_common_head_description_txt, "field 'mCommonHeadDescription'", TextView.class);
    target.mCommonHeadHint = Utils.findRequiredViewAsType(source, R.id.applock_common_head_hint, "field 'mCommonHeadHint'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingPasswordFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPatternLockView = null;
    target.mDigitLinear = null;
    target.mNumberLockLlyt = null;
    target.mChangeNumberPasswordTextView = null;
    target.mCommonHeadImg = null;
    target.mNumberLockView = null;
    target.mCommonHeadTitle = null;
    target.mCommonHeadDescription = null;
    target.mCommonHeadHint = null;

    // Detaching the listener drops the anonymous class's reference to the fragment.
    button.setOnClickListener(null);
    button = null;
  }
}
