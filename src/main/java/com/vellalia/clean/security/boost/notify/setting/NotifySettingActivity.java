/*
 * Settings screen for notification management. It holds the app list fragment and the permission
 * fragment in two containers and shows one of them, depending on whether notification access is
 * on. It creates a library NotifyCounterSource and one presenter per fragment, and onResume checks
 * access again each time. The options menu opens the manager screen only while access is on, and
 * an intent extra can start the screen full screen, hiding the toolbar until the app list shows.
 */
package com.vellalia.clean.security.boost.notify.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.base.BaseActivity;
import com.vellalia.clean.security.boost.notify.manager.NotifyManagerActivity;
import com.vellalia.clean.security.boost.source.bean.RetryLimit;
import com.vellalia.clean.security.boost.util.scheduler.SchedulerProviderImpl;
import com.vellalia.clean.security.boost.util.FragmentUtils;
import com.vellalia.clean.security.boost.util.ToastUtils;
import org.greenrobot.eventbus.EventBus;
import com.vellalia.clean.security.boost.util.report.EventTracker;
import com.quick.android.notifylibrary.data.NotifyCounterSource;

/**
 * 消息管理设置界面
 * Usage
 * {@link com.vellalia.clean.security.boost.notify.setting.NotifySettingActivity#start(Context, boolean)}
 */

public class NotifySettingActivity extends BaseActivity {


    @BindView(R.id.common_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.notify_permission_layout)
    FrameLayout mPermissionLayout;
    @BindView(R.id.notify_app_layout)
    FrameLayout mAppLayout;

    private MenuItem managerMenuItem;
    private boolean fullscreen;
    /**
     * Set while the permission page is shown; the feature is switched on once, when access has
     * just been granted there, so a later resume keeps the user's choice.
     */
    private boolean accessPending;

    private NotifyCounterSource notifyManager;

    private NotifyAppPresenterImpl appPresenter;

    private NotifyPermissionPresenterImpl permissionPresenter;


    /**
     * Adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, which Android needs to
     * start an activity from such a context; fullscreen travels as an extra that initData reads
     * back.
     */
    public static void start(Context context, boolean fullscreen) {
        Intent starter = new Intent(context, NotifySettingActivity.class);
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        starter.putExtra("EXTRA_IS_FULLSCREEN", fullscreen);
        context.startActivity(starter);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.notify_setting_activity;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            fullscreen = intent.getBooleanExtra("EXTRA_IS_FULLSCREEN", false);
            if (fullscreen) {
                mToolbar.setVisibility(View.GONE);
            }
        }
        // Fully qualified because this package has its own NotifyManager overlay class; it must be
        // set before the presenters are built, since they reject null.
        notifyManager = new com.quick.android.notifylibrary.manager.NotifyManager(this);
        initAppFragment();
        initPermissionFragment();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Same rule as the app presenter's onStart: with no access the feature is switched off
        // before a page is chosen.
        if (!notifyManager.isNotifyEnabled()) {
            notifyManager.setEnabled(false);
        }
        showContent(notifyManager.isNotifyEnabled());
    }

    @Override
    protected void initViews() {
        if (mToolbar != null) {
            mToolbar.setTitle(getString(R.string.notify_manage_setting));
            setSupportActionBar(mToolbar);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    private void initPermissionFragment() {
        // Reuses a fragment already in the container, such as after recreation, and adds a new one
        // only otherwise; a new presenter is built either way and hands itself to that fragment.
        NotifyPermissionFragment fragment = (NotifyPermissionFragment) getSupportFragmentManager().findFragmentById(R.id.notify_permission_layout);
        if (fragment == null) {
            fragment = NotifyPermissionFragment.newInstance(fullscreen);
            FragmentUtils.addFragment(getSupportFragmentManager(), fragment, R.id.notify_permission_layout, false);
        }

        permissionPresenter = new NotifyPermissionPresenterImpl(notifyManager, fragment, SchedulerProviderImpl.getInstance());
    }

    private void initAppFragment() {
        NotifyAppFragment fragment = (NotifyAppFragment) getSupportFragmentManager().findFragmentById(R.id.notify_app_layout);
        if (fragment == null) {
            fragment = NotifyAppFragment.newInstance();
            FragmentUtils.addFragment(getSupportFragmentManager(), fragment, R.id.notify_app_layout, false);
        }

        appPresenter = new NotifyAppPresenterImpl(notifyManager, fragment, SchedulerProviderImpl.getInstance());
    }

    public void showContent(boolean enabled) {
        // Example: the first resume without access shows the permission page and sets
        // accessPending; after the user grants access and returns, this branch shows the list,
        // calls setEnabled(true) once and clears the flag.
        if (enabled) {
            mAppLayout.setVisibility(View.VISIBLE);
            mPermissionLayout.setVisibility(View.GONE);
            if (accessPending) notifyManager.setEnabled(true);
            accessPending = false;
            setMenuItemVisible(true);
            // In full screen, the toolbar hidden in initData comes back once the list is shown.
            if (fullscreen) {
                mToolbar.setVisibility(View.VISIBLE);
            }
        } else {
            mAppLayout.setVisibility(View.GONE);
            mPermissionLayout.setVisibility(View.VISIBLE);
            accessPending = true;
        }
    }

    public void refreshApps() {
        appPresenter.refreshView();
    }

    /**
     * Does nothing until onCreateOptionsMenu has stored the item.
     */
    public void setMenuItemVisible(boolean visible) {
        if (managerMenuItem != null) {
            managerMenuItem.setVisible(visible);
        }
    }

    public void openSettingsPage() {
        // Posts a RetryLimit with limit 0 on the default EventBus; the subscribers to that event
        // do the work.
        EventBus.getDefault().post(new RetryLimit().setLimit(0));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.notify_setting_menu, menu);
        managerMenuItem = menu.findItem(R.id.notify_manager_menu);
        // Starting visibility follows access; showContent(true) later makes the item visible.
        setMenuItemVisible(notifyManager.isNotifyEnabled());
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.notify_manager_menu:
                // Logs the click to both trackers, then opens the manager screen only while access
                // is on, and shows a toast otherwise.
                EventTracker.getPrimaryTracker().logEvent("message_manager_notification_click");
                EventTracker.getAppsFlyerTracker().logEvent("\u70b9\u51fb\u6d88\u606f\u7ba1\u7406\u901a\u77e5\u680f");
                if (notifyManager.isNotifyEnabled()) {
                    NotifyManagerActivity.start(this);
                } else {
                    ToastUtils.showToast(R.string.notify_off);
                }

                break;
            default:
                break;
        }

        // The selection is still passed to the base class, including the up button.
        return super.onOptionsItemSelected(item);
    }
}
