package com.vellalia.clean.security.boost.source.devicescore.items;

/**
 * The rate entry of the device optimize list (value 1): days protected, scans run and problems
 * found. Display fields have no setters here.
 */
public class DeviceOptimizeRateModel extends ScanItem {
    private int protectDays;
    private int scanTimes;
    private int problemCount;

    public DeviceOptimizeRateModel() {
        setValue(1);
    }

    public int getProtectDays() {
        return this.protectDays;
    }

    public int getScanTimes() {
        return this.scanTimes;
    }

    public int getProblemCount() {
        return this.problemCount;
    }
}
