/*
 * Hosts the safe-browsing search setting screen. initViews sets the toolbar title, background and
 * up arrow. initData finds or adds the setting fragment in the common content container, then
 * links it to a new presenter backed by a search repository. The toolbar field must be bound
 * before initViews runs; if it is not, the title and action bar setup are skipped.
 */
package com.vellalia.clean.security.boost.browser.setting;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.base.BaseActivity;
import com.vellalia.clean.security.boost.source.browser.SearchRepositoryImpl;
import com.vellalia.clean.security.boost.util.FragmentUtils;

public class BrowserSafeSettingActivity extends BaseActivity {

    @BindView(R.id.common_toolbar)
    Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_activity;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.browser_safe_status_bar_color;
    }

    @Override
    protected void initViews() {
        // A null toolbar skips only the custom title and background, while the action bar lookup
        // below still runs.
        if (mToolbar != null){
            mToolbar.setTitle(getString(R.string.browser_safe_search_setting));
            mToolbar.setBackgroundResource(R.color.browser_safe_layout_bg_color);
            setSupportActionBar(mToolbar);
        }
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null){
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void initData() {
        // Looking in the container first reuses a fragment the fragment manager restored, so no
        // second copy is stacked on top, though a new presenter is built every time.
        BrowserSafeSettingFragment browserSafeSettingFragment = (BrowserSafeSettingFragment) getSupportFragmentManager()
                .findFragmentById(R.id.common_content_layout);
        if (browserSafeSettingFragment == null){
            browserSafeSettingFragment = BrowserSafeSettingFragment.newInstance();
            FragmentUtils.addFragment(getSupportFragmentManager(), browserSafeSettingFragment,
                    R.id.common_content_layout);
        }
        // the presenter registers itself with the fragment
        new BrowserSafeSettingPresenter(new SearchRepositoryImpl(this), browserSafeSettingFragment);
    }
}
