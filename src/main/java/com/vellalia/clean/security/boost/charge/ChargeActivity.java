/*
 * Runs the battery saver screen. It scans running apps, lists the filtered ones in a three-column
 * grid with their total size, and on a button press animates the ticked apps and hands them to the
 * presenter before showing a finish result. ChargePresenter, built in initData from the base
 * activity's sources, drives the flow through the ChargeViewContract callbacks: showAppList
 * filters processes and requests a package scan, and showContent or showError build the list. If
 * nothing is found, or no boost is running, a delayed task ends the scan and reports the optimal
 * state.
 */
package com.vellalia.clean.security.boost.charge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.ailocklib.adapter.HeaderFooterAdapter;
import com.vellalia.clean.security.boost.base.BaseEndActivity;
import com.vellalia.clean.security.boost.charge.adapter.ChargeItemDelegate;
import com.vellalia.clean.security.boost.charge.adapter.ChargeListAdapter;
import com.vellalia.clean.security.boost.plugins.batterysaver.BatterySaverItemDecoration;
import com.vellalia.clean.security.boost.plugins.batterysaver.BatterySaverScanView;
import com.vellalia.clean.security.boost.plugins.batterysaver.BlackHoleView;
import com.vellalia.clean.security.boost.util.report.EventTracker;
import com.fast.android.boostlibrary.model.ProcessInfo;
import com.fast.android.boostlibrary.util.ProcessUtils;

import java.util.ArrayList;
import java.util.List;

