/*
 * Declares the contract for a message list screen. The presenter loads, saves, removes and clears
 * notification messages, can cancel a timer and can finish after a delay. The view shows the list,
 * its empty, refreshing, action and content states, a lock dialog and a finish page.
 */
package com.vellalia.clean.security.boost.safemessage;

import com.vellalia.clean.security.boost.base.StartStopCallback;
import com.vellalia.clean.security.boost.base.ValueCallback;
import com.quick.android.notifylibrary.data.model.NotifyMessage;
import com.quick.android.notifylibrary.data.model.NotifyMessageEntry;

import java.util.List;

public class SafeMessageManagerContract {

	interface SafeMessageManagerView extends ValueCallback<SafeMessageManagerContract.SafeMessageManagerPresenter> {
		void showList(boolean show, List<NotifyMessage> items);

		void setEmptyVisible(boolean visible);

		void setRefreshing(boolean refreshing);

		void setActionVisible(boolean visible);

		void setContentVisible(boolean visible);

		void showLockDialog();

		void showFinishPage();
	}

	interface SafeMessageManagerPresenter extends StartStopCallback {
		void loadMessages();

		void cancelTimer();

		void clearNotifications();

		void saveNotifications(List<NotifyMessageEntry> items);

		void removeMessage(NotifyMessageEntry entry);

		void finishCleanDelayed(long delayMillis);
	}


}
