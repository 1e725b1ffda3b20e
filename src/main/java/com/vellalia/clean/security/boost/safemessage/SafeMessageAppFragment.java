/*
 * Runs the settings screen for the safe-message feature. The screen has a master switch and two
 * app sections: one lists the apps the presenter reports as enabled, the other the apps it reports
 * as disabled. The switch and both sections are inflated header views stacked in a
 * HeaderFooterAdapter, so the whole screen scrolls as one RecyclerView. Switch flips and per-app
 * toggles go to the presenter, and the presenter calls back through the view methods below. The
 * presenter must arrive through onResult before onResume runs. While the process named ":notify"
 * is running, changes are also pushed to NotifyManager.updateState, and a mask layer covers the
 * lists whenever the switch is off.
 */
package com.vellalia.clean.security.boost.safemessage;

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
import com.vellalia.clean.security.boost.notify.setting.AppSwitchAdapter;
import com.vellalia.clean.security.boost.notify.setting.AppSwitchContract;
import com.vellalia.clean.security.boost.util.AppPackageUtils;
import com.google.common.base.Preconditions;
import com.quick.android.notifylibrary.NotifyPermissionUtils;
import com.quick.android.notifylibrary.source.model.AppNotifyItem;
import com.quick.android.notifylibrary.manager.NotifyManager;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import java.util.ArrayList;
import java.util.List;
import com.vellalia.clean.security.boost.ailocklib.adapter.HeaderFooterAdapter;

public class SafeMessageAppFragment extends BaseFragment implements SafeMessageAppContract.SafeMessageAppView{

    @BindView(R.id.notify_app_manager_mask_layout)
    FrameLayout mMaskLayout;
    @BindView(R.id.notify_app_manager_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.common_loading_center_pgb)
    CircularProgressView mManagerPb;

    /**
     * Inner adapter wrapped by the header adapter. It is built with an empty list and no listener,
     * so the visible rows are the three header views.
     */
    private AppSwitchAdapter appSwitchAdapter;
    private HeaderFooterAdapter adapter;

    /**
     * Header rows in display order: master switch, enabled-apps section, disabled-apps section.
     * Each section holds its own nested RecyclerView driven by the matching adapter below.
     */
    private View managerItemView;
    private View protectedAppsView;
    private View allowedAppsView;
    private AppSwitchAdapter protectedAdapter;
    private AppSwitchAdapter allowedAdapter;

    /**
     * Null until onResult is called; onResume, onPause, the switch listeners and touchMask all
     * dereference it.
     */
    private SafeMessageAppContract.SafeMessageAppPresenter presenter;

    public SafeMessageAppFragment() {}

    public static SafeMessageAppFragment newInstance() {
        return new SafeMessageAppFragment();
    }

    @Override
    public void onResult(SafeMessageAppContract.SafeMessageAppPresenter presenter) {
        // checkNotNull throws NullPointerException on null, so a missing presenter fails here and
        // not later inside a lifecycle callback.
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

        List<AppNotifyItem> list = new ArrayList<>();
        appSwitchAdapter = new AppSwitchAdapter(getContext(), list, true, null);

        // The parent is passed with attachToRoot false so the layout params resolve against the
        // RecyclerView, while the header adapter does the attaching.
        managerItemView = LayoutInflater.from(getContext()).inflate(R.layout.notify_switch_item,mRecyclerView,false);
        initManagerSwitch();
        protectedAppsView = LayoutInflater.from(getContext()).inflate(R.layout.notify_app_switch_item,mRecyclerView,false);
        initProtectedAppsView();
        allowedAppsView = LayoutInflater.from(getContext()).inflate(R.layout.notify_app_switch_item,mRecyclerView,false);
        initAllowedAppsView();

        // Headers take the first adapter positions in the order they are added, ahead of any items
        // of appSwitchAdapter.
        adapter = new HeaderFooterAdapter(appSwitchAdapter);
        adapter.addHeader(managerItemView);
        adapter.addHeader(protectedAppsView);
        adapter.addHeader(allowedAppsView);

        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onStop in onPause, so the presenter is started and stopped once per visible
        // period.
        presenter.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onStop();
    }

