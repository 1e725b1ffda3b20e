/*
 * Finish model of type 4 that holds scan items. getScoreItems returns the live list, which starts
 * empty and is never null, so callers add to it directly.
 */
package com.vellalia.clean.security.boost.source.finishsource.model;

import com.vellalia.clean.security.boost.source.devicescore.items.ScanItem;

import java.util.ArrayList;
import java.util.List;

public class ScoreFinishModel extends FinishModelBase {
    private List<ScanItem> scoreItems = new ArrayList();

    public ScoreFinishModel() {
        setType(4);
    }

    public List<ScanItem> getScoreItems() {
        return this.scoreItems;
    }
}
