/*
 * Plain holder that pairs a battery level with whether a charger is plugged in; its fields are
 * visible within the package as well as through the getters and setters.
 */
package com.vellalia.clean.security.boost.source.chargesource.model;

public class BatteryState {
    int level;
    boolean plugged;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isPlugged() {
        return plugged;
    }

    public void setPlugged(boolean plugged) {
        this.plugged = plugged;
    }
}
