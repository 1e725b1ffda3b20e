/*
 * Pairs the outcome of two scans: JunkGroup lists from the clean library and ProcessInfo lists
 * from the boost library. Both are null until their setters run and are stored as given.
 */
package com.vellalia.clean.security.boost.source.cleansource.model;

import com.fast.android.boostlibrary.model.ProcessInfo;
import com.superx.android.cleanlibrary.model.JunkGroup;

import java.util.List;

public class JunkResult {
    private List<JunkGroup> junkItems;
    private List<ProcessInfo> boostItems;

    public List<JunkGroup> getJunkItems() {
        return junkItems;
    }

    public void setJunkItems(List<JunkGroup> junkItems) {
        this.junkItems = junkItems;
    }

    public List<ProcessInfo> getBoostItems() {
        return boostItems;
    }

    public void setBoostItems(List<ProcessInfo> boostItems) {
        this.boostItems = boostItems;
    }
}
