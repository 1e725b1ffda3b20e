/*
 * Describes a styled, high-priority notification whose payload is a number shown in the title. All
 * texts, colours and images come from the NotificationStyle picked for id 900002. Tapping it sends
 * the broadcast from getCpuAppMoreIntent.
 */
package com.vellalia.clean.security.boost.util.notification;

import android.app.PendingIntent;
import android.support.v4.content.ContextCompat;
import android.widget.RemoteViews;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.receiver.BoostActionNotifier;
import com.vellalia.clean.security.boost.util.SpannableUtils;
import com.vellalia.clean.security.boost.util.notification.style.NotificationStyle;

public class CombinedNotification extends BaseNotification<Integer> {

    @Override
    public int getId() {
        return 900002;
    }

    @Override
    public boolean isHighPriority() {
        return true;
    }

    @Override
    public PendingIntent getContentIntent() {
        return PendingIntent.getBroadcast(getContext(), id, BoostActionNotifier.getCpuAppMoreIntent(), PendingIntent.FLAG_CANCEL_CURRENT);
    }

    @Override
    public void fillViews(RemoteViews contentView) {
        NotificationStyle notificationStyle = getStyle();
        String orginTime = getContext().getString(notificationStyle.getHighlightTextRes());
        // The title resource takes two arguments: the number, then the style's highlight string.
        // With a payload of 5, "5" and the highlight text are both passed on. An unset payload is
        // formatted as "null" by String.valueOf.
        String originTitle = getContext().getString(notificationStyle.getTitleRes(), String.valueOf(data), orginTime);
        // Both substrings are styled with the same big text size and danger colour.
        CharSequence title = SpannableUtils.highlightTwoTexts(originTitle, String.valueOf(data), getContext().getResources().getDimensionPixelSize(R.dimen.common_txt_big_size), ContextCompat.getColor(getContext(), R.color.common_danger_color), orginTime, getContext().getResources().getDimensionPixelSize(R.dimen.common_txt_big_size), ContextCompat.getColor(getContext(), R.color.common_danger_color), 34);

        setImageRes(contentView, notificationStyle.getImageRes());
        setTitle(contentView, title);
        setTitleColor(contentView, ContextCompat.getColor(getContext(), notificationStyle.getTitleColorRes()));
        setDescription(contentView, getContext().getString(notificationStyle.getDescriptionRes()));
        setDescriptionColor(contentView, ContextCompat.getColor(getContext(), notificationStyle.getDescriptionColorRes()));
        setOpenText(contentView, getContext().getString(notificationStyle.getOpenTextRes()));
        setOpenBackground(contentView, notificationStyle.getOpenBackgroundRes());
        setRootBackground(contentView, notificationStyle.getBackgroundRes());

        int style = notificationStyle.getStyleType();
        // Styles 1 and 2 hide the corner; any other style leaves it as the layout defines it.
        if ((style == 1) || (style == 2)) {
            hideCorner(contentView);
        }
    }


    @Override
    public void setData(Object data) {
        // A non-Integer payload fails here with ClassCastException.
        this.data = (Integer) data;
    }
}
