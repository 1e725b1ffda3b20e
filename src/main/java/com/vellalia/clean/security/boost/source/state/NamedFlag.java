/*
 * Pairs a text label with a boolean enabled state through plain getters and setters; enabled
 * starts false.
 */
package com.vellalia.clean.security.boost.source.state;

/**
 * Named Flag
 */
public class NamedFlag {

    private String label;
    private boolean enabled;//bool 值

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
