/*
 * Describes a high-priority notification that shows a percentage in its title, styled by the
 * NotificationStyle for id 400001, with the corner image always hidden. Tapping it sends the
 * broadcast from getMemoryMoreThanEightyClickIntent.
 */
package com.vellalia.clean.security.boost.util.notification;

import android.app.PendingIntent;
import android.support.v4.content.ContextCompat;
import android.widget.RemoteViews;

import com.vellalia.clean.security.boost.receiver.BoostActionNotifier;
import com.vellalia.clean.security.boost.util.notification.style.NotificationStyle;

public class PercentNotification extends BaseNotification<Integer> {

    @Override
    public int getId() {
        return 400001;
    }

    @Override
    public boolean isHighPriority() {
        return true;
    }

    @Override
    public PendingIntent getContentIntent() {
        return PendingIntent.getBroadcast(getContext(), id, BoostActionNotifier.getMemoryMoreThanEightyClickIntent(), PendingIntent.FLAG_CANCEL_CURRENT);
    }

    @Override
    public void fillViews(RemoteViews contentView) {
        NotificationStyle notificationStyle = getStyle();
        // Description is set before the title. Since setContent is never called, both can show.
        setRootBackground(contentView, notificationStyle.getBackgroundRes());
        setDescription(contentView, getContext().getString(notificationStyle.getDescriptionRes()));
        setImageRes(contentView, notificationStyle.getImageRes());
        // The payload gets a percent sign before formatting, so 85 becomes "85%" in the title
        // resource. Unlike ProgressNotification, no highlight span is applied here.
        setTitle(contentView, getContext().getString(notificationStyle.getTitleRes(), data + "%"));
        setTitleColor(contentView, ContextCompat.getColor(getContext(), notificationStyle.getTitleColorRes()));
        setDescriptionColor(contentView, ContextCompat.getColor(getContext(), notificationStyle.getDescriptionColorRes()));
        setOpenText(contentView, getContext().getString(notificationStyle.getOpenTextRes()));
        setOpenBackground(contentView, notificationStyle.getOpenBackgroundRes());
        hideCorner(contentView);
    }

    @Override
    public void setData(Object data) {
        // A non-Integer payload fails here with ClassCastException.
        this.data = (Integer) data;
    }
}
