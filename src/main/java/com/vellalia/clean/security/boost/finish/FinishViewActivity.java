/*
 * Hosts the finish screen. The activity reads a FinishModel from its launch intent, attaches a
 * FinishFragment for it, and builds a FinishViewImpl that wires the fragment, a presenter,
 * settings stores, notification helpers, ads and a scheduler together. If there is no intent or no
 * model, it closes itself at once. Layout and status-bar colour are supplied through overridden
 * hooks, and initViews has nothing to set up.
 */
package com.vellalia.clean.security.boost.finish;

import android.content.Intent;
import android.os.Bundle;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.base.BaseActivity;
import com.vellalia.clean.security.boost.source.ads.AdControllerImpl;
import com.vellalia.clean.security.boost.source.applock.AppLockStore;
import com.vellalia.clean.security.boost.source.configsource.ConfigSourceImpl;
import com.vellalia.clean.security.boost.source.finishsource.FinishPresenter;
import com.vellalia.clean.security.boost.source.finishsource.model.FinishModel;
import com.vellalia.clean.security.boost.source.prefs.TrayAppPrefs;
import com.vellalia.clean.security.boost.source.scan.MemorySource2;
import com.vellalia.clean.security.boost.source.browser.SearchRepositoryImpl;
import com.vellalia.clean.security.boost.source.settings.GeneralSettingsStore;
import com.vellalia.clean.security.boost.util.scheduler.SchedulerProviderImpl;
import com.vellalia.clean.security.boost.util.FragmentUtils;
import com.quick.android.notifylibrary.data.NotifyHelper;
import com.quick.android.notifylibrary.manager.NotifyManager;

public class FinishViewActivity extends BaseActivity {
    private static final String TAG = FinishViewActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.finish_activity;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.common_end_page_status_bar_color;
    }

    @Override
    protected void initData() {
        // The model travels as a Parcelable extra under the key EXTRA_ENDVIEW_MODEL. A missing
        // intent or extra ends the activity rather than showing an empty screen.
        Intent intent = getIntent();
        if (intent != null) {
            FinishModel model = intent.getParcelableExtra("EXTRA_ENDVIEW_MODEL");
            if (model != null) {
                // Looks up an existing fragment first, so a recreated activity, whose fragment
                // manager restores the old fragment, does not stack a second copy in the same
                // container.
                FinishFragment fragment = (FinishFragment) getSupportFragmentManager().findFragmentById(R.id.common_content_layout);
                if (fragment == null) {
                    fragment = FinishFragment.newInstance(model);
                    FragmentUtils.addFragment(getSupportFragmentManager(), fragment, R.id.common_content_layout);
                }
                // Arguments are positional. The FinishPresenter built from this activity fills the
                // constructor's first parameter and the fragment fills its presenter slot, so the
                // new FinishViewImpl registers itself with the fragment through onResult. The
                // instance itself is not kept in a field here.
                new FinishViewImpl(new FinishPresenter(this),
                        new GeneralSettingsStore(this),
                        new AppLockStore(this),
                        new MemorySource2(this),
                        new SearchRepositoryImpl(this),
                        new NotifyHelper(this),
                        new NotifyManager(this),
                        new TrayAppPrefs(this),
                        new ConfigSourceImpl(this),
                        new AdControllerImpl(this),
                        fragment,
                        SchedulerProviderImpl.getInstance());
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    protected void initViews() {

    }
}
