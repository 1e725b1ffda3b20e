/*
 * Gson-mapped speed dial entry with a name, icon URL, icon id, click URL and a checked flag read
 * from the "isCheck" key. Its setters return this, so an entry can be built in one chained
 * expression; the icon URL has only a getter.
 */
package com.vellalia.clean.security.boost.source.search;

import com.google.gson.annotations.SerializedName;

public class SpeedDialItem {
    @SerializedName("name")
    private String name;

    @SerializedName("icon_url")
    private String iconUrl;

    /**
     * iconId and checked are primitives, so they stay 0 and false when their keys are absent.
     */
    @SerializedName("icon_id")
    private int iconId;

    @SerializedName("click_url")
    private String clickUrl;

    @SerializedName("isCheck")
    private boolean checked;

    public String getIconUrl() {
        return iconUrl;
    }

    public int getIconId() {
        return iconId;
    }

    public SpeedDialItem setIconId(int iconId) {
        this.iconId = iconId;
        return this;
    }

    public String getName() {
        return name;
    }

    public SpeedDialItem setName(String name) {
        this.name = name;
        return this;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public SpeedDialItem setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
        return this;
    }

    public boolean isChecked() {
        return checked;
    }

    public SpeedDialItem setChecked(boolean checked) {
        this.checked = checked;
        return this;
    }
}
