/*
 * Builds the tools list afresh on each call: one type-1 entry first, then type-0 rows for app
 * lock, notifications, safe browser, Wi-Fi and messages. The rows' checked flags and counts come
 * from the arguments. Text is read through SpeedApplication.getAppContext(), and the Wi-Fi summary
 * reflects WifiHelper's connection state at the time of the call.
 */
package com.vellalia.clean.security.boost.source.tools;

import android.content.Context;
import android.os.Build;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.SpeedApplication;
import com.vellalia.clean.security.boost.source.tools.item.ToolItem;
import com.vellalia.clean.security.boost.source.wifisource.utils.WifiHelper;

import java.util.ArrayList;
import java.util.List;

public class ToolItemSourceImpl implements ToolItemSource {

    private Context context;
    private WifiHelper wifiHelper;

    public ToolItemSourceImpl(Context context) {
        this.context = context.getApplicationContext();
        wifiHelper = WifiHelper.getInstance(this.context);
    }

    @Override
    public List<ToolItem> buildItems(boolean appLockOpened, int protectedCount, boolean browserOpened, boolean messageOpened, int intruderCount) {
        List<ToolItem> list = new ArrayList<>();
        // The first entry sets only its type, so every other field keeps its default of 0, false
        // or null.
        list.add(new ToolItem().setType(1));
        // The icon depends on protectedCount: 0 gives tools_normal_applock, and any other value
        // gives tools_normal_photo.
        list.add(new ToolItem()
                .setType(0)
                .setIconRes(protectedCount == 0 ? R.mipmap.tools_normal_applock : R.mipmap.tools_normal_photo)
                .setTitle(SpeedApplication.getAppContext().getString(R.string.item_applock))
                .setSummary(SpeedApplication.getAppContext().getString(R.string.applock_notify_remind_message))
                .setCount(protectedCount)
                .setChecked(appLockOpened)
                .setBadge("")
                .setPosition(0));
        // The notification and message rows need API 18 or later. Because positions are fixed,
        // below API 18 the list has four entries, and its type-0 rows have positions 0, 2 and 3,
        // leaving gaps at 1 and 4.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            list.add(new ToolItem()
                    .setType(0)
                    .setIconRes(R.mipmap.tools_normal_notification)
                    .setTitle(SpeedApplication.getAppContext().getString(R.string.notify_manage_setting))
                    .setSummary(SpeedApplication.getAppContext().getString(R.string.main_bottom_list_notification_manager_content))
                    .setCount(0)
                    .setChecked(false)
                    .setBadge("")
                    .setPosition(1));
        }
        list.add(new ToolItem()
                .setType(0)
                .setIconRes(R.mipmap.tools_normal_sate_browser)
                .setTitle(SpeedApplication.getAppContext().getString(R.string.browser_safe_sub_title))
                .setSummary(SpeedApplication.getAppContext().getString(R.string.browse_notify_title))
                .setCount(0)
                .setChecked(browserOpened)
                .setBadge("NEW")
                .setPosition(2));
        String wifiSummary;
        // When connected, the SSID is formatted into the summary string; otherwise a fixed
        // not-connected text is used.
        if (wifiHelper.isConnected()) {
            String ssid = wifiHelper.getSsid();
            wifiSummary = SpeedApplication.getAppContext().getString(R.string.main_bottom_list_wifi_content, ssid);
        } else {
            wifiSummary = SpeedApplication.getAppContext().getString(R.string.wifi_safe_wifi_no_connected);
        }
        list.add(new ToolItem()
                .setType(0)
                .setIconRes(R.mipmap.tools_normal_wifi)
                .setTitle(SpeedApplication.getAppContext().getString(R.string.item_wifi))
                .setSummary(wifiSummary)
                .setCount(0)
                .setChecked(false)
                .setBadge("")
                .setPosition(3));
        // The message row shows intruderCount as its count, and its checked state follows
        // messageOpened.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            list.add(new ToolItem()
                    .setType(0)
                    .setIconRes(R.mipmap.tools_normal_message)
                    .setTitle(SpeedApplication.getAppContext().getString(R.string.safe_message_security))
                    .setSummary(SpeedApplication.getAppContext().getString(R.string.applock_default_protect_your_privacy))
                    .setCount(intruderCount)
                    .setChecked(messageOpened)
                    .setBadge("NEW")
                    .setPosition(4));
        }
        // On API 18 or later the list holds six entries.
        return list;
    }
}
