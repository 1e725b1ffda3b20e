/*
 * A singleton Comparator with raw types that casts both arguments to IntruderRecord and defers to
 * AppLockStore.compareByTime. Any other argument type throws ClassCastException.
 */
package com.vellalia.clean.security.boost.source.applock;

import com.vellalia.clean.security.boost.source.applock.model.IntruderRecord;

import java.util.Comparator;

final class PriorityComparator implements Comparator {
    private final static PriorityComparator INSTANCE = new PriorityComparator();

    private PriorityComparator() {

    }

    public static Comparator getInstance() {
        return INSTANCE;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return AppLockStore.compareByTime((IntruderRecord) o1, (IntruderRecord) o2);
    }
}
