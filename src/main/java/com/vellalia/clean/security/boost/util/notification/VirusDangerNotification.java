/*
 * Warns that an installed app was judged dangerous. setData stores the package name, and fillViews
 * shows that app's icon with a danger badge and puts its label in the title. The same package name
 * is passed into the broadcast intent built for a tap.
 */
package com.vellalia.clean.security.boost.util.notification;

import android.app.PendingIntent;
import android.widget.RemoteViews;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.receiver.BoostActionNotifier;
import com.vellalia.clean.security.boost.util.AppPackageUtils;
import com.vellalia.clean.security.boost.util.BitmapUtils;

public class VirusDangerNotification extends BaseNotification<String> {

    public VirusDangerNotification() {
    }


    @Override
    public void fillViews(RemoteViews remoteViews) {
        setImageBitmap(remoteViews, BitmapUtils.drawableToBitmap(AppPackageUtils.getAppIcon(data)));
        setCornerBackground(remoteViews, R.mipmap.virus_danger);
        setTitle(remoteViews, getContext().getString(R.string.virus_notify_danger_title, AppPackageUtils.getAppLabel(data)));
        setDescription(remoteViews, getContext().getString(R.string.virus_notify_danger_des));
        setOpenText(remoteViews, getContext().getString(R.string.main_scan));
    }

    @Override
    public PendingIntent getContentIntent() {
        // FLAG_CANCEL_CURRENT cancels any matching earlier PendingIntent before creating this one,
        // so the extras of the newest intent, such as a different package, are the ones delivered.
        return PendingIntent.getBroadcast(getContext(), id,
                BoostActionNotifier.getOpenVirusDangerScanIntent(data), PendingIntent.FLAG_CANCEL_CURRENT);
    }

    @Override
    public int getId() {
        return 500001;
    }

    @Override
    public void setData(Object data) {
        this.data = (String) data;
    }
}
