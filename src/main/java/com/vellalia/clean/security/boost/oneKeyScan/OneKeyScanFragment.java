/*
 * Drives the one-key scan screen through three stages: virus, privacy and junk. Each stage blinks
 * its icon and then swaps it for a result text. Scanning starts only after the prepare animation
 * reports its end, and from then on the presenter calls back into this view. The view in turn
 * feeds animated arc values to the presenter through updateProgress. Safe, risk and danger styles
 * recolor the progress text, root background and status bar. onResult must supply the presenter
 * before initView and onResume, because both use it at once.
 */
package com.vellalia.clean.security.boost.oneKeyScan;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.base.BaseActivity;
import com.vellalia.clean.security.boost.base.BaseFragment;
import com.vellalia.clean.security.boost.finish.FinishNavigator;
import com.vellalia.clean.security.boost.plugins.scanpreanim.ScanPrepareLayout;
import com.vellalia.clean.security.boost.plugins.views.CircularProgress;
import com.vellalia.clean.security.boost.source.Security;
import com.vellalia.clean.security.boost.source.scan.result.ScanResult;
import com.vellalia.clean.security.boost.util.AnimationUtils;
import com.vellalia.clean.security.boost.util.MemoryShortcutUtils;
import com.vellalia.clean.security.boost.util.dialog.DialogBuilder;
import com.vellalia.clean.security.boost.util.dialog.DialogBuilder2;
import com.vellalia.clean.security.boost.util.dialog.DialogFactory;
import com.vellalia.clean.security.boost.util.report.EventTracker;

import java.util.List;
import com.github.ikidou.fragmentBackHandler.FragmentBackHandler;

public class OneKeyScanFragment extends BaseFragment implements OneKeyScanProgressContract.View2, ScanPrepareLayout.OnAnimStatusListener, FragmentBackHandler {
    private String tag = getClass().getSimpleName();
    @BindView(R.id.scan_status_bottom_layout)
    PercentRelativeLayout mScanStatusBottom;//下面的扫描布局
    @BindView(R.id.pre_scan_layout)
    ScanPrepareLayout mScanPrepareLayout;//用于预扫描动画的layout
    @BindView(R.id.progress_scan_layout)
    RelativeLayout mProgressScanLayout;//扫描布局(用于扫描动画结束后显示出来
    @BindView(R.id.circularProgressbar)
    CircularProgress mCircularProgress;
    private ValueAnimator progressAnimator;
    @BindView(R.id.common_scan_progress_tv)
    TextView mProgressNumTv;
    @BindView(R.id.common_scan_progress_percent_tv)
    TextView mPercentTv;

    @BindView(R.id.img_scan_virus)
    ImageView mScanVirus;
    @BindView(R.id.img_scan_private)
    ImageView mScanPrivate;
    @BindView(R.id.img_scan_junk)
    ImageView mScanJunk;
    @BindView(R.id.tv_scan_virus_info)
    TextView mScanVirusInfo;
    @BindView(R.id.tv_scan_virus)

    TextView mScanVirusTv;
    @BindView(R.id.tv_scan_private_info)
    TextView mScanPrivateInfo;
    @BindView(R.id.tv_text_scaning_status)
    TextView mScaningStatus;
    @BindView(R.id.tv_text_scaning_pkg_txt)
    TextView mScaningPkgTxt;
    @BindView(R.id.tv_scan_junk_info)
    TextView mScanJunkInfo;
    @BindView(R.id.one_key_scan_root_rl)
    RelativeLayout mLayoutRootView;
    private OneKeyScanProgressContract.Presenter presenter;

    public static OneKeyScanFragment newInstance() {
        return new OneKeyScanFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.one_key_scan_fragment;
    }

    @Override
    public void onResult(OneKeyScanProgressContract.Presenter presenter) {
        this.presenter = presenter;

    }

    @Override
    public void onResume() {
        super.onResume();
        // onStart runs on every resume, and onDestroy calls onStop, so the presenter's lifetime
        // follows the fragment's.
        presenter.onStart();
    }

    ;

    private void setDangerStyle() {
        // Each style method colors the number and the percent text the same way, then sets the
        // background and the status bar through applyStyle.
        mProgressNumTv.setTextColor(ContextCompat.getColor(getContext(), R.color.common_one_key_danger_txt_color));
        mPercentTv.setTextColor(ContextCompat.getColor(getContext(), R.color.common_one_key_danger_txt_color));
        applyStyle(R.drawable.common_one_key_danger_bg, R.color.common_one_key_danger_linear_end_color);
    }

    private void setRiskStyle() {
        mProgressNumTv.setTextColor(ContextCompat.getColor(getContext(), R.color.common_one_key_risk_txt_color));
        mPercentTv.setTextColor(ContextCompat.getColor(getContext(), R.color.common_one_key_risk_txt_color));

        applyStyle(R.drawable.common_one_key_risk_bg, R.color.common_one_key_risk_linear_end_color);
    }

