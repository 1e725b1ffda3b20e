/*
 * Holds two boolean flags, each false until set through its setter.
 */
package com.vellalia.clean.security.boost.source.state;

public class FlagPair {

    private boolean flagOne;
    private boolean flagTwo;

    public void setFlagOne(boolean flagOne) {
        this.flagOne = flagOne;
    }

    public void setFlagTwo(boolean flagTwo) {
        this.flagTwo = flagTwo;
    }
}
