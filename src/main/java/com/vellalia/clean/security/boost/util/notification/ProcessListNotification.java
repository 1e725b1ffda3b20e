/*
 * Describes a high-priority notification about running processes whose look depends on the style
 * type of the NotificationStyle chosen for id 400002. Styles 0 and 3 use the memory layout, with a
 * highlighted title and a list of up to eight package names. Styles 1 and 2 use the remind layout
 * with the process count highlighted. getLayoutId and fillViews both branch on the same cached
 * style, so the inflated layout and the views being filled match.
 */
package com.vellalia.clean.security.boost.util.notification;

import android.app.PendingIntent;
import android.support.v4.content.ContextCompat;
import android.widget.RemoteViews;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.receiver.BoostActionNotifier;
import com.vellalia.clean.security.boost.util.SpannableUtils;
import com.vellalia.clean.security.boost.util.notification.style.NotificationStyle;
import com.fast.android.boostlibrary.model.ProcessInfo;

import java.util.List;

public class ProcessListNotification extends BaseNotification<List<ProcessInfo>> {

    @Override
    public int getId() {
        return 400002;
    }

    @Override
    public boolean isHighPriority() {
        return true;
    }

    @Override
    public PendingIntent getContentIntent() {
        return PendingIntent.getBroadcast(getContext(), id, BoostActionNotifier.getMemoryRunningAppEightyClickIntent(), PendingIntent.FLAG_CANCEL_CURRENT);
    }

    @Override
    public int getLayoutId() {
        NotificationStyle notificationStyle = getStyle();
        int style = notificationStyle.getStyleType();
        // Any style other than 0 or 3, including unknown values, falls back to the remind layout.
        int layoutRes = R.layout.common_notify_remind_layout;
        switch (style) {
            case 0:
            case 3:
                layoutRes = R.layout.common_notify_memory_layout;
                break;
            case 1:
            case 2:
            default:
                break;
        }
        return layoutRes;
    }

    @Override
    public void fillViews(RemoteViews contentView) {
        NotificationStyle notificationStyle = getStyle();

        int style = notificationStyle.getStyleType();

        setImageRes(contentView, notificationStyle.getImageRes());
        switch (style) {
            // The title resource takes the style's highlight string as its only argument, and that
            // string is styled in the big size and danger colour.
            case 0: {
                String orginTime = getContext().getString(notificationStyle.getHighlightTextRes());
                String originTitle = getContext().getString(notificationStyle.getTitleRes(), orginTime);
                CharSequence title = SpannableUtils.highlightText(originTitle, orginTime, getContext().getResources().getDimensionPixelSize(R.dimen.common_txt_big_size), ContextCompat.getColor(getContext(), R.color.common_danger_color), 34);
                setTitle(contentView, title);
                setTitleColor(contentView, ContextCompat.getColor(getContext(), notificationStyle.getTitleColorRes()));
                showDescriptionLayout(contentView);
                // All eight slots are first bound to an empty string, so slots past the end of a
                // short list get the empty value too.
                for (int i = 0; i < 8; i++) {
                    ListItemBinder.bindItem(contentView, i, "");
                }
                // At most eight packages are bound, since j stops at 7. With 3 processes, slots 0
                // to 2 get package names and slots 3 to 7 stay empty; with 12, only the first 8
                // appear. A null list throws here.
                for (int j = 0; j < data.size() && j <= 7; j++) {
                    ListItemBinder.bindItem(contentView, j, data.get(j).getPackageName());
                }
                setOpenBackground(contentView, notificationStyle.getOpenBackgroundRes());
                setOpenText(contentView, getContext().getString(notificationStyle.getOpenTextRes()));
                setRootBackground(contentView, notificationStyle.getBackgroundRes());
                break;
            }
            // Style 1 falls through to style 2, so both render the same way.
            case 1:

            case 2: {
                // The count is both the only title argument and the highlighted text; for 4
                // processes, "4" is passed and styled.
                String originTitle = getContext().getString(notificationStyle.getTitleRes(), data.size() + "");
                CharSequence title = SpannableUtils.highlightText(originTitle, data.size() + "", getContext().getResources().getDimensionPixelSize(R.dimen.common_txt_big_size), ContextCompat.getColor(getContext(), R.color.common_danger_color), 34);
                setTitle(contentView, title);
                setTitleColor(contentView, ContextCompat.getColor(getContext(), notificationStyle.getTitleColorRes()));
                setDescriptionColor(contentView, ContextCompat.getColor(getContext(), notificationStyle.getDescriptionColorRes()));
                setRootBackground(contentView, notificationStyle.getBackgroundRes());
                setOpenBackground(contentView, notificationStyle.getOpenBackgroundRes());
                setOpenText(contentView, getContext().getString(notificationStyle.getOpenTextRes()));
                setDescription(contentView, getContext().getString(notificationStyle.getDescriptionRes()));
                hideCorner(contentView);
                break;
            }

            // Style 3 runs the same steps as style 0: a highlight-string title, the eight-slot
            // list cleared and then filled, the open button and the background.
            case 3: {
                String originTitVle = getContext().getString(notificationStyle.getHighlightTextRes());
                String originTitle = getContext().getString(notificationStyle.getTitleRes(), originTitVle);
                CharSequence title = SpannableUtils.highlightText(originTitle, originTitVle, getContext().getResources().getDimensionPixelSize(R.dimen.common_txt_big_size), ContextCompat.getColor(getContext(), R.color.common_danger_color), 34);
                setTitle(contentView, title);
                setTitleColor(contentView, ContextCompat.getColor(getContext(), notificationStyle.getTitleColorRes()));
                showDescriptionLayout(contentView);
                for (int i = 0; i < 8; i++) {
                    ListItemBinder.bindItem(contentView, i, "");
                }
                for (int j = 0; j < data.size() && j <= 7; j++) {
                    ListItemBinder.bindItem(contentView, j, data.get(j).getPackageName());
                }
                setOpenBackground(contentView, notificationStyle.getOpenBackgroundRes());
                setOpenText(contentView, getContext().getString(notificationStyle.getOpenTextRes()));
                setRootBackground(contentView, notificationStyle.getBackgroundRes());
                break;
            }
            // Unknown styles fill nothing beyond the image set above, leaving the remind layout's
            // defaults.
            default:
                break;
        }
    }

    @Override
    public void setData(Object data) {
        // Unchecked cast: a list with another element type passes here and fails only when an
        // element's getPackageName is called.
        this.data = (List<ProcessInfo>) data;
    }
}
