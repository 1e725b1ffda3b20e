/*
 * A RankedItem whose constructor sets its rank to 0.
 */
package com.vellalia.clean.security.boost.source.ranked;

public class ZeroRankedItem extends RankedItem {
    public ZeroRankedItem() {
        setRank(0);
    }
}
