/*
 * Holds one int that is zero until set; setValue returns this, so calls can be chained.
 */
package com.vellalia.clean.security.boost.source.bean;

public class IntSetting {
    private int value;

    public int getValue() {
        return value;
    }

    public IntSetting setValue(int value) {
        this.value = value;
        return this;
    }
}
