/*
 * Holds one mutable int value, read and written by subclasses and callers.
 */
package com.vellalia.clean.security.boost.source.devicescore.items;

public class ScanItem {

    private int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

}
