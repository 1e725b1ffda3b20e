/*
 * Holds one int limit that is zero until set and is never range-checked; setLimit returns this for
 * chaining.
 */
package com.vellalia.clean.security.boost.source.bean;

public class RetryLimit {
    private int limit;

    public int getLimit() {
        return limit;
    }

    public RetryLimit setLimit(int limit) {
        this.limit = limit;
        return this;
    }
}
