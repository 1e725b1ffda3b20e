/*
 * Turns a NotificationSpec into a system notification and posts or cancels it through
 * NotificationManager. A caller sets the payload with setData and then shows the notification.
 * Building asks the spec for its id, layout, views, intents and flags in a fixed order and maps
 * them onto a NotificationCompat builder.
 */
package com.vellalia.clean.security.boost.util.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

public class NotificationHelper {
    private NotificationSpec spec;
    private NotificationManager manager;

    /**
     * 构造服务
     *
     * @param spec to build
     */
    NotificationHelper(NotificationSpec spec) {
        this.spec = spec;
        manager = (NotificationManager) this.spec.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private Notification buildNotification(int id) {
        // The id must be stored before fillViews and getContentIntent run, because they use it as
        // the PendingIntent request code.
        spec.setId(id);
        RemoteViews remoteViews = new RemoteViews(spec.getContext().getPackageName(), spec.getLayoutId());
        // Views are filled before the intents and flags are read.
        spec.fillViews(remoteViews);

        PendingIntent contentIntent = spec.getContentIntent();
        PendingIntent deleteIntent = spec.getDeleteIntent();
        Context context = spec.getContext();
        boolean isOngoing = spec.isOngoing();
        int smallIconRes = spec.getSmallIconRes();
        boolean isAutoCancel = spec.isAutoCancel();
        boolean shouldShowWhen = spec.shouldShowWhen();
        boolean isHighPriority = spec.isHighPriority();
        int priority = spec.getPriority();
        int defaults = spec.getDefaults();

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(smallIconRes)
                .setContentIntent(contentIntent)
                .setContent(remoteViews)
                .setAutoCancel(isAutoCancel)
                .setOngoing(isOngoing)
                .setShowWhen(shouldShowWhen);

        // Priority and the sound or vibration defaults apply only to high-priority specs; other
        // specs keep the builder's defaults.
        if (isHighPriority) {
            builder.setPriority(priority).setDefaults(defaults);
        }

        if (null != deleteIntent) {
            builder.setDeleteIntent(deleteIntent);
        }

        return builder.build();
    }

    //显示通知
    public void showNotification() {
        manager.notify(spec.getId(), buildNotification(spec.getId()));
    }

    //显示通知
    public void showNotificationById(int id) {
        // The given id is both the notification id and the request code, so this can post a
        // separate notification beside the spec's own id. The style still follows the spec's
        // getId.
        manager.notify(id, buildNotification(id));
    }

    //取消通知
    public void cancelNotification(int notificationId) {
        manager.cancel(notificationId);
    }

    public NotificationHelper setData(Object data) {
        spec.setData(data);
        return this;
    }
}
