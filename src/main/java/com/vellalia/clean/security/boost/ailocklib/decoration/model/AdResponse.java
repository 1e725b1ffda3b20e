package com.vellalia.clean.security.boost.ailocklib.decoration.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Ad-placement config read from one of the "belief/*" ad endpoints: the slots of one screen, in
 * display order. The list starts empty rather than null, so a screen with no stored config shows
 * no ad slot.
 */
public class AdResponse implements Serializable {
    @SerializedName("slots")
    private List<AdSlot> slots = new ArrayList<>();

    public List<AdSlot> getSlots() {
        return slots == null ? new ArrayList<AdSlot>() : slots;
    }
}
