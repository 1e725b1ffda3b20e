/*
 * Holder for a list of suggestion items that starts empty, so getItems returns an empty list until
 * setItems replaces it.
 */
package com.vellalia.clean.security.boost.source.search.suggestion;

import java.util.ArrayList;
import java.util.List;

public class SuggestionList {
    private List<SuggestionItem> items = new ArrayList<>();

    public List<SuggestionItem> getItems() {
        return items;
    }

    public void setItems(List<SuggestionItem> items) {
        this.items = items;
    }
}
