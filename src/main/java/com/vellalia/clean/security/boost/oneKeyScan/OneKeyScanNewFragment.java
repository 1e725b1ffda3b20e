/*
 * Shows the one-key scan screen: a fragment that receives its presenter through onResult and fills
 * its views from the presenter's package list and scan state. ScanAppLayout's animation callbacks
 * drive the presenter: once the app animation ends, onScanFinished starts the scan, and once it
 * runs out of items, onNoMoreItems stops it and sends the arc to 100. The fragment's resume and
 * pause are forwarded to the presenter's onStart and onStop. Back presses and the toolbar's up
 * button open an exit dialog while a scan is running. The presenter must be bound before initView
 * runs, because initView and every lifecycle method after it read the presenter.
 */
package com.vellalia.clean.security.boost.oneKeyScan;

import android.app.Dialog;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.base.BaseActivity;
import com.vellalia.clean.security.boost.base.BaseFragment;
import com.vellalia.clean.security.boost.plugins.scan.ArcRotateView;
import com.vellalia.clean.security.boost.plugins.scanpreanim.ScanAppLayout;
import com.vellalia.clean.security.boost.plugins.scanpreanim.ScanItemLayout;
import com.vellalia.clean.security.boost.plugins.scanpreanim.ScanTitleLayout;
import com.vellalia.clean.security.boost.source.ads.AdController;
import com.vellalia.clean.security.boost.util.LogUtil;
import com.vellalia.clean.security.boost.util.LogUtils;
import com.vellalia.clean.security.boost.util.dialog.DialogBuilder;
import com.vellalia.clean.security.boost.util.dialog.DialogBuilder2;
import com.vellalia.clean.security.boost.util.dialog.DialogFactory;
import com.vellalia.clean.security.boost.util.report.EventTracker;
import com.github.ikidou.fragmentBackHandler.FragmentBackHandler;

public class OneKeyScanNewFragment extends BaseFragment implements OneKeyScanContract.View2, ScanAppLayout.OnAnimatorEndListener, FragmentBackHandler {

    @BindView(R.id.common_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.one_key_scan_root_rl)
    ConstraintLayout mLayoutRootView;
    @BindView(R.id.one_key_scan_app_layout)
    ScanAppLayout mScanAppLayout;
    @BindView(R.id.one_key_scan_title_layout)
    ScanTitleLayout mScanTitleLayout;
    @BindView(R.id.one_key_scan_item_protection_layout)
    ScanItemLayout mScanProtectionLayout;
    @BindView(R.id.one_key_scan_item_private_layout)
    ScanItemLayout mScanPrivateLayout;
    @BindView(R.id.scan_arc_rotate_view)
    ArcRotateView mArcRotateView;
    @BindView(R.id.scan_title_percent_txt)
    TextView mProgressTxt;
    @BindView(R.id.scan_tips_txt)
    TextView mTipsTxt;


    /**
     * Set only through onResult or bindPresenter and never cleared, so it stays non-null after the
     * first bind.
     */
    private OneKeyScanContract.Presenter presenter;

    /**
     * The cast throws ClassCastException if the delivered value is not a
     * OneKeyScanContract.Presenter.
     */
    @Override
    public void onResult(Object presenter) {
        bindPresenter((OneKeyScanContract.Presenter) presenter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.logError("OneKeyNewFragment------onCreate " + System.currentTimeMillis());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.one_key_scan_new_fragment;
    }

    public void bindPresenter(OneKeyScanContract.Presenter presenter) {
        this.presenter = presenter;
    }


    /**
     * Runs after the views are bound, so the injected fields are usable here, and it reads the
     * presenter, so a presenter must already be bound.
     */
    @Override
    protected void initView(View rootView) {
        initToolbar();
        setStatusColor(R.color.common_safe_color);
        mScanAppLayout.setPkgList(presenter.getPkgList());
        mScanAppLayout.setOnAnimatorEndListener(this);
        mScanProtectionLayout.setOneText(getString(R.string.one_key_scan_virus_detection_notice));
        mScanProtectionLayout.setTwoText(getString(R.string.one_key_scan_virus_database_notice));
        mScanProtectionLayout.setThreeText(getString(R.string.one_key_scan_real_time_notice));
        mScanPrivateLayout.setOneText(getString(R.string.one_key_scan_browser_history_scan_notice));
        mScanPrivateLayout.setTwoText(getString(R.string.one_key_scan_scan_search_notice));
        mScanPrivateLayout.setThreeText(getString(R.string.one_key_scan_clipboard_scan_notice));

        // States 2 and 4 share the risk look and state 3 gets the danger look. Any other value
        // keeps the layout's default look and status color. For example, a state of 3 turns the
        // status bar to the danger color and the arc to its danger display.
        switch (presenter.getScanState()) {
            case 2:
            case 4:
                showRiskState();
                break;
            case 3:
                showDangerState();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onStop in onPause, so the presenter's start and stop follow the fragment's
        // visible lifetime.
        presenter.onStart();
        LogUtils.logError("OneKeyNewFragment------onResume " + System.currentTimeMillis());

    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the presenter and the app animation, then sends the arc to 100 before the
        // presenter is released further down.
        stopScan();
        presenter.pauseScan();
        presenter.resumeScan();
        // Clearing the listener keeps a late animation end from calling onNoMoreItems or
        // onScanFinished on a destroyed view.
        mScanAppLayout.setOnAnimatorEndListener(null);
        mArcRotateView.removeCallbacks(progressRunnable);
        presenter.release();
        // The dialog exists only if showExitDialog ran, so it is null-checked before dismissing.
        if (exitDialog != null) {
            exitDialog.dismiss();
        }
        if (adController != null) {
            adController.release();
        }
    }
    /**
     * Returning true consumes the back press and shows the exit dialog while the presenter reports
     * a running scan. Returning false lets the host handle back as usual.
     */
    @Override
    public boolean onBackPressed() {
        boolean  bool;
        if (this.presenter.isScanning()) {
            showExitDialog();
            bool = true;
        }else {
            bool = false;
        }
        return bool;
    }

    /**
     * Assumes the host activity is a BaseActivity; any other host makes this cast throw.
     */
    private void setStatusColor(int colorRes) {
        ((BaseActivity) getActivity()).applyStatusBarColor(colorRes);
    }

    /**
     * Assumes an AppCompatActivity host. The toolbar is made transparent and installed as the
     * support action bar, so the up arrow appears only when getSupportActionBar returns non-null.
     */
    private void initToolbar() {
        mToolbar.setTitle(getString(R.string.main_bottom_key_scan));
        mToolbar.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));

        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The navigation click goes through ToolbarNavigationListener to onNavigationClick, so the
        // up arrow behaves like the activity's back press.
        mToolbar.setNavigationOnClickListener(ToolbarNavigationListener.create(this));
    }

