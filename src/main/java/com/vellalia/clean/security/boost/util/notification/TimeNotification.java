/*
 * Shows a per-app message notification in its own layout. setData stores a package name, and
 * fillViews uses it for the app's icon and label, adds a fixed description, and puts the current
 * time in the open-text slot. A tap broadcasts NotifySafeBarManager's single content intent.
 */
package com.vellalia.clean.security.boost.util.notification;

import android.app.PendingIntent;
import android.widget.RemoteViews;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.receiver.NotifySafeBarManager;
import com.vellalia.clean.security.boost.util.AppPackageUtils;
import com.vellalia.clean.security.boost.util.BitmapUtils;

public class TimeNotification extends BaseNotification<String> {
    public TimeNotification() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_notify_remind_time_layout;
    }

    @Override
    public PendingIntent getContentIntent() {
        return PendingIntent.getBroadcast(getContext(),
                id, NotifySafeBarManager.singleContentIntent(),
                PendingIntent.FLAG_CANCEL_CURRENT);
    }

    @Override
    public void fillViews(RemoteViews remoteViews) {
        setImageBitmap(remoteViews, BitmapUtils.drawableToBitmap(AppPackageUtils.getAppIcon(data)));
        setTitle(remoteViews, AppPackageUtils.getAppLabel(data));
        setDescription(remoteViews, getContext().getString(R.string.safe_message_new));
        // The clock is read when the views are filled. A fill at 9:30 in the morning shows
        // "09:30", and refilling later shows the later time.
        setOpenText(remoteViews, ListItemBinder.formatTime(System.currentTimeMillis()));
    }

    @Override
    public int getId() {
        return 900007;
    }

    @Override
    public boolean isHighPriority() {
        return true;
    }

    @Override
    public boolean isAutoCancel() {
        // Returns false where the other notifications here inherit the base answer.
        return false;
    }



    @Override
    public void setData(Object data) {
        this.data = (String) data;
    }
}
