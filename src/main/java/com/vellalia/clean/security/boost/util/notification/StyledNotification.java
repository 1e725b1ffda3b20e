/*
 * Renders a notification whose icon, colours, texts and variant all come from the
 * NotificationStyle returned by getStyle. An Integer count from setData is highlighted in either
 * the title or the description. A tap broadcasts the Wi-Fi boost intent.
 */
package com.vellalia.clean.security.boost.util.notification;

import android.app.PendingIntent;
import android.support.v4.content.ContextCompat;
import android.widget.RemoteViews;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.receiver.BoostActionNotifier;
import com.vellalia.clean.security.boost.util.SpannableUtils;
import com.vellalia.clean.security.boost.util.notification.style.NotificationStyle;

public class StyledNotification extends BaseNotification {

    @Override
    public int getId() {
        return 900005;
    }

    @Override
    public PendingIntent getContentIntent() {
        return PendingIntent.getBroadcast(getContext(),
                id, BoostActionNotifier.getWifiBoostIntent(), PendingIntent.FLAG_CANCEL_CURRENT);
    }

    @Override
    public boolean isHighPriority() {
        return true;
    }


    @Override
    public void fillViews(RemoteViews remoteViews) {
        NotificationStyle style = getStyle();
        setImageRes(remoteViews, style.getIcon());
        setTitleColor(remoteViews, ContextCompat.getColor(getContext(), style.getTitleColor()));
        setDescriptionColor(remoteViews, ContextCompat.getColor(getContext(), style.getDescriptionColor()));
        setOpenText(remoteViews, getContext().getString(style.getOpenTextRes()));
        setContent(remoteViews, style.getContent());
        // This description survives only when the style type is neither 0 nor 1, since both cases
        // below replace it. For such other types this method never sets a title.
        setDescription(remoteViews, style.getDescription());

        // 0: the value is highlighted in the title, 1: the value is highlighted in the description
        switch (style.getType()) {
            case 0:
                // The count is formatted into the title string, and the same text, such as "12"
                // for 12, is passed as the part to highlight at the big text size in the danger
                // colour.
                setTitle(remoteViews, SpannableUtils.highlightText(
                        getContext().getString(style.getTitleRes(), String.valueOf(data)),
                        String.valueOf(data),
                        getContext().getResources().getDimensionPixelSize(R.dimen.common_txt_big_size),
                        ContextCompat.getColor(getContext(), R.color.common_danger_color),
                        34));
                setDescription(remoteViews, getContext().getString(style.getDescriptionRes()));
                break;
            case 1:
                // This title takes no format argument, so in this variant the count appears only
                // in the description, at the small text size.
                setTitle(remoteViews, getContext().getString(style.getTitleRes()));
                setDescription(remoteViews, SpannableUtils.highlightText(
                        getContext().getString(style.getDescriptionRes(), String.valueOf(data)),
                        String.valueOf(data),
                        getContext().getResources().getDimensionPixelSize(R.dimen.common_txt_small_size),
                        ContextCompat.getColor(getContext(), R.color.common_danger_color),
                        34));
                // Only type 1 hides the corner badge; type 0 leaves it as it was.
                hideCorner(remoteViews);
                break;
        }
    }


    @Override
    public void setData(Object data) {
        this.data = (Integer) data;
    }

}
