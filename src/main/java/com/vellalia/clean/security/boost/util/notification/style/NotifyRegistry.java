/*
 * Holds fixed per-scene lists of notification styles, built once from resource ids when the class
 * loads, and returns a scene's whole list for a numeric scene code. Each list keeps its entries in
 * styleIndex order from 0, so an entry's list position equals its style index. NotifySelector
 * relies on this when it picks an entry by position modulo the list size. Scene codes not handled
 * in getItemsByScene get a fresh empty list, which the selector turns into no notification.
 */
package com.vellalia.clean.security.boost.util.notification.style;

import com.vellalia.clean.security.boost.R;

import java.util.ArrayList;
import java.util.List;

public class NotifyRegistry {

    /**
     * Two entries, styles 0 and 1, for scene 900001. Adding an entry changes the modulo in
     * NotifySelector, and so which entry each stored style index maps to.
     */
    private static final List<NotificationStyle> cpuNotifies = new ArrayList<>();
    /**
     * Two entries for scene 900003, picked by the stored style index like the CPU list.
     */
    private static final List<NotificationStyle> batteryNotifies = new ArrayList<>();
    /**
     * Two entries for scene 900005, also picked by the stored style index.
     */
    private static final List<NotificationStyle> wifiNotifies = new ArrayList<>();
    /**
     * Four entries for scene 400001, picked by days since install rather than by a stored index.
     */
    private static final List<NotificationStyle> memoryNotifies = new ArrayList<>();
    /**
     * Four entries for scene 900004; none of them sets a description or description color, only a
     * title.
     */
    private static final List<NotificationStyle> batteryRiskNotifies = new ArrayList<>();
    /**
     * Four entries for scene 900002 that share one title, title content and message, and differ
     * only in icon, button and colors.
     */
    private static final List<NotificationStyle> cpuDetailNotifies = new ArrayList<>();
    /**
     * Four entries for scene 400002 that mix two layouts: title content for styles 0 and 3,
     * description for styles 1 and 2.
     */
    private static final List<NotificationStyle> appMoreNotifies = new ArrayList<>();

