/*
 * Maps a numeric notification id to a new instance of the matching notification class, wrapped in
 * a NotificationHelper. Each call builds a fresh instance. The ids are the same numbers those
 * classes return from getId, so a case here and its class's getId must stay equal.
 */
package com.vellalia.clean.security.boost.util.notification;

public class WifiSpeedContractHolder {
    public static NotificationHelper createHelper(int id) {
        BaseNotification notificationObj = null;
        // Two ids, 900001 and 900002, return at once. Every other case stores its instance and
        // breaks to the single return below.
        switch (id) {
            case 900001:
                return new NotificationHelper(new RemindNotification());
            case 200001:
                notificationObj = new ApplockNotification();
                break;
            case 400001:
                notificationObj = new PercentNotification();
                break;
            case 100001:
                notificationObj = new MessageNotification();
                break;
            case 400002:
                notificationObj = new ProcessListNotification();
                break;
            case 900002:
                return new NotificationHelper(new CombinedNotification());
            case 900007:
                notificationObj = new TimeNotification();
                break;
            case 900003:
                notificationObj = new ProgressNotification();
                break;
            case 900004:
                notificationObj = new ProcessMemoryNotification();
                break;
            case 300001:
                notificationObj = new ScanRiskNotification();
                break;
            case 900005:
                notificationObj = new StyledNotification();
                break;
            case 800001:
                notificationObj = new WifiAutoScanNotification();
                break;
            case 500001:
                notificationObj = new VirusDangerNotification();
                break;
            case 600001:
                notificationObj = new VirusSafeNotification();
                break;
            case 600002:
                notificationObj = new VirusUpdateNotification();
                break;
            case 900006:
                notificationObj = new JunkNotification();
                break;
        }
        // An id with no case leaves notificationObj null, and that null is what the helper
        // receives.
        return new NotificationHelper(notificationObj);
    }

}
