/*
 * Declares both sides of the app list screen. The presenter gets start and stop calls, package add
 * and remove requests, and reads and writes the access flag. The view receives the presenter
 * through onResult and shows the loading state, the lists and the tips.
 */
package com.vellalia.clean.security.boost.notify.setting;

import com.vellalia.clean.security.boost.base.StartStopCallback;
import com.vellalia.clean.security.boost.base.ValueCallback;
import com.quick.android.notifylibrary.source.model.AppNotifyItem;

import java.util.List;

public class NotifyAppContract {
    interface NotifyAppPresenter extends StartStopCallback {


        void onAppAdded(String pkg);

        void onAppRemoved(String pkg);


        boolean isNotifyEnabled();

        void setNotifyEnabled(boolean enabled);
    }

    interface NotifyAppView extends ValueCallback<NotifyAppContract.NotifyAppPresenter> {

        void showLoading(boolean permissionEnable);

        void showEmpty(boolean empty);

        void showEnabledApps(List<AppNotifyItem> list);

        void showDisabledApps(List<AppNotifyItem> list);

        void showPermissionTip(boolean show);

        void setRefreshing(boolean refreshing);
    }
}
