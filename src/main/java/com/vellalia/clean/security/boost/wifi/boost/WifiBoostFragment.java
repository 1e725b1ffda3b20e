/*
 * Loads running processes, narrows them to the apps to boost, lists them with checkboxes and kills
 * the checked ones while a boosting animation plays. Control moves back and forth with the
 * presenter. initView asks it to load, showAppItems filters the result and hands package names to
 * killApps, and the presenter's later callbacks lead to setupList. The presenter arrives through
 * onResult and must be set before initView runs.
 */
package com.vellalia.clean.security.boost.wifi.boost;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.SpeedApplication;
import com.vellalia.clean.security.boost.base.BaseFragment;
import com.vellalia.clean.security.boost.finish.FinishNavigator;
import com.vellalia.clean.security.boost.memory.adapter.ProcessItemDelegate;
import com.vellalia.clean.security.boost.memory.adapter.ProcessListAdapter;
import com.vellalia.clean.security.boost.plugins.wifi.WifiBoostingView;
import com.vellalia.clean.security.boost.util.icon.IconCache;
import com.fast.android.boostlibrary.model.ProcessInfo;
import com.fast.android.boostlibrary.util.ProcessUtils;

import java.util.ArrayList;
import java.util.List;

public class WifiBoostFragment extends BaseFragment implements ProcessItemDelegate.OnSelectionChangedListener,
        ProcessItemDelegate.OnItemClickListener, WifiBoostContract.WifiBoostView {
    @BindView(R.id.wifi_boost_loading)
    View mLoading;

    @BindView(R.id.wifi_boost_recycler)
    RecyclerView mRecycler;

    @BindView(R.id.wifi_boost_btn_wrapper)
    View mBtnWrapper;

    @BindView(R.id.wifi_boost_btn)
    Button mBtn;

    @BindView(R.id.wifi_boost_top_txt)
    TextView mTopTxt;

    @BindView(R.id.wifi_boost_boosting_view)
    WifiBoostingView mBoostingView;

    @BindView(R.id.wifi_boost_boosting_bg)
    View mBoostingBg;

    private ProcessListAdapter adapter;
    private List<ProcessInfo> appList = new ArrayList<>();
    private List<ProcessInfo> selectedList = new ArrayList<>();
    /**
     * Kept as one fixed instance so that setupList can tell by identity whether the header is
     * already first in selectedList.
     */
    private final ProcessInfo listHeader = new ProcessInfo();
    /**
     * Set in onDestroy so that the animation's end callback no longer touches the presenter or the
     * activity.
     */
    private boolean destroyed;

    private IconCache iconCache;
    private WifiBoostContract.WifiBoostPresenter presenter;

    public WifiBoostFragment() {
        iconCache = new IconCache(SpeedApplication.getInstance());
    }

    public static WifiBoostFragment newInstance() {
        return new WifiBoostFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wifi_boost_fragment;
    }

    @Override
    protected void initView(View contentView) {
        // When the controller's cooldown is not over, the screen closes at once without loading
        // anything.
        if (presenter.isWifiAvailable()) {
            presenter.loadAppList();
            mTopTxt.setText(getString(R.string.wifi_speed_network_app, "0"));
        } else {
            finishBoost();
        }
    }

    /**
     * The host activity must implement FinishNavigator, or this cast throws.
     */
    private void finishBoost() {
        ((FinishNavigator)getActivity()).close();
    }

    @Override
    public void showAppItems(List<ProcessInfo> list) {
        appList = list;
        // appList keeps the full result and selectedList keeps only what ProcessUtils retains. An
        // empty selection ends the screen instead of showing an empty list.
        selectedList = ProcessUtils.filterProcesses(list);
        if (selectedList.isEmpty()) {
            finishBoost();
        } else {
            // Narrowed again by the controller. The package names then go to killApps, whose
            // outcome returns as onAppsReady or onKillRequested.
            selectedList = presenter.filterAppList(selectedList);
            presenter.killApps(ProcessUtils.getPackageNames(selectedList), iconCache);
        }
    }

    @Override
    public void onAppsReady() {
        setupList();
    }

    @Override
    public void onKillRequested() {
        presenter.killAppItems(selectedList, iconCache);
    }

    @Override
    public void onAppsRefreshed() {
        setupList();
    }

    public void setupList() {
        if (isAttached()) {
            // Leading placeholder item for the list header
            if (selectedList.isEmpty() || selectedList.get(0) != listHeader) {
                // setupList can run after both onAppsReady and onAppsRefreshed, and the identity
                // check keeps the header from being inserted twice.
                selectedList.add(0, listHeader);
            }
            adapter = new ProcessListAdapter(getContext(), selectedList, this, this, iconCache, false);
            mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
            mRecycler.setHasFixedSize(true);
            mRecycler.setAdapter(adapter);
            mLoading.setVisibility(View.GONE);
            mBtnWrapper.setVisibility(View.VISIBLE);
            updateButtonState();
        }
    }

    private void updateButtonState() {
        // For example, if three rows are present and two are checked, the button is enabled and
        // the top text gets "2". With none checked, the button is disabled.
        boolean canClean = false;
        int count = 0;
        for (ProcessInfo item : selectedList) {
            if (item.isChecked()) {
                canClean = true;
                count++;
            }
        }
        mBtn.setEnabled(canClean);
        mTopTxt.setText(getString(R.string.wifi_speed_network_app, "" + count));
    }

    @Override
    public void onResult(WifiBoostContract.WifiBoostPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSelectionChanged() {
        updateButtonState();
    }

    @Override
    public void onItemClick(ProcessInfo entity) {
        // Toggles the row's own check state, then refreshes the button, the count and every row,
        // because the adapter is told the whole data set changed.
        entity.setChecked(!entity.isChecked());
        updateButtonState();
        adapter.notifyDataSetChanged();
    }


    @SuppressWarnings("unused")
    @OnClick(R.id.wifi_boost_btn)
    public void onClickClean() {
        // Passes only the checked items, and presenter.setAppList kills the processes in the list
        // it gets.
        presenter.setAppList(getSelectedItems());

        mBoostingBg.setVisibility(View.VISIBLE);
        mBoostingView.setVisibility(View.VISIBLE);
        ((WifiBoostActivity)getActivity()).applyStatusBarColor(R.color.common_wifi_status_bar_color);
        // getSelectedItems builds a fresh list on each call, so the kill request and the animation
        // each get their own list of the same checked items.
        mBoostingView.startBoosting(getSelectedItems(), iconCache, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // After onDestroy this skips both recording the boost time and closing the
                // activity.
                if (!destroyed) {
                    presenter.onBoostComplete();
                    finishBoost();
                }
            }
        });
    }

    private List<ProcessInfo> getSelectedItems() {
        List<ProcessInfo> list = new ArrayList<>();
        for (ProcessInfo item : selectedList) {
            if (item.isChecked()) {
                list.add(item);
            }
        }
        return list;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set before stopBoosting so that any end callback from the stopped animation is ignored.
        // presenter.onStop then drops the pending process scan.
        destroyed = true;
        if (mBoostingView != null) {
            mBoostingView.stopBoosting();
        }
        if (presenter != null) {
            presenter.onStop();
        }

        if (iconCache != null) {
            iconCache.cancel();
        }
    }
}
