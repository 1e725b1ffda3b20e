/*
 * Shows the lock settings for the type given by setType: type 0 shows the intruder-photo section,
 * while types 2 and 4 show the add-lock and re-lock switches labelled for photos or messages.
 * initView first asks the host activity to initSettings and then reads every value from settings,
 * so settings must have arrived through onResult by then. setType must also have been called
 * before the view is built. Row clicks only flip the matching switch; the checked-change handlers
 * write the new value into settings, and overlay masks swallow touches on rows whose parent
 * feature is off.
 */
package com.vellalia.clean.security.boost.safelock.setting;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.base.BaseActivityCallbacks;
import com.vellalia.clean.security.boost.base.BaseFragment;
import com.vellalia.clean.security.boost.settings.RegularScanAdapter;
import com.vellalia.clean.security.boost.util.DialogUtils2;
import com.vellalia.clean.security.boost.util.report.EventTracker;
import com.github.ikidou.fragmentBackHandler.FragmentBackHandler;

/**
 *  SafeLockSettingFragment 核心设置部分Fragment页面 控制密码设置功能
 */
public class SafeLockSettingFragment extends BaseFragment
		implements SafeLockSettingContract.Presenter, FragmentBackHandler {

	public static SafeLockSettingFragment newInstance() {
		return new SafeLockSettingFragment();
	}

	@BindView(R.id.applock_setting_add_layout)
	LinearLayout mAddLockLayout;
	@BindView(R.id.applock_setting_add_shadow_view)
	View mAddLockShadowView;
	@BindView(R.id.applock_setting_add_space_view)
	View mAddLockSpaceView;

	@BindView(R.id.applock_setting_pattern_img)
	ImageView mSettingPatternImg;
	@BindView(R.id.applock_setting_number_img)
	ImageView mSettingNumberImg;
	@BindView(R.id.applock_setting_reset_password_txt)
	TextView mSettingResetPasswordTxt;
	@BindView(R.id.applock_setting_question_txt)
	TextView mSettingQuestionTxt;

	@BindView(R.id.applock_setting_intruders_layout)
	LinearLayout mIntrudersLayout;
	@BindView(R.id.applock_setting_intruders_shadow_view)
	View mIntrudersShadowView;
	@BindView(R.id.applock_setting_intruders_space_view)
	View mIntrudersSpaceView;

	@BindView(R.id.applock_setting_intruders_found_swt)
	SwitchCompat mIntrudersFoundSwt;
	@BindView(R.id.applock_setting_intruders_mark_layout)
	FrameLayout mIntrudersMarkLayout;
	@BindView(R.id.applock_setting_intruders_wrong_num_tv)
	TextView mIntrudersWrongNumTv;


	@BindView(R.id.applock_setting_add_lock_swt)
	SwitchCompat mAddLockSwt;
	@BindView(R.id.applock_setting_add_lock_tv)
	TextView mAddLockTv;
	@BindView(R.id.applock_setting_add_re_lock_mark_layout)
	FrameLayout mAddReLockLayout;
	@BindView(R.id.applock_setting_add_re_lock_swt)
	SwitchCompat mAddReLockSwt;

	/**
	 * Labels for 2, 3, 4 and 5 wrong attempts; index i stands for i + 2 attempts, matching
	 * getWrongNumIndex and the dialog handler.
	 */
	private String wrongNumOptions[];

	/**
	 * Set by the host before the fragment is added; values other than 0, 2 and 4 leave the
	 * optional sections at their layout visibility.
	 */
	private int type;
	private SafeLockSettingContract.View2 settings;
	/**
	 * Kept so onWrongNumberSaved can close the choice dialog once the chosen count is stored.
	 */
	private AlertDialog dialog;

	@Override
	public void onResult(SafeLockSettingContract.View2 view) { this.settings = view; }

	// getLayoutId函数
	@Override
	protected int getLayoutId() {
		return R.layout.safe_lock_setting_fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 为Fragment添加menu 否则menu相关的回调函数不会执行
		setHasOptionsMenu(true);
	}

	@Override
	protected void initView(View view) {
		wrongNumOptions = new String[] {
				getString(R.string.applock_intruders_wrong_password_other_times, String.valueOf(2)),
				getString(R.string.applock_intruders_wrong_password_other_times, String.valueOf(3)),
				getString(R.string.applock_intruders_wrong_password_other_times, String.valueOf(4)),
				getString(R.string.applock_intruders_wrong_password_other_times, String.valueOf(5))
		};

		// 初始化参数
        ((BaseActivityCallbacks) getActivity()).initSettings();

		// 给图片选中状态的设置方法
		int lockType = settings.getLockType();
		// lockType 1 marks the number pad image and 2 marks the pattern image; the selected flag
		// is what clickPatternImg and clickNumberImg test to ignore taps on the current type.
		if (1 == lockType) {
			mSettingNumberImg.setBackgroundResource(R.mipmap.applock_setting_select);
			mSettingNumberImg.setSelected(true);
		} else if(2 == lockType) {
			mSettingPatternImg.setBackgroundResource(R.mipmap.applock_setting_select);
			mSettingPatternImg.setSelected(true);
		}

		// 设置是否拍下闯入者的照片
		mIntrudersFoundSwt.setChecked(settings.isIntrudersFound());
		// The mask is shown while intruder capture is off, and touchIntrudersMask then swallows
		// touches under it.
		setIntrudersMarkVisible(!settings.isIntrudersFound());
		int wrongNumber = settings.getWrongNumber();
		mIntrudersWrongNumTv.setText(getString(R.string.applock_intruders_wrong_password_other_times, String.valueOf(wrongNumber)));

		// 应用锁主题
        ((BaseActivityCallbacks) getActivity()).applyLockTheme();

		// 设置布局可见 type的值决定类型
		if (type == 0) {
			mIntrudersLayout.setVisibility(View.VISIBLE);
			mIntrudersShadowView.setVisibility(View.VISIBLE);
			mIntrudersSpaceView.setVisibility(View.VISIBLE);
		} else if(type == 2) {
			mAddLockLayout.setVisibility(View.VISIBLE);
			mAddLockShadowView.setVisibility(View.VISIBLE);
			mAddLockSpaceView.setVisibility(View.VISIBLE);

			mAddLockSwt.setChecked(settings.isAddLockEnabled());
			mAddReLockSwt.setChecked(settings.isAddReLockEnabled());
			setAddReLockVisible(!settings.isAddLockEnabled());

			mAddLockTv.setText(R.string.private_photo_lock);
		} else if(type == 4) { // 添加锁 信息锁
			mAddLockLayout.setVisibility(View.VISIBLE);
			mAddLockShadowView.setVisibility(View.VISIBLE);
			mAddLockSpaceView.setVisibility(View.VISIBLE);

			mAddLockTv.setText(R.string.safe_message_lock);
			mAddLockSwt.setChecked(settings.isIntruderCaptureEnabled());
			mAddReLockSwt.setChecked(settings.isAddReLockMaskShown());
			setAddReLockVisible(!settings.isIntruderCaptureEnabled());
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);

		// Removes any items already in the menu, so this screen shows none.
		menu.clear();
	}

	@Override
	public boolean onBackPressed() {

        ((BaseActivityCallbacks) getActivity()).closeActivity();
		// Returning true marks the back press as consumed, so the activity's super.onBackPressed
		// is skipped and the activity finishes instead.
		return true;
	}

	// 当activity开始或者重新开始时 则执行
	@Override
	public void onResume() {
		super.onResume();

		// Together with onStop and setActive(false) in onPause, this brackets the period in which
		// isActive holds; the checked-change handlers require isActive before logging events.
		settings.onStart();
		settings.setActive(true);
	}

	@Override
	public void onPause() {
		super.onPause();

		settings.onStop();
		settings.setActive(false);
	}


    // 点击图案解锁按钮的事件
	@OnClick(R.id.applock_setting_pattern_img)
	public void clickPatternImg() {
		// Tapping the type that is already selected does nothing; tapping the other type opens the
		// password screen with fromSettings and changingPassword true and onboarding false.
		if (!mSettingPatternImg.isSelected()) {
            ((BaseActivityCallbacks) getActivity()).showPasswordFragmentWithOptions(false, true, true,false);
		}
	}
	// 点击解锁数字9格键盘按钮的事件
	@OnClick(R.id.applock_setting_number_img)
	public void clickNumberImg() {
		// Same flags as the pattern image.
		if (!mSettingNumberImg.isSelected()) {
            ((BaseActivityCallbacks) getActivity()).showPasswordFragmentWithOptions(false, true, true, false);
		}
	}

    // 点击重设密码 进入设置密码页
	@OnClick(R.id.applock_setting_reset_password_txt)
	public void clickResetPassword() {

		((BaseActivityCallbacks) getActivity()).showPasswordFragmentWithOptions(false, true, false, false);
	}
    // 点击问题按钮事件 进入忘记密码的设置方法中
	@OnClick(R.id.applock_setting_question_txt)
	public void clickQuestionTxt() {

        ((BaseActivityCallbacks) getActivity()).showForgetPasswordFragment();
	}

    //---------------------信息锁 拍摄锁 处理手势事件--- 按下添加锁对应的onTouch事件----------------//

	// 绑定touch手势 ，会拦截按钮的事件，指定的事件可以获得到对应的效果
	@OnTouch(R.id.applock_setting_add_re_lock_mark_layout)
	public boolean touchAddReLockMask() {
		// Returning true consumes the touch, so while the main lock for this type is off the
		// re-lock switch beneath the mask cannot be used; for other types, touches pass through.
		boolean touched = false;

		if (type == 2) { //设置拍摄锁
			touched = !settings.isAddLockEnabled();
		} else if(type == 4) { // 对信息锁进行设置
			touched = !settings.isIntruderCaptureEnabled();
		}
		return touched;
	}

	@OnClick(R.id.applock_setting_add_lock_layout)
	public void clickAddLock() {

		boolean added = false;
		if (type == 2) {
			added = settings.isAddLockEnabled();
		} else if(type == 4) {
			added = settings.isIntruderCaptureEnabled();
		}
		// Sets the switch to the opposite of the stored state rather than of the switch itself;
		// the switch's checked handler then saves the value.
		mAddLockSwt.setChecked(!added);
	}

    // 对CheckedChanged 设置改变进行处理 和 SafeLockSettingContract 数据关联
	@OnCheckedChanged(R.id.applock_setting_add_lock_swt)
	public void checkedAddLock(boolean checked) {
		// 未开启锁时显示重锁遮罩
		setAddReLockVisible(!checked);


		// Events are logged only when the switch turns on while isActive holds.
		if(type == 2) { // 设置拍摄锁的状态
			settings.setAddReLockEnabled(checked);
			// 页面启动状态
			if (checked && settings.isActive()) {
				EventTracker.getPrimaryTracker().logEvent("secret_photo_lock_open");
				EventTracker.getAppsFlyerTracker().logEvent("隐私相册上锁成功");
			}
		} else if (type == 4) {
			settings.setIntrudersFoundEnabled(checked);
			if (checked && settings.isActive()) {
				EventTracker.getPrimaryTracker().logEvent("message_security_lock_success");
				EventTracker.getAppsFlyerTracker().logEvent("信息安全上锁成功");
			}
		}

		// 关闭锁时同时关闭重锁
		if (!checked) {
			// Turning the lock off also unchecks the re-lock switch, whose own handler then stores
			// the off state.
			mAddReLockSwt.setChecked(false);
		}

	}

    // 点击重锁开关
	@OnClick(R.id.applock_setting_add_re_lock_layout)
	public void clickAddReLock() {
		boolean added = false;

		// 检查类型
		if(type == 2) {
			added = settings.isAddReLockEnabled();
		} else if (type == 4) {
			added = settings.isAddReLockMaskShown();
		}
		// Same flip pattern as clickAddLock, using the stored re-lock state.
		mAddReLockSwt.setChecked(!added);
	}
	// 对重锁进行状态检查，来更改状态
	@OnCheckedChanged(R.id.applock_setting_add_re_lock_swt)
	public void checkedAddReLock(boolean checked) {
		if(type == 2) {
			settings.setIntruderCaptureEnabled(checked);
			if (checked && settings.isActive()) {
				EventTracker.getPrimaryTracker().logEvent("secret_photo_screen_off_lock_open");
			}
		} else if (type == 4) {

			settings.setAddReLockMaskShown(checked);
		}

	}


    //---------------------闯入者拍摄进行开启和关闭----------------------------------------------//
	@OnClick(R.id.applock_setting_intruders_found_layout)
	public void clickIntrudersFound() {
		boolean found = settings.isIntrudersFound();

		// Flips the switch from the stored value; checkedChargeMasterChanged then saves it.
		mIntrudersFoundSwt.setChecked(!found);
	}
    // 闯入者拍照开关改变
	@OnCheckedChanged(R.id.applock_setting_intruders_found_swt)
	public void checkedChargeMasterChanged(boolean checked) {
		setIntrudersMarkVisible(!checked);

		settings.setAddLockEnabled(checked);
	}

    // 选择输错密码次数
	@OnClick(R.id.applock_setting_intruders_wrong_layout)
	public void clickIntrudersWrong() {

		// The dialog preselects getWrongNumIndex; picking index which stores which + 2, so index 1
		// stores 3 and shows the label for 3 attempts. The dialog is not closed here;
		// onWrongNumberSaved closes it.
		final RegularScanAdapter adapter = new RegularScanAdapter(getContext(), wrongNumOptions);
		dialog = DialogUtils2.showSingleChoiceDialog(getContext(),
				getString(R.string.applock_intruders_wrong_password_num),
				getWrongNumIndex(),
				adapter,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						adapter.setSelectedPosition(which);
						adapter.notifyDataSetChanged();

						settings.setWrongNumberDelayed(which+2);

						mIntrudersWrongNumTv.setText(wrongNumOptions[which]);
					}
				});
	}
    // 未开启闯入者拍照时拦截触摸
	@OnTouch(R.id.applock_setting_intruders_mark_layout)
	public boolean touchIntrudersMask() {
		return !settings.isIntrudersFound();
	}

    // 获取输错次数对应的选项下标
	public int getWrongNumIndex() {
		int wrongNumber = settings.getWrongNumber();
		// Inverse of the which + 2 mapping: a stored 4 gives index 2, and only stored values 2 to
		// 5 map onto one of the four options.
		return wrongNumber - 2;
	}

	@Override
	public void onWrongNumberSaved() {

		// dialog stays null until the choice dialog has been opened once, and it may already be
		// gone.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	private void setIntrudersMarkVisible(boolean visible) {
		// GONE also stops the mask from receiving the touches that touchIntrudersMask would
		// swallow.
		mIntrudersMarkLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setAddReLockVisible(boolean visible) {
		mAddReLockLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setType(int type) {
		// Must be called before the view is built; initView and the handlers read type without
		// asking the host again.
		this.type = type;
	}

}
