/*
 * Declares the contract between the per-app notification presenter and its view. The presenter
 * holds the enabled flag and adds or removes packages, and the view shows the enabled and disabled
 * app lists along with loading, permission, switch and list visibility.
 */
package com.vellalia.clean.security.boost.safemessage;

import com.vellalia.clean.security.boost.base.StartStopCallback;
import com.vellalia.clean.security.boost.base.ValueCallback;
import com.quick.android.notifylibrary.source.model.AppNotifyItem;

import java.util.List;

public class SafeMessageAppContract {

	interface SafeMessageAppPresenter extends StartStopCallback {
		void addApp (String pkg);

		boolean isNotifyEnabled ();

		void setNotifyEnabled (boolean enabled);

		void removeApp (String pkg);
	}

	/**
	 * Extends ValueCallback so the presenter can hand itself to the view through onResult, as
	 * SafeMessagePresenter2 does in its constructor.
	 */
	interface SafeMessageAppView extends ValueCallback<SafeMessageAppPresenter> {
		void showEnabledApps (List<AppNotifyItem> infos);

		void showDisabledApps (List<AppNotifyItem> infos);

		void setPermissionVisible (boolean permission);

		void setSwitchChecked (boolean checked);

		void setLoading (boolean loading);

		void setAppListVisible (boolean visible);
	}

}
