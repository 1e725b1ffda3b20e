/*
 * Butter Knife binding for ForgetPasswordFragment. The constructor looks up each required view in
 * the inflated layout, writes it into the fragment's field, and wires the confirm button to
 * clickBtnMemo. unbind reverses this by clearing every field and detaching the button listener. It
 * must be called once, after construction; a second call throws.
 */
package com.vellalia.clean.security.boost.safelock.password;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellalia.clean.security.boost.R;

public class ForgetPasswordFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private ForgetPasswordFragment target;

  /**
   * Holds the confirm button so that unbind can remove its click listener after the fragment
   * fields are cleared.
   */
  private View button;

  public ForgetPasswordFragment_ViewBinding(final ForgetPasswordFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view is of a
    // different class. That makes a layout mismatch fail here, at bind time.
    target.mCommonHeadImg = Utils.findRequiredViewAsType(source, R.id.applock_common_head_img, "field 'mCommonHeadImg'", ImageView.class);
    target.mCommonHeadTitle = Utils.findRequiredViewAsType(source, R.id.applock_common_head_title_txt, "field 'mCommonHeadTitle'", TextView.class);
    target.mCommonHeadDescription = Utils.findRequiredViewAsType(source, R.id.applock_common_head_description_txt, "field 'mCommonHeadDescription'", TextView.class);
    target.mMemoTipNumber = Utils.findRequiredViewAsType(source, R.id.applock_memo_tip_number, "field 'mMemoTipNumber'", TextView.class);
    target.mMemoResultEdt = Utils.findRequiredViewAsType(source, R.id.applock_memo_result_edt, "field 'mMemoResultEdt'", EditText.class);
    target.mMemoQuestionSpinner = Utils.findRequiredViewAsType(source, R.id.applock_memo_question_spinner, "field 'mMemoQuestionSpinner'", Spinner.class);
    target.mMemoQuestionTv = Utils.findRequiredViewAsType(source, R.id.applock_memo_question_tv, "field 'mMemoQuestionTv'", TextView.class);
    // The button is first looked up as a plain View, because the same reference is needed both for
    // the cast field and for attaching the listener.
    view = Utils.findRequiredView(source, R.id.applock_memo_btn, "field 'mProtectBtn' and method 'clickBtnMemo'");
    target.mProtectBtn = Utils.castView(view, R.id.applock_memo_btn, "field 'mProtectBtn'", Button.class);
    button = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so one burst of taps calls
    // clickBtnMemo once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtnMemo();
      }
    });
    target.mMemoDescriptionTxt = Utils.findRequiredViewAsType(source, R.id.applock_memo_description_txt, "field 'mMemoDescriptionTxt'", TextView.class);
    target.mMemoLlyt = Utils.findRequiredViewAsType(source, R.id.fragment_applock_memo_llyt, "field 'mMemoLlyt'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ForgetPasswordFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonHeadImg = null;
    target.mCommonHeadTitle = null;
    target.mCommonHeadDescription = null;
    target.mMemoTipNumber = null;
    target.mMemoResultEdt = null;
    target.mMemoQuestionSpinner = null;
    target.mMemoQuestionTv = null;
    target.mProtectBtn = null;
    target.mMemoDescriptionTxt = null;
    target.mMemoLlyt = null;

    // Detaching the listener drops the anonymous class's reference to the fragment.
    button.setOnClickListener(null);
    button = null;
  }
}
