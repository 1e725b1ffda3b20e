/*
 * Declares the two sides of the notification-manager screen. The view receives its presenter
 * through onResult and is driven by the display calls listed. The presenter takes start/stop
 * lifecycle calls plus the load, remove, clear and delayed-finish commands that the view issues.
 */
package com.vellalia.clean.security.boost.notify.manager;

import com.vellalia.clean.security.boost.base.StartStopCallback;
import com.vellalia.clean.security.boost.base.ValueCallback;
import com.quick.android.notifylibrary.data.model.NotifyMessage;
import com.quick.android.notifylibrary.data.model.NotifyMessageEntry;

import java.util.List;

public class NotifyManagerContract {
    interface View2 extends ValueCallback<Presenter> {
        void showFinishPage();

        void showLoading(boolean switchOn);

        void showMessages(boolean showRecycler, List<NotifyMessage> list);

        void showEmptyView(boolean showInfoLayout);

        void setCleanEnabled(boolean enable);
    }

    interface Presenter extends StartStopCallback {
        void finishAfterDelay(long delay);

        void removeMessage(NotifyMessageEntry messageInfo);

        void updateMessages(List<NotifyMessageEntry> messageInfos);

        void loadMessages();

        void clearMessages();

        void cancelFinish();
    }
}
