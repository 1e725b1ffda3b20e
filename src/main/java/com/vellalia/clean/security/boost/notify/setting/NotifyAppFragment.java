/*
 * Settings screen for notification management. A single RecyclerView shows a master switch and two
 * switchable app lists, allowed and do-not-disturb, as header views above an initially empty
 * AppSwitchAdapter. The presenter arrives through onResult and must be set before onResume,
 * because onResume calls presenter.onStart and onPause calls onStop. The NotifyAppView methods
 * update the switch, the progress view, the two lists and the mask. Toggles on the switch and on
 * app rows go to the presenter and, while the notify process is running, to
 * NotifyManager.updateState. A mask layout consumes touches whenever the presenter reports
 * notifications disabled.
 */
package com.vellalia.clean.security.boost.notify.setting;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTouch;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.base.BaseFragment;
import com.vellalia.clean.security.boost.util.AppPackageUtils;
import com.vellalia.clean.security.boost.util.ToastUtils;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.common.base.Preconditions;
import com.quick.android.notifylibrary.NotifyPermissionUtils;
import com.quick.android.notifylibrary.source.model.AppNotifyItem;

import java.util.ArrayList;
import java.util.List;
import com.vellalia.clean.security.boost.ailocklib.adapter.HeaderFooterAdapter;

public class NotifyAppFragment extends BaseFragment implements NotifyAppContract.NotifyAppView {

    @BindView(R.id.notify_app_manager_mask_layout)
    FrameLayout mMaskLayout;
    @BindView(R.id.notify_app_manager_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.common_loading_center_pgb)
    CircularProgressView mManagerPb;

    /**
     * managerAdapter is the body wrapped by wrapperAdapter and starts empty; allowedAdapter and
     * disturbAdapter live inside their own header views.
     */
    private AppSwitchAdapter managerAdapter;
    private AppSwitchAdapter allowedAdapter;
    private AppSwitchAdapter disturbAdapter;

    private View managerSwitchView;
    private View allowedAppsView;
    private View disturbAppsView;
    private HeaderFooterAdapter wrapperAdapter;

    private NotifyAppContract.NotifyAppPresenter presenter;

    public static NotifyAppFragment newInstance() {
        return new NotifyAppFragment();
    }


    @Override
    public void onResult(NotifyAppContract.NotifyAppPresenter presenter) {
        // Fails fast with NullPointerException on a null presenter, since every lifecycle, touch
        // and toggle path dereferences it.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.notify_app_fragment;
    }

    @Override
    protected void initView(View view) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        // This is the body adapter for the wrapper, created with an empty list and a null
        // listener; only the two header lists get toggle callbacks.
        managerAdapter = new AppSwitchAdapter(getContext(), new ArrayList<>(), false, null);
        // Each header is inflated against mRecyclerView without attaching, so it takes layout
        // params from the list. Each setup method reads the view inflated just before it, so
        // inflation must come first.
        managerSwitchView = LayoutInflater.from(getContext()).inflate(R.layout.notify_switch_item, mRecyclerView, false);
        setupManagerSwitch();
        allowedAppsView = LayoutInflater.from(getContext()).inflate(R.layout.notify_app_switch_item, mRecyclerView, false);
        setupAllowedApps();
        disturbAppsView = LayoutInflater.from(getContext()).inflate(R.layout.notify_app_switch_item, mRecyclerView, false);
        setupDisturbApps();

