/*
 * Shows how many risks a scan found, using an Integer count stored by setData. fillViews picks the
 * wording from that count, and a tap broadcasts the open-scan intent. setData must run with a
 * non-null Integer before fillViews, because the comparison unboxes it.
 */
package com.vellalia.clean.security.boost.util.notification;

import android.app.PendingIntent;
import android.widget.RemoteViews;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.receiver.BoostActionNotifier;

public class ScanRiskNotification extends BaseNotification<Integer> {
    public ScanRiskNotification() {
    }

    @Override
    public void fillViews(RemoteViews remoteViews) {
        setImageRes(remoteViews, R.mipmap.scan_notify_icon);
        // Any count other than one uses the formatted string with the number inserted, so 3
        // inserts "3". Exactly one uses a separate string with no number.
        if (data != 1) {
            setTitle(remoteViews, getContext().getString(R.string.main_status_risky_info_problem, String.valueOf(data)));
        } else {
            setTitle(remoteViews, getContext().getString(R.string.main_status_risky_today_info_problem));
        }
        setDescription(remoteViews, getContext().getString(R.string.main_status_risky_suggest_rescan));
        setOpenText(remoteViews, getContext().getString(R.string.main_scan));
        hideCorner(remoteViews);
    }


    @Override
    public boolean isHighPriority() {
        return true;
    }

    @Override
    public PendingIntent getContentIntent() {
        return PendingIntent.getBroadcast(getContext(),
                id, BoostActionNotifier.getOpenScanClickIntent(), PendingIntent.FLAG_CANCEL_CURRENT);
    }


    @Override
    public int getId() {
        return 300001;
    }

    @Override
    public void setData(Object data) {
        // A non-Integer argument throws ClassCastException here.
        this.data = (Integer) data;
    }
}
