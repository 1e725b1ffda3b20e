/*
 * Base fragment for the app-lock screens that asks for the permissions the lock needs and logs
 * when usage access arrives. showPermissionDialog opens a non-cancelable dialog whose OK button
 * requests usage access first and notification access second, and calls the caller's listener if
 * any of those steps throws. After the system screen returns, onActivityResult checks usage access
 * again, logs events and may request notification access.
 */
package com.vellalia.clean.security.boost.safelock.manager;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.base.BaseFragment;
import com.vellalia.clean.security.boost.notify.setting.NotifyManager;
import com.vellalia.clean.security.boost.source.applock.helper.AppLockHelper;
import com.vellalia.clean.security.boost.util.AccessUtils;
import com.vellalia.clean.security.boost.util.dialog.DialogBuilder;
import com.vellalia.clean.security.boost.util.dialog.DialogFactory;
import com.vellalia.clean.security.boost.util.report.EventTracker;

public class SafeLockBaseFragment extends BaseFragment {

    /**
     * Only read here, in onActivityResult, to log an extra click event; nothing in this class sets
     * it.
     */
    protected boolean awaitingPermission;

    /**
     * Subclasses override this and initView; SafeLockManagerFragment returns its real layout id.
     */
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView(View view) {

    }

    /**
     * Does nothing when hasIntruders is false. The listener is called, with a null view, only when
     * a permission step throws.
     */
    protected void showPermissionDialog(boolean hasIntruders, final View.OnClickListener listener) {
        if (hasIntruders) {
            DialogFactory.create(2)
                    .setMessage(getString(
                            R.string.applock_open_permission_description,
                            getString(R.string.item_applock)))
                    .setCancelable(false)
                    .setPositiveListener(new DialogBuilder.OkListener() {
                        @Override
                        public void onOk(Dialog dialog) {
                            try {
                                // Usage access comes first. Notification access is requested in
                                // the same tap only when usage access is already held, and the
                                // activity is asked to post a refresh right after the usage
                                // request.
                                if (!AppLockHelper.hasUsageAccess(getContext())) {
                                    AppLockHelper.requestUsageAccess(SafeLockBaseFragment.this);
                                    ((SafeLockManagerActivity)getActivity()).postRefreshEvent();
                                } else if (!AccessUtils.isNotificationAccessGranted()) {
                                    AccessUtils.requestNotificationAccess();
                                }
                                // Checked again after the requests, so the notification tip is
                                // shown whenever this check still fails at this point.
                                if (!AccessUtils.isNotificationAccessGranted()) {
                                    NotifyManager.getInstance(getContext())
                                            .showWithTitle(R.string.applock_notify_tip_title);
                                }
                            } catch (Exception e) {
                                // Any failure in the steps above falls back to the listener.
                                // SafeLockManagerFragment's listeners respond by clearing the
                                // lock-on-exit flag.
                                listener.onClick(null);
                            }
                        }
                    }).show(getActivity());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every request code. Events are logged and notification access considered only
        // when usage access is now held.
        if (AppLockHelper.hasUsageAccess(getContext())) {
            if (awaitingPermission) {
                EventTracker.getPrimaryTracker().logEvent("applock_open_access_permission_click");
                EventTracker.getAppsFlyerTracker().logEvent("点击应用锁通知开启权限");
            }
            EventTracker.getPrimaryTracker().logEvent("applock_open_access_permission");
            EventTracker.getAppsFlyerTracker().logEvent("开启应用锁权限");
            // Notification access is requested only when it is missing and either overlays may be
            // drawn or battery optimization is not ignored.
            if (!AccessUtils.isNotificationAccessGranted() && (AccessUtils.canDrawOverlays(getContext()) || !AccessUtils.isBatteryOptimizationIgnored(getContext()))) {
                AccessUtils.requestNotificationAccess();
            }
        }
    }
}