    private void setSafeStyle() {
        mProgressNumTv.setTextColor(ContextCompat.getColor(getContext(), R.color.common_one_key_safe_txt_color));
        mPercentTv.setTextColor(ContextCompat.getColor(getContext(), R.color.common_one_key_safe_txt_color));
        applyStyle(R.drawable.common_one_key_safe_bg, R.color.common_one_key_safe_linear_end_color);
    }

    private boolean mainStatusOptimized = false;

    @Override
    public void onEvent(String tag) {
        // Only MAIN_STATUS_OPTIMIZED is recorded; every tag is still passed to the base class
        // first.
        super.onEvent(tag);
        switch (tag) {
            case "MAIN_STATUS_OPTIMIZED":
                mainStatusOptimized = true;
                break;
        }
    }

    @Override
    protected void initView(View root) {

        //扫描动画
        scanVirusAnim = AnimationUtils.createBlinkAnimation(mScanVirus);
        // The three blink animations are created once and reused each time a stage starts or
        // stops.
        scanPrivateAnim = AnimationUtils.createBlinkAnimation(mScanPrivate);
        scanJunkAnim = AnimationUtils.createBlinkAnimation(mScanJunk);
        // The listener is set before startAnim so that onPrepareAnimEnd, which starts the scan, is
        // received.
        mScanPrepareLayout.setOnAnimStatusListener(this);
        mScanPrepareLayout.prepare();
        mScanPrepareLayout.startAnim(400, 1.0f, 1.1f, 0.33f);
        AnimationUtils.animateIn(mScanStatusBottom, 500);

        //默认样式
        setSafeStyle();
        // The scan count picks the starting style. For example, 2 or 4 gives risk, 3 gives danger,
        // and any other value keeps the safe style set just above.
        switch (presenter.getScanCount()) {  //风险样式控制
            case 2:
            case 4:
                setRiskStyle();
                break;
            case 3:
                setDangerStyle();
                break;
            default:
                break;
        }

    }


    @Override
    public void onDestroy() {
        // The presenter is stopped first. The views are then reset to their pre-scan state: blinks
        // cleared, icons shown, result texts hidden and progress set to 0.
        presenter.onStop();
        //动画复原
        mScanVirus.clearAnimation();
        mScanPrivate.clearAnimation();
        mScanJunk.clearAnimation();
        mScanVirusInfo.clearAnimation();
        mScanPrivateInfo.clearAnimation();
        mScanJunkInfo.clearAnimation();
        //显示情况
        mScanVirusTv.setText(R.string.scaning_virus);
        mScanVirus.setVisibility(View.VISIBLE);
        mScanPrivate.setVisibility(View.VISIBLE);
        mScanJunk.setVisibility(View.VISIBLE);
        mScanVirusInfo.setVisibility(View.INVISIBLE);
        mScanPrivateInfo.setVisibility(View.INVISIBLE);
        mScanJunkInfo.setVisibility(View.INVISIBLE);
        //默认进度清零
        mProgressNumTv.setText("0");
        mCircularProgress.setProgress(0.0f, 1);

        // Cancelling the arc animator stops its update listener from calling
        // presenter.updateProgress after destroy.
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }

