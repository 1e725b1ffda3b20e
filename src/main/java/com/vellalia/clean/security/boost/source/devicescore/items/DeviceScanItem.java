/*
 * Scan item carrying priority, sort order, severity, icon name, title and summary, which outside
 * code can only read because the class exposes only getters.
 */
package com.vellalia.clean.security.boost.source.devicescore.items;

public class DeviceScanItem extends ScanItem {

    private int priority;
    private int sortOrder;
    private int severity;
    private String iconName;
    private String title;
    private String summary;

    public int getPriority() {
        return this.priority;
    }

    public int getSortOrder() {
        return this.sortOrder;
    }

    public int getSeverity() {
        return this.severity;
    }

    public String getTitle() {
        return this.title;
    }

    public String getSummary() {
        return this.summary;
    }

    public String getIconName() {
        return this.iconName;
    }

    public DeviceScanItem() {
        // Sets the inherited value to 0, the same as the int default.
        setValue(0);
    }

}
