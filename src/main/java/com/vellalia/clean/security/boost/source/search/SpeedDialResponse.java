/*
 * Gson target whose "speeddial" array fills the item list. The list starts empty, so a response
 * without that key yields no items instead of null.
 */
package com.vellalia.clean.security.boost.source.search;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SpeedDialResponse {
    @SerializedName("speeddial")
    private List<SpeedDialItem> speedDials = new ArrayList<>();

    public List<SpeedDialItem> getSpeedDials() {
        return speedDials;
    }

    public void setSpeedDials(List<SpeedDialItem> speedDials) {
        this.speedDials = speedDials;
    }
}
