/*
 * Holds one int count that is zero until set; setCount returns nothing, so calls cannot be
 * chained.
 */
package com.vellalia.clean.security.boost.source.bean;

public class ScanCount {
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
