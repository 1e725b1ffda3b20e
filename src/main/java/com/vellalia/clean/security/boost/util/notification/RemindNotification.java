/*
 * Describes a high-priority notification whose string payload is highlighted in either the title
 * or the description, depending on the style type of the NotificationStyle for id 900001. Shared
 * parts (image, open button, colours, background) are filled first, then the style decides where
 * the payload goes. Tapping it sends the broadcast from getCpuCoolerIntent.
 */
package com.vellalia.clean.security.boost.util.notification;

import android.app.PendingIntent;
import android.support.v4.content.ContextCompat;
import android.widget.RemoteViews;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.receiver.BoostActionNotifier;
import com.vellalia.clean.security.boost.util.SpannableUtils;
import com.vellalia.clean.security.boost.util.notification.style.NotificationStyle;

public class RemindNotification extends BaseNotification<String> {

    @Override
    public int getId() {
        return 900001;
    }

    @Override
    public boolean isHighPriority() {
        return true;
    }

    @Override
    public PendingIntent getContentIntent() {
        return PendingIntent.getBroadcast(getContext(), id, BoostActionNotifier.getCpuCoolerIntent(), PendingIntent.FLAG_CANCEL_CURRENT);
    }

    @Override
    public void fillViews(RemoteViews contentView) {
        NotificationStyle notificationStyle = getStyle();
        setImageRes(contentView, notificationStyle.getImageRes());
        setOpenText(contentView, getContext().getString(notificationStyle.getOpenTextRes()));
        setOpenBackground(contentView, notificationStyle.getOpenBackgroundRes());
        setTitleColor(contentView, ContextCompat.getColor(getContext(), notificationStyle.getTitleColorRes()));
        setDescriptionColor(contentView, ContextCompat.getColor(getContext(), notificationStyle.getDescriptionColorRes()));
        setRootBackground(contentView, notificationStyle.getBackgroundRes());

        // Any style other than 0 or 1 sets neither title nor description, so both keep the
        // layout's own text.
        int style = notificationStyle.getStyleType();
        // Style 0 puts the payload in the title with the big text size, and the description is the
        // style's plain text.
        if (style == 0) {
            CharSequence title = SpannableUtils.highlightText(getContext().getString(notificationStyle.getTitleRes(), data), String.valueOf(data), getContext().getResources().getDimensionPixelSize(R.dimen.common_txt_big_size), ContextCompat.getColor(getContext(), R.color.common_danger_color), 34);
            setTitle(contentView, title);
            setDescription(contentView, getContext().getString(notificationStyle.getDescriptionRes()));
        } else if (style == 1) {
            // Style 1 moves the highlight into the description with the small text size. The title
            // still formats the payload but without styling, and the corner is hidden.
            String originDescripton = getContext().getString(notificationStyle.getDescriptionRes(), data);
            CharSequence description = SpannableUtils.highlightText(originDescripton, String.valueOf(data), getContext().getResources().getDimensionPixelSize(R.dimen.common_txt_small_size), ContextCompat.getColor(getContext(), R.color.common_danger_color), 34);
            setDescription(contentView, description);
            setTitle(contentView, getContext().getString(notificationStyle.getTitleRes(), data));
            hideCorner(contentView);
        }
    }

    @Override
    public void setData(Object data) {
        // A non-String payload fails here with ClassCastException; a null payload is formatted as
        // "null".
        this.data = (String) data;
    }
}