    /**
     * Package-private and final so that ToolbarNavigationListener, in the same package, can call
     * it.
     */
    final void onNavigationClick(View view) {
        getActivity().onBackPressed();
    }

    /**
     * Unlike onNoMoreItems, this also halts the app animation. The arc then animates to 100 over
     * the layout's current time, which the cast narrows to an int.
     */
    public void stopScan() {
        LogUtil.debug("scantrace", "==========stopScanApp==============>>>" + 1 + ":");
        presenter.stopScan();
        mScanAppLayout.stopScanning();
        updateVirusProgress(100, (int) mScanAppLayout.getCurrentTime());
    }


    /**
     * Forwards the target progress and duration straight to the arc view.
     */
    public void updateVirusProgress(int progress, int currentTime) {
        LogUtil.debug("scantrace", "==========startVirusProgress progress==============>>>" + 1 + ":" + progress);
        mArcRotateView.startProgress(progress, currentTime);
        LogUtils.logError("OneKeyNewFragment------startVirusProgress " + System.currentTimeMillis());
    }



    /**
     * Called when the app animation runs out of items. It stops the presenter and completes the
     * arc but leaves the app animation itself running.
     */
    @Override
    public void onNoMoreItems() {
        LogUtil.debug("scantrace", "==========onAnimatorStart==============>>>" + 1 + ":");
        presenter.stopScan();
        updateVirusProgress(100, (int) mScanAppLayout.getCurrentTime());
    }

    /**
     * Starts the presenter's scan only after the app animation has ended.
     */
    @Override
    public void onScanFinished() {
        LogUtil.debug("scantrace", "==========onAnimatorEnd==============>>>" + 1 + ":");
        presenter.startScan();
    }


    /**
     * Created on the first back press during a scan and reused after that, so the show event is
     * logged only on first creation.
     */
    private DialogBuilder2 exitDialog;
    private void showExitDialog() {
        if (exitDialog != null) {
            exitDialog.show(getActivity());
        } else {
            EventTracker.getPrimaryTracker().logEvent("quit_scan_dialog_show");
            // The dialog cannot be cancelled by touch or back, so only its two buttons close it.
            exitDialog = DialogFactory.create(0)
                    .setCancelable(false)
                    .setTitle(getString(R.string.exit_app_dialog_exit_scan_title))
                    .setMessage(getString(R.string.exit_app_dialog_exit_scan_text))
                    .setPositiveText(getString(R.string.exit_app_dialog_exit_scan_ok))
                    .setNegativeText(getString(R.string.exit_app_dialog_exit_scan_cancel))
                    .setItemListener(new DialogBuilder.CancelListener() {
                        @Override
                        public void onCancel(Dialog dialog) {
                            // The cancel button dismisses the dialog and finishes the host
                            // activity, checking first that the fragment is still attached.
                            dialog.dismiss();
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        }
                    })
                    .setPositiveListener(new DialogBuilder.OkListener() {
                        @Override
                        public void onOk(Dialog dialog) {
                            // The positive button only dismisses the dialog and logs the event,
                            // leaving the scan running.
                            dialog.dismiss();
                            EventTracker.getPrimaryTracker().logEvent("quit_scan_dialog_continue");
                        }
                    })
                    .show(getActivity());
        }
    }

    private Runnable progressRunnable;

    /**
     * Switches the status bar and the arc together, so both always show the same state.
     */
    public void showDangerState() {
        setStatusColor(R.color.common_danger_color);
        mArcRotateView.showDanger();
    }

    public void showRiskState() {
        setStatusColor(R.color.common_risk_color);
        mArcRotateView.showRisk();
    }


    private AdController adController;

}
