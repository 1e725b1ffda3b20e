/*
 * Holds the display data for one tools-list row. Each setter returns the same instance, so a row
 * can be built in one chained expression, as ToolItemSourceImpl does.
 */
package com.vellalia.clean.security.boost.source.tools.item;

public class ToolItem {
    /**
     * ToolItemSourceImpl sets 1 for the leading entry and 0 for feature rows.
     */
    private int type;
    /**
     * A fixed slot set by the builder, which skips values when rows are left out.
     */
    private int position;
    private int iconRes;
    private String title;
    private String summary;
    private boolean checked;
    /**
     * ToolItemSourceImpl sets either "NEW" or an empty string, and an unset badge stays null.
     */
    private String badge;
    private int count;

    public int getType() {
        return type;
    }

    public ToolItem setType(int type) {
        this.type = type;
        return this;
    }

    public int getPosition() {
        return position;
    }

    public ToolItem setPosition(int position) {
        this.position = position;
        return this;
    }

    public int getIconRes() {
        return iconRes;
    }

    public ToolItem setIconRes(int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public ToolItem setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getSummary() {
        return summary;
    }

    public ToolItem setSummary(String summary) {
        this.summary = summary;
        return this;
    }

    public boolean isChecked() {
        return checked;
    }

    public ToolItem setChecked(boolean checked) {
        this.checked = checked;
        return this;
    }

    public String getBadge() {
        return badge;
    }

    public ToolItem setBadge(String badge) {
        this.badge = badge;
        return this;
    }

    public int getCount() {
        return count;
    }

    public ToolItem setCount(int count) {
        this.count = count;
        return this;
    }
}
