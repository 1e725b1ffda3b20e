package com.vellalia.clean.security.boost.main.status.state;

import com.vellalia.clean.security.boost.main.status.MainStatus;

/**
 * An implementation must either publish a card or set status.state to another state and call
 * refresh().
 */
public abstract class StatusState {
    public abstract void evaluate(MainStatus status);
}