        // the switch and both app lists are shown as header views
        wrapperAdapter = new HeaderFooterAdapter<>(managerAdapter);
        wrapperAdapter.addHeader(managerSwitchView);
        wrapperAdapter.addHeader(allowedAppsView);
        wrapperAdapter.addHeader(disturbAppsView);
        mRecyclerView.setAdapter(wrapperAdapter);

    }


    @Override
    public void onResume() {
        super.onResume();
        // Starts the presenter each time the screen becomes visible; it is paired with onStop in
        // onPause.
        presenter.onStart();
    }


    @Override
    public void onPause() {
        super.onPause();
        presenter.onStop();
    }

    private void setupManagerSwitch() {
        SwitchCompat managerSwitch = ButterKnife.findById(managerSwitchView, R.id.notify_app_manager_switch);
        // 总开关
        managerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the switch off shows the permission-tip mask and turning it on hides it,
                // before the new state is saved through the presenter.
                showPermissionTip(!isChecked);
                presenter.setNotifyEnabled(isChecked);
                // only pass the change on while the notify process is running
                if (AppPackageUtils.isProcessRunning(getContext(), "com.vellalia.clean.security.boost:notify")) {
                    com.quick.android.notifylibrary.manager.NotifyManager.updateState(getContext(), isChecked, 1);
                }

            }
        });

        managerSwitch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the switch still handle the touch. The permission request
                // and settings page open once per tap, on the up event, while access is missing.
                if (event.getAction() == MotionEvent.ACTION_UP
                        && !NotifyPermissionUtils.hasPermission(getContext())) {
                    NotifyPermissionUtils.requestPermission(getActivity(), 0x21);
                    ((NotifySettingActivity) getActivity()).openSettingsPage();
                }
                return false;
            }
        });
    }

    private void setupAllowedApps() {
        // Both app-list headers start hidden, the view and its inner switch layout alike, until
        // showEnabledApps or showDisabledApps gets a non-empty list.
        allowedAppsView.setVisibility(View.GONE);
        ButterKnife.findById(allowedAppsView, R.id.notify_app_switch_layout).setVisibility(View.GONE);
        TextView titleView = ButterKnife.findById(allowedAppsView, R.id.notify_app_switch_title_tv);
        RecyclerView allowedRecycler = ButterKnife.findById(allowedAppsView, R.id.notify_app_switch_recycler);

        titleView.setText(R.string.notify_allow_app);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        allowedRecycler.setLayoutManager(layoutManager);
        // Toggling a row shows a toast with the app's label and forwards the package to the
        // presenter. In these callbacks, only disabling also pushes a state to NotifyManager, and
        // only while the notify process runs.
        allowedAdapter = new AppSwitchAdapter(getContext(), new ArrayList<>(), false, new AppSwitchContract.AppSwitchListener() {
            @Override
            public void onItemEnabled(String packageName) {
                ToastUtils.showToast(getContext().getString(R.string.notify_app_open, AppPackageUtils.getAppLabel(packageName)));
                presenter.onAppAdded(packageName);
            }

            @Override
            public void onItemDisabled(String packageName) {
                ToastUtils.showToast(getContext().getString(R.string.notify_app_off, AppPackageUtils.getAppLabel(packageName)));
                presenter.onAppRemoved(packageName);
                // Sends true as the enabled state whatever the row's state; this is the same call
                // the master switch makes when it is turned on.
                if (AppPackageUtils.isProcessRunning(getContext(), "com.vellalia.clean.security.boost:notify")) {
                    com.quick.android.notifylibrary.manager.NotifyManager.updateState(getContext(), true, 1);
                }
            }
        });
        allowedRecycler.setAdapter(allowedAdapter);
    }

    private void setupDisturbApps() {
        disturbAppsView.setVisibility(View.GONE);
        // Mirrors setupAllowedApps, with the disturb title in common_description_color. Its
        // callbacks are identical, so an app toggled here also goes through presenter.onAppAdded
        // and onAppRemoved.
        ButterKnife.findById(disturbAppsView, R.id.notify_app_switch_layout).setVisibility(View.GONE);
        TextView titleView = ButterKnife.findById(disturbAppsView, R.id.notify_app_switch_title_tv);
        RecyclerView disturbRecycler = ButterKnife.findById(disturbAppsView, R.id.notify_app_switch_recycler);

        titleView.setText(R.string.notify_disturb_app);
        titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.common_description_color));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        disturbRecycler.setLayoutManager(layoutManager);

        disturbAdapter = new AppSwitchAdapter(getContext(), new ArrayList<>(), false, new AppSwitchContract.AppSwitchListener() {
            @Override
            public void onItemEnabled(String packageName) {
                ToastUtils.showToast(getContext().getString(R.string.notify_app_open, AppPackageUtils.getAppLabel(packageName)));
                presenter.onAppAdded(packageName);
            }

            @Override
            public void onItemDisabled(String packageName) {
                ToastUtils.showToast(getContext().getString(R.string.notify_app_off, AppPackageUtils.getAppLabel(packageName)));
                presenter.onAppRemoved(packageName);
                if (AppPackageUtils.isProcessRunning(getContext(), "com.vellalia.clean.security.boost:notify")) {
                    com.quick.android.notifylibrary.manager.NotifyManager.updateState(getContext(), true, 1);
                }
            }
        });
        disturbRecycler.setAdapter(disturbAdapter);

    }


    @OnTouch(R.id.notify_app_manager_mask_layout)
    public boolean touchMask() {
        // Returning true consumes the touch, so the mask swallows every touch while notifications
        // are disabled. Once they are enabled it returns false and the touch is not consumed here.
        return !presenter.isNotifyEnabled();
    }

    @Override
    public void setRefreshing(boolean loading) {
        // Visible only while loading is true; GONE rather than INVISIBLE, so it takes no space
        // otherwise.
        mManagerPb.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showEnabledApps(List<AppNotifyItem> apps) {
        // A non-empty list shows the header and its switch layout, loads allowedAdapter and
        // notifies the wrapper. An empty list only hides both views, without calling setData.
        if (apps.size() > 0) {
            allowedAppsView.setVisibility(View.VISIBLE);
            ButterKnife.findById(allowedAppsView, R.id.notify_app_switch_layout).setVisibility(View.VISIBLE);
            allowedAdapter.setData(apps);
            wrapperAdapter.notifyDataSetChanged();
        } else {
            allowedAppsView.setVisibility(View.GONE);
            ButterKnife.findById(allowedAppsView, R.id.notify_app_switch_layout).setVisibility(View.GONE);
        }
    }

    @Override
    public void showDisabledApps(List<AppNotifyItem> apps) {
        // Follows the same rule as showEnabledApps, for the disturb header and disturbAdapter.
        if (apps.size() > 0) {
            disturbAppsView.setVisibility(View.VISIBLE);
            ButterKnife.findById(disturbAppsView, R.id.notify_app_switch_layout).setVisibility(View.VISIBLE);
            disturbAdapter.setData(apps);
            wrapperAdapter.notifyDataSetChanged();
        } else {
            disturbAppsView.setVisibility(View.GONE);
            ButterKnife.findById(disturbAppsView, R.id.notify_app_switch_layout).setVisibility(View.GONE);
        }
    }

    @Override
    public void showEmpty(boolean enabled) {
        SwitchCompat managerSwitch = ButterKnife.findById(managerSwitchView, R.id.notify_app_manager_switch);
        managerSwitch.setChecked(enabled);
    }

    @Override
    public void showLoading(boolean clickable) {
        SwitchCompat managerSwitch = ButterKnife.findById(managerSwitchView, R.id.notify_app_manager_switch);
        managerSwitch.setClickable(clickable);
    }

    @Override
    public void showPermissionTip(boolean show) {
        // When shown, the mask is visible and, through touchMask, consumes touches while
        // notifications are disabled.
        mMaskLayout.setVisibility(show ? View.VISIBLE : View.GONE);

    }
}
