/*
 * Reports an installed app as safe. The package name from setData supplies the icon and the label
 * inside the title, with a safe badge on the corner. The open text reads as an open action, and
 * the same package name goes into the broadcast intent sent on tap.
 */
package com.vellalia.clean.security.boost.util.notification;

import android.app.PendingIntent;
import android.widget.RemoteViews;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.receiver.BoostActionNotifier;
import com.vellalia.clean.security.boost.util.AppPackageUtils;
import com.vellalia.clean.security.boost.util.BitmapUtils;

public class VirusSafeNotification extends BaseNotification<String> {

    public VirusSafeNotification() {
    }

    @Override
    public void fillViews(RemoteViews remoteViews) {
        setImageBitmap(remoteViews, BitmapUtils.drawableToBitmap(AppPackageUtils.getAppIcon(data)));
        setCornerBackground(remoteViews, R.mipmap.virus_safe);
        setTitle(remoteViews, getContext().getString(R.string.virus_notify_safe_title, AppPackageUtils.getAppLabel(data)));
        setDescription(remoteViews, getContext().getString(R.string.virus_notify_safe_des));
        setOpenText(remoteViews, getContext().getString(R.string.main_open));
    }

    @Override
    public PendingIntent getContentIntent() {
        return PendingIntent.getBroadcast(getContext(), id,
                BoostActionNotifier.getOpenVirusSafeScanIntent(data), PendingIntent.FLAG_CANCEL_CURRENT);
    }

    @Override
    public int getId() {
        return 600001;
    }

    @Override
    public void setData(Object data) {
        // Non-String data throws ClassCastException here.
        this.data = (String) data;
    }
}
