package com.vellalia.clean.security.boost.safelock.intruders;

import com.vellalia.clean.security.boost.source.applock.model.IntruderRecord;

/**
 * Posted by the detail pager for each photo swiped to, so the intruder list can mark it read. It
 * is its own event, apart from the IntruderRecord that the lock overlay posts for a new capture,
 * so a viewed photo is never stored again as a new one.
 */
final class IntruderViewedEvent {

    private final IntruderRecord record;

    IntruderViewedEvent(IntruderRecord record) {
        this.record = record;
    }

    IntruderRecord getRecord() {
        return record;
    }
}
