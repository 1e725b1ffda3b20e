/*
 * Static helpers for notifications: a 24-hour time formatter, a launcher for another installed
 * app, a builder for a one-line reminder, and binding of up to six app icons plus an overflow
 * marker into a RemoteViews row. Icon binding goes through setIconImage, which loads each icon by
 * package name and converts it to a Bitmap. The shared minutes array stays all zero until init or
 * reset fills it, so init must run before its values mean anything.
 */
package com.vellalia.clean.security.boost.util.notification;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.util.AppPackageUtils;
import com.vellalia.clean.security.boost.util.BitmapUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class ListItemBinder {
    public ListItemBinder() {
    }

    /**
     * All zero until init runs. After that, each entry is in 1..59.
     */
    public static final int[] notifyMinutes = new int[20];


    /**
     * Builds a new SimpleDateFormat on each call because that class holds mutable state and is not
     * thread-safe. A time at 2:05 PM local becomes "14:05".
     */
    public static String formatTime(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        return sdf.format(new Date(time));
    }


    /**
     * getLaunchIntentForPackage returns null when the package is absent or has no launcher
     * activity, and then nothing starts. NEW_TASK is required because the context may not be an
     * Activity.
     */
    public static void launchApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }


    /**
     * Reuses the reminder layout but shows only the image and the content line. Title,
     * description, corner badge and open text are set to GONE, so the row collapses to one
     * message.
     */
    public static Notification buildForegroundNotification(Context context) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.common_notify_remind_layout);
        remoteViews.setInt(R.id.common_notify_img, "setBackgroundResource", R.mipmap.icon_security);
        remoteViews.setTextViewText(R.id.common_notify_content_txt, context.getString(R.string.exit_app_toast_text));
        remoteViews.setViewVisibility(R.id.common_notify_content_txt, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.common_notify_title_txt, View.GONE);
        remoteViews.setViewVisibility(R.id.common_notify_description_txt, View.GONE);
        remoteViews.setViewVisibility(R.id.common_notify_corner_img, View.GONE);
        remoteViews.setViewVisibility(R.id.common_notify_open_txt, View.GONE);
        builder.setSmallIcon(R.mipmap.notify_statusbar_icon).setContent(remoteViews);
        return builder.build();
    }


    /**
     * Slots 0 to 5 map to six icon ImageViews. Slot 6 is a text view that shows "..." when a
     * package is given. Any other index is ignored. A null or empty package hides its slot, so
     * binding fewer apps than slots leaves the trailing slots hidden.
     */
    public static void bindItem(RemoteViews remoteViews, int index, String packageName) {
        switch (index) {
            case 0:
                setIconImage(remoteViews, R.id.common_notify_icon_one_img, packageName);
                break;
            case 1:
                setIconImage(remoteViews, R.id.common_notify_icon_two_img, packageName);
                break;
            case 2:
                setIconImage(remoteViews, R.id.common_notify_icon_three_img, packageName);
                break;
            case 3:
                setIconImage(remoteViews, R.id.common_notify_icon_four_img, packageName);
                break;
            case 4:
                setIconImage(remoteViews, R.id.common_notify_icon_five_img, packageName);
                break;
            case 5:
                setIconImage(remoteViews, R.id.common_notify_icon_six_img, packageName);
                break;
            case 6:
                if (TextUtils.isEmpty(packageName)) {
                    remoteViews.setViewVisibility(R.id.common_notify_icon_seven_txt, View.GONE);
                    remoteViews.setTextViewText(R.id.common_notify_icon_seven_txt, "");
                } else {
                    remoteViews.setViewVisibility(R.id.common_notify_icon_seven_txt, View.VISIBLE);
                    remoteViews.setTextViewText(R.id.common_notify_icon_seven_txt, "...");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Hiding the view and nulling its bitmap together clear any icon an earlier bind left in this
     * slot.
     */
    private static void setIconImage(RemoteViews remoteViews, int imageViewId, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            remoteViews.setViewVisibility(imageViewId, View.GONE);
            remoteViews.setImageViewBitmap(imageViewId, null);
        } else {
            remoteViews.setViewVisibility(imageViewId, View.VISIBLE);
            remoteViews.setImageViewBitmap(imageViewId, BitmapUtils.drawableToBitmap(AppPackageUtils.getAppIcon(packageName)));
        }
    }


    public static void init() {
        Random random = new Random();
        // Every pass redraws all twenty entries. nextInt(59) yields 0 to 58, so a draw of 0 stores
        // 1 and a draw of 58 stores 59.
        for (int i = 0; i < notifyMinutes.length; i++) {
            notifyMinutes[i] = random.nextInt(59) + 1;
        }
    }

    /**
     * Picks new reminder minutes, as init does.
     */
    public static void reset() {
        init();
    }


}
