/*
 * Holds two independent flags, enabled and visible, which are both false until set; each setter
 * returns this, so both can be set in one chain.
 */
package com.vellalia.clean.security.boost.source.bean;

public class SwitchState {
    private boolean enabled;
    private boolean visible;

    public boolean isEnabled() {
        return enabled;
    }

    public SwitchState setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public boolean isVisible() {
        return visible;
    }

    public SwitchState setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }
}
