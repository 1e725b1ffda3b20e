// Working replacement for the maker's boost SDK (not published), written from the app's calls:
// one app found by the process scanners, with its label, icon, memory and selection state.
package com.fast.android.boostlibrary.model;

import android.graphics.drawable.Drawable;

public class ProcessInfo {
    /** In the background: killed by a boost and checked at first. */
    public static final int TYPE_BACKGROUND = 1;
    /** Running a service or perceptible to the user: killed only when the user selects it. */
    public static final int TYPE_SERVICE = 2;
    /** On screen now: shown dimmed and not counted as junk. */
    public static final int TYPE_FOREGROUND = 3;

    private String packageName;
    private String appName;
    private Drawable icon;
    private long size;
    private int type;
    private boolean checked;

    public ProcessInfo() {
    }

    public ProcessInfo(String packageName, String appName, Drawable icon, long size, int type) {
        this.packageName = packageName;
        this.appName = appName;
        this.icon = icon;
        this.size = size;
        this.type = type;
        this.checked = type == TYPE_BACKGROUND;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    /** Memory in bytes (or, on the battery saver, the value set by setCacheSize). */
    public long getSize() {
        return size;
    }

    public long getMemorySize() {
        return size;
    }

    public void setCacheSize(long size) {
        this.size = size;
    }

    /** One of the TYPE_ constants; the app reads it as type, status and category. */
    public int getType() {
        return type;
    }

    public int getStatus() {
        return type;
    }

    public int getCategory() {
        return type;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isSelected() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
