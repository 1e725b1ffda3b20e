/*
 * Hosts the scan result screen. On setup it picks the finish page model for the current visit and
 * attaches or reuses the result fragment. It then wires the fragment to a new
 * ScanResultPresenterImpl built from the inherited sources and the scan result passed in the
 * launching intent under EXTRA_RESULT. The job source's first-show flag decides both which
 * finish-model call runs at setup and which finish model close shows. close clears the flag, so
 * later visits take the other branch.
 */
package com.vellalia.clean.security.boost.scanresult;

import android.content.Intent;
import android.os.Bundle;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.base.BaseEndActivity;
import com.vellalia.clean.security.boost.source.scan.result.ScanResult;
import com.vellalia.clean.security.boost.source.trust.TrustStoreImpl;
import com.vellalia.clean.security.boost.util.scheduler.SchedulerProviderImpl;
import com.vellalia.clean.security.boost.util.FragmentUtils;

public class ScanResultActivity extends BaseEndActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.scanresult_alldata_activity;
    }

    @Override
    protected int getStatusBarColor() {
        return 0;
    }

    @Override
    protected void initData() {
        // The inherited sources, job source and presenter are used right after this call, so it
        // must come first.
        initSources(true);
        Intent intent = getIntent();
        if (intent != null) {
            boolean type = jobSource.isFirstShowOneKeyScanEndPage();
            if (type) {
                presenter.onFinishModelRemoved(24576);
            } else {
                presenter.onFinishModelAdded(24576);
            }
            ScanResult scanResult = (ScanResult) intent.getSerializableExtra("EXTRA_RESULT");
            // A fragment already in the container, such as one restored after recreation, is
            // reused rather than added twice.
            ScanResultFragment fragment = (ScanResultFragment) getSupportFragmentManager().findFragmentById(R.id.common_content_layout);
            if (fragment == null) {
                fragment = ScanResultFragment.newInstance();
                FragmentUtils.addFragment(getSupportFragmentManager(), fragment, R.id.common_content_layout);
            }
            TrustStoreImpl trustStore = new TrustStoreImpl(ScanResultActivity.this);
            new ScanResultPresenterImpl(this.memorySource, this.ramSource, this.processSource, this.configSource, trustStore, scanResult, fragment, SchedulerProviderImpl.getInstance());
        }
    }

    @Override
    protected void initViews() {

    }

    @Override
    public void close() {
        boolean type = jobSource.isFirstShowOneKeyScanEndPage();
        if (type) {
            // Cleared before the model is shown, so only the first close gets the clean finish
            // model.
            jobSource.setFirstShowOneKeyScanEndPage(false);
            showFinishModel(presenter.createCleanFinishModel(getString(R.string.endview_tittle_safe),
                    R.mipmap.common_safe_icon, getString(R.string.endview_tittle_con), 24576));
        } else {
            showFinishModel(presenter.createFinishModel(getString(R.string.endview_tittle_safe),
                    R.mipmap.common_safe_icon, getString(R.string.endview_tittle_con), 24576));
        }
    }
}
