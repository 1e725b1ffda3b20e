/*
 * Contract for computing a device score and storing a main status value.
 */
package com.vellalia.clean.security.boost.source.devicescore;

public interface DeviceScore {
    int computeScore();

    void setMainStatus(int status);

    int getMainStatus();
}
