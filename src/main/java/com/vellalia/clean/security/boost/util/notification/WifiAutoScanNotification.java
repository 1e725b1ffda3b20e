/*
 * Names a Wi-Fi network in the title: setData stores a String that fillViews appends after a
 * colon. The notification reports high priority, and a tap broadcasts the Wi-Fi auto-scan intent.
 */
package com.vellalia.clean.security.boost.util.notification;

import android.app.PendingIntent;
import android.widget.RemoteViews;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.receiver.BoostActionNotifier;

public class WifiAutoScanNotification extends BaseNotification<String> {
    public WifiAutoScanNotification() {
    }

    @Override
    public void fillViews(RemoteViews remoteViews) {
        setImageRes(remoteViews, R.mipmap.wifi_auto_scan_wifi_notice_icon);
        // This is plain string concatenation, so a name "HomeNet" gives the title text followed by
        // ": HomeNet". A null data field prints "null".
        setTitle(remoteViews, getContext().getString(R.string.wifi_auto_scan_notice_title) + ": " + data);
        setDescription(remoteViews, getContext().getString(R.string.wifi_auto_scan_notice_advice));
        setOpenText(remoteViews, getContext().getString(R.string.wifi_scan));

    }

    @Override
    public boolean isHighPriority() {
        return true;
    }


    @Override
    public PendingIntent getContentIntent() {
        return PendingIntent.getBroadcast(getContext(), id,
                BoostActionNotifier.getSendWifiAutoIntent(), PendingIntent.FLAG_CANCEL_CURRENT);
    }

    @Override
    public int getId() {
        return 800001;
    }

    @Override
    public void setData(Object data) {
        this.data = (String) data;
    }
}
