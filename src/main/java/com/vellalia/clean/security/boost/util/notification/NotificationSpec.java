/*
 * Contract that NotificationHelper reads to build one notification. BaseNotification supplies most
 * defaults, and each concrete notification supplies its id, intent, views and payload.
 */
package com.vellalia.clean.security.boost.util.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.widget.RemoteViews;

interface NotificationSpec {
    // Notification 构造基本信息
    void setId(int id);

    Context getContext();

    int getId();

    int getLayoutId();

    PendingIntent getContentIntent();

    PendingIntent getDeleteIntent();

    int getSmallIconRes();

    boolean isOngoing();

    boolean isAutoCancel();

    boolean isHighPriority();

    boolean shouldShowWhen();

    // 优先级, 仅在isHighPriority为true时生效
    int getPriority();

    // 通知提示音, 振动
    int getDefaults();

    // 构建View
    void fillViews(RemoteViews contentView);

    /**
     * Stores the payload that fillViews will display; call it before showing.
     */
    void setData(Object data);
}
