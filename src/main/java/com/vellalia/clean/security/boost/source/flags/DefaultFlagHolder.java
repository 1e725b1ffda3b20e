/*
 * FlagHolder that stores one boolean, false until set. The field is protected so subclasses can
 * read it directly.
 */
package com.vellalia.clean.security.boost.source.flags;

public class DefaultFlagHolder implements FlagHolder {
    protected boolean enabled;

    @Override
    public void setEnabled(boolean enabled) {
    this.enabled = enabled;
    }

    @Override
    public boolean getEnabled() {
        return this.enabled;
    }

}
