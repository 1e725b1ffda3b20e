// Working replacement for the maker's notification SDK (not published), written from the app's
// calls: an installed app and whether it is switched on in a notification feature's app list.
package com.quick.android.notifylibrary.source.model;

public class AppNotifyItem {
    private final String packageName;
    private final String appName;
    private boolean enabled;

    public AppNotifyItem(String packageName, String appName, boolean enabled) {
        this.packageName = packageName;
        this.appName = appName;
        this.enabled = enabled;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
