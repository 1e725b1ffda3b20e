/*
 * Base type holding an integer rank that only subclasses and same-package code can set.
 */
package com.vellalia.clean.security.boost.source.ranked;

public class RankedItem {
    protected int rank;

    protected void setRank(int rank) {
        this.rank = rank;
    }

    public int getRank() {
        return this.rank;
    }
}
