/*
 * Shows the outcome of a scan as a list and lets the user act on each entry, recomputing the
 * header style and issue count after every change. The object passed to onResult supplies the scan
 * data and the cleaning state. initView needs that object and finishes the activity when it is
 * absent; otherwise it builds the adapter over the same data and registers this fragment for all
 * of the adapter's callbacks. Item clicks, ignore, trust and uninstall results each change the
 * adapter or scan data and then run onRetryClicked, which picks the header style and reports the
 * count change back. From onCreate to onDestroy the fragment also observes ScanEventHub, removing
 * an entry when a disabled NamedFlag arrives.
 */
package com.vellalia.clean.security.boost.scanresult;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.base.BaseActivity;
import com.vellalia.clean.security.boost.base.BaseFragment;
import com.vellalia.clean.security.boost.faith.FaithActivity;
import com.vellalia.clean.security.boost.finish.FinishNavigator;
import com.vellalia.clean.security.boost.plugins.animator.RecyclerItemAnimator;
import com.vellalia.clean.security.boost.plugins.views.ClipboardPopup;
import com.vellalia.clean.security.boost.plugins.views.CleanConfirmDialog;
import com.vellalia.clean.security.boost.receiver.ScanEventHub;
import com.vellalia.clean.security.boost.scanresultbrowse.ScanResultBrowseActivity;
import com.vellalia.clean.security.boost.ailocklib.service.AILockService;
import com.vellalia.clean.security.boost.source.Security;
import com.vellalia.clean.security.boost.source.bean.ScanCount;
import com.vellalia.clean.security.boost.source.bean.ScanProgress;
import com.vellalia.clean.security.boost.source.scan.result.ScanItem;
import com.vellalia.clean.security.boost.source.state.NamedFlag;
import com.vellalia.clean.security.boost.util.AppPackageUtils;
import com.vellalia.clean.security.boost.util.LogUtil;
import com.vellalia.clean.security.boost.util.MemoryShortcutUtils;
import com.vellalia.clean.security.boost.util.NumberFormatUtils;
import com.vellalia.clean.security.boost.util.EventCenter;
import com.vellalia.clean.security.boost.util.report.EventTracker;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 扫描结果fragment
 */

