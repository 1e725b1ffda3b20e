/*
 * Screen that asks for notification access, in a full-screen or normal layout chosen by the
 * EXTRA_IS_FULLSCREEN argument. When access is already granted, the button returns the activity to
 * its content and reloads apps. Otherwise it starts the permission request and opens the settings
 * page, and in full-screen mode it also logs the click and closes the activity. The presenter, set
 * through onResult, is started on resume and stopped on pause; showGranted and showPending start
 * and stop the NotifyLayout animation.
 */
package com.vellalia.clean.security.boost.notify.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.base.BaseFragment;
import com.vellalia.clean.security.boost.finish.widget.NotifyLayout;
import com.vellalia.clean.security.boost.util.report.EventTracker;
import com.google.common.base.Preconditions;
import com.quick.android.notifylibrary.NotifyPermissionUtils;

public class NotifyPermissionFragment extends BaseFragment implements NotifyPermissionContract.NotifyPermissionView {

    @BindView(R.id.notify_permission_btn)
    Button mPermissionBtn;
    @BindView(R.id.notify_permission_notify_layout)
    NotifyLayout mNotifyLayout;
    @BindView(R.id.notify_permission_close_img)
    ImageView mCloseImg;

    private NotifyPermissionContract.NotifyPermissionPresenter presenter;
    /**
     * Defaults to false when the fragment has no arguments, for example when created without
     * newInstance.
     */
    private boolean fullscreen = false;

    public static NotifyPermissionFragment newInstance(boolean isFullScreen) {
        NotifyPermissionFragment fragment = new NotifyPermissionFragment();
        Bundle extras = new Bundle();
        extras.putBoolean("EXTRA_IS_FULLSCREEN", isFullScreen);
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            fullscreen = args.getBoolean("EXTRA_IS_FULLSCREEN");
        }
    }

    @Override
    public void onResult(NotifyPermissionContract.NotifyPermissionPresenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    protected int getLayoutId() {
        return fullscreen ? R.layout.notify_permission_top_fragment : R.layout.notify_permission_fragment;
    }

    @Override
    protected void initView(View view) {
        mNotifyLayout.setSpacing(R.dimen.layout_dimens_32, R.dimen.layout_dimens_6);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onStop();
    }

    @OnClick(R.id.notify_permission_btn)
    public void clickPermission() {
        // Both casts require the host activity to be NotifySettingActivity.
        if (NotifyPermissionUtils.hasPermission(getContext())) {
            ((NotifySettingActivity) getActivity()).showContent(true);
            ((NotifySettingActivity) getActivity()).refreshApps();
        } else {
            presenter.checkPermission();
            NotifyPermissionUtils.requestPermission(getActivity(), 0x21);
            ((NotifySettingActivity) getActivity()).openSettingsPage();

            // Full-screen mode logs the click to both trackers, then finishes the activity through
            // clickClose, right after the settings page is opened.
            if (fullscreen) {
                EventTracker.getPrimaryTracker().logEvent("notify_manager_dialog_click");
                EventTracker.getAppsFlyerTracker().logEvent("消息通知开屏弹窗点击");
                clickClose();
            }
        }
    }

    @OnClick(R.id.notify_permission_close_img)
    public void clickClose() {
        // Finishes the whole host activity, not just this fragment.
        getActivity().finish();
    }


    @Override
    public void showGranted() {
        mNotifyLayout.startAnimation();
    }

    @Override
    public void showPending() {
        mNotifyLayout.stopAnimation();
    }

    @Override
    public void showDone() {
        NotifyManager.getInstance(getContext()).show();
    }
}
