/*
 * Shared, stateless comparator that orders NotifyMessage objects newest first by delegating to
 * SafeMessagePresenter.compareByTime; other element types fail on the cast.
 */
package com.vellalia.clean.security.boost.safemessage;

import com.quick.android.notifylibrary.data.model.NotifyMessage;

import java.util.Comparator;

final class ScanTimeComparator implements Comparator {
    private static final ScanTimeComparator instance = new ScanTimeComparator();

    private ScanTimeComparator() {
    }

    public static Comparator getInstance() {
        return instance;
    }

    @Override
    public int compare(Object first, Object second) {
        return SafeMessagePresenter.compareByTime((NotifyMessage) first, (NotifyMessage) second);
    }
}
