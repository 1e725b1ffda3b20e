/*
 * Hosts the gift screen: it shows gift_activity, places a GiftFragment in the fm_shuffle container
 * unless one is already there, and gives that fragment a new GiftPresenterImpl built from a lock
 * service, a config source, an ad controller and the shared scheduler provider.
 */
package com.vellalia.clean.security.boost.gift;

import android.content.Context;
import android.content.Intent;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.base.BaseActivity;
import com.vellalia.clean.security.boost.source.ads.AdControllerImpl;
import com.vellalia.clean.security.boost.source.configsource.ConfigSourceImpl;
import com.vellalia.clean.security.boost.source.lock.LockServiceImpl;
import com.vellalia.clean.security.boost.util.scheduler.SchedulerProviderImpl;
import com.vellalia.clean.security.boost.util.FragmentUtils;

public class GiftActivity extends BaseActivity  {



    /**
     * Starts the screen from any Context with an explicit Intent and no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, GiftActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.gift_activity;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        // After recreation the fragment manager may already hold the fragment, so it is reused
        // rather than added a second time; in both cases it receives a fresh presenter below.
        GiftFragment GiftFragment = (GiftFragment) getSupportFragmentManager().findFragmentById(R.id.fm_shuffle);
        if (GiftFragment == null) {
            GiftFragment = GiftFragment.newInstance();
            FragmentUtils.addFragment(getSupportFragmentManager(), GiftFragment, R.id.fm_shuffle);
        }
        LockServiceImpl acbService = new LockServiceImpl(getApplicationContext());
        ConfigSourceImpl configService = new ConfigSourceImpl(getApplicationContext());
        AdControllerImpl adController = new AdControllerImpl(this);
        // GiftFragment.resetState calls into the presenter, so the presenter has to be supplied
        // here before the fragment builds its view.
        GiftFragment.onResult(new GiftPresenterImpl(GiftFragment, acbService, configService, adController, SchedulerProviderImpl.getInstance()));
    }

    protected int getMenuId() {
        return 0;
    }



}
