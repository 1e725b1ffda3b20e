/*
 * Supplies the shared defaults and view helpers that the concrete notifications build on.
 * NotificationHelper calls setId, getLayoutId and fillViews in that order, then reads the flags
 * defined here. Subclasses override getId, getContentIntent, fillViews and setData, and they fill
 * the common layout through the show, hide and set helpers. Colours, images and texts for styled
 * notifications come from a NotificationStyle, looked up once per object by the subclass id.
 */
package com.vellalia.clean.security.boost.util.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.SpeedApplication;
import com.vellalia.clean.security.boost.util.TimeUtils;
import com.vellalia.clean.security.boost.util.notification.style.NotificationStyle;
import com.vellalia.clean.security.boost.util.notification.style.NotifySelector;

public abstract class BaseNotification<T> implements com.vellalia.clean.security.boost.util.notification.NotificationSpec {
    /**
     * Cached by getStyle; once set, the same style serves every later layout and fill call on this
     * object.
     */
    NotificationStyle style;
    /**
     * Set by NotificationHelper before views and intents are built. Subclasses pass it as the
     * PendingIntent request code.
     */
    int id;
    /**
     * The payload stored by each subclass's setData. fillViews reads it, so it must be set before
     * the notification is shown.
     */
    T data;

    @Override
    public void setId(int id) {
        this.id = id;
    }

    @Override
    public int getSmallIconRes() {
        return R.mipmap.notify_statusbar_icon;
    }

    @Override
    public boolean isAutoCancel() {
        return true;
    }

    @Override
    public boolean isOngoing() {
        return false;
    }

    @Override
    public boolean shouldShowWhen() {
        return false;
    }

    @Override
    public boolean isHighPriority() {
        return false;
    }

    @Override
    public int getPriority() {
        // Takes effect only for specs whose isHighPriority returns true, because
        // NotificationHelper applies priority and defaults only then.
        return NotificationCompat.PRIORITY_MAX;
    }

    @Override
    public int getDefaults() {
        // At night the sound is left out and only vibration and lights are requested; otherwise
        // all defaults apply.
        return TimeUtils.isNightTime() ? Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS : Notification.DEFAULT_ALL;
    }

    @Override
    public PendingIntent getDeleteIntent() {
        return null;
    }

    /**
     * Does nothing here; each subclass stores and casts its own payload type.
     */
    @Override
    public void setData(Object data) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_notify_remind_layout;
    }

    @Override
    public Context getContext() {
        return SpeedApplication.getInstance();
    }

    public NotificationStyle getStyle() {
        // The style is chosen by getId(), not by the id passed to setId, so showing under another
        // id keeps the subclass's style.
        if (null == style) {
            style = new NotifySelector().getNotifyItem(getId());
        }
        return style;
    }

    protected void showTitle(RemoteViews contentView) {
        contentView.setViewVisibility(R.id.common_notify_title_txt, View.VISIBLE);
    }

    protected void hideTitle(RemoteViews contentView) {
        contentView.setViewVisibility(R.id.common_notify_title_txt, View.GONE);
    }

    protected void showDescription(RemoteViews contentView) {
        contentView.setViewVisibility(R.id.common_notify_description_txt, View.VISIBLE);
    }

    protected void hideDescription(RemoteViews contentView) {
        contentView.setViewVisibility(R.id.common_notify_description_txt, View.GONE);
    }

    protected void showContent(RemoteViews contentView) {
        contentView.setViewVisibility(R.id.common_notify_content_txt, View.VISIBLE);
    }

    protected void showDescriptionLayout(RemoteViews contentView) {
        contentView.setViewVisibility(R.id.common_notify_description_layout, View.VISIBLE);
    }

    protected void showOpen(RemoteViews contentView) {
        contentView.setViewVisibility(R.id.common_notify_open_txt, View.VISIBLE);
    }

    protected void hideOpen(RemoteViews contentView) {
        contentView.setViewVisibility(R.id.common_notify_open_txt, View.GONE);
    }

    protected void showCorner(RemoteViews contentView) {
        contentView.setViewVisibility(R.id.common_notify_corner_img, View.VISIBLE);
    }

    protected void hideCorner(RemoteViews contentView) {
        contentView.setViewVisibility(R.id.common_notify_corner_img, View.GONE);
    }

    protected void setImageRes(RemoteViews contentView, int resId) {
        // A value of -1 means no resource and leaves the current background; the other background
        // setters below follow the same rule. The image is set as a background, not as the image
        // source.
        if (resId != -1) {
            contentView.setInt(R.id.common_notify_img, "setBackgroundResource", resId);
        }
    }

    protected void setImageBitmap(RemoteViews contentView, Bitmap bitmap) {
        if (bitmap != null) {
            contentView.setImageViewBitmap(R.id.common_notify_img, bitmap);
        }
    }

    protected void setTitle(RemoteViews contentView, CharSequence title) {
        // Empty or null text leaves the view and its visibility as they were.
        if (!TextUtils.isEmpty(title)) {
            contentView.setTextViewText(R.id.common_notify_title_txt, title);
            showTitle(contentView);
        }
    }

    protected void setDescription(RemoteViews contentView, CharSequence description) {
        if (!TextUtils.isEmpty(description)) {
            contentView.setTextViewText(R.id.common_notify_description_txt, description);
            showDescription(contentView);
        }
    }

    protected void setContent(RemoteViews contentView, CharSequence content) {
        // Content replaces title and description by hiding both, so a later setTitle or
        // setDescription call shows them again.
        if (!TextUtils.isEmpty(content)) {
            contentView.setTextViewText(R.id.common_notify_content_txt, content);
            showContent(contentView);
            hideTitle(contentView);
            hideDescription(contentView);
        }
    }

    protected void setOpenText(RemoteViews contentView, CharSequence openTxt) {
        if (!TextUtils.isEmpty(openTxt)) {
            contentView.setTextViewText(R.id.common_notify_open_txt, openTxt);
            showOpen(contentView);
        }
    }

    protected void setRootBackground(RemoteViews contentView, int resId) {
        if (resId != -1) {
            contentView.setInt(R.id.common_notify_root, "setBackgroundResource", resId);
        }
    }

    protected void setOpenBackground(RemoteViews contentView, int resId) {
        if (resId != -1) {
            contentView.setInt(R.id.common_notify_open_txt, "setBackgroundResource", resId);
        }
    }

    /**
     * Unlike the text setters, colours are always applied, even when the matching text is hidden.
     */
    protected void setTitleColor(RemoteViews contentView, int color) {
        contentView.setTextColor(R.id.common_notify_title_txt, color);
    }

    protected void setDescriptionColor(RemoteViews contentView, int color) {
        contentView.setTextColor(R.id.common_notify_description_txt, color);
    }

    protected void setCornerBackground(RemoteViews contentView, int resId) {
        // A real corner resource also makes the corner visible.
        if (resId != -1) {
            contentView.setInt(R.id.common_notify_corner_img, "setBackgroundResource", resId);
            showCorner(contentView);
        }
    }
}
