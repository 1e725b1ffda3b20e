package com.vellalia.clean.security.boost.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.SwitchCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vellalia.clean.security.boost.R;

/**
 * Popup menus and popups. The menus open at the top end of the screen, under the toolbar, on the
 * window of the activity whose layout is given; each row runs its listener and closes the menu.
 */
public class DialogUtils {

    /**
     * Drops down below the anchor; a touch outside closes it.
     */
    public static PopupWindow showPopupWindow(View contentView, View anchor) {
        PopupWindow window = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(true);
        window.showAsDropDown(anchor);
        return window;
    }

    /**
     * The safe browser's menu: bookmarks, add a home-screen shortcut (marked new until it has
     * been used) and the notification-bar search switch.
     */
    public static PopupWindow showMoreDialog(Activity activity, int layoutRes, boolean notifyBarOn, boolean shortcutUsed,
                                             View.OnClickListener bookmarksListener,
                                             final View.OnClickListener shortcutListener,
                                             View.OnClickListener notifyBarListener) {
        final Menu menu = new Menu(activity);
        menu.addItem(activity.getString(R.string.common_bookmarks), false, false, false, bookmarksListener);
        final Activity host = activity;
        menu.addItem(activity.getString(R.string.dialog_menu_add_shortcut), !shortcutUsed, false, false,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MemoryShortcutUtils.createBrowserShortcut(host);
                        if (shortcutListener != null) {
                            shortcutListener.onClick(v);
                        }
                    }
                });
        menu.addItem(activity.getString(R.string.dialog_menu_notify_search), false, true, notifyBarOn, notifyBarListener);
        return menu.show(layoutRes);
    }

    /**
     * The Wi-Fi menu: one switch for the automatic scan of new networks.
     */
    public static PopupWindow showMoreDialog(Activity activity, int layoutRes, boolean autoScanOn,
                                             View.OnClickListener autoScanListener) {
        Menu menu = new Menu(activity);
        menu.addItem(activity.getString(R.string.dialog_menu_wifi_auto_scan), false, true, autoScanOn, autoScanListener);
        return menu.show(layoutRes);
    }

    /**
     * A one-row menu with the given text.
     */
    public static PopupWindow showDialog(Activity activity, int layoutRes, int textRes, View.OnClickListener listener) {
        Menu menu = new Menu(activity);
        menu.addItem(activity.getString(textRes), false, false, false, listener);
        return menu.show(layoutRes);
    }

    /**
     * The page check result of the browser: 1 safe, 2 dangerous. Other states show nothing.
     */
    public static PopupWindow showDialog(Activity activity, int layoutRes, int scanState) {
        int textRes;
        if (scanState == 1) {
            textRes = R.string.dialog_menu_scan_safe;
        } else if (scanState == 2) {
            textRes = R.string.dialog_menu_scan_danger;
        } else {
            return null;
        }
        Menu menu = new Menu(activity);
        menu.addItem(activity.getString(textRes), false, false, false, null);
        return menu.show(layoutRes);
    }

    /**
     * Rows in a popup. The parent view for the popup is the activity's decor view: the
     * popup takes the activity's window token from the activity it was made with.
     */
    private static class Menu {
        private final Activity activity;
        private final View contentView;
        private final LinearLayout itemLayout;
        private final PopupWindow window;

        Menu(Activity activity) {
            this.activity = activity;
            contentView = LayoutInflater.from(activity).inflate(R.layout.common_menu_popup, null);
            itemLayout = (LinearLayout) contentView.findViewById(R.id.common_menu_popup_layout);
            window = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setOutsideTouchable(true);
        }

        void addItem(String text, boolean showDot, boolean showSwitch, boolean checked,
                     final View.OnClickListener listener) {
            View item = LayoutInflater.from(activity).inflate(R.layout.common_menu_popup_item, itemLayout, false);
            ((TextView) item.findViewById(R.id.common_menu_item_tv)).setText(text);
            item.findViewById(R.id.common_menu_item_dot).setVisibility(showDot ? View.VISIBLE : View.GONE);
            final SwitchCompat switchView = (SwitchCompat) item.findViewById(R.id.common_menu_item_switch);
            switchView.setVisibility(showSwitch ? View.VISIBLE : View.GONE);
            switchView.setChecked(checked);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (switchView.getVisibility() == View.VISIBLE) {
                        switchView.setChecked(!switchView.isChecked());
                    }
                    window.dismiss();
                    if (listener != null) {
                        listener.onClick(v);
                    }
                }
            });
            itemLayout.addView(item);
        }

        PopupWindow show(int layoutRes) {
            if (!DialogUtils2.isContextValid(activity)) {
                return window;
            }
            View parent = activity.getWindow().getDecorView();
            int margin = activity.getResources().getDimensionPixelSize(R.dimen.common_menu_popup_margin);
            int top = AppPackageUtils.getStatusBarHeight(activity)
                    + activity.getResources().getDimensionPixelSize(R.dimen.common_menu_popup_top);
            window.showAtLocation(parent, Gravity.TOP | Gravity.END, margin, top);
            return window;
        }
    }
}
