/*
 * Has getters only; nothing here assigns the fields, so a new instance gives null text and false.
 */
package com.vellalia.clean.security.boost.source.bean;

public class TextFlagBean {
    private String text;
    private boolean enabled;

    public String getText() {
        return text;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