    /**
     * Wires the master switch: a state change updates the mask and the presenter, and a touch
     * checks notification permission first.
     */
    private void initManagerSwitch(){
        TextView titleTv = ButterKnife.findById(managerItemView, R.id.notify_app_manager_tv);
        //set title
        titleTv.setText(R.string.safe_message_enable);
        SwitchCompat switchCompat = ButterKnife.findById(managerItemView, R.id.notify_app_manager_switch);
        switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Fires for user flips and also for setSwitchChecked when it changes the state, so
            // presenter-driven updates also reach setNotifyEnabled and NotifyManager.
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                //显示 Mask 视图
                setPermissionVisible(!b);
                presenter.setNotifyEnabled(b);
                // NotifyManager is told only while a process with this name is running; otherwise
                // only the presenter hears of the change.
                if(AppPackageUtils.isProcessRunning(getContext(),"com.vellalia.clean.security.boost:notify")){
                    NotifyManager.updateState(getContext(),b,2);
                }
            }
        });
        switchCompat.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Reacts only to the first finger-down and only while permission is missing, so
                // one gesture triggers at most one request.
                if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN
                        && !NotifyPermissionUtils.hasPermission(getContext())) {
                    // The host activity must be a SafeMessageSettingActivity, or the cast below
                    // throws ClassCastException.
                    NotifyPermissionUtils.requestPermission(getActivity(),33);
                    ((SafeMessageSettingActivity) getActivity()).postSettingEvent();
                }
                // Returning false leaves the touch unconsumed, so the switch still toggles after
                // the permission request starts.
                return false;
            }
        });
    }

    /**
     * Both the header and its inner layout stay hidden until showEnabledApps receives a non-empty
     * list.
     */
    private void initProtectedAppsView(){
        //没有初始化数据时不显示
        protectedAppsView.setVisibility(View.GONE);
        ButterKnife.findById(protectedAppsView,R.id.notify_app_switch_layout).setVisibility(View.GONE);

        TextView titleTv = ButterKnife.findById(protectedAppsView, R.id.notify_app_switch_title_tv);
        RecyclerView recyclerView = ButterKnife.findById(protectedAppsView, R.id.notify_app_switch_recycler);
        titleTv.setText(R.string.safe_message_protected_app);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // Enabling a row adds the package through the presenter. Disabling removes it and, while
        // the notify process runs, pushes updateState with true.
        protectedAdapter = new AppSwitchAdapter(getContext(), new ArrayList<AppNotifyItem>(), true, new AppSwitchContract.AppSwitchListener() {
            @Override
            public void onItemEnabled(String pkg) {
                presenter.addApp(pkg);
            }

            @Override
            public void onItemDisabled(String pkg) {
                presenter.removeApp(pkg);
                if(AppPackageUtils.isProcessRunning(getContext(),"com.vellalia.clean.security.boost:notify")){
                    NotifyManager.updateState(getContext(),true,2);
                }
            }
        });

        recyclerView.setAdapter(protectedAdapter);
    }

    /**
     * Same wiring as the enabled section, fed by showDisabledApps, with the title drawn in the
     * description colour.
     */
    private void initAllowedAppsView(){
        //没有初始化数据时不显示
        allowedAppsView.setVisibility(View.GONE);
        ButterKnife.findById(allowedAppsView,R.id.notify_app_switch_layout).setVisibility(View.GONE);

        TextView titleTv = ButterKnife.findById(allowedAppsView, R.id.notify_app_switch_title_tv);
        RecyclerView recyclerView = ButterKnife.findById(allowedAppsView, R.id.notify_app_switch_recycler);
        titleTv.setText(R.string.safe_message_allowed_app);
        titleTv.setTextColor(ContextCompat.getColor(getContext(),R.color.common_description_color));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        allowedAdapter = new AppSwitchAdapter(getContext(), new ArrayList<AppNotifyItem>(), true, new AppSwitchContract.AppSwitchListener() {
            @Override
            public void onItemEnabled(String pkg) {
                presenter.addApp(pkg);
            }

            @Override
            public void onItemDisabled(String pkg) {
                presenter.removeApp(pkg);
                if(AppPackageUtils.isProcessRunning(getContext(),"com.vellalia.clean.security.boost:notify")){
                    NotifyManager.updateState(getContext(),true,2);
                }
            }
        });

        recyclerView.setAdapter(allowedAdapter);
    }


    @Override
    public void setLoading(boolean b) {
        mManagerPb.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    /**
     * Returning true consumes the touch, so the rows under the mask cannot be toggled while the
     * presenter reports the feature disabled; false lets touches through.
     */
    @OnTouch(R.id.notify_app_manager_mask_layout)
    public boolean touchMask(){
        return !presenter.isNotifyEnabled();
    }

    @Override
    public void showEnabledApps(List<AppNotifyItem> list) {

        // An empty list hides the section, and the nested adapter keeps its old items unseen. A
        // non-empty list shows the section, replaces the items and refreshes the outer adapter.
        if(list.size() > 0) {
            protectedAppsView.setVisibility(View.VISIBLE);
            ButterKnife.findById(protectedAppsView,R.id.notify_app_switch_layout).setVisibility(View.VISIBLE);
            protectedAdapter.setApps(list);
            adapter.notifyDataSetChanged();
        }else{
            protectedAppsView.setVisibility(View.GONE);
            ButterKnife.findById(protectedAppsView,R.id.notify_app_switch_layout).setVisibility(View.GONE);
        }

    }

    @Override
    public void showDisabledApps(List<AppNotifyItem> list) {

        if(list.size() > 0) {
            allowedAppsView.setVisibility(View.VISIBLE);
            ButterKnife.findById(allowedAppsView,R.id.notify_app_switch_layout).setVisibility(View.VISIBLE);
            allowedAdapter.setApps(list);
            adapter.notifyDataSetChanged();
        }else{
            allowedAppsView.setVisibility(View.GONE);
            ButterKnife.findById(allowedAppsView,R.id.notify_app_switch_layout).setVisibility(View.GONE);
        }
    }

    @Override
    public void setSwitchChecked(boolean b) {
        // Triggers the checked-change listener when the state actually changes, so
        // setNotifyEnabled and the mask follow.
        SwitchCompat switchCompat = ButterKnife.findById(managerItemView, R.id.notify_app_manager_switch);
        switchCompat.setChecked(b);
    }

    @Override
    public void setAppListVisible(boolean b) {
        SwitchCompat switchCompat = ButterKnife.findById(managerItemView, R.id.notify_app_manager_switch);
        // Changes only whether the master switch reacts to clicks; the app lists and the mask are
        // untouched.
        switchCompat.setClickable(b);
    }

    @Override
    public void setPermissionVisible(boolean b) {
        // True shows the mask over the lists; initManagerSwitch passes the inverse of the switch
        // state.
        mMaskLayout.setVisibility(b ? View.VISIBLE : View.GONE);
    }
}
