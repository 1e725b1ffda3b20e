/*
 * Hosts the WiFi boost screen. It sets up the toolbar, places a WifiBoostFragment in the content
 * container and pairs it with a presenter built from a WifiBoostManager and the inherited
 * ramSource. When the fragment finishes, it calls close, which shows the finish result under the
 * same code that initData passes to onFinishModelAdded.
 */
package com.vellalia.clean.security.boost.wifi.boost;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.base.BaseEndActivity;
import com.vellalia.clean.security.boost.source.wifisource.WifiBoostManager;
import com.vellalia.clean.security.boost.util.FragmentUtils;

public class WifiBoostActivity extends BaseEndActivity {

    @BindView(R.id.common_toolbar)
    Toolbar mToolbar;

    public static void start(Context context) {
        Intent starter = new Intent(context, WifiBoostActivity.class);
        // Starting an activity from a context that is not an activity, such as the application,
        // needs a new task, so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wifi_boost_activity;
    }

    @Override
    protected void initViews() {
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    @Override
    protected void initData() {
        initSources(false);
        presenter.onFinishModelAdded(12289);
        // Reuses a fragment already in the container, as after the activity is recreated, so a
        // second copy is not stacked on top of it.
        WifiBoostFragment fragment = (WifiBoostFragment)
                getSupportFragmentManager().findFragmentById(R.id.common_content_layout);

        if (fragment == null) {
            fragment = WifiBoostFragment.newInstance();
            FragmentUtils.addFragment(getSupportFragmentManager(),
                    fragment, R.id.common_content_layout);
        }
        WifiBoostManager wifiSource = new WifiBoostManager(this);
        // The presenter is not stored here. Its constructor hands itself to the fragment through
        // onResult, and the fragment keeps the only reference. This must happen before the
        // fragment's initView, which calls the presenter at once.
        new WifiBoostPresenterImpl(fragment, wifiSource, ramSource);
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.common_risk_linear_end_color;
    }

    @Override
    public void close() {
        // Uses the same code, 12289, that initData registered through onFinishModelAdded.
        showFinishModel(presenter.createFinishModel(
                getString(R.string.memory_boost_result_title),
                R.mipmap.common_safe_icon,
                getString(R.string.clean_reached_optimal_status), 12289));
    }
}