public class ChargeActivity extends BaseEndActivity
        implements ChargeItemDelegate.CheckedChangeListener,
        ChargeItemDelegate.ItemClickListener,
        ChargeContract.ChargeViewContract,
        BlackHoleView.OnAnimationListener{

    @BindView(R.id.battery_saver_scan_view)
    BatterySaverScanView mScanView;

    @BindView(R.id.battery_saver_loading_layout)
    View mLoading;

    @BindView(R.id.common_toolbar)
    Toolbar mToolbar;

    @BindView(R.id.common_toolbar_title_txt)
    TextView mTitleTxt;

    @BindView(R.id.battery_saver_start_btn)
    Button mBatteryBtn;

    @BindView(R.id.battery_saver_recycler)
    RecyclerView mRecyclerView;

    @BindView(R.id.battery_saver_time_txt)
    TextView mTimeTxt;

    @BindView(R.id.battery_saver_unit_txt)
    TextView mUnitTxt;

    @BindView(R.id.battery_saver_hibernating_layout_root)
    View mHibernatingRoot;

    @BindView(R.id.battery_saver_hibernating_view)
    BlackHoleView mHibernatingView;

    @BindView(R.id.battery_saver_locker_card)
    View mLockerGuide;

    @BindView(R.id.battery_saver_locker_switch)
    SwitchCompat mLockerSwitch;

    private HeaderFooterAdapter<ProcessInfo> adapter;

    private ChargeContract.ChargePresenterContract presenter2;

    /**
     * Ends a scan that has nothing to show: it closes any exit prompt, stops the scan view and
     * reports the optimal status. It is posted on the scan view so that onDestroy can cancel it.
     */
    private final Runnable scanTimeoutTask = new Runnable() {
        @Override
        public void run() {
            ChargeActivity.this.dismissExitDialog();
            mScanView.stopScan();
            showResult(getString(R.string.clean_reached_optimal_status));
        }
    };

    /**
     * batteryItems holds the presenter's full list; filteredItems is the subset ProcessUtils
     * keeps, and it alone drives the grid, the totals and hibernation.
     */
    private List<ProcessInfo> batteryItems = new ArrayList();
    private List<ProcessInfo> filteredItems = new ArrayList();

    public static void launch(Context context) {
        Intent intent = new Intent(context, ChargeActivity.class);
        // On Android, starting an activity from a context that is not an Activity requires a new
        // task.
        if(!(context instanceof Activity)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void initSettings() {
        // Stops every process shown in the grid, ticked or not.
        presenter2.killProcesses(filteredItems);
    }

    @Override
    public void showContent() {
        refreshUi();
    }

    @Override
    public void showAppList(List<ProcessInfo> list) {
        batteryItems = list;
        // Only the filtered processes are kept for display, and their package names are what the
        // presenter scans.
        filteredItems = ProcessUtils.filterProcesses(batteryItems);
        presenter2.scanPackages(ProcessUtils.getPackageNames(filteredItems));
    }

    @Override
    public void showError() {
        refreshUi();
    }

    private void refreshUi() {
        dismissExitDialog();
        // With items, the scan ends and the grid is built; with none, the scan keeps running until
        // scanTimeoutTask reports the optimal status after 4000 ms.
        if (!filteredItems.isEmpty()) {
            mScanView.stopScan();
            mBatteryBtn.setVisibility(View.VISIBLE);
            mLoading.setVisibility(View.GONE);
            applyStatusBarColor(R.color.common_safe_linear_end_color);
            // Each listed item is given the presenter's cache size before the adapter is built.
            attachPresenter();
            mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            // The header adapter wraps the list adapter so the title row sits above the grid; this
            // activity serves as both the check listener and the click listener.
            adapter = new HeaderFooterAdapter<>(new ChargeListAdapter(this,filteredItems, this, this));
            View header = View.inflate(this, R.layout.charge_list_title, null);
            adapter.addHeader(header);

            mRecyclerView.addItemDecoration(new BatterySaverItemDecoration(this));
            mRecyclerView.setAdapter(adapter);
            updateTotals();
        } else {
            applyStatusBarColor(R.color.common_scan_show_list_status_bar_color);
            // nothing to hibernate: show the optimal result once the scan animation has run
            mScanView.postDelayed(scanTimeoutTask, 4000);
        }
    }

    @OnClick(R.id.battery_saver_start_btn)
    public void onHibernating() {
        mBatteryBtn.setVisibility(View.GONE);
        mHibernatingRoot.setVisibility( View.VISIBLE);
        applyStatusBarColor(R.color.common_clean_status_bar_color);
        mHibernatingView.setOnAnimationListener(this);
        // Only the apps left ticked are animated and stopped.
        mHibernatingView.startAnimation(collectSelectedNames());
        // The presenter gets the same ticked items, as ProcessInfo objects rather than names.
        presenter2.showBoostResult(collectSelectedItems());
    }

    private List<String> collectSelectedNames() {
        List<String> pkgNames = new ArrayList<>();
        for (ProcessInfo info : filteredItems) {
            if (info.isSelected()) {
                pkgNames.add(info.getPackageName());
            }
        }
        return pkgNames;
    }

    private List<ProcessInfo> collectSelectedItems() {
        List<ProcessInfo> selected = new ArrayList<>();
        for (ProcessInfo info : filteredItems) {
            if (info.isSelected()) {
                selected.add(info);
            }
        }
        return selected;
    }

    private void attachPresenter() {
        for (ProcessInfo item : filteredItems) {
            item.setCacheSize(presenter2.getCacheSize());
        }
    }

    private void updateTotals() {
        // Sums the sizes of ticked items only. For example, ticked sizes 120 and 80 plus an
        // unticked 50 give 200 and enable the button, while nothing ticked gives 0 and disables
        // it.
        long memorySize = 0l;
        for (ProcessInfo item : filteredItems) {
            memorySize = item.isSelected() ? memorySize + item.getSize() : memorySize;
        }
        mBatteryBtn.setEnabled(memorySize > 0l);
        showTotal(memorySize, mTimeTxt);
    }

    private void showTotal(long totalSize, TextView txt) {
        // Concatenation turns the long into text, since TextView has no setText that takes a long.
        txt.setText("" + totalSize);
    }

    @Override
    public void onResult(ChargeContract.ChargePresenterContract chargePresenter) {
        presenter2 = com.google.common.base.Preconditions.checkNotNull(chargePresenter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.charge_activity;
    }

    @Override
    protected void initViews() {
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            mTitleTxt.setText(getString(R.string.battery_saver_title));
        }
        // Up navigation goes through onBackPressed, so a running scan prompts before the screen is
        // left.
        mToolbar.setNavigationOnClickListener(view -> onNavigationClick(view));
    }

    void onNavigationClick(View view) {
        onBackPressed();
    }

    @Override
    protected void initData() {
        // Sources must exist before the presenter is built, because their fields are passed to its
        // constructor.
        initSources(false);

        presenter2 = new ChargePresenter(this, chargeSource, ramSource, processSource, configSource);
        presenter.onFinishModelAdded(32768);
        // A boost in progress loads the app list while the scan runs; otherwise the scan simply
        // runs for 4000 ms and ends with the optimal status.
        if (presenter2.isBoosting()) {
            mScanView.startScan();
            presenter2.loadAppList();
        } else {
            mScanView.startScan();
            mScanView.postDelayed(scanTimeoutTask, 4000);
        }
        // The locker card shows only when the battery saver is on and no optimisation is running.
        mLockerGuide.setVisibility(presenter2.isBatterySaverOn() && !presenter2.isOptimizing() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onHibernatingConfirmed() {
        // This activity is the hibernating view's animation listener. A checked locker switch
        // turns on auto clean and logs the event before the cache is cleared and the result shown.
        if (mLockerSwitch.isChecked()) {
            presenter2.setAutoClean(true);
            EventTracker.getPrimaryTracker().logEvent("battery_saver_smart_lock_open");
            EventTracker.getAppsFlyerTracker().logEvent("超强省电内部智能锁屏开关打开");
        }

        presenter2.clearCache();
        showResult(getString(R.string.battery_saver_hibernating_progress) + " " + mTimeTxt.getText() + " " + mUnitTxt.getText());
    }

    private void showResult(String result) {
        // quitting, set in onDestroy, stops a late callback from showing a result on a closed
        // screen.
        if (!quitting) {
            showFinishModel(presenter.createFinishModel(result,
                    R.mipmap.common_safe_icon,
                    getString(R.string.battery_saver_result_desc),
                    32768));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        quitting = true;
        // Removing the pending timeout keeps scanTimeoutTask from running after destroy; a scan
        // still in progress is stopped and its exit prompt dismissed first.
        if (mScanView != null) {
            if (mScanView.isScanning()) {
                mScanView.stopScan();
                dismissExitDialog();
            }
            mScanView.removeCallbacks(scanTimeoutTask);
        }
        if (mHibernatingView != null) {
            mHibernatingView.stopAnimation();
        }
        // presenter2 is assigned only in initData or onResult, so it may still be null here.
        if (presenter2 != null) {
            presenter2.onStop();
        }
    }

    @Override
    public void onItemClick(ProcessInfo item) {

    }

    @Override
    public void onDataChanged() {
        // Recomputes the total and the button state whenever the list reports a data change.
        updateTotals();
    }

    @Override
    public void onBackPressed() {
        // While a scan runs, back asks for confirmation through the exit dialog instead of
        // closing.
        if (mScanView.isScanning()) {
            showExitScanDialog();
        } else{
            super.onBackPressed();
        }
    }
}
