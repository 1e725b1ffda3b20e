package com.vellalia.clean.security.boost.safemessage;

import com.vellalia.clean.security.boost.base.StartStopCallback;
import com.vellalia.clean.security.boost.base.ValueCallback;
import com.quick.android.notifylibrary.data.model.NotifyMessage;
import com.quick.android.notifylibrary.data.model.NotifyMessageEntry;

import java.util.List;

/**
 * Contract between the message manager screen and its presenter.
 */
public class SafeMessageManagerContract {

	/**
	 * The view receives its presenter through ValueCallback, like the app-list view.
	 */
	interface SafeMessageManagerView extends ValueCallback<SafeMessageManagerContract.SafeMessageManagerPresenter> {
		void showAppList(boolean refresh, List<NotifyMessage> items);

		void showEmptyView();

		void hideEmptyView();

		void setLoading(boolean loading);

		void setMenuEnabled(boolean enabled);

		void setSearchVisible(boolean visible);

		void setSwitchEnabled(boolean enabled);
	}

	interface SafeMessageManagerPresenter extends StartStopCallback {
		void startLoading();

		void stopLoading();

		void clearSelection();

		void setAppItems(List<NotifyMessageEntry> items);

		void updateAppItem(NotifyMessageEntry entry);

		void setLockTime(long time);
	}


}
