/*
 * Holds one junk entry for display: owning package name, title, icon Drawable, file path, size and
 * count, each with a plain getter and setter. Nothing is set at construction, so the strings and
 * icon read null and the numbers read 0 until assigned, and no setter checks its input.
 */
package com.vellalia.clean.security.boost.source.cleansource.model;

import android.graphics.drawable.Drawable;

public class JunkItem {
    private String packageName;
    private String title;
    private Drawable icon;
    private String path;
    private long size;
    private int count;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
