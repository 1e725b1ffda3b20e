package com.vellalia.clean.security.boost.source.wifisource.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The Wi-Fi networks (SSIDs) already handled, kept as JSON in the preferences.
 */
public class WifiCacheRecord {
    private List<String> names = new ArrayList<>();

    /**
     * Adds the name once; an empty name or one already kept is ignored.
     */
    public void addName(String name) {
        if (names == null) {
            names = new ArrayList<>();
        }
        if (!TextUtils.isEmpty(name) && !names.contains(name)) {
            names.add(name);
        }
    }

    public List<String> getNames() {
        if (names == null) {
            names = new ArrayList<>();
        }
        return names;
    }
}
