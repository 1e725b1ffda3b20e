/*
 * Two-step password setup. The user draws a pattern or enters a PIN, then repeats it. Matching
 * entries are saved through LockVerifier, the type is recorded through the presenter, and the
 * fragment then navigates onward. The setters setOnboarding, setChangingPassword, setFromSettings
 * and setSource, plus onResult, must be called before initView, which reads them to pick the
 * starting type. The fields inputStage, passwordFirstInput and currentLockType are shared by the
 * input callbacks, the switch-type link and back handling. The show methods reset them whenever a
 * new entry begins.
 */
package com.vellalia.clean.security.boost.safelock.password;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.base.BaseActivityCallbacks;
import com.vellalia.clean.security.boost.base.BaseFragment;
import com.vellalia.clean.security.boost.safelock.view.LockScreenInputView;
import com.vellalia.clean.security.boost.safelock.view.NumberLockView;
import com.vellalia.clean.security.boost.safelock.view.PatternLockView;
import com.vellalia.clean.security.boost.source.applock.verify.LockVerifier;
import com.vellalia.clean.security.boost.util.report.EventTracker;

import java.util.List;
import com.github.ikidou.fragmentBackHandler.FragmentBackHandler;

/**
 * 设置密码界面
 */

public class SettingPasswordFragment extends BaseFragment implements SettingPasswordContract.View2,
    NumberLockView.OnPasswordInputListener, PatternLockView.OnPatternListener, FragmentBackHandler {

  @BindView(R.id.applock_pattern_lockview) PatternLockView mPatternLockView;
  @BindView(R.id.applock_digit_linear)     LinearLayout
      mDigitLinear;
  @BindView(R.id.applock_number_llyt)        LinearLayout
      mNumberLockLlyt;
  @BindView(R.id.applock_change_password_textview) TextView mChangeNumberPasswordTextView;
  @BindView(R.id.applock_common_head_img)          ImageView mCommonHeadImg;
  @BindView(R.id.applock_number_lockview)          NumberLockView
      mNumberLockView;
  @BindView(R.id.applock_common_head_title_txt)       TextView  mCommonHeadTitle;
  @BindView(R.id.applock_common_head_description_txt) TextView  mCommonHeadDescription;
  @BindView(R.id.applock_common_head_hint)            TextView  mCommonHeadHint;

  /**
   * Two stages: entering the password, and entering it again to confirm.
   */
  private static final int    STAGE_FIRST                      = 0x00001;
  private static final int    STAGE_SECOND                     = 0x00002;
  /**
   * TYPE_NUMBER_PASSWORD and TYPE_PATTERN_PASSWORD are the values passed to setPasswordType.
   * TYPE_ONBOARDING_PASSWORD only marks lockType during first-time setup.
   */
  private static final int    TYPE_NUMBER_PASSWORD             = 0x00001;
  private static final int    TYPE_PATTERN_PASSWORD            = 0x00002;
  private static final int    TYPE_ONBOARDING_PASSWORD         = 0x00000;
  private        boolean onboarding;
  //设置密码界面的状态，从密码界面是否从设置界面进入
  private boolean fromSetting;
  /**
   * The type chosen in initView. It does not follow later switches, but decides the onboarding
   * navigation in handleInput.
   */
  private int     lockType;
  /**
   * The input type currently on screen. Only showPatternLock and showNumberLock change it.
   */
  private int     currentLockType = TYPE_PATTERN_PASSWORD;
  private int     inputStage = STAGE_FIRST;
  /**
   * The first entry in string form. handleInput treats an empty value as "no first entry yet",
   * rather than consulting inputStage.
   */
  private String  passwordFirstInput;
  private SettingPasswordContract.Presenter presenter;

  public static SettingPasswordFragment newInstance() {

    SettingPasswordFragment fragment = new SettingPasswordFragment();
    return fragment;
  }

  @Override protected int getLayoutId() {
    return R.layout.safe_lock_password_fragment;
  }

  @Override public void onResult(SettingPasswordContract.Presenter presenter) {

    this.presenter = presenter;
  }

  /**
   * Trace: when changing the password with a stored type of 1 (PIN), lockType becomes 2 and the
   * pattern is offered. A stored 2 or any other value gives 1 (PIN). Without changing, the stored
   * type is used as is.
   */
  @Override protected void initView(View view) {
    if (onboarding) {
      lockType = TYPE_ONBOARDING_PASSWORD;
    } else {
      int k = presenter.getPasswordType();
      if (setPassword) {
        if (k == TYPE_NUMBER_PASSWORD) {
          lockType = TYPE_PATTERN_PASSWORD;
        } else {
          lockType = TYPE_NUMBER_PASSWORD;
        }
      } else {
        lockType = k;
      }
    }
    // Any lockType other than TYPE_NUMBER_PASSWORD, including the onboarding value 0, opens the
    // pattern view.
    if (lockType == TYPE_NUMBER_PASSWORD) {
      showDigitInputs();
      showNumberLock();
    } else {
      showPatternLock();
    }
    //初始化图片
    mCommonHeadImg.setImageResource(R.mipmap.applock_password_pattern);
    //刷新悬浮窗状态
    ((BaseActivityCallbacks) getActivity()).applyLockTheme();
  }
  //修改密码方式
  @OnClick(R.id.applock_change_password_textview) public void clickChaneNumberPassword() {
    // In the first stage the link switches to the other type. In the second stage it restarts the
    // same type from step one, for example PIN in stage 2 shows the PIN view again.
    if ((currentLockType == TYPE_PATTERN_PASSWORD && inputStage == STAGE_FIRST) ||
        (currentLockType == TYPE_NUMBER_PASSWORD && inputStage == STAGE_SECOND)) {
      showNumberLock();
    } else if ((currentLockType == TYPE_NUMBER_PASSWORD && inputStage == STAGE_FIRST) ||
        (currentLockType == TYPE_PATTERN_PASSWORD && inputStage == STAGE_SECOND)) {
      showPatternLock();
    }
    inputStage = STAGE_FIRST;
    passwordFirstInput = "";
  }
  /*************************************
   *  显示九宫格
   *************************************/
  public void showPatternLock() {
    //修改密码时必要变量的值
    inputStage = STAGE_FIRST;
    passwordFirstInput = "";
    currentLockType = TYPE_PATTERN_PASSWORD;
    // The pattern is cleared and this fragment is registered as its listener before the setup text
    // is shown.
    mPatternLockView.reset();
    mPatternLockView.setVisibility(View.VISIBLE);
    mNumberLockLlyt.setVisibility(View.GONE);
    mCommonHeadImg.setImageResource(R.mipmap.applock_password_pattern);
    //设置监听
    mPatternLockView.setOnDrawFinishedListener(this);
    showPatternSetupText();
  }

  /*************************************
   *  显示数字密码
   *************************************/
  public void showNumberLock() {
    //修改密码时重置一些变量的值
    inputStage = STAGE_FIRST;
    passwordFirstInput = "";
    currentLockType = TYPE_NUMBER_PASSWORD;
    // Clears any digits already entered. The PIN listener is registered inside
    // showNumberSetupText.
    mNumberLockView.clearSelection();
    //显示数字密码处理结果
    mPatternLockView.setVisibility(View.GONE);
    mNumberLockLlyt.setVisibility(View.VISIBLE);
    mCommonHeadImg.setImageResource(R.mipmap.applock_password_number);
    //设置监听
    showNumberSetupText();
  }

  /*************************************
   *  Pattern设置密码
   *************************************/
  @Override public boolean checkPattern(List<Integer> pattern) {

    // Patterns of one to three points are rejected with a tip and cleared after 500 ms. Empty
    // lists and patterns of four or more points go on to handleInput as pattern input.
    if (!pattern.isEmpty() && pattern.size() <= 3) {
      Toast.makeText(getContext(), R.string.applock_password_one_tip, Toast.LENGTH_SHORT).show();
      mPatternLockView.postDelayed(this::resetPatternView, 500);
      return false;
    } else {
      return handleInput(pattern, TYPE_PATTERN_PASSWORD);
    }
  }

  final void resetPatternView() {

    mPatternLockView.reset();
  }

  @Override public void onPatternStarted() {
  }

  /**
   * Input arriving through this callback is treated as a PIN.
   */
  @Override public boolean onPatternComplete(List<Integer> pattern) {
    return handleInput(pattern, TYPE_NUMBER_PASSWORD);
  }

  /**
   * The first entry is stored as a string and moves the stage to STAGE_SECOND. The second entry is
   * compared against it. Only a matching second entry saves the password and returns true; every
   * other path returns false.
   */
  private boolean handleInput(List<Integer> input, int type) {
    if (!TextUtils.isEmpty(passwordFirstInput)) {//第二次输入的内容
      String secondInput = LockVerifier.patternToString(input);
      if (TextUtils.equals(passwordFirstInput, secondInput)) {//验证成功
        // Saved and back at step one before leaving, so a back press forwarded here leaves too.
        inputStage = STAGE_FIRST;
        passwordFirstInput = "";
        // The raw input list is saved, while the comparison above uses its string form.
        LockVerifier.savePassword(getContext(), input);
        presenter.setPasswordType(type);
        // During onboarding, two tracking events are logged and the flow moves on to the
        // forget-password question step.
        if (lockType == TYPE_ONBOARDING_PASSWORD) {//首次使用应用时记录埋点信息
          //记录用户设置应用锁 第二步 完成
          EventTracker.getPrimaryTracker().logEvent("app_lock_step2");
          EventTracker.getAppsFlyerTracker().logEvent("完成应用锁设置前两步");
          ((BaseActivityCallbacks) getActivity()).showForgetPasswordFragment();
        } else {//不是首次则根据情况判断是否是从设置界面进入的再返回上一级
          // Outside onboarding, the screen goes back to settings when it was opened from there,
          // and to the previous screen otherwise.
          if (fromSetting) {
            ((BaseActivityCallbacks) getActivity()).showSettingFragment(false);//返回设置界面(删除挑战成功界面)
          } else {
            getActivity().onBackPressed();//返回上一级
          }
        }
        return true;
      } else {//验证失败
        // On a mismatch the title turns to the error colour and the description is hidden.
        // passwordFirstInput is kept, so the next attempt is compared against the same first
        // entry.
        mCommonHeadTitle.setTextColor(
            getResources().getColor(R.color.applock_password_pattern_wrong));
        mCommonHeadDescription.setVisibility(View.GONE);
        if (type == TYPE_PATTERN_PASSWORD) {
          mCommonHeadTitle.setText(R.string.applock_password_wrong_pattern);
          mCommonHeadHint.setVisibility(View.GONE);
        } else {
          mCommonHeadTitle.setText(R.string.applock_password_password_not_confirm);
          LockVerifier.shake(mDigitLinear);
        }
        resetAfterError(type);
      }
    } else {//第一次输入
      inputStage = STAGE_SECOND;
      passwordFirstInput = LockVerifier.patternToString(input);
      if (type == TYPE_PATTERN_PASSWORD) {//九宫格模式的处理
        mPatternLockView.reset();
        showConfirmPatternText();
      } else {//数字模式的处理
        mNumberLockView.clearSelection();
        // The PIN confirm text and a fresh set of digit boxes appear 100 ms later, posted through
        // the pattern view.
        mPatternLockView.postDelayed(this::showNumberConfirmText, 100);
      }
    }
    return false;
  }

  /**
   * The 500 ms delay keeps the error text visible before restoreInputState puts the normal text
   * back.
   */
  private void resetAfterError(int key) {
    //延迟0.5秒后执行
    mPatternLockView.postDelayed(() -> restoreInputState(key), 500);
  }

  /**
   * Pattern input shows the text for the current stage. PIN input always shows the confirm text,
   * since a mismatch only happens on the second entry.
   */
  final void restoreInputState(int type) {

    mCommonHeadDescription.setVisibility(View.VISIBLE);
    mCommonHeadTitle.setTextColor(getResources().getColor(android.R.color.white));
    if (type == TYPE_PATTERN_PASSWORD) {
      mPatternLockView.reset();
      if (inputStage == STAGE_FIRST) {
        showPatternSetupText();
      } else {
        showConfirmPatternText();
      }
    } else {
      mNumberLockView.clearSelection();
      showNumberConfirmText();
    }
  }

  /*************************************
   *  数字密码
   *************************************/
  /**
   * 生成4个数字密码格子
   */
  private void showDigitInputs() {
    // Rebuilds exactly four empty boxes, so each call also clears any boxes that were filled.
    mDigitLinear.removeAllViews();
    for (int i = 0; i < 4; i++) {
      LockScreenInputView inputView = new LockScreenInputView(getContext());
      inputView.applyTheme(false);
      mDigitLinear.addView(inputView, i);
    }
  }

  /**
   * i indexes the boxes built by showDigitInputs, so it must be between 0 and 3.
   */
  @Override public void onPointAdded(int i) {
    LockScreenInputView inputView = (LockScreenInputView) mDigitLinear.getChildAt(i);
    inputView.setLockApp(true);
    inputView.applyTheme(false);
    inputView.playPulseAnimation();
  }

  @Override public void onPointRemoved(int i) {
    ((LockScreenInputView) mDigitLinear.getChildAt(i)).setLockApp(false);
  }

  @Override public void onCancel() {
  }

  //返回键处理
  @Override public boolean onBackPressed() {
    // In the second stage, back restarts step one of the current type. Otherwise the target
    // depends on whether a password already exists and whether the screen came from settings. It
    // always returns true, so the press is consumed here.
    if (inputStage == STAGE_SECOND) {//输入两步时，再次返回输入第一步密码
      if (currentLockType == TYPE_PATTERN_PASSWORD) {
        showPatternLock();
      } else {
        showNumberLock();
      }
    } else {
      if (!TextUtils.isEmpty(presenter.getPassword())) {//修改密码界面
        if (fromSetting) {
          ((BaseActivityCallbacks) getActivity()).showSettingFragment(true);
        } else {
          ((BaseActivityCallbacks) getActivity()).handleAction(true);
        }
      } else {
        ((BaseActivityCallbacks) getActivity()).handleAction(false);
      }
    }
    return true;
  }

  /** * 设置密码第一步 设置图案 */
  private void showPatternSetupText() {
    mCommonHeadTitle.setText(getString(R.string.applock_password_one_title));
    // A source value of 1 selects the bookmark-specific description; any other value uses the
    // general one.
    if (sourece == 1) {//书签部分的设置密码文案
      mCommonHeadDescription.setText(getString(R.string.browse_bookmarks_set_password_title));
    } else {//通用的
      mCommonHeadDescription.setText(getString(R.string.applock_password_one_description));
    }
    mCommonHeadHint.setText(getString(R.string.applock_password_one_tip));
    mCommonHeadHint.setVisibility(View.VISIBLE);
    mChangeNumberPasswordTextView.setText(R.string.applock_password_change_to_pin_code);
  }

  /** * 设置密码第二步 确认图案 */
  private void showConfirmPatternText() {
    mCommonHeadHint.setVisibility(View.GONE);
    mCommonHeadTitle.setText(R.string.applock_password_two_title);
    mCommonHeadDescription.setText(R.string.applock_password_two_description);
    mChangeNumberPasswordTextView.setText(R.string.applock_setting_password_reset);
  }

  /**
   * 设置数字密码第一步*/
  private void showNumberSetupText() {
    mCommonHeadTitle.setText(getString(R.string.applock_password_one_title));
    mCommonHeadDescription.setText(R.string.applock_password_set_pin_code);
    mCommonHeadHint.setVisibility(View.VISIBLE);
    mCommonHeadHint.setText(R.string.applock_password_at_least_four_numbers);
    // Registers this fragment as the PIN listener and resets the digit boxes each time PIN setup
    // text is shown.
    mNumberLockView.setOnDrawFinishedListener(this);
    showDigitInputs();
    mChangeNumberPasswordTextView.setText(R.string.applock_password_change_to_pattern);
  }

  /* * 设置数字密码 第二步 */
  final void showNumberConfirmText() {
    mCommonHeadHint.setVisibility(View.GONE);
    mCommonHeadTitle.setText(R.string.applock_password_two_title);
    mCommonHeadDescription.setText(R.string.applock_password_confirm_number_password);
    mChangeNumberPasswordTextView.setText(R.string.applock_setting_password_reset);
    showDigitInputs();
  }

  /**
   * Set through setSource. Only the value 1 changes the pattern setup text.
   */
  private int  sourece = 0;

  /**
   * 设置是否来自设置界面
   */
  public void setFromSettings(boolean fromSetting) {

    this.fromSetting = fromSetting;
  }

  /**
   * When true, initView offers the type opposite to the stored one.
   */
  private boolean setPassword;

  public void setSource(int source) {

    this.sourece = source;
  }

  public void setChangingPassword(boolean setPassword) {

    this.setPassword = setPassword;
  }

  /**
   * When true, initView uses the onboarding type, which opens the pattern view and leads on to the
   * forget-password step after a successful save.
   */
  public void setOnboarding(boolean onboarding) {

    this.onboarding = onboarding;
  }
}