public class ScanResultFragment extends BaseFragment implements ScanResultAdapter.TrustListener, ScanResultAdapter.BatteryLockListener,
        ScanResultAdapter.VirusIgnoreListener, ScanResultAdapter.RetryListener, ScanResultAdapter.RealTimeListener,
        ScanResultAdapter.ItemClickListener, ScanResultContract.ScanResultPresenter, Observer {
    private static final String TAG = ScanResultFragment.class.getSimpleName();
    @BindView(R.id.common_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.scan_result_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.scan_result_bar_layout)
    CollapsingToolbarLayout mScanResultBar;
    @BindView(R.id.scan_result_clean_btn)
    Button mCleanButton;
    @BindView(R.id.tv_scan_result_all_text)
    TextView mResultAllText;
    @BindView(R.id.tv_scan_result_all_content)
    TextView mGetResultAllContent;
    /**
     * Set through onResult before the view is built; initView finishes the activity when it is
     * still null, and most handlers use it without a null check.
     */
    private ScanResultContract.ScanResultView presenter;
    private ScanResultAdapter adapter;
    /**
     * Entry count seen at the previous onRetryClicked; zero means there is no earlier count, so
     * that call only records the size and does not adjust the presenter's count.
     */
    private int issueCount;
    /**
     * Package handed to the uninstall request in onItemIgnored, read back in onActivityResult to
     * mark the matching virus app as ignored.
     */
    private String pendingPath;
    private CleanConfirmDialog confirmDialog;
    private ClipboardPopup clipboardPopup;

    public static ScanResultFragment newInstance() {
        return new ScanResultFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy, so update receives hub notifications for the
        // fragment's whole life.
        ScanEventHub.getInstance(getContext()).addObserver(this);
        // Without this, onCreateOptionsMenu is not called and the trust-list entry never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.scanresult_trust_list_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.scanresult_trust_list_menu:
                FaithActivity.start(getContext());
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResult(ScanResultContract.ScanResultView presenter) {
        this.presenter = presenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.scanresult_alldata_fragment;
    }

    @Override
    protected void initView(View view) {
        // Without the object from onResult none of the handlers can work, so the screen closes
        // instead of showing a list.
        if (presenter == null) {
            getActivity().finish();
            return;
        }
        confirmDialog = new CleanConfirmDialog(getContext());
        clipboardPopup = new ClipboardPopup(getContext());
        setupToolbar();
        final LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        // The adapter reads the same scan data object the presenter holds, which is why removeItem
        // removes an entry from both.
        adapter = new ScanResultAdapter(getContext(), presenter.getScanData());
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new RecyclerItemAnimator());
        mRecyclerView.setAdapter(adapter);
        adapter.setItemClickListener(this);
        adapter.setRetryListener(this);
        adapter.setRealTimeListener(this);
        adapter.setVirusIgnoreListener(this);
        adapter.setTrustListener(this);
        adapter.setBatteryLockListener(this);
        // Applies the header style and count for the initial data; issueCount is still zero, so
        // this only records the starting count.
        onRetryClicked();
    }

    /**
     * Sets the header text, status bar colour, bar background and title colour together, so the
     * three branches in onRetryClicked differ only in their resource ids.
     */
    private void applyStatusStyle(int optimizableText, int statusBarColorRes,
                                  int barLayoutRes, int titleColorRes) {
        mResultAllText.setText(optimizableText);
        ((BaseActivity) getActivity()).applyStatusBarColor(statusBarColorRes);
        mScanResultBar.setBackgroundResource(barLayoutRes);
        mResultAllText.setTextColor(ContextCompat.getColor(getContext(), titleColorRes));
    }

    @Override
    public void onItemClick(ScanItem item) {
        // Clicks are dropped while cleaning runs; several other user-action callbacks use the same
        // guard.
        if (presenter.isCleaning()) {
            return;
        }
        LogUtil.debug(TAG, "tag=16842961");
        // The entry type picks the action: 4 and 5 open the history browser with the search or
        // internet history list and a mode of 0 or 1, 7 opens the clean dialog, 6 the clipboard
        // popup, and any other type does nothing.
        if (item.getType() == 4) {
            // An empty search history opens nothing.
            if (item.getCount() > 0) {
                // 搜索历史查看
                EventTracker.getPrimaryTracker().logEvent("search_history_click");
                EventTracker.getAppsFlyerTracker().logEvent("扫描结果页点击搜索历史");
                ScanResultBrowseActivity.launch(getActivity(), (ArrayList) presenter.getScanData().getSearchHistories(), 0);
            }
        } else if (item.getType() == 5) {
            // 浏览器记录查看
            EventTracker.getPrimaryTracker().logEvent("browser_privacy_click");
            EventTracker.getAppsFlyerTracker().logEvent("扫描结果页点击浏览历史");
            ScanResultBrowseActivity.launch(getActivity(), (ArrayList) presenter.getScanData().getInternetHistories(), 1);
        } else if (item.getType() == 7) {
            // 垃圾文件清理
            showCleanDialog();
        } else if (item.getType() == 6) {
            // 粘贴板内容查看
            EventTracker.getPrimaryTracker().logEvent("clipboard_residual_click");
            EventTracker.getAppsFlyerTracker().logEvent("点击粘贴板");
            showClipboardPopup();
        }
    }

    @Override
    public void onRetry(ScanItem item) {
        if (presenter.isCleaning()) {
            return;
        }
        // Posts a ScanCount of 0 and closes the activity; onFinish posts the same event type with
        // a count of 1.
        ScanCount event = new ScanCount();
        event.setCount(0);
        EventCenter.getInstance().post(event);
        getActivity().finish();
    }

    @Override
    public void onRealTimeClick() {
        if (presenter.isCleaning()) {
            return;
        }
        presenter.startScan();
    }

    @Override
    public void onTrust(String packageName) {
        // Passing false routes the package to removeItem, so a trusted app leaves the list at once
        // instead of going through an uninstall request.
        onIgnore(packageName, false);
        presenter.showMessage(packageName);
        onRetryClicked();
    }

    @Override
    public void onIgnore(String pkgName, boolean isInAppManageList) {
        if (presenter.isCleaning()) {
            return;
        }
        // Apps from the app-management list go through an uninstall request and are only marked
        // ignored when its result returns; any other app is removed from the list and the data
        // right away.
        if (isInAppManageList) {
            onItemIgnored(pkgName);
        } else {
            removeItem(pkgName);
        }
    }

    private void removeItem(String pathToIgnored) {
        // Decrements the presenter's progress, then drops the entry from the adapter and from the
        // scan data so the two stay in step, and refreshes the header.
        presenter.setProgress(presenter.getProgress() - 1);
        adapter.removeVirusItem(pathToIgnored);
        presenter.getScanData().removeVirusApp(pathToIgnored);
        onRetryClicked();
    }

    @Override
    public void onItemDeleted(int position) {
        adapter.removeItemOfType(position);
    }

    @Override
    public void onRetryClicked() {
        // Severity is checked in order: a virus threat wins over privacy issues, and the safe
        // style is used only when neither is present.
        if (presenter.getScanData().hasVirusThreat()) {
            applyStatusStyle(R.string.scan_result_danger, R.color.common_danger_linear_end_color,
                    R.drawable.scanresult_danger_bg, R.color.common_danger_linear_txt_color);
        } else if (presenter.getScanData().hasPrivacyIssues()) {
            applyStatusStyle(R.string.scan_result_risky, R.color.common_risk_linear_end_color,
                    R.drawable.scanresult_risk_bg, R.color.common_risk_linear_txt_color);
        } else {
            applyStatusStyle(R.string.scan_result_optimizable, R.color.common_safe_linear_end_color,
                    R.drawable.scanresult_safe_bg, R.color.common_safe_linear_txt_color);
        }
        // Example: with issueCount 5, 3 entries left and status 10, setCount gets 10 + 5 - 3 = 12,
        // so the count moves by the number of entries removed since the last call.
        int current = adapter.getDataCount();
        if (issueCount != 0) {
            presenter.setCount(presenter.getStatus() + issueCount - current);
        }
        issueCount = current;
        mGetResultAllContent.setText(getContext().getString(R.string.scan_result_issue_num, issueCount));
        // An empty list is reported to the presenter through notifyChanged.
        if (adapter.getDataCount() <= 0) {
            presenter.notifyChanged();
        }
    }

    private void showClipboardPopup() {
        // Nothing is shown when no clipboard content was found; only the first entry's text is
        // displayed.
        if (presenter.getScanData().getClipContents().isEmpty()) {
            return;
        }
        clipboardPopup.show();
        clipboardPopup.setContent(presenter.getScanData().getClipContents().get(0).getClipText());
        // The primary button calls onCancel and the secondary button calls showEmpty on the
        // presenter, and each then closes the popup.
        clipboardPopup.setPrimaryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onCancel();
                clipboardPopup.dismiss();
            }
        });
        clipboardPopup.setSecondaryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.debug(TAG, "cleanClipBoard");
                EventTracker.getPrimaryTracker().logEvent("clipboard_residual_ignore");
                EventTracker.getAppsFlyerTracker().logEvent("忽略粘贴板");
                presenter.showEmpty();
                clipboardPopup.dismiss();
            }
        });
    }

    private void showCleanDialog() {
        // The dialog is created once in initView and reused, so it is cleared and refilled with
        // this scan's sizes on every open.
        confirmDialog.clear();
        String gcJunk = MemoryShortcutUtils.formatTotalSize(presenter.getScanData().getAllJunks());
        String apkJunk = MemoryShortcutUtils.formatTotalSize(presenter.getScanData().getCacheJunks());
        final String processJunk = MemoryShortcutUtils.formatTotalSize(presenter.getScanData().getMemoryJunks());
        // The APK line gets an adjusted size so that it and the process size add up to the total
        // shown on the gc line.
        final String adjusted = adjustTotalSize(gcJunk, apkJunk, processJunk);
        confirmDialog.setProcessJunkSize(processJunk);
        confirmDialog.setGcJunkSize(gcJunk);
        confirmDialog.setApkJunkSize(adjusted);
        confirmDialog.initChecks();
        confirmDialog.show();
        // The two check boxes give four outcomes: both checked calls refresh; junk only calls
        // showDialog and toasts the adjusted size; process only calls hideLoading and toasts the
        // process size; neither calls showResults. In every case the dialog closes and the title
        // is cleared.
        confirmDialog.setOnCleanClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 任务清理或者垃圾文件清理
                if (confirmDialog.isJunkChecked() && confirmDialog.isProcessChecked()) {
                    presenter.refresh();
                } else if (confirmDialog.isJunkChecked()) {
                    presenter.showDialog();
                    presenter.showToast(adjusted);
                } else if (confirmDialog.isProcessChecked()) {
                    presenter.hideLoading();
                    presenter.showToast(processJunk);
                } else {
                    presenter.showResults();
                }
                confirmDialog.dismiss();
                presenter.setTitle("");
            }
        });
    }

    /**
     * The APK size is reset to the total minus the process size, rounded to one decimal, but only
     * when all three strings end in MB. Example: total 10.0MB, APK 3.0MB and process 5.0MB give a
     * difference of 10.0 - 8.0 = 2.0, so 5.0MB is returned. Mixed units return the APK string
     * unchanged.
     */
    private String adjustTotalSize(String gcJunk, String apkJunk, String processJunk) {
        if (gcJunk.endsWith("MB") && apkJunk.endsWith("MB") && processJunk.endsWith("MB")) {
            float totalSize = Float.parseFloat(gcJunk.replace("MB", ""));
            float apkJnkSize = Float.parseFloat(apkJunk.replace("MB", ""));
            float processJunkSize = Float.parseFloat(processJunk.replace("MB", ""));
            float apkJnkPosition = Float.parseFloat(NumberFormatUtils.formatOneDecimal(totalSize - (processJunkSize + apkJnkSize)));
            // A difference of zero means the parts already add up, so the original APK string is
            // kept.
            if (apkJnkPosition != 0) { //相等则不处理
                float apkJnkNew = apkJnkSize + apkJnkPosition;
                return NumberFormatUtils.formatOneDecimal(apkJnkNew) + "MB";
            }
        }
        return apkJunk;
    }

    /**
     * Clears the title and makes the toolbar the activity's action bar with an up arrow; the casts
     * require the host to be an AppCompatActivity.
     */
    private void setupToolbar() {
        mToolbar.setTitle("");
        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Guarded because the presenter is null when initView closed the screen; onPause pairs
        // this start with a stop.
        if (presenter != null) {
            presenter.onStart();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The scanning flag is cleared and the presenter stopped, then the observer added in
        // onCreate is removed so the hub stops calling update on this fragment.
        if (presenter != null) {
            presenter.setScanning(false);
            presenter.onStop();
        }
        ScanEventHub.getInstance(getContext()).deleteObserver(this);
    }

    /**
     * Runs on the main thread; a progress of 1 stops the scan, 0 clears the results, and any other
     * value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetCleanResult(ScanProgress event) {
        if (event.getProgress() == 1) {
            presenter.stopScan();
        } else if (event.getProgress() == 0) {
            presenter.clearResults();
        }
    }

    @Override
    public void onItemIgnored(String pathToIgnore) {
        // Stored so onActivityResult can find the app once the uninstall screen returns.
        pendingPath = pathToIgnore;
        AppPackageUtils.requestUninstallForResult(this, pathToIgnore);
    }

    @Override
    public void onCancelScan() {
        // The clean button is re-enabled only when the list still has entries.
        if (adapter.getDataCount() == 0) {
            return;
        }
        mCleanButton.setEnabled(true);
    }

    @OnClick(R.id.scan_result_clean_btn)
    public void clickScanClean() {
        // Flags scanning and disables the button so it cannot start twice, unchecks all entries,
        // logs and posts the optimized status, then points progress at the first pending entry.
        presenter.setScanning(true);
        mCleanButton.setEnabled(false);
        adapter.uncheckAll();
        EventTracker.getPrimaryTracker().logEvent("cloud_scan_resolve_all");
        EventTracker.getAppsFlyerTracker().logEvent("一键扫描结果页点击一键清理");
        EventCenter.getInstance().post("MAIN_STATUS_OPTIMIZED");
        presenter.setProgress(adapter.findFirstPending());
        presenter.setTitle("");
    }

    @Override
    public void onStartScan() {
        EventTracker.getPrimaryTracker().logEvent("cloud_scan_end_show");
        EventTracker.getAppsFlyerTracker().logEvent("一键扫描结果页展示");
        ((FinishNavigator) getActivity()).close();
    }

    @Override
    public void onFinish() {
        ScanCount event = new ScanCount();
        event.setCount(1);
        EventCenter.getInstance().post(event);
    }

    @Override
    public void onCancel() {
        // Shows progress on the type 7 entry when it is in the list; a negative position means it
        // is absent and nothing happens.
        int pos = adapter.findPositionOfType(7);
        if (pos >= 0) {
            adapter.showProgress(mRecyclerView, pos);
        }
    }

    @Override
    public void onItemClicked(int type) {
        // only follows the item being processed while cleaning runs
        if (!presenter.isCleaning()) {
            return;
        }
        // A negative position means there is no entry of that type, and scrolling is skipped.
        int pos = adapter.findPositionOfType(type);
        if (pos >= 0) {
            mRecyclerView.smoothScrollToPosition(pos);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only for request code 35, with a stored package, and while cleaning runs; the
        // result code is not read, so the app is marked ignored whatever the uninstall screen
        // returned.
        if (requestCode == 35 && !TextUtils.isEmpty(pendingPath) && presenter.isCleaning()) {
            Security s = presenter.getScanData().findVirusApp(pendingPath);
            if (s != null) {
                s.setIgnore(true);
            }
            // Progress then moves on to the first entry still pending.
            presenter.setProgress(adapter.findFirstPending());
        }
    }

    @Override
    public void update(Observable observable, Object arg) {
        // Only a disabled NamedFlag from ScanEventHub removes an entry, with the flag's label used
        // as the package; enabled flags and other arguments are ignored.
        if (observable instanceof ScanEventHub && arg instanceof NamedFlag) {
            NamedFlag flag = (NamedFlag) arg;
            if (!flag.isEnabled()) {
                removeItem(flag.getLabel());
            }
        }
    }

    @Override
    public void onToggled(boolean isEnabled) {
        if (presenter.isCleaning()) {
            return;
        }
        // Enabling starts AILockService before the presenter is told; disabling only updates the
        // presenter.
        if (isEnabled) {
            AILockService.start(getContext());
        }
        presenter.setLoading(isEnabled);
    }
}