        super.onDestroy();

    }

    @Override
    public void onPrepareAnimEnd() {
        // The progress layout appears and the scan starts only here, so no scan runs before the
        // prepare animation ends.
        mProgressScanLayout.setVisibility(View.VISIBLE);
        presenter.startScan();

    }

    @Override
    public void onScanStateChanged(boolean isFirstScan) {
        mScanVirus.setVisibility(View.VISIBLE);
        // On the first scan the virus icon blinks with the virus status text. Otherwise the
        // alternate icon is set and the privacy scan is started at once, with the private icon
        // blinking.
        if (isFirstScan) {
            mScanVirus.setImageResource(R.mipmap.scan_virus_icon);
            mScanVirus.startAnimation(scanVirusAnim);
            mScaningStatus.setText(R.string.scaning_status_virus);
        } else {
            mScanVirus.setImageResource(R.mipmap.scan_nowifi_icon);
            presenter.startPrivacyScan(true);
            mScanPrivate.startAnimation(scanPrivateAnim);
        }

    }

    @Override
    public void onScanFinished() {
        ( (FinishNavigator) getActivity() ).close();
    }

    @Override
    public void onItemClick(ScanResult result) {
        ( (FinishNavigator) getActivity() ).onItemClick(result);
    }

    @Override
    public void onProgressPair(int lastProgress, int curProgress) {
        // The circle moves from lastProgress to curProgress, but the number text shows
        // lastProgress.
        this.mCircularProgress.setProgress(lastProgress, curProgress);
        this.mProgressNumTv.setText("" + lastProgress);
    }

    @Override
    public void updateArc(float start, float end, int time) {
        // Any running arc animation is cancelled first, so only one animator drives the progress
        // at a time.
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        progressAnimator = ValueAnimator.ofFloat(start, end);
        progressAnimator.setDuration(time);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                //更新扫描进度
                float progress = Float.parseFloat(animation.getAnimatedValue().toString());
                presenter.updateProgress((int) progress);
            }
        });

        progressAnimator.start();
    }

    @Override
    public void onAppScanned(String label) {
        this.mScaningPkgTxt.setText(label);
    }


    @Override
    public void onScanDone(boolean isFirstScan, int count) {
        // Only the first scan renames the virus row. Its result count is shown in every case.
        if (isFirstScan) {
            mScanVirusTv.setText(R.string.wifi_result_risk);
        }
        // Danger style is applied here only when the presenter reports it is not animating.
        refreshVirusStyle();
        mScanVirusInfo.setText(String.valueOf(count));
        //virus 完成
        mScanVirus.clearAnimation();
        AnimationUtils.switchToInfo(getContext(), mScanVirus, mScanVirusInfo);
    }

    AlphaAnimation scanVirusAnim;
    AlphaAnimation scanPrivateAnim;
    AlphaAnimation scanJunkAnim;

    @Override
    public void onPrivacyScanStart() {
        //private 开启
        mScanPrivate.startAnimation(scanPrivateAnim);
        mScaningStatus.setText(R.string.scaning_status_privacy);

    }


    @Override
    public void onProgress(int progress) {
        // Reaching this callback means the privacy stage is done and the junk stage begins. The
        // junk icon starts blinking, and the privacy count is shown, stored in the presenter and
        // reported.
        refreshJunkStyle();//垃圾扫描阶段
        mScanJunk.startAnimation(scanJunkAnim);
        mScaningStatus.setText(R.string.scaning_status_junk);

        //设置progress
        mScanPrivateInfo.setText(String.valueOf(progress));
        presenter.setPrivacyCount(progress);

        presenter.reportPrivacyCount(progress);

        mScanPrivate.clearAnimation();
        AnimationUtils.switchToInfo(getContext(), mScanPrivate, mScanPrivateInfo);
    }

    @Override
    public void showSecurityList(List<Security> securities) {
        //设置大小
        mScanJunkInfo.setText(MemoryShortcutUtils.formatTotalSize(securities));
        presenter.setJunkSize(MemoryShortcutUtils.formatTotalSize(securities));
        presenter.reportJunkSize(MemoryShortcutUtils.formatTotalSize(securities));
        mScanJunk.clearAnimation();
        AnimationUtils.switchToInfo(getContext(), mScanJunk, mScanJunkInfo);
    }

    private DialogBuilder2 exitDialog;

    @OnClick(R.id.main_scan_scaning_back)
    public void scaningBack() {
        // Outside a scan this click does nothing.
        if (presenter.isScanning()) {
            showExitDialog();
        }
    }

    private void showExitDialog() {
        // The dialog is built once and shown again on later calls, so quit_scan_dialog_show is
        // logged only on the first build.
        if (exitDialog != null) {
            exitDialog.show(getActivity());
            return;
        }

        EventTracker.getPrimaryTracker().logEvent("quit_scan_dialog_show");

        // The dialog is built non-cancelable. The cancel callback dismisses it and finishes the
        // host activity, which leaves the scan. The positive callback only dismisses and logs
        // quit_scan_dialog_continue, so scanning goes on.
        exitDialog = DialogFactory.create(0)
                .setCancelable(false)
                .setTitle(getString(R.string.exit_app_dialog_exit_scan_title))
                .setMessage(getString(R.string.exit_app_dialog_exit_scan_text))
                .setPositiveText(getString(R.string.exit_app_dialog_exit_scan_ok))
                .setNegativeText(getString(R.string.exit_app_dialog_exit_scan_cancel))
                .setItemListener(new DialogBuilder.CancelListener() {
                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                        if (getActivity() != null)
                            getActivity().finish();
                    }
                })
                .setPositiveListener(new DialogBuilder.OkListener() {
                    @Override
                    public void onOk(Dialog dialog) {
                        dialog.dismiss();
                        EventTracker.getPrimaryTracker().logEvent("quit_scan_dialog_continue");
                    }
                })
                .show(getActivity());
    }

    @Override
    public void dismissDialog() {
        // This is safe to call before any dialog has been built.
        if (exitDialog != null)
            exitDialog.dismiss();
    }

    private void refreshVirusStyle() {
        if (!presenter.isAnimating()) {
            setDangerStyle();
        }
    }

    private void refreshJunkStyle() {
        // The style changes only while the presenter's progress is 0 or below. Not cancelled gives
        // danger; cancelled with a virus found gives safe; cancelled with no virus gives risk. A
        // positive progress leaves the current style as it is.
        if (presenter.getProgress() <= 0) {
            if (!presenter.isCancelled()) {
                setDangerStyle();
            } else {
                if (presenter.isVirusFound()) {
                    setSafeStyle();
                } else {
                    setRiskStyle();
                }
            }
        }
    }

    private void applyStyle(int layoutBg, int toolbarColor) {
        mLayoutRootView.setBackgroundResource(layoutBg);
        ( (BaseActivity) getActivity() ).applyStatusBarColor(toolbarColor);
    }

    // 扫描进行中时拦截返回键并弹出退出确认框
    @Override
    public boolean onBackPressed() {
        // Returning false lets the activity's normal back handling close the screen.
        boolean result = false;
        if (presenter.isScanning()) {
            showExitDialog();
            result = true;
        }
        return result;
    }

}
