/*
 * Shows a security question picker and an answer field, and on confirm stores the typed answer and
 * the chosen question index through the presenter. The presenter must be handed in through
 * onResult before initView runs, because initView reads the saved answer and the starting index
 * from it. Whether an answer was already saved picks one of two modes. If one was saved,
 * confirming or pressing back returns toward the settings screen. If not, this is first-time
 * setup, and confirming moves on to the next step.
 */
package com.vellalia.clean.security.boost.safelock.password;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.base.BaseActivityCallbacks;
import com.vellalia.clean.security.boost.base.BaseFragment;
import com.vellalia.clean.security.boost.util.KeyboardUtils;
import com.github.ikidou.fragmentBackHandler.FragmentBackHandler;

/**
 * 忘记密码界面
 */

public class ForgetPasswordFragment extends BaseFragment implements ForgetPasswordContract.View2,
    FragmentBackHandler {

  /**
   * Each bound field is filled by the view binding class before initView and cleared again on
   * unbind.
   */
  @BindView(R.id.applock_memo_tip_number) TextView  mMemoTipNumber;
  @BindView(R.id.applock_memo_result_edt) EditText   mMemoResultEdt;
  @BindView(R.id.applock_memo_question_spinner) Spinner
      mMemoQuestionSpinner;
  @BindView(R.id.applock_memo_question_tv) TextView  mMemoQuestionTv;
  @BindView(R.id.applock_memo_btn)         Button    mProtectBtn;
  @BindView(R.id.applock_memo_description_txt) TextView  mMemoDescriptionTxt;
  @BindView(R.id.fragment_applock_memo_llyt)   LinearLayout mMemoLlyt;
  //初始化头部布局控件
  @BindView(R.id.applock_common_head_img)             ImageView mCommonHeadImg;
  @BindView(R.id.applock_common_head_title_txt)       TextView
      mCommonHeadTitle;
  @BindView(R.id.applock_common_head_description_txt) TextView
      mCommonHeadDescription;
  /**
   * Stays null until onResult is called, and initView dereferences it, so onResult has to come
   * first.
   */
  protected ForgetPasswordContract.Presenter presenter;
  //忘记密码的问题
  protected String[] questions;

  /**
   * Spinner position: it starts from presenter.getLayoutId() and is then kept current by the item
   * listener. It is stored through setPasswordType on confirm.
   */
  protected int     selectedQuestionIndex;
  /**
   * Read once in initView, so hasSavedAnswer reflects what was stored when the view was built.
   * Null or empty means first-time setup.
   */
  protected String  savedMemoAnswer;

  public static ForgetPasswordFragment newInstance() {

    ForgetPasswordFragment fragment = new ForgetPasswordFragment();
    return fragment;
  }

  @Override protected int getLayoutId() {
    return R.layout.safe_lock_memo_fragment;
  }

  @Override protected void initView(View view) {
    questions = getResources().getStringArray(R.array.questions);
    savedMemoAnswer = presenter.getPassword();
    selectedQuestionIndex = presenter.getLayoutId();
    // The stored index is applied before the listener is attached, so the field starts from the
    // presenter's value.
    mMemoQuestionSpinner.setSelection(selectedQuestionIndex);
    mMemoResultEdt.setFocusable(true);
    mMemoResultEdt.requestFocus();
    mMemoQuestionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        selectedQuestionIndex = position;
      }

      @Override public void onNothingSelected(AdapterView<?> parent) {
      }
    });
    mMemoResultEdt.setImeOptions(EditorInfo.IME_ACTION_DONE);
    // The keyboard's Done key submits the answer just as the button does.
    mMemoResultEdt.setOnEditorActionListener(this::onEditorAction);
    mMemoResultEdt.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override public void afterTextChanged(Editable s) {
        int number = s.length();
        // The counter only follows lengths up to 20. For example, typing a 21st character leaves
        // it reading 20.
        if (number <= 20) {
          mMemoTipNumber.setText(getString(R.string.applock_memo_answer_txt, String.valueOf(number)));
        }
      }
    });
    //刷新悬浮窗状态
    updateToolbar();
  }

  /**
   * Returns true only for IME_ACTION_DONE, after submitting and hiding the keyboard. Any other
   * action returns false, so the editor handles it itself.
   */
  final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {

    boolean handled = false;
    if (actionId == EditorInfo.IME_ACTION_DONE) {
      clickBtnMemo();
      KeyboardUtils.hideKeyboard(mMemoResultEdt);
      handled = true;
    }
    return handled;
  }

  /**
   * 刷新悬浮窗状态
   */
  public void updateToolbar() {

    ((BaseActivityCallbacks) getActivity()).applyLockTheme();
  }

  /**
   * Receives the presenter. This must happen before initView reads getPassword and getLayoutId
   * from it.
   */
  @Override public void onResult(ForgetPasswordContract.Presenter presenter) {
    this.presenter = presenter;
  }

  @Override public void onResume() {
    super.onResume();
    //设置头部
    mCommonHeadImg.setImageResource(R.mipmap.applock_memo_question);
    mCommonHeadDescription.setText(R.string.applock_memo_question_title);
    // Clears the answer on every resume, so returning to the screen always starts with an empty
    // field.
    mMemoResultEdt.setText("");
    refreshLayout();
  }
  /*************************************
   * 忘记密码界面的处理
   *************************************/
  /**
   * 刷新布局
   */
  public void refreshLayout() {

    // The saved-answer mode hides the question text and the header title and uses the lock
    // background colour. The first-time mode sets a step title and relabels the button instead.
    if (hasSavedAnswer()) {
      //设置了秘密问题和答案后进入
      mMemoDescriptionTxt.setText(R.string.applock_memo_question_description);
      mMemoQuestionTv.setVisibility(View.GONE);
      //更改背景颜色
      mMemoLlyt.setBackgroundResource(R.color.app_lock_color_bg);
      //隐藏标题
      mCommonHeadTitle.setVisibility(View.GONE);
    } else {
      //首次设置秘密问题时进入
      mCommonHeadTitle.setText(R.string.applock_memo_question_three_step_title);
      mMemoDescriptionTxt.setText(R.string.applock_memo_question_description);
      mProtectBtn.setText(R.string.nav_item_ok);
    }
  }

  @OnClick(R.id.applock_memo_btn) public void clickBtnMemo() {

    // Only a zero-length answer is rejected, because TextUtils.isEmpty checks length, so an answer
    // made only of spaces is accepted and stored.
    String result = mMemoResultEdt.getEditableText().toString();
    if (TextUtils.isEmpty(result)) {
      //提示
      Toast.makeText(getContext(), getResources().getString(R.string.applock_memo_question_null),
          Toast.LENGTH_SHORT).show();
    } else {
      // Both branches store the same answer and index; only the next screen differs.
      if (hasSavedAnswer()) {
        //保存新的秘密答案
        presenter.setPassword(result);
        //保存问题索引
        presenter.setPasswordType(selectedQuestionIndex);
        //返回上一界面
        getActivity().onBackPressed();
      } else {
        //保存秘密答案
        presenter.setPassword(result);
        //保存问题索引
        presenter.setPasswordType(selectedQuestionIndex);
        //跳转下一步
        ((BaseActivityCallbacks)getActivity()).openTargetAndFinish();
      }
    }
  }
  //根据是否设置了答案来区分是否从设置界面进入
  public boolean hasSavedAnswer() {

    // True when the answer captured in initView is neither null nor empty.
    return !TextUtils.isEmpty(savedMemoAnswer);
  }

  //返回键处理
  @Override public boolean onBackPressed() {

    // Always returns true, so the back press counts as handled here and is not passed on. The
    // target depends on whether an answer was already saved.
    if (hasSavedAnswer()) {
      //如果从设置界面进入
      ((BaseActivityCallbacks) getActivity()).showSettingFragment(true);
    } else {
      ((BaseActivityCallbacks) getActivity()).showPasswordFragmentWithOptions(true, false, false, true);
    }
    return true;
  }
}
