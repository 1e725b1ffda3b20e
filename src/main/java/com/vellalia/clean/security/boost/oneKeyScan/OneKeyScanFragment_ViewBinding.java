/*
 * Binds OneKeyScanFragment's views in ButterKnife style. The constructor looks up each id in the
 * inflated source view, casts it to the field's type and assigns it to the fragment. It also
 * routes clicks on the back button to scaningBack() through a debouncing listener. unbind()
 * releases the fragment, every bound field and the click listener, and it may run only once per
 * binding. Both the fragment and the back view are held until unbind.
 */
package com.vellalia.clean.security.boost.oneKeyScan;

import android.support.percent.PercentRelativeLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.plugins.scanpreanim.ScanPrepareLayout;
import com.vellalia.clean.security.boost.plugins.views.CircularProgress;

public class OneKeyScanFragment_ViewBinding implements Unbinder {
    private OneKeyScanFragment target;

    private View backView;

    /**
     * Every lookup is required: a missing id or a view of the wrong type makes ButterKnife throw
     * IllegalStateException. The message names the field that failed.
     */
    public OneKeyScanFragment_ViewBinding(final OneKeyScanFragment target, View source) {
        this.target = target;

        // 信息显示层控件
        target.mScanStatusBottom = Utils.findRequiredViewAsType(source, R.id.scan_status_bottom_layout, "field 'mScanStatusBottom'", PercentRelativeLayout.class);
        target.mScanPrepareLayout = Utils.findRequiredViewAsType(source, R.id.pre_scan_layout, "field 'mScanPrepareLayout'", ScanPrepareLayout.class);
        target.mProgressScanLayout = Utils.findRequiredViewAsType(source, R.id.progress_scan_layout, "field 'mProgressScanLayout'", RelativeLayout.class);
        target.mCircularProgress = Utils.findRequiredViewAsType(source, R.id.circularProgressbar, "field 'mCircularProgress'", CircularProgress.class);
        target.mProgressNumTv = Utils.findRequiredViewAsType(source, R.id.common_scan_progress_tv, "field 'mProgressNumTv'", TextView.class);
        target.mPercentTv = Utils.findRequiredViewAsType(source, R.id.common_scan_progress_percent_tv, "field 'mPercentTv'", TextView.class);
        target.mScanVirus = Utils.findRequiredViewAsType(source, R.id.img_scan_virus, "field 'mScanVirus'", ImageView.class);
        target.mScanPrivate = Utils.findRequiredViewAsType(source, R.id.img_scan_private, "field 'mScanPrivate'", ImageView.class);
        target.mScanJunk = Utils.findRequiredViewAsType(source, R.id.img_scan_junk, "field 'mScanJunk'", ImageView.class);
        target.mScanVirusInfo = Utils.findRequiredViewAsType(source, R.id.tv_scan_virus_info, "field 'mScanVirusInfo'", TextView.class);
        target.mScanVirusTv = Utils.findRequiredViewAsType(source, R.id.tv_scan_virus, "field 'mScanVirusTv'", TextView.class);
        target.mScanPrivateInfo = Utils.findRequiredViewAsType(source, R.id.tv_scan_private_info, "field 'mScanPrivateInfo'", TextView.class);
        target.mScaningStatus = Utils.findRequiredViewAsType(source, R.id.tv_text_scaning_status, "field 'mScaningStatus'", TextView.class);
        target.mScaningPkgTxt = Utils.findRequiredViewAsType(source, R.id.tv_text_scaning_pkg_txt, "field 'mScaningPkgTxt'", TextView.class);
        target.mScanJunkInfo = Utils.findRequiredViewAsType(source, R.id.tv_scan_junk_info, "field 'mScanJunkInfo'", TextView.class);
        target.mLayoutRootView = Utils.findRequiredViewAsType(source, R.id.one_key_scan_root_rl, "field 'mLayoutRootView'", RelativeLayout.class);

        ///////////////////////////////事件//////////////////////////////////
        backView = Utils.findRequiredView(source, R.id.main_scan_scaning_back, "method 'scaningBack'");
        // The debouncing listener drops extra clicks that arrive in quick succession, so several
        // fast taps cannot start repeated exit dialogs.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.scaningBack();
            }
        });
    }

    @Override
    public void unbind() {
        OneKeyScanFragment target = this.target;
        // A second unbind finds the target already null and throws, which catches double
        // unbinding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields are nulled, through a local copy, so the binding
        // stops referring to the fragment.
        this.target = null;

        target.mScanStatusBottom = null;
        target.mScanPrepareLayout = null;
        target.mProgressScanLayout = null;
        target.mCircularProgress = null;
        target.mProgressNumTv = null;
        target.mPercentTv = null;
        target.mScanVirus = null;
        target.mScanPrivate = null;
        target.mScanJunk = null;
        target.mScanVirusInfo = null;
        target.mScanVirusTv = null;
        target.mScanPrivateInfo = null;
        target.mScaningStatus = null;
        target.mScaningPkgTxt = null;
        target.mScanJunkInfo = null;
        target.mLayoutRootView = null;

        // The listener is detached before the back view is released, so the view no longer holds
        // the anonymous listener that refers to the fragment.
        backView.setOnClickListener(null);
        backView = null;

    }
}