    static {
        // Runs once at class load, so every list is filled before getItemsByScene can return it.
        // The add order below fixes each entry's list position, which must stay equal to its
        // styleIndex.
        cpuNotifies.add(new NotificationStyle.NotifyItemBuilder()
                .icon(R.mipmap.notify_cpu_one)
                .title(R.string.notify_cpu_high_title_one)
                .description(R.string.cpu_notify_content)
                .buttonText(R.string.cpu_start_cool)
                .buttonBackground(R.drawable.common_open_btn_green_bg)
                .backgroundColor(R.color.notify_bg_style_default_color)
                .titleColor(R.color.notify_style_title_one_color)
                .descriptionColor(R.color.notify_style_desc_one_color)
                .styleIndex(0)
                .build());

        // The second CPU style uses the orange button and the second background, title and
        // description colors, with its own subtitle string instead of the shared CPU content text.
        cpuNotifies.add(new NotificationStyle.NotifyItemBuilder()
                .icon(R.mipmap.notify_cpu_two)
                .title(R.string.notify_cpu_high_title_two)
                .description(R.string.notify_cpu_high_subtitle_two)
                .buttonText(R.string.cpu_start_cool)
                .buttonBackground(R.drawable.common_open_btn_orange_bg)
                .backgroundColor(R.color.notify_bg_style_two_color)
                .titleColor(R.color.notify_style_title_two_color)
                .descriptionColor(R.color.notify_style_desc_two_color)
                .styleIndex(1)
                .build());

        // Battery style 0 pairs the low-battery icon with the green button and default colors, the
        // same color set as CPU style 0.
        batteryNotifies.add(new NotificationStyle.NotifyItemBuilder()
                .icon(R.mipmap.notify_battery_low)
                .title(R.string.notify_battery_low_title_one)
                .description(R.string.notify_battery_low_subtitle_one)
                .buttonText(R.string.notify_battery_btn)
                .buttonBackground(R.drawable.common_open_btn_green_bg)
                .backgroundColor(R.color.notify_bg_style_default_color)
                .titleColor(R.color.notify_style_title_one_color)
                .descriptionColor(R.color.notify_style_desc_one_color)
                .styleIndex(0)
                .build());

        // Battery style 1 reuses the orange button and the second color set of CPU style 1.
        batteryNotifies.add(new NotificationStyle.NotifyItemBuilder()
                .icon(R.mipmap.notify_battery_three)
                .title(R.string.notify_battery_low_title_two)
                .description(R.string.notify_battery_low_subtitle_two)
                .buttonText(R.string.notify_battery_btn)
                .buttonBackground(R.drawable.common_open_btn_orange_bg)
                .backgroundColor(R.color.notify_bg_style_two_color)
                .titleColor(R.color.notify_style_title_two_color)
                .descriptionColor(R.color.notify_style_desc_two_color)
                .styleIndex(1)
                .build());

        // Both WiFi entries take their button text from the memory button string rather than a
        // WiFi-specific one.
        wifiNotifies.add(new NotificationStyle.NotifyItemBuilder()
                .icon(R.mipmap.notify_wifi_boost_two)
                .title(R.string.notify_wifi_boost_title_one)
                .description(R.string.notify_wifi_boost_subtitle_one)
                .buttonText(R.string.memory_over_eighty_button)
                .buttonBackground(R.drawable.common_open_btn_green_bg)
                .backgroundColor(R.color.notify_bg_style_default_color)
                .titleColor(R.color.notify_style_title_one_color)
                .descriptionColor(R.color.notify_style_desc_one_color)
                .styleIndex(0)
                .build());

        // Unlike the other style-1 entries, this one takes its title color from the fourth title
        // color resource.
        wifiNotifies.add(new NotificationStyle.NotifyItemBuilder()
                .icon(R.mipmap.notify_wifi_boost_three)
                .title(R.string.notify_wifi_boost_title_two)
                .description(R.string.notify_wifi_boost_subtitle_two)
                .buttonText(R.string.memory_over_eighty_button)
                .buttonBackground(R.drawable.common_open_btn_orange_bg)
                .backgroundColor(R.color.notify_bg_style_two_color)
                .titleColor(R.color.notify_style_title_four_color)
                .descriptionColor(R.color.notify_style_desc_two_color)
                .styleIndex(1)
                .build());

        // Memory styles 0 and 2 share their title and description strings, as do styles 1 and 3.
        // When the day-based rotation moves on, the icon and colors change but the text may
        // repeat.
        memoryNotifies.add(new NotificationStyle.NotifyItemBuilder()
                .icon(R.mipmap.memory_notify_icon)
                .title(R.string.memory_over_eighty_title)
                .description(R.string.memory_over_eighty_description)
                .buttonText(R.string.memory_over_eighty_button)
                .buttonBackground(R.drawable.common_open_btn_green_bg)
                .backgroundColor(R.color.notify_bg_style_default_color)
                .titleColor(R.color.notify_style_title_three_color)
                .descriptionColor(R.color.notify_style_desc_one_color)
                .styleIndex(0)
                .build());

        // Style 1 keeps the default background but switches to the blue button.
        memoryNotifies.add(new NotificationStyle.NotifyItemBuilder()
                .icon(R.mipmap.memory_notify_icon_two)
                .title(R.string.notify_memory_title_two)
                .description(R.string.notify_memory_subtitle_two)
                .buttonText(R.string.memory_over_eighty_button)
                .buttonBackground(R.drawable.common_open_btn_blue_bg)
                .backgroundColor(R.color.notify_bg_style_default_color)
                .titleColor(R.color.notify_style_title_three_color)
                .descriptionColor(R.color.notify_style_desc_one_color)
                .styleIndex(1)
                .build());

        // Style 2 moves to the orange button and the second background and description colors.
        memoryNotifies.add(new NotificationStyle.NotifyItemBuilder()
                .icon(R.mipmap.memory_notify_icon_three)
                .title(R.string.memory_over_eighty_title)
                .description(R.string.memory_over_eighty_description)
                .buttonText(R.string.memory_over_eighty_button)
                .buttonBackground(R.drawable.common_open_btn_orange_bg)
                .backgroundColor(R.color.notify_bg_style_two_color)
                .titleColor(R.color.notify_style_title_three_color)
                .descriptionColor(R.color.notify_style_desc_two_color)
                .styleIndex(2)
                .build());

        // Style 3 uses the red button and the third background. With four entries, rotation
        // indices 3, 7 and 11 all land here.
        memoryNotifies.add(new NotificationStyle.NotifyItemBuilder()
                .icon(R.mipmap.memory_notify_icon_four)
                .title(R.string.notify_memory_title_two)
                .description(R.string.notify_memory_subtitle_two)
                .buttonText(R.string.memory_over_eighty_button)
                .buttonBackground(R.drawable.common_open_btn_red_bg)
                .backgroundColor(R.color.notify_bg_style_three_color)
                .titleColor(R.color.notify_style_title_three_color)
                .descriptionColor(R.color.notify_style_desc_two_color)
                .styleIndex(3)
                .build());

        // Battery-risk entries call neither description nor descriptionColor, so what those fields
        // hold is left to NotificationStyle's builder.
        batteryRiskNotifies.add(new NotificationStyle.NotifyItemBuilder()
                .icon(R.mipmap.notify_battery_low)
                .title(R.string.notify_charging_title)
                .buttonText(R.string.notify_battery_btn)
                .buttonBackground(R.drawable.common_open_btn_green_bg)
                .backgroundColor(R.color.notify_bg_style_default_color)
                .titleColor(R.color.notify_style_title_one_color)
                .styleIndex(0)
                .build());

        // Styles 1 and 3 show the same title string. Style 2 is the only one whose text differs
        // from both neighbours.
        batteryRiskNotifies.add(new NotificationStyle.NotifyItemBuilder()
                .icon(R.mipmap.notify_battery_two)
                .title(R.string.notify_battery_risk_title_one)
                .buttonText(R.string.notify_battery_btn)
                .buttonBackground(R.drawable.common_open_btn_orange_bg)
                .backgroundColor(R.color.notify_bg_style_two_color)
                .titleColor(R.color.notify_style_title_two_color)
                .styleIndex(1)
                .build());

        // Style 2 uses a subtitle string resource as its title, together with the red button and
        // the third background.
        batteryRiskNotifies.add(new NotificationStyle.NotifyItemBuilder()
                .icon(R.mipmap.notify_battery_three)
                .title(R.string.notify_battery_risk_subtitle_one)
                .buttonText(R.string.notify_battery_btn)
                .buttonBackground(R.drawable.common_open_btn_red_bg)
                .backgroundColor(R.color.notify_bg_style_three_color)
                .titleColor(R.color.notify_style_title_two_color)
                .styleIndex(2)
                .build());

        // Style 3 returns to the default background and the first title color, with a blue button.
        batteryRiskNotifies.add(new NotificationStyle.NotifyItemBuilder()
                .icon(R.mipmap.notify_battery_four)
                .title(R.string.notify_battery_risk_title_one)
                .buttonText(R.string.notify_battery_btn)
                .buttonBackground(R.drawable.common_open_btn_blue_bg)
                .backgroundColor(R.color.notify_bg_style_default_color)
                .titleColor(R.color.notify_style_title_one_color)
                .styleIndex(3)
                .build());

        // CPU detail styles add titleContent alongside the title and reuse the battery button
        // text.
        cpuDetailNotifies.add(new NotificationStyle.NotifyItemBuilder()
                .icon(R.mipmap.notify_cpu_one)
                .title(R.string.notify_cpu_title)
                .titleContent(R.string.notify_cpu_title_content)
                .description(R.string.notify_cpu_message)
                .buttonText(R.string.notify_battery_btn)
                .buttonBackground(R.drawable.common_open_btn_green_bg)
                .backgroundColor(R.color.notify_bg_style_default_color)
                .titleColor(R.color.notify_style_title_one_color)
                .descriptionColor(R.color.notify_style_desc_one_color)
                .styleIndex(0)
                .build());

        // Only the icon, button background and colors change from style 0; every text resource
        // matches.
        cpuDetailNotifies.add(new NotificationStyle.NotifyItemBuilder()
                .icon(R.mipmap.notify_cpu_two)
                .title(R.string.notify_cpu_title)
                .titleContent(R.string.notify_cpu_title_content)
                .description(R.string.notify_cpu_message)
                .buttonText(R.string.notify_battery_btn)
                .buttonBackground(R.drawable.common_open_btn_orange_bg)
                .backgroundColor(R.color.notify_bg_style_two_color)
                .titleColor(R.color.notify_style_title_two_color)
                .descriptionColor(R.color.notify_style_desc_two_color)
                .styleIndex(1)
                .build());

        // Style 2 uses the red button and the third background, with the second title and
        // description colors.
        cpuDetailNotifies.add(new NotificationStyle.NotifyItemBuilder()
                .icon(R.mipmap.notify_cpu_three)
                .title(R.string.notify_cpu_title)
                .titleContent(R.string.notify_cpu_title_content)
                .description(R.string.notify_cpu_message)
                .buttonText(R.string.notify_battery_btn)
                .buttonBackground(R.drawable.common_open_btn_red_bg)
                .backgroundColor(R.color.notify_bg_style_three_color)
                .titleColor(R.color.notify_style_title_two_color)
                .descriptionColor(R.color.notify_style_desc_two_color)
                .styleIndex(2)
                .build());

        // Style 3 uses the default background and the first colors like style 0, but with its own
        // icon and the blue button.
        cpuDetailNotifies.add(new NotificationStyle.NotifyItemBuilder()
                .icon(R.mipmap.notify_cpu_four)
                .title(R.string.notify_cpu_title)
                .titleContent(R.string.notify_cpu_title_content)
                .description(R.string.notify_cpu_message)
                .buttonText(R.string.notify_battery_btn)
                .buttonBackground(R.drawable.common_open_btn_blue_bg)
                .backgroundColor(R.color.notify_bg_style_default_color)
                .titleColor(R.color.notify_style_title_one_color)
                .descriptionColor(R.color.notify_style_desc_one_color)
                .styleIndex(3)
                .build());

        // styleIndex is set before the button and color calls in this chain. It still sets 0,
        // which matches this entry's list position.
        appMoreNotifies.add(new NotificationStyle.NotifyItemBuilder()
                .icon(R.mipmap.memory_notify_icon)
                .title(R.string.notify_running_app_title)
                .titleContent(R.string.notify_running_app_title_content)
                .styleIndex(0)
                .buttonText(R.string.memory_over_eighty_button)
                .buttonBackground(R.drawable.common_open_btn_green_bg)
                .backgroundColor(R.color.notify_bg_style_default_color)
                .titleColor(R.color.notify_style_title_one_color)
                .build());

        // Styles 1 and 2 use a description in place of titleContent.
        appMoreNotifies.add(new NotificationStyle.NotifyItemBuilder()
                .icon(R.mipmap.memory_notify_icon_two)
                .title(R.string.notify_app_more_title_one)
                .description(R.string.notify_app_more_subtitle_one)
                .buttonText(R.string.memory_over_eighty_button)
                .buttonBackground(R.drawable.common_open_btn_blue_bg)
                .backgroundColor(R.color.notify_bg_style_default_color)
                .titleColor(R.color.notify_style_title_one_color)
                .descriptionColor(R.color.notify_style_desc_one_color)
                .styleIndex(1)
                .build());

        // Style 2 switches to the orange button and the second background, title and description
        // colors.
        appMoreNotifies.add(new NotificationStyle.NotifyItemBuilder()
                .icon(R.mipmap.memory_notify_icon_three)
                .title(R.string.notify_app_more_title_two)
                .description(R.string.notify_app_more_subtitle_two)
                .buttonText(R.string.memory_over_eighty_button)
                .buttonBackground(R.drawable.common_open_btn_orange_bg)
                .backgroundColor(R.color.notify_bg_style_two_color)
                .titleColor(R.color.notify_style_title_two_color)
                .descriptionColor(R.color.notify_style_desc_two_color)
                .styleIndex(2)
                .build());

        // Style 3 repeats style 0's title and title content, but with the red button and the third
        // background.
        appMoreNotifies.add(new NotificationStyle.NotifyItemBuilder()
                .icon(R.mipmap.memory_notify_icon_four)
                .title(R.string.notify_running_app_title)
                .titleContent(R.string.notify_running_app_title_content)
                .buttonText(R.string.memory_over_eighty_button)
                .buttonBackground(R.drawable.common_open_btn_red_bg)
                .backgroundColor(R.color.notify_bg_style_three_color)
                .titleColor(R.color.notify_style_title_two_color)
                .styleIndex(3)
                .build());
    }

    /**
     * Maps a scene code to the list named for it. The registry's own static list is returned
     * rather than a copy, so every caller shares the same instance.
     */
    public static List<NotificationStyle> getItemsByScene(int i) {
        switch (i) {
            case 900001:
                return cpuNotifies;
            case 900002:
                return cpuDetailNotifies;
            case 900003:
                return batteryNotifies;
            case 900004:
                return batteryRiskNotifies;
            case 900005:
                return wifiNotifies;
            case 400001:
                return memoryNotifies;
            case 400002:
                return appMoreNotifies;
            default:
                // An unknown code gets a new empty list on each call rather than null.
                // getNotifyItem turns that into a null result through its isEmpty check.
                return new ArrayList<>();
        }
    }
}
