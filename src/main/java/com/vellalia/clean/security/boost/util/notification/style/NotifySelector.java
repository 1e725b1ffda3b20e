/*
 * Chooses which registered style a scene shows, and tracks per scene how many showings went
 * untapped through the NotifyConfig that NotifyConfigFactory creates. Scenes 900001, 900003 and
 * 900005 step through styles by a stored style index that handleNotify advances; the other known
 * scenes rotate by days since first install. Each method gets the scene's config from the factory,
 * and falls back to 0 or false when it returns none.
 */
package com.vellalia.clean.security.boost.util.notification.style;

import com.vellalia.clean.security.boost.SpeedApplication;
import com.vellalia.clean.security.boost.util.AppPackageUtils;
import com.vellalia.clean.security.boost.util.TimeUtils;
import com.vellalia.clean.security.boost.util.notify.config.NotifyConfig;
import com.vellalia.clean.security.boost.util.notify.config.NotifyConfigFactory;
import com.vellalia.clean.security.boost.util.report.EventTracker;

import java.util.List;

public class NotifySelector {

    /**
     * Integer division by 5 turns the day count into a rotation step: 12 days gives 2 and 4 days
     * gives 0, so the pick changes every five days.
     */
    private int getRotationIndex() {
        long firstInstall = AppPackageUtils.getFirstInstallTime(SpeedApplication.getInstance());
        return TimeUtils.toDays(System.currentTimeMillis() - firstInstall) / 5;
    }

    private NotificationStyle pickRotating(List<NotificationStyle> itemList) {
        int count = itemList.size();
        int idx = getRotationIndex();
        // A first-install time later than now gives a negative day count; this clamp keeps the
        // modulo index from going negative.
        if (idx < 0) idx = 0;
        // The list must be non-empty, which getNotifyItem checks first. With 4 styles and index 6,
        // 6 % 4 = 2.
        return itemList.get(idx % count);
    }

    public NotificationStyle getNotifyItem(int i) {
        NotificationStyle item;

        List<NotificationStyle> itemList = NotifyRegistry.getItemsByScene(i);

        if (itemList == null || itemList.isEmpty()) {
            return null;
        }

        switch (i) {
            case 900001:
            case 900003:
            case 900005:
                int count = itemList.size();
                int counter = getCounter(i);
                // The stored style index keeps growing, so the modulo wraps it: index 3 over 2
                // styles gives entry 1.
                int index = counter % count;
                item = itemList.get(index);

                break;
            case 400001:
            case 400002:
            case 900002:
            case 900004:
                item = pickRotating(itemList);

                break;
            default:
                // A scene that has styles in the registry but no case here yields null.
                item = null;

                break;
        }

        return item;
    }

    public void handleNotify(int i) {
        // The status, the untapped showings in a row, is read once, before it is counted up.
        // reportCancelled therefore sees the earlier value.
        int state = getStatus(i);
        // After three untapped showings the scene moves on to its next style (resetState); at
        // five, when it is held back, the cancel is reported. Every call counts one more.
        if (state == 3) {
            resetState(i);
        }

        reportCancelled(state, i);
        // The count goes up only after the read and the report. Starting from 0 and counting by
        // one, the 4th untapped call sees 3 and advances the style, and the 6th sees 5 and
        // reports.
        NotifyConfig config = NotifyConfigFactory.create(i);
        if (config != null) {
            config.incrementNoClickTimes();
        }
    }

    private void reportCancelled(int count, int i) {
        // Only an exact 5 reports, and only for the three scenes below; any other code logs
        // nothing.
        if (count == 5) {
            switch (i) {
                case 900001:
                    EventTracker.getPrimaryTracker()
                            .logEvent("notify_cpu_cooler_cancel");

                    EventTracker.getAppsFlyerTracker()
                            .logEvent("5次不点击取消掉CPU高温提醒");

                    break;
                case 900003:
                    EventTracker.getPrimaryTracker()
                            .logEvent("notify_battery_low_cancel");

                    EventTracker.getAppsFlyerTracker()
                            .logEvent("5次不点击取消掉电池电量提醒");

                    break;
                case 900005:
                    EventTracker.getPrimaryTracker()
                            .logEvent("notify_wifi_boost_cancel");

                    EventTracker.getAppsFlyerTracker()
                            .logEvent("5次不点击取消掉WiFi加速提醒");

                    break;
            }
        }
    }

    public int getStatus(int i) {
        NotifyConfig config = NotifyConfigFactory.create(i);

        return config != null ? config.getNoClickTimes() : 0;
    }

    /**
     * The user has seen the notification (tapped it): the untapped count starts again.
     */
    public void markShown(int i) {
        NotifyConfig config = NotifyConfigFactory.create(i);
        if (config != null) {
            config.resetNoClickTimes();
        }
    }

    /**
     * Returns true only when the scene's config reports its no-click limit reached. A scene
     * without a config is never active.
     */
    public boolean isActive(int i) {
        NotifyConfig config = NotifyConfigFactory.create(i);

        return config != null ? config.isNoClickLimitReached() : false;
    }

    /**
     * Moves the scene on to its next style.
     */
    public void resetState(int i) {
        NotifyConfig config = NotifyConfigFactory.create(i);
        if (config != null) {
            config.incrementStyleIndex();
        }
    }

    /**
     * Returns the stored style index, not a count of showings; getNotifyItem reduces it modulo the
     * list size.
     */
    public int getCounter(int i) {
        NotifyConfig config = NotifyConfigFactory.create(i);

        return config != null ? config.getStyleIndex() : 0;
    }
}
