package com.vellalia.clean.security.boost.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.base.BaseActivity;
import com.vellalia.clean.security.boost.source.applock.AppLockStore;
import com.vellalia.clean.security.boost.source.configsource.ConfigSourceImpl;
import com.vellalia.clean.security.boost.source.scan.MemorySource2;
import com.vellalia.clean.security.boost.source.settings.GeneralSettingsStore;
import com.vellalia.clean.security.boost.source.settings.ScanSettingsStore;
import com.vellalia.clean.security.boost.util.FragmentUtils;

/**
 * Hosts the settings fragment under the common toolbar and wires it to its presenter.
 */
public class SettingsActivity extends BaseActivity {
    @BindView(R.id.common_toolbar)
    Toolbar mToolbar;

    /**
     * Also started from the float-ball service, whose context has no task to join.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SettingsActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_activity;
    }

    @Override
    protected void initViews() {
        mToolbar.setTitle(getString(R.string.settings_title));
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * A fragment restored after recreation is reused; the presenter is made anew either way and
     * hands itself to the fragment before the fragment's onResume.
     */
    @Override
    protected void initData() {
        SettingsFragment fragment = (SettingsFragment) getSupportFragmentManager()
                .findFragmentById(R.id.common_content_layout);
        if (fragment == null) {
            fragment = SettingsFragment.newInstance();
            FragmentUtils.addFragment(getSupportFragmentManager(), fragment, R.id.common_content_layout);
        }
        new PrivacySettingsPresenterImpl(new GeneralSettingsStore(this), new ConfigSourceImpl(this),
                new MemorySource2(this), new ScanSettingsStore(this), new AppLockStore(this), fragment);
    }
}
