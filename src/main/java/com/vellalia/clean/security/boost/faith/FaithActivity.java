/*
 * Hosts the trusted-app list screen. It sets up the toolbar with an up arrow, places a
 * FaithFragment in the content area and wires a FaithPresenterImpl, backed by TrustStoreImpl, to
 * that fragment. The presenter hands itself to the fragment in its constructor, and the fragment
 * holds the only reference to it shown here.
 */
package com.vellalia.clean.security.boost.faith;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.base.BaseActivity;
import com.vellalia.clean.security.boost.source.trust.TrustStoreImpl;
import com.vellalia.clean.security.boost.util.FragmentUtils;

public class FaithActivity extends BaseActivity {
    @BindView(R.id.common_toolbar)
    Toolbar mToolbar;

    public static void start(Context context) {
        context.startActivity(new Intent(context, FaithActivity.class));
    }
   
    @Override
    protected int getLayoutId() {
        return R.layout.common_activity;
    }

    @Override
    protected void initViews() {
        // The toolbar is optional; without it, the up arrow goes on whatever action bar the theme
        // provides, if there is one.
        if (mToolbar != null) {
            mToolbar.setTitle(getString(R.string.settings_white_list_toolbar_title));
            setSupportActionBar(mToolbar);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void initData() {
        FaithFragment faithFragment = (FaithFragment) getSupportFragmentManager()
                .findFragmentById(R.id.common_content_layout);
        // After recreation the fragment manager restores the old fragment, so reusing it avoids
        // adding a second copy.
        if (faithFragment == null) {
            faithFragment = FaithFragment.newInstance();
            FragmentUtils.addFragment(
                    getSupportFragmentManager(),
                    faithFragment,
                    R.id.common_content_layout);
        }
        // This has to run before the fragment resumes, because onResume calls presenter.onStart
        // and the presenter is only set through onResult.
        new FaithPresenterImpl(new TrustStoreImpl(this), faithFragment);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
