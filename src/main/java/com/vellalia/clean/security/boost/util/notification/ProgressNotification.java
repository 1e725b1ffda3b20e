/*
 * Describes a high-priority notification with a highlighted percentage in its title, styled by the
 * NotificationStyle for id 900003. Tapping it sends the broadcast from getBatteryLowIntent.
 */
package com.vellalia.clean.security.boost.util.notification;

import android.app.PendingIntent;
import android.support.v4.content.ContextCompat;
import android.widget.RemoteViews;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.receiver.BoostActionNotifier;
import com.vellalia.clean.security.boost.util.SpannableUtils;
import com.vellalia.clean.security.boost.util.notification.style.NotificationStyle;

public class ProgressNotification extends BaseNotification<Integer> {

    @Override
    public int getId() {
        return 900003;
    }

    @Override
    public boolean isHighPriority() {
        return true;
    }

    @Override
    public PendingIntent getContentIntent() {
        return PendingIntent.getBroadcast(getContext(), id, BoostActionNotifier.getBatteryLowIntent(), PendingIntent.FLAG_CANCEL_CURRENT);
    }

    @Override
    public void fillViews(RemoteViews contentView) {
        NotificationStyle notificationStyle = getStyle();
        int style = notificationStyle.getStyleType();

        // The percent sign is added before formatting and highlighting. A payload of 15 gives
        // "15%", which is both the title argument and the span target.
        String originTitle = data + "%";
        CharSequence title = SpannableUtils.highlightText(getContext().getString(notificationStyle.getTitleRes(), originTitle), originTitle, getContext().getResources().getDimensionPixelSize(R.dimen.common_txt_big_size), ContextCompat.getColor(getContext(), R.color.common_danger_color), 34);
        setTitle(contentView, title);

        // Only style 1 hides the corner. Hiding it before the other setters works because none of
        // the later setters touches the corner view.
        if (style == 1) {
            hideCorner(contentView);
        }
        setTitleColor(contentView, ContextCompat.getColor(getContext(), notificationStyle.getTitleColorRes()));
        // The image is set after the title; the order does not matter, since each setter touches
        // only its own view.
        setImageRes(contentView, notificationStyle.getImageRes());
        setDescription(contentView, getContext().getString(notificationStyle.getDescriptionRes()));
        setDescriptionColor(contentView, ContextCompat.getColor(getContext(), notificationStyle.getDescriptionColorRes()));
        setOpenText(contentView, getContext().getString(notificationStyle.getOpenTextRes()));
        setRootBackground(contentView, notificationStyle.getBackgroundRes());
        setOpenBackground(contentView, notificationStyle.getOpenBackgroundRes());
    }

    @Override
    public void setData(Object data) {
        // A non-Integer payload fails here with ClassCastException.
        this.data = (Integer) data;
    }
}
