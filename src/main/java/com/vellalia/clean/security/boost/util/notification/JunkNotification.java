/*
 * Describes the junk-cleaning reminder: a single content line with the clean icon and an open
 * button. It is sent at default priority, so priority and defaults are not applied.
 */
package com.vellalia.clean.security.boost.util.notification;

import android.app.PendingIntent;
import android.widget.RemoteViews;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.receiver.BoostActionNotifier;

/**
 * Payload is a size, formatted by FormatUtils into the message.
 */
public class JunkNotification extends BaseNotification<Long> {

    @Override
    public int getId() {
        return 900006;
    }

    @Override
    public PendingIntent getContentIntent() {
        return PendingIntent.getBroadcast(getContext(), id, BoostActionNotifier.getJunkCleanIntent(), PendingIntent.FLAG_CANCEL_CURRENT);
    }

    @Override
    public void fillViews(RemoteViews contentView) {
        setImageRes(contentView, R.mipmap.clean_notify_icon);

        // setContent hides title and description. data.longValue() throws if setData was not
        // called first; the size goes into the clean_junks string.
        setContent(contentView, getContext().getString(R.string.clean_junks, com.fast.android.boostlibrary.util.FormatUtils.formatSize(data.longValue())));
        setOpenText(contentView, getContext().getString(R.string.scan_result_browse_clean));
    }

    @Override
    public void setData(Object data) {
        this.data = (Long) data;
    }
}
