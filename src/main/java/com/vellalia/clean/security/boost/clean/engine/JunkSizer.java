package com.vellalia.clean.security.boost.clean.engine;

import com.superx.android.cleanlibrary.model.BaseJunk;

import java.util.List;

/**
 * Adds up junk sizes. Only the items still checked count, so the total is what a clean would free;
 * a null list gives 0.
 */
public class JunkSizer {

    public static long getTotalSize(List<BaseJunk> junks) {
        long total = 0;
        if (junks == null) {
            return total;
        }
        for (BaseJunk junk : junks) {
            if (junk != null && junk.isChecked()) {
                total += junk.getSize();
            }
        }
        return total;
    }
}
