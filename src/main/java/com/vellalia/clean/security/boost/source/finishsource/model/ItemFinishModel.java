/*
 * Finish model of type 2 that holds hot-word items.
 */
package com.vellalia.clean.security.boost.source.finishsource.model;

import com.vellalia.clean.security.boost.source.search.HotWord;

import java.util.ArrayList;
import java.util.List;

public class ItemFinishModel extends FinishModelBase {
    /**
     * getItems returns this same list, so callers fill it in place; it starts empty and is never
     * null.
     */
    private List<HotWord> items = new ArrayList();

    public ItemFinishModel() {
        setType(2);
    }

    public List<HotWord> getItems() {
        return this.items;
    }
}
