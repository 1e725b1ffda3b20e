/*
 * Shows a toast whose custom view holds an icon and a line of text, inflated from the common_toast
 * layout with the application context. Each instance made by create() inflates its own view once
 * and keeps one Toast. Every public show method ends in showIconMessageFor, which sets the icon,
 * text, duration and view and then shows the toast.
 */
package com.vellalia.clean.security.boost.util;

import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.SpeedApplication;

/**
 * 定制带图标的Toast提示框
 */

public class CustomToast {

    /**
     * The Toast and its views live as long as the instance, so styling or gravity set by one call
     * stays in force for every later call on the same instance.
     */
    private Toast toast;
    private View rootView;
    private ImageView iconView;
    private TextView textView;

    private CustomToast() {
        initViews();
    }

    public static CustomToast create() {
        return new CustomToast();
    }

    private void initViews() {
        toast = new Toast(SpeedApplication.getInstance());

        rootView = View.inflate(SpeedApplication.getInstance(), R.layout.common_toast, null);
        iconView = (ImageView) rootView.findViewById(R.id.common_toast_icon);
        textView = (TextView) rootView.findViewById(R.id.common_toast_text);
    }

    public void showMessage(String text) {
        showIconMessageFor(R.mipmap.browse_toast_icon, text, Toast.LENGTH_SHORT);
    }

    /**
     * Restyles the shared view with a background, black text and a new text size, and pins the
     * toast to the top at offsetY. Nothing undoes these changes, so later messages from this
     * instance keep them.
     */
    public void showMessageAtOffset(String text, int offsetY) {
        rootView.setBackgroundResource(R.drawable.browse_set_default_bg);
        textView.setTextColor(ContextCompat.getColor(SpeedApplication.getInstance(), android.R.color.black));
        textView.setTextSize(SpeedApplication.getInstance().getResources().getDimension(R.dimen.layout_size_5));
        toast.setGravity(Gravity.TOP, 0, offsetY);
        showIconMessageFor(R.mipmap.browse_shortcut_icon, text, Toast.LENGTH_LONG);
    }

    /**
     * Resolves messageRes through the application context and shows the result for the short
     * duration.
     */
    public void showMessageRes(int iconRes, int messageRes) {
        showIconMessageFor(iconRes, SpeedApplication.getAppContext().getString(messageRes), Toast.LENGTH_SHORT);
    }

    public void showIconMessage(int iconRes, String text) {
        showIconMessageFor(iconRes, text, Toast.LENGTH_SHORT);
    }

    public void showIconMessageFor(int iconRes, String text, int duration) {
        iconView.setImageResource(iconRes);
        textView.setText(text);
        toast.setDuration(duration);
        toast.setView(rootView);
        toast.show();
    }
}
