/*
 * Backs the settings screen: switches and menu rows send user changes to a
 * PrivacySettingsPresenter, and the presenter pushes stored state back through the view-contract
 * setters, which flip the same switches. The presenter arrives through onResult and must be set
 * before onResume, which starts it and marks it active; onPause stops it and marks it inactive.
 * The switch handlers log analytics only while the presenter reports itself active. The
 * floating-ball launch switch sits under a mask layout whose touch and click handling depends on
 * the floating-ball setting and on usage-access permission. The virus-database row runs a loading
 * dialog, a presenter version load and a result dialog in showDone.
 */
package com.vellalia.clean.security.boost.settings;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.base.BaseFragment;
import com.vellalia.clean.security.boost.faith.FaithActivity;
import com.vellalia.clean.security.boost.oneKeyScan.OneKeyScanActivity;
import com.vellalia.clean.security.boost.service.BallWindowService;
import com.vellalia.clean.security.boost.source.applock.helper.AppLockHelper;
import com.vellalia.clean.security.boost.source.bean.IntSetting;
import com.vellalia.clean.security.boost.util.AppPackageUtils;
import com.vellalia.clean.security.boost.util.DialogUtils2;
import com.vellalia.clean.security.boost.util.MemoryShortcutUtils;
import com.vellalia.clean.security.boost.util.NetworkUtils;
import com.vellalia.clean.security.boost.util.dialog.DialogBuilder;
import com.vellalia.clean.security.boost.util.dialog.DialogFactory;
import com.vellalia.clean.security.boost.util.EventCenter;
import com.vellalia.clean.security.boost.util.report.EventTracker;

public class SettingsFragment extends BaseFragment implements PrivacySettingsContract.PrivacySettingsView {
    /**
     * Set only by onResult; every lifecycle and UI handler dereferences it, so it must be injected
     * before the fragment resumes.
     */
    private PrivacySettingsContract.PrivacySettingsPresenter presenter;

    @BindView(R.id.real_time_swt) SwitchCompat mRealTimeSwt;
    @BindView(R.id.wifi_swt) SwitchCompat mWifiSwt;
    @BindView(R.id.setting_security_widget_layout) LinearLayout mSecurityWidgetLayout;
    @BindView(R.id.setting_security_widget_shadow) View mSecurityWidgetShadow;
    @BindView(R.id.setting_security_widget_Space) Space mSecurityWidgetSpace;
    @BindView(R.id.boost_charge_swt) SwitchCompat mChargeMasterSwt;
    @BindView(R.id.charge_dialog_swt) SwitchCompat mChargeDialogSwt;
    @BindView(R.id.auto_clean_swt) SwitchCompat mAutoCleanSwt;

    @BindView(R.id.setting_notification_toggle) SwitchCompat mNotificatoinToggle;

    @BindView(R.id.float_ball_swt) SwitchCompat mFloatBallSwt;
    @BindView(R.id.float_ball_launch_swt) SwitchCompat mFloatBallLaunchSwt;
    @BindView(R.id.float_ball_launch_mark_layout) FrameLayout mFloatBallLaunchMaskLayout;


    // Settings / Notification
    @BindView(R.id.setting_notification_mode_txt) TextView mNotificationMode;

    @BindView(R.id.about_tv) TextView mAboutTv;
    @BindView(R.id.language_tv) TextView mLanguageTv;
    @BindView(R.id.temp_unit_tv) TextView mTempUnitTv;
    /**
     * Kept so the item listener built in clickTempUnit can dismiss the dialog that
     * showTempUnitDialog created.
     */
    private android.support.v7.app.AlertDialog tempUnitDialog;
    /**
     * Opened by virusDate and closed by showDone when it is still showing.
     */
    private Dialog loadingDialog;

