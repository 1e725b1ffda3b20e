package com.vellalia.clean.security.boost.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The day rule behind the daily splash prompt, the reminders and the update check. */
public class TimeUtilsTest {

    private static final long HOUR = 60L * 60L * 1000L;

    @Test
    public void olderThanDaysCountsWholeDaysEitherWay() {
        long now = System.currentTimeMillis();
        assertFalse(TimeUtils.isOlderThanDays(now - 23 * HOUR, 1));
        assertTrue(TimeUtils.isOlderThanDays(now - 25 * HOUR, 1));
        assertFalse(TimeUtils.isOlderThanDays(now - 47 * HOUR, 2));
        assertTrue(TimeUtils.isOlderThanDays(now + 49 * HOUR, 2));
    }
}
