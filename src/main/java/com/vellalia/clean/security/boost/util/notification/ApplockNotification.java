/*
 * Describes the app-lock reminder notification: a plain content line with an app icon, and no
 * title, description or open button. Its payload is an optional package name.
 */
package com.vellalia.clean.security.boost.util.notification;

import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.util.AppPackageUtils;
import com.vellalia.clean.security.boost.util.BitmapUtils;
import com.vellalia.clean.security.boost.receiver.BoostActionNotifier;

import java.util.Iterator;
import java.util.List;

public class ApplockNotification extends BaseNotification<String> {

    @Override
    public int getId() {
        return 200001;
    }

    @Override
    public PendingIntent getContentIntent() {
        // The id set by NotificationHelper serves as the request code, and FLAG_CANCEL_CURRENT
        // replaces any earlier matching broadcast intent with this one.
        return PendingIntent.getBroadcast(getContext(), id, BoostActionNotifier.getOpenAppLockClickIntent(), PendingIntent.FLAG_CANCEL_CURRENT);
    }

    @Override
    public void fillViews(RemoteViews contentView) {
        // 未指定应用时, 取第一个已安装的常用应用的图标
        Drawable icon = null;
        // TextUtils.isEmpty also covers a null payload. If none of the common packages is
        // installed, icon stays null.
        if (TextUtils.isEmpty(data)) {
            List<String> allApps = AppPackageUtils.getCommonAppPackages();
            Iterator<String> iterator = allApps.iterator();
            while (iterator.hasNext()) {
                String appInfo = iterator.next();

                if (AppPackageUtils.isPackageInstalled(appInfo)) {
                    icon = AppPackageUtils.getAppIcon(appInfo);
                    break;
                }
            }
        } else {
            icon = AppPackageUtils.getAppIcon(data);
        }

        Bitmap bitmap = BitmapUtils.drawableToBitmap(icon);
        // With no bitmap, the bundled default image is used, so the image slot gets an image
        // either way.
        if (null != bitmap) {
            setImageBitmap(contentView, bitmap);
        } else {
            setImageRes(contentView, R.mipmap.applock_default_show_notify);
        }
        setContent(contentView, getContext().getString(R.string.applock_notify_remind_message));
        hideOpen(contentView);
    }

    @Override
    public void setData(Object data) {
        // A non-String payload fails here with ClassCastException.
        this.data = (String) data;
    }
}
