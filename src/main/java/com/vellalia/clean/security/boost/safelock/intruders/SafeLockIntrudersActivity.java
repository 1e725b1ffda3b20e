/*
 * Hosts the intruder photo list screen. Data setup reuses the fragment already in the content
 * container, adds a new one only when none exists, and then builds an IntruderPresenter over it
 * with statSource. It also fills in the password hooks of its base class: the lock screen is
 * launched with stateValue, a password is needed whenever statSource holds a non-empty memo
 * answer, and refreshState resets stateValue to zero.
 */
package com.vellalia.clean.security.boost.safelock.intruders;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;

import butterknife.BindView;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.base.BaseActivity2;
import com.vellalia.clean.security.boost.safelock.password.SafeLockVerifyPasswordActivity;
import com.vellalia.clean.security.boost.util.FragmentUtils;

public class SafeLockIntrudersActivity extends BaseActivity2 {

    @BindView(R.id.common_toolbar)
    Toolbar mToolbar;

    public static void start(Context context) {
        Intent intent = new Intent(context, SafeLockIntrudersActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, such as a service or the application.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_activity;
    }

    @Override
    protected void initData() {
        super.initData();
        SafeLockIntrudersFragment fragment = (SafeLockIntrudersFragment)
                getSupportFragmentManager().findFragmentById(R.id.common_content_layout);
        // After recreation the fragment manager restores the old fragment, so adding one only when
        // it is missing avoids stacking a second copy.
        if (fragment == null) {
            fragment = SafeLockIntrudersFragment.newInstance();
            FragmentUtils.addFragment(getSupportFragmentManager(), fragment, R.id.common_content_layout);
        }
        // Built after the fragment lookup, so a restored fragment gets a new presenter as well.
        new IntruderPresenter(statSource, fragment);
    }

    @Override
    protected void initViews() {
        // The toolbar becomes the action bar only when it was bound; the up arrow is then set on
        // whatever action bar results.
        if (mToolbar != null) {
            mToolbar.setTitle(getString(R.string.applock_intruders_reveal_intruders));
            setSupportActionBar(mToolbar);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void verifyPassword() {
        SafeLockVerifyPasswordActivity.launchWithStartFlag(SafeLockIntrudersActivity.this, stateValue, false);
    }

    @Override
    public void onDataChanged() {
        needVerifyPassword = !TextUtils.isEmpty(statSource.getMemoAnswer());
    }

    @Override
    public void refreshState() {
        stateValue = 0;
    }
}
