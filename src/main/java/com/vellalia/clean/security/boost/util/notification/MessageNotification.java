/*
 * A fixed notification that carries no data. fillViews sets a message icon, a title and a
 * description from string resources and hides the open text. A tap sends a broadcast built by
 * BoostActionNotifier.
 */
package com.vellalia.clean.security.boost.util.notification;

import android.app.PendingIntent;
import android.widget.RemoteViews;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.receiver.BoostActionNotifier;

public class MessageNotification extends BaseNotification {
    public MessageNotification() {
    }


    @Override
    public void fillViews(RemoteViews remoteViews) {
        setImageRes(remoteViews, R.mipmap.notify_remind_message);
        setTitle(remoteViews, getContext().getString(R.string.notify_to_much_messages));
        setDescription(remoteViews, getContext().getString(R.string.notify_suggest_open_manager));
        hideOpen(remoteViews);
    }

    @Override
    public PendingIntent getContentIntent() {
        return PendingIntent.getBroadcast(getContext(), id,
                BoostActionNotifier.getMessageManagerClickIntent(), PendingIntent.FLAG_CANCEL_CURRENT);
    }


    @Override
    public int getId() {
        // createHelper maps this same number back to this class, so the two must stay equal.
        return 100001;
    }
}
