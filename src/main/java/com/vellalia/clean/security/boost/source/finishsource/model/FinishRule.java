/*
 * Rule with a label, a type and a value; whether it passes depends on the type.
 */
package com.vellalia.clean.security.boost.source.finishsource.model;

public class FinishRule {
    private String label;
    private int type;
    private int value;

    public int getValue() {
        return this.value;
    }

    public String getLabel() {
        return this.label;
    }

    public int getType() {
        return this.type;
    }

    /**
     * Type 0 passes at 70 or more, type 1 at 50 or more and type 2 at 30 or less; any other type
     * fails. For example, a value of 60 passes only under type 1.
     */
    public boolean isPassing() {
        boolean isIt = false;
        switch (this.type) {
            case 0:
                isIt = this.value >= 70;
                break;
            case 1:
                isIt = this.value >= 50;
                break;
            case 2:
                return this.value <= 30;
        }
        return isIt;
    }
}
