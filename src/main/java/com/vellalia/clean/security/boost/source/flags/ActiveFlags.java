/*
 * Contract for a boolean active flag that also receives the start and stop callbacks of
 * StartStopCallback.
 */
package com.vellalia.clean.security.boost.source.flags;

import com.vellalia.clean.security.boost.base.StartStopCallback;

public interface ActiveFlags  extends StartStopCallback {

    void setActive(boolean active);

    boolean isActive();

}
