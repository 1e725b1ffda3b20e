package com.vellalia.clean.security.boost.ailocklib.decoration.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One ad slot: the ad unit ids tried in order, and the weighted click options from which each
 * build draws whether the slot's card is clickable as a whole ("TYPE_AD_CLICK").
 */
public class AdSlot implements Serializable {
    @SerializedName("ad_ids")
    private String[] adId = new String[0];

    @SerializedName("click_weight")
    private List<WeightedOption> clickWeight = new ArrayList<>();

    public String[] getAdId() {
        return adId == null ? new String[0] : adId;
    }

    public List<WeightedOption> getClickWeight() {
        return clickWeight == null ? new ArrayList<WeightedOption>() : clickWeight;
    }
}
