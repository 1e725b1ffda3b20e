/*
 * A fixed notification with no data, showing an update icon, title, text and a scan label from
 * resources. It reports high priority, and a tap broadcasts the virus-update scan intent.
 */
package com.vellalia.clean.security.boost.util.notification;

import android.app.PendingIntent;
import android.widget.RemoteViews;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.receiver.BoostActionNotifier;

public class VirusUpdateNotification extends BaseNotification {
    public VirusUpdateNotification() {
    }

    @Override
    public void fillViews(RemoteViews remoteViews) {
        setImageRes(remoteViews, R.mipmap.notify_virus_update);
        setTitle(remoteViews, getContext().getString(R.string.notify_virus_update_title));
        setDescription(remoteViews, getContext().getString(R.string.notify_virus_update_content));
        setOpenText(remoteViews, getContext().getString(R.string.main_scan));
    }

    @Override
    public boolean isHighPriority() {
        return true;
    }

    @Override
    public PendingIntent getContentIntent() {
        return PendingIntent.getBroadcast(getContext(), id,
                BoostActionNotifier.getOpenVirusUpdateScanIntent(), PendingIntent.FLAG_CANCEL_CURRENT);
    }

    @Override
    public int getId() {
        // createHelper returns this class for the same number, so the two values must change
        // together.
        return 600002;
    }

}
