/*
 * Describes a high-priority notification that always uses the memory layout. Its title highlights
 * the number of processes, and up to eight package names fill the list slots. Texts, colours and
 * images come from the NotificationStyle for id 900004, and tapping it sends the broadcast from
 * getBatteryIssuesIntent.
 */
package com.vellalia.clean.security.boost.util.notification;

import android.app.PendingIntent;
import android.support.v4.content.ContextCompat;
import android.widget.RemoteViews;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.receiver.BoostActionNotifier;
import com.vellalia.clean.security.boost.util.SpannableUtils;
import com.vellalia.clean.security.boost.util.notification.style.NotificationStyle;
import com.fast.android.boostlibrary.model.ProcessInfo;

import java.util.List;

public class ProcessMemoryNotification extends BaseNotification<List<ProcessInfo>> {

    @Override
    public int getId() {
        return 900004;
    }

    @Override
    public boolean isHighPriority() {
        return true;
    }

    @Override
    public PendingIntent getContentIntent() {
        return PendingIntent.getBroadcast(getContext(), id, BoostActionNotifier.getBatteryIssuesIntent(), PendingIntent.FLAG_CANCEL_CURRENT);
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_notify_memory_layout;
    }

    @Override
    public void fillViews(RemoteViews contentView) {
        NotificationStyle notificationStyle = getStyle();
        // The process count is both the title's only argument and the highlighted text; with 6
        // processes, "6" is passed to both. A null list throws here.
        String originTitle = getContext().getString(notificationStyle.getTitleRes(), String.valueOf(data.size()));
        CharSequence title = SpannableUtils.highlightText(originTitle, String.valueOf(data.size()), getContext().getResources().getDimensionPixelSize(R.dimen.common_txt_big_size), ContextCompat.getColor(getContext(), R.color.common_danger_color), 34);
        setImageRes(contentView, notificationStyle.getImageRes());
        setTitle(contentView, title);
        setTitleColor(contentView, ContextCompat.getColor(getContext(), notificationStyle.getTitleColorRes()));
        setRootBackground(contentView, notificationStyle.getBackgroundRes());
        showDescriptionLayout(contentView);
        setOpenText(contentView, getContext().getString(notificationStyle.getOpenTextRes()));
        setOpenBackground(contentView, notificationStyle.getOpenBackgroundRes());
        // Every slot is bound to an empty string first, and then the first eight packages are
        // bound. So 3 processes fill slots 0 to 2 and leave slots 3 to 7 empty.
        for (int i = 0; i < 8; i++) {
            ListItemBinder.bindItem(contentView, i, "");
        }
        for (int j = 0; j < data.size() && j <= 7; j++) {
            ListItemBinder.bindItem(contentView, j, data.get(j).getPackageName());
        }
    }

    @Override
    public void setData(Object data) {
        // Unchecked cast: a wrong element type only fails when getPackageName is called.
        this.data = (List<ProcessInfo>) data;
    }
}