    @BindView(R.id.setting_virus_date) LinearLayout mSettingVirusDate;
    @BindView(R.id.setting_white_list_Llyt) LinearLayout mWhiteListLlyt;


    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.settings_fragment;
    }

    @Override
    protected void initView(View rootView) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The order matters to the checked handlers, which log analytics only when
        // presenter.isActive() is true: setActive(true) is called only after onStart has returned.
        presenter.onStart();
        presenter.setActive(true);
    }

    @Override
    public void onPause() {
        // Stops the presenter before the base pause and clears the active flag last.
        presenter.onStop();
        super.onPause();
        presenter.setActive(false);
    }

    //===== Ui Interactions =====
    @OnClick(R.id.setting_white_list_Llyt)
    public void clickWhiteList(){FaithActivity.start(getContext());}

    //VirusDataDate updata
    @OnClick(R.id.setting_virus_date)
    public void virusDate(){
        // Logs the tap, shows a loading dialog and asks the presenter for the database version;
        // showDone later closes that dialog and reports the result.
        EventTracker.getPrimaryTracker().logEvent("database_update_click");
        loadingDialog = DialogUtils2.showLoadingDialog(getContext(), true,
                getString(R.string.virus_data_update_checking));
        presenter.loadVersion();
    }

    @OnCheckedChanged(R.id.real_time_swt)
    public void checkedRealTimeChanged(boolean checked){
        presenter.setRealTimeEnabled(checked);
    }

    @OnClick(R.id.setting_notification_mode_layout)
    public void clickNotificationMode(){
        NotificationSettingsActivity.start(getContext());}

    @OnClick(R.id.wifi_shortcut_tv)
    public void clickWifiShortcut(){
        MemoryShortcutUtils.createWifiShortcut(getContext());
    }

    @OnCheckedChanged(R.id.wifi_swt)
    public void checkedWifiAutoScanChanged(boolean checked){presenter.setWifiAutoScanEnabled(checked);}

    @OnCheckedChanged(R.id.boost_charge_swt)
    public void checkedChargeMasterChanged(boolean checked){
        // Programmatic setChecked calls from setFlagC reach this handler too, since the listener
        // fires on any change of checked state, so the setting is saved again in that case; only
        // the logging is gated on isActive().
        presenter.setSafeLockEnabled(checked);
        if (presenter.isActive()) {
            if (checked) {
                EventTracker.getPrimaryTracker().logEvent("charge_master_open");
                // Turning the charge lock on is reported to both the primary and the AppsFlyer
                // tracker, turning it off only to the primary one.
                EventTracker.getAppsFlyerTracker().logEvent("开启充电锁屏");
            } else {
                EventTracker.getPrimaryTracker().logEvent("smart_locker_close");
            }
        }
    }

    @OnCheckedChanged(R.id.charge_dialog_swt)
    public void checkedChargeDialogChanged(boolean checked){
        presenter.setChargeDialogShown(checked);
    }

    @OnCheckedChanged(R.id.auto_clean_swt)
    public void checkedAutoCleanChanged(boolean checked){
        presenter.setAutoCleanEnabled(checked);
    }

    @OnCheckedChanged(R.id.setting_notification_toggle)
    public void checkedNotificationToggleChanged(boolean checked){
        // Saves the flag first, then either posts the scan-start event or closes the notification
        // shortcut, depending on the new state.
        presenter.setNotificationEnabled(checked);
        if (checked) {
            presenter.postScanStartEvent();
        } else {
            presenter.closeNotifyShortcut();
        }
    }

    @OnCheckedChanged(R.id.float_ball_swt)
    public void checkedFloatBallChanged(boolean checked) {
        presenter.setFloatBallShown(checked);
        // Updates the launch-switch mask before starting or stopping the service: turning the ball
        // off always shows the mask, and turning it on hides the mask only when usage access is
        // granted.
        setFloatBallIconShown(checked);
        if (checked) {
            BallWindowService.start(getContext());
        } else {
            BallWindowService.stop(getContext());
            // Unchecking the launch switch fires its own listener, so
            // checkedFloatBallLaunchChanged(false) also saves the launch setting as off.
            mFloatBallLaunchSwt.setChecked(false);
        }
        if (presenter.isActive()) {
            EventTracker.getPrimaryTracker()
                    .logEvent(checked ? "float_ball_setting_create" : "float_ball_setting_close");
        }
    }


    @OnTouch(R.id.float_ball_launch_mark_layout)
    public boolean touchMask() {
        // Returning true consumes the touch so the mask's click listener never runs; with the
        // floating ball off, taps on the masked launch switch do nothing, and with it on they fall
        // through to clickMask.
        return !presenter.isFloatBallShown();
    }

    @OnClick(R.id.float_ball_launch_mark_layout)
    public void clickMask() {
        // Acts only when usage access is missing and the presenter's isNoActionUsageAccess flag is
        // set; otherwise the tap is ignored.
        if (!AppLockHelper.hasUsageAccess(getContext())) {
            if (presenter.isNoActionUsageAccess()) {
                DialogFactory.create(2)
                        .setMessage(getString(R.string.applock_open_permission_description, getString(R.string.float_window_name)))
                        .setTitleVisible(false)
                        .setPositiveListener(new DialogBuilder.OkListener() {
                            @Override
                            public void onOk(Dialog iDialog) {

                                try {
                                    // Access is checked again because it may have been granted
                                    // between showing the dialog and pressing OK; the IntSetting
                                    // with value 0 is posted on EventCenter only when the request
                                    // is actually made.
                                    if (!AppLockHelper.hasUsageAccess(getContext())) {
                                        AppLockHelper.requestUsageAccess(SettingsFragment.this);
                                        EventCenter.getInstance().post(new IntSetting().setValue(0));
                                    }
                                } catch (Exception e){
                                    // If requesting access throws, the presenter's usage-access
                                    // flag is cleared through setNoActionUsageAccess(false) and
                                    // the mask is kept visible over the launch switch.
                                    presenter.setNoActionUsageAccess(false);
                                    mFloatBallLaunchMaskLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        })
                        .show(getActivity());
            }
        }
    }

    @OnCheckedChanged(R.id.float_ball_launch_swt)
    public void checkedFloatBallLaunchChanged(boolean checked) {
        presenter.setFloatBallLaunchShown(checked);
    }

    //===== Interactive Functions =====
    @Override
    public void onResult(PrivacySettingsContract.PrivacySettingsPresenter presenter) {
        // checkNotNull throws NullPointerException on a null presenter, so a missing presenter
        // fails here rather than at the first lifecycle call.
        this.presenter = com.google.common.base.Preconditions.checkNotNull(presenter);
    }

    /**
     * Each setFlag setter only changes a switch, but setChecked on a real state change also
     * triggers the matching checked handler, which writes the value back to the presenter.
     */
    @Override
    public void setFlagA(boolean checked) {
        mRealTimeSwt.setChecked(checked);
    }

    @Override
    public void setFlagB(boolean checked) {
        mWifiSwt.setChecked(checked);
    }

    @Override
    public void setSecure(boolean visible) {
        // The layout, its shadow and its spacer are shown or removed together; GONE also frees the
        // space they took.
        mSecurityWidgetLayout.setVisibility(visible ? View.VISIBLE :View.GONE);
        mSecurityWidgetShadow.setVisibility(visible ? View.VISIBLE :View.GONE);
        mSecurityWidgetSpace.setVisibility(visible ? View.VISIBLE :View.GONE);
    }

    @Override
    public void setFlagC(boolean checked) {
        mChargeMasterSwt.setChecked(checked);
    }

    @Override
    public void setFlagD(boolean checked) {
        mNotificatoinToggle.setChecked(checked);
    }

    @Override
    public void setAppCount(int mode) {
        // Mode 0 shows the smart-mode label; any other value, including negative ones, shows the
        // manual label.
        String modeTxt = (mode == 0) ? getString(R.string.settings_notification_mode_smart)
                : getString(R.string.settings_notification_mode_manual);
        mNotificationMode.setText(modeTxt);
    }

    @Override
    public void setFloatBallShown(boolean checked) {
        mFloatBallSwt.setChecked(checked);
    }

    @Override
    public void setFlagE(boolean checked) {
        mFloatBallLaunchSwt.setChecked(checked);
    }

    @Override
    public void setFloatBallIconShown(boolean checked) {
        // The mask is hidden only when the ball is on and usage access has been granted; in every
        // other case it covers the launch switch.
        if (checked) {
            if (AppLockHelper.hasUsageAccess(getContext())) {
                mFloatBallLaunchMaskLayout.setVisibility(View.GONE);
            } else {
                mFloatBallLaunchMaskLayout.setVisibility(View.VISIBLE);
            }
        } else {
            mFloatBallLaunchMaskLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setFlagF(boolean checked) {
        mChargeDialogSwt.setChecked(checked);
    }

    @Override
    public void setFlagG(boolean checked) {
        mAutoCleanSwt.setChecked(checked);
    }

    //===== Menu Ui Interactions =====
    @OnClick(R.id.about_tv)
    public void clickAbout() {
        AboutActivity.start(getContext());
    }

    @OnClick(R.id.language_tv)
    public void clickLanguage() {
        LanguageActivity.start(getContext());
    }

    @OnClick(R.id.temp_unit_tv)
    public void clickTempUnit() {
        // The options are requested twice, once for the click lookup and once for the adapter; the
        // handler indexes values by the clicked row, so both calls need to return the same order.
        final String[] values = presenter.getTempUnitOptions();
        final RegularScanAdapter adapter = new RegularScanAdapter(getContext(), presenter.getTempUnitOptions());
        showTempUnitDialog(adapter,
                presenter.getTempUnit(),
                values,
                presenter.getTempUnitTitle(),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Marks the new row selected, saves the unit and dismisses the dialog
                        // through the field that showTempUnitDialog set before any click could
                        // arrive.
                        adapter.setSelectedPosition(which);
                        adapter.notifyDataSetChanged();
                        String value = values[which];
                        //setting.temp点击事件逻辑
                        presenter.setTempUnit(value);
                        tempUnitDialog.dismiss();
                    }
                });
    }

    public void showTempUnitDialog(RegularScanAdapter adapter,
                                   String value,
                                   String[] values,
                                   String title,
                                   DialogInterface.OnClickListener clickListener) {
        // The current unit's position in values is passed as the selected row, or -1 when the unit
        // is not among the options.
        tempUnitDialog = DialogUtils2.showSingleChoiceDialog(getContext(), title, indexOfValue(value, values), adapter, clickListener);
    }

    /**
     * Linear search with TextUtils.equals, which treats two nulls as equal; for options {A, B} and
     * value B it returns 1, and for a value not in the list it returns -1.
     */
    private int indexOfValue(String value, String values[]) {
        for (int i = 0; i < values.length; i++) {
            if (TextUtils.equals(value, values[i])) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void showDone() {
        // The loading dialog may never have been shown or may already be closed, so it is
        // dismissed only when present and visible.
        if (loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
        // With a connection, the dialog shows the version text and its positive button starts a
        // one-key scan; without one, the positive button opens Wi-Fi settings instead.
        if (NetworkUtils.isConnected()) {
            // Read after the loadVersion call made in virusDate and appended directly to the
            // version label.
            String version = presenter.getVersion();
            DialogFactory.create(0)
                    .setCancelable(false)
                    .setTitle(getString(R.string.virus_update_info))
                    .setMessage(getString(R.string.virus_data_update_version)+ version)
                    .setPositiveText(getString(R.string.main_scan))
                    .setNegativeText(getString(R.string.common_dialog_cancel))
                    .setPositiveListener(new DialogBuilder.OkListener() {
                        @Override
                        public void onOk(Dialog iDialog) {
                            iDialog.dismiss();
                            OneKeyScanActivity.start(getContext());
                        }
                    })
                    .show(getActivity());

        } else {
            DialogFactory.create(0)
                    .setCancelable(false)
                    .setTitle(getString(R.string.virus_data_update_net_check_error))
                    .setMessage(getString(R.string.virus_data_update_net_error_notice))
                    .setPositiveText(getString(R.string.virus_data_update_set))
                    .setNegativeText(getString(R.string.common_dialog_cancel))
                    .setPositiveListener(new DialogBuilder.OkListener() {
                        @Override
                        public void onOk(Dialog iDialog) {
                            iDialog.dismiss();
                            AppPackageUtils.openWifiSettings(getContext());
                        }
                    })
                    .show(getActivity());
        }
    }
}
