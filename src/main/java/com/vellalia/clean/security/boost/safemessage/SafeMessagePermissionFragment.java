/*
 * Shows the prompt that asks for notification access, in a full-screen or regular layout chosen by
 * a fragment argument. Its presenter arrives through onResult and is started and stopped with the
 * fragment's resume and pause. The TitleView callbacks start and stop the NotifyLayout animation
 * and show the scroll tip. A button click either switches the host activity to the app list when
 * access is already granted, or requests access and, in full-screen mode, closes the activity.
 */
package com.vellalia.clean.security.boost.safemessage;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.base.BaseFragment;
import com.vellalia.clean.security.boost.finish.widget.NotifyLayout;
import com.vellalia.clean.security.boost.util.report.EventTracker;
import com.quick.android.notifylibrary.NotifyPermissionUtils;

public class SafeMessagePermissionFragment extends BaseFragment implements
		SafeMessageContracts.TitleView {
	private SafeMessageContracts.TitlePresenter presenter;
	@BindView(R.id.notify_permission_btn) Button mPermissionBtn;
	@BindView(R.id.notify_permission_notify_layout) NotifyLayout mNotifyLayout;
	@BindView(R.id.notify_permission_many_tv) TextView mManyTv;
	@BindView(R.id.notify_permission_many_content_tv) TextView mManyContentTv;
	@BindView(R.id.notify_permission_close_img) ImageView mCloseImg;

	/**
	 * Chooses the layout in getLayoutId and the close-after-request behaviour; onCreate reads it
	 * from the arguments, so it stays false when no arguments were set.
	 */
	private boolean fullScreen = false;

	public static SafeMessagePermissionFragment newInstance (boolean fullScreen) {
		SafeMessagePermissionFragment fragment = new SafeMessagePermissionFragment();
		Bundle bundle = new Bundle();
		// Stored under the key onCreate reads, so the flag survives fragment re-creation along
		// with the arguments bundle.
		bundle.putBoolean("EXTRA_IS_FULLSCREEN", fullScreen);
		fragment.setArguments(bundle);
		return fragment;
	}

    @Override public void onCreate (Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    Bundle bundle = getArguments();
	    if (bundle != null) {
		    fullScreen = bundle.getBoolean("EXTRA_IS_FULLSCREEN");
	    }
    }

	@Override public void onResult (SafeMessageContracts.TitlePresenter presenter) {
		// Throws NullPointerException on null; onResume and onPause dereference this field, so
		// onResult must run before the fragment first resumes.
		this.presenter = com.google.common.base.Preconditions.checkNotNull(presenter);
	}

    @Override protected int getLayoutId () {
    	return fullScreen ? R.layout.notify_permission_top_fragment : R.layout.notify_permission_fragment;
    }

    @Override
    protected void initView (View root) {
	    mNotifyLayout.setSpacing(R.dimen.layout_dimens_32, R.dimen.layout_dimens_6);
	    mPermissionBtn.setText(R.string.common_enable);
	    mManyTv.setText(R.string.safe_message_security);
	    mManyContentTv.setText(R.string.safe_message_password_view);
    }

	@Override public void onResume () {
		super.onResume();
		presenter.onStart();
	}

	@Override public void onPause () {
		super.onPause();
		presenter.onStop();
	}

	@OnClick(R.id.notify_permission_btn)
	public void clickPermission () {
		EventTracker.getPrimaryTracker().logEvent("message_security_open_click");
		EventTracker.getAppsFlyerTracker().logEvent("\u70b9\u51fb\u5f00\u542f\u4fe1\u606f\u5b89\u5168");
		// With access already granted, the host shows the app list and refreshes the switch state;
		// the casts require the fragment to sit in SafeMessageSettingActivity.
		if (NotifyPermissionUtils.hasPermission(getContext())) {
			//跳转到应用列表
			((SafeMessageSettingActivity) getActivity()).switchPage(true);
			((SafeMessageSettingActivity) getActivity()).refreshAppList();
		}
		else {
			// Without access, the presenter loads the title, the system access request starts with
			// request code 33, and the host posts its retry-limit event.
			presenter.loadTitle();
			NotifyPermissionUtils.requestPermission(getActivity(), 33);
			((SafeMessageSettingActivity) getActivity()).postSettingEvent();
			//finish
			if (fullScreen) {
				// In full-screen mode the activity closes right after the request;
				// SafeMessageSettingActivity.finish then opens the manager if the feature is
				// enabled.
				clickClose();
			}
		}
	}

	@OnClick(R.id.notify_permission_close_img)
	public void clickClose () {
		getActivity().finish();
	}

	/**
	 * Started and stopped by the presenter through the TitleView interface.
	 */
	@Override public void showProgress () {
		mNotifyLayout.startAnimation();
	}

	@Override public void hideProgress () {
		mNotifyLayout.stopAnimation();
	}

	@Override public void showTitle () {
		SafeMessageTipView.getInstance(getContext()).showScrollTip();
	}
}
