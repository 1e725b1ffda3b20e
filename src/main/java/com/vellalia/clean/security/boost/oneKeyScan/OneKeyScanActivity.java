/*
 * Runs the one-key scan screen. start() launches the activity. initData() adds or removes the
 * end-page model under code 24576, depending on the first-show flag in jobSource, and then
 * initSettings() attaches the scan fragment and builds its presenter from sources inherited from
 * BaseEndActivity. When the scan ends, the fragment calls close(), which shows the end page and
 * clears the first-show flag.
 */
package com.vellalia.clean.security.boost.oneKeyScan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.base.BaseEndActivity;
import com.vellalia.clean.security.boost.source.devicescore.DeviceScoreImpl;
import com.vellalia.clean.security.boost.source.trust.TrustStoreImpl;
import com.vellalia.clean.security.boost.util.FragmentUtils;

/**
 *
 * @description: 一键扫描界面
 */
public class OneKeyScanActivity extends BaseEndActivity {

    private OneKeyScanFragment oneKeyScanFragment;

    public static void start(Context context) {
        Intent intent = new Intent(context, OneKeyScanActivity.class);
        // Starting an activity from a non-Activity context, such as a service or the application
        // context, requires FLAG_ACTIVITY_NEW_TASK, or Android refuses the start with an
        // exception.
        if ( !(context instanceof Activity) ) {
            intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
        }
        context.startActivity( intent );

    }

    @Override protected int getLayoutId() {
        return R.layout.activity_one_key_scan;
    }

    @Override protected void initViews() {
    }

    @Override protected void initData() {
        initSources(true);

        // The first-show flag is only cleared in close(), so while the screen is open this branch
        // and close() see the same value: true leads to a removed model here and the clean finish
        // model at the end.
        if(jobSource.isFirstShowOneKeyScanEndPage()){
            presenter.onFinishModelRemoved(24576);
        } else {
            presenter.onFinishModelAdded(24576);
        }
        // The fragment and its presenter are created only when an intent is present.
        if (getIntent() != null) {
            initSettings();
        }
    }

    @Override protected int getStatusBarColor() {
        return 0;
    }

    @Override public void onBackPressed() {
        // Back is first offered to fragments that implement FragmentBackHandler; the scan fragment
        // consumes it while a scan runs, and the activity only closes when no fragment handled it.
        if (com.github.ikidou.fragmentBackHandler.BackHandlerHelper.handleBackPress(this))
            return;
        super.onBackPressed();
    }

    //显示最终界面
    @Override public void close() {
        if(jobSource.isFirstShowOneKeyScanEndPage()){
            jobSource.setFirstShowOneKeyScanEndPage(false);
            showFinishModel(presenter.createCleanFinishModel(getString(R.string.endview_tittle_safe), R.mipmap.common_safe_icon, getString(R.string.endview_tittle_con), 24576));
        } else {
            showFinishModel(presenter.createFinishModel(getString(R.string.endview_tittle_safe), R.mipmap.common_safe_icon, getString(R.string.endview_tittle_con), 24576));
        }
    }

    private void initSettings() {
        // An existing fragment, for example one restored after recreation, is reused instead of
        // adding a second copy into the same container.
        oneKeyScanFragment = ( OneKeyScanFragment ) getSupportFragmentManager().findFragmentById( R.id.common_content_layout);

        if ( oneKeyScanFragment == null ) {
            oneKeyScanFragment = OneKeyScanFragment.newInstance();
            FragmentUtils.addFragment( getSupportFragmentManager(), oneKeyScanFragment, R.id.common_content_layout );
        }

        /** Create the trustStore  */
        final TrustStoreImpl trustStore = new TrustStoreImpl( this );
        // The presenter is not kept here; the fragment holds its presenter through onResult.
        final DeviceScoreImpl deviceScore = new DeviceScoreImpl( this );
        // Create the presenter for the scan fragment
        new OneKeyScanPresenter( memorySource, ramSource, processSource, trustStore, jobSource, cleanSource,configSource, deviceScore, oneKeyScanFragment );
    }
}
