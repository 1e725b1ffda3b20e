/*
 * Base for finish models, carrying an int type tag that each subclass sets in its constructor
 * through the protected setter.
 */
package com.vellalia.clean.security.boost.source.finishsource.model;

public class FinishModelBase {
    protected int type;

    protected void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return this.type;
    }
}
