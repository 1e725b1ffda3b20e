/*
 * Opens the notification-management screen and wires it in initData. The counter store is reset, a
 * NotifyManagerFragment is reused or added, and a NotifyManagerPresenter is built over that store
 * and fragment. The presenter's constructor hands itself to the fragment through onResult, so the
 * fragment must exist before the presenter is created.
 */
package com.vellalia.clean.security.boost.notify.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.base.BaseEndActivity;
import com.vellalia.clean.security.boost.util.scheduler.SchedulerProviderImpl;
import com.vellalia.clean.security.boost.util.FragmentUtils;
import com.vellalia.clean.security.boost.util.report.EventTracker;
import com.quick.android.notifylibrary.data.NotifyCounterSource;

public class NotifyManagerActivity extends BaseEndActivity {

    @BindView(R.id.common_toolbar)
    Toolbar mToolbar;

    /**
     * 启动启动默认页 没有键值对
     *
     * @param context 上下文
     */
    public static void start(Context context) {
        Intent mIntent = new Intent(context, NotifyManagerActivity.class);
        // A context that is not an Activity has no task to join, so FLAG_ACTIVITY_NEW_TASK is
        // needed for startActivity to succeed from it.
        if (!(context instanceof Activity)) {
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(mIntent);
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
    protected void initViews() {
        // The toolbar becomes the action bar only when binding found it; the up arrow is then
        // enabled on whatever action bar is present.
        if (mToolbar != null) {
            mToolbar.setTitle(getString(R.string.notify_clean));
            setSupportActionBar(mToolbar);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void initData() {
        initSources(false);
        // The notification cleaner's store (the base's NotifyManager) counts and keeps this
        // screen's notifications.
        NotifyCounterSource counterSource = notifySecondary;
        presenter.onFinishModelAdded(4098);
        //开始消息管理统计
        EventTracker.getPrimaryTracker().logEvent("message_manager_click");
        EventTracker.getAppsFlyerTracker().logEvent("通知管理内点击通知管理");
        NotifyManagerFragment fragment = (NotifyManagerFragment)
                getSupportFragmentManager().findFragmentById(R.id.common_content_layout);
        // After recreation the fragment manager restores the earlier fragment, so a new one is
        // added only when the container is empty, which avoids stacked copies.
        if (fragment == null) {
            fragment = NotifyManagerFragment.newInstance();
            FragmentUtils.addFragment(getSupportFragmentManager(), fragment, R.id.common_content_layout);
        }
        // The store's sync time and count are reset each time data is initialised, before the
        // presenter starts loading from it.
        counterSource.setLastSyncTime(System.currentTimeMillis());
        counterSource.setCount(0);
        // The instance is not kept here; its constructor registers it with the fragment via
        // onResult, and the fragment holds it from then on.
        new NotifyManagerPresenter(counterSource, fragment, SchedulerProviderImpl.getInstance());
        fragment.setFinishPage(presenter);
    }
}
