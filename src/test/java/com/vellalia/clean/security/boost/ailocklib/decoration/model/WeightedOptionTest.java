package com.vellalia.clean.security.boost.ailocklib.decoration.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;

import org.junit.Test;

/** The weighted pick that decides, slot by slot, whether an ad card is clickable as a whole. */
public class WeightedOptionTest {

    private final Gson gson = new Gson();

    private AdSlot slot(String json) {
        return gson.fromJson(json, AdSlot.class);
    }

    @Test
    public void optionsWithoutWeightAreNeverDrawn() {
        AdSlot slot = slot("{\"ad_ids\":[\"a\"],\"click_weight\":["
                + "{\"keyword\":\"TYPE_AD_CLICK\",\"weight\":0},"
                + "{\"keyword\":\"TYPE_BUTTON_CLICK\",\"weight\":3}]}");
        for (int i = 0; i < 50; i++) {
            assertEquals("TYPE_BUTTON_CLICK", WeightedOption.choose(slot.getClickWeight()).getKeyword());
        }
    }

    @Test
    public void aSlotWithoutOptionsGivesNoKeyword() {
        assertNull(WeightedOption.choose(slot("{\"ad_ids\":[\"a\"]}").getClickWeight()).getKeyword());
        assertNull(WeightedOption.choose(slot("{\"click_weight\":[{\"keyword\":\"TYPE_AD_CLICK\"}]}").getClickWeight()).getKeyword());
    }
}
