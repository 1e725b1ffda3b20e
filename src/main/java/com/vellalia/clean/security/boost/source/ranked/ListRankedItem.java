/*
 * A RankedItem fixed at rank 1 that carries a list of HotWord entries, empty until it is filled or
 * replaced.
 */
package com.vellalia.clean.security.boost.source.ranked;

import com.vellalia.clean.security.boost.source.search.HotWord;

import java.util.ArrayList;
import java.util.List;

public class ListRankedItem extends RankedItem {
    private List<HotWord> items;

    public ListRankedItem() {
        setRank(1);
        this.items = new ArrayList<>();
    }

    public List<HotWord> getItems() {
        return this.items;
    }

    /**
     * Replaces the list reference rather than copying it, so a null argument makes getItems return
     * null.
     */
    public void setItems(List<HotWord> items) {
        this.items = items;
    }
}
