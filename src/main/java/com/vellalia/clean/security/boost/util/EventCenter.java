package com.vellalia.clean.security.boost.util;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's one event bus. Every accessor returns the same default EventBus, so a post made
 * through any of them reaches every subscriber registered through any other, or directly.
 */
public final class EventCenter {

    private EventCenter() {
    }

    public static EventBus getInstance() {
        return EventBus.getDefault();
    }

    public static EventBus getDefault() {
        return EventBus.getDefault();
    }

    /**
     * The dispatcher hands out the same bus.
     */
    public static final class Dispatcher {

        private Dispatcher() {
        }

        public static EventBus getInstance() {
            return EventBus.getDefault();
        }
    }
}
