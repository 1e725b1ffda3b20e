/*
 * Reports memory figures and adds home-screen shortcuts. Total RAM comes from scanning
 * /proc/meminfo for its MemTotal line and available RAM from ActivityManager; the two combine into
 * a usage percentage. formatSize turns byte counts into short labels through NumberFormatUtils.
 * Before adding a shortcut, the code asks the launcher's favorites provider, found by
 * getFavoritesUri, for a row with the same title and intent, and it broadcasts an install request
 * only when no such row exists.
 */
package com.vellalia.clean.security.boost.util;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.text.TextUtils;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.SpeedApplication;
import com.vellalia.clean.security.boost.browser.search.BrowseSearchActivity;
import com.vellalia.clean.security.boost.source.Security;
import com.vellalia.clean.security.boost.wifi.safe.WifiSafeActivity;
import com.vellalia.clean.security.boost.util.report.EventTracker;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class MemoryShortcutUtils {

    private static DecimalFormat integerFormat = new DecimalFormat("#0");
    private static DecimalFormat decimalFormat = new DecimalFormat("#0.#");

    /**
     * Adds up getSize() of every entry as a double, then truncates to whole bytes before
     * formatting. An empty list gives 0 and so "0MB".
     */
    public static String formatTotalSize(List<Security> securityList) {
        double results = 0;
        for (int i = 0; i < securityList.size(); i++) {
            results += securityList.get(i).getSize();
        }
        return formatSize((long) results);
    }

    /**
     * Picks the largest binary unit that keeps the value below 1024 and prints one decimal: 1536
     * is below 1024*1024 and becomes "1.5KB", and 5242880 becomes "5.0MB". Zero is the only value
     * shown without a decimal, and a negative size skips the byte branch and is shown in KB.
     */
    public static String formatSize(long size) {
        if(size == 0) {
            return "0MB";
        }
        if (size < 1024 && size > 0) {
            return NumberFormatUtils.formatOneDecimal(size) + "b";
        } else if (size < 1024 * 1024) {
            double k = size / 1024.0;
            return NumberFormatUtils.formatOneDecimal(k) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            double m = size / (1024.0 * 1024);
            return NumberFormatUtils.formatOneDecimal(m) + "MB";
        } else {
            double g = size / (1024.0 * 1024 * 1024);
            return NumberFormatUtils.formatOneDecimal(g) + "GB";
        }
    }

    /**
     * Returns total RAM in bytes, or 0 when the file cannot be read or no MemTotal line appears in
     * the first 1024 bytes read.
     */
    public static long getTotalMemory() {
        long initial_memory = 0;
        byte[] buffer = new byte[1024];

        try {
            FileInputStream inputStream = new FileInputStream("/proc/meminfo");
            // Reads once, up to 1024 bytes; i is the number of bytes actually read and the scan
            // stops there, so an end-of-stream result of -1 skips the loop.
            int i = inputStream.read(buffer);

            inputStream.close();

            int j = buffer.length;
            for (int k = 0; k < i && initial_memory == 0; ) {
                // MemTotal must start at the first byte of a line. On a match, k moves past the
                // eight letters, and the value follows after the colon.
                if (matchesAt(buffer, k, "MemTotal")) {
                    k += 8;
                    initial_memory = parseMemValue(buffer, k);
                    break;
                } else {
                    // skip to the start of the next line
                    for (; k < j && buffer[k] != 10; k++)
                            ;
                    // Steps past the newline byte (10) onto the first byte of the next line.
                    k++;
                }
            }
            return Math.abs(initial_memory);
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        }
        return initial_memory;
    }

    /**
     * True when the characters of s equal the bytes starting at start, compared as char against
     * byte, so only ASCII text can match. It also needs start plus the length to fall strictly
     * inside the buffer, and reports no match otherwise.
     */
    private static boolean matchesAt(byte[] buffer, int start, String s) {
        boolean matched = false;
        int k = s.length();
        if (start + k < buffer.length) {
            matched = true;
            for (int i = 0; i < k; i++) {
                if (buffer[(start + i)] != s.charAt(i)) {
                    matched = false;
                    break;
                }
            }
        }
        return matched;
    }

    // parses the first number of the line (in kB) and returns it in bytes
    private static long parseMemValue(byte[] buffer, int start) {
        int i;
        // Skips every byte outside 48..57 until a newline, then takes the run of digits. For
        // "MemTotal:     3882100 kB" it reads 3882100 and returns 3882100 * 1024 = 3975270400. A
        // line with no digits returns 0.
        while ((start < buffer.length) && (buffer[start] != 10)) {
            if ((buffer[start] < 48) || (buffer[start] > 57)) {
                start++;
                continue;
            }
            for (i = start + 1; (i < buffer.length) &&
                    (buffer[i] >= 48) && (buffer[i] <= 57); i++)
                    ;
            // Builds the string from the ASCII digit bytes with a zero high byte for each char;
            // multiplying by 1024L keeps the product in long range.
            String tmp = new String(buffer, 0, start, i - start);
            return Integer.parseInt(tmp) * 1024L;
        }
        return 0;
    }

    /**
     * Usage as a whole percent: used is total minus available, formatted as a percent string and
     * then stripped back to digits. With total 4000000000 and available 1000000000, 0.75 formats
     * as "75%" and parses to 75. An empty format result gives 30, and a string with no digits
     * gives 10 through parseDigits.
     */
    public static int getMemoryUsagePercent() {
        int memman;
        // getTotalMemory runs twice here and reads the file each time.
        String percent = formatPercent(getTotalMemory() - getAvailableMemory(), getTotalMemory());
        if (percent.equals("")) {
            memman = 30;
        } else {
            memman = parseDigits(percent);
        }
        return memman;
    }

    public static String formatPercent(long used, long total) {
        // Floating-point division, so a total of 0 gives NaN or infinity instead of throwing.
        double d1 = used * 1.0D / (total * 1.0D);
        try {
            // Sets the process-wide default locale to English before formatting, and that setting
            // stays in place after the call; English keeps the digits in a form that parseDigits
            // can read.
            Locale.setDefault(Locale.ENGLISH);
            DecimalFormat percentFormat = new DecimalFormat("#0%");
            return percentFormat.format(d1);
        } catch (Exception error) {
            return "";
        }
    }

    public static int parseDigits(String text) {
        try {
            // Removes every non-digit, so "75%" becomes "75"; signs and decimal points are removed
            // as well, so "-1.5" would read as 15. An empty result makes parseInt throw, and the
            // method then returns 10.
            String str = Pattern.compile("[^0-9]").matcher(text).replaceAll("").trim();
            return Integer.parseInt(str);
        } catch (Exception e) {
        }
        return 10;
    }

    /**
     * Available RAM in bytes from ActivityManager.MemoryInfo, using the application instance as
     * the context.
     */
    public static long getAvailableMemory() {
        ActivityManager.MemoryInfo mi = null;
        try {
            ActivityManager activityManager = (ActivityManager) SpeedApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
            mi = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(mi);

            return Math.abs(mi.availMem);
        } catch (OutOfMemoryError | Exception error) {

        }
        return Math.abs(mi.availMem);
    }

    /**
     * True when the launcher favorites table has at least one row whose title equals shortcutName.
     * The cursor is closed after the count, and any exception during the query gives false.
     */
    private static boolean hasShortcutTitle(Context context, String shortcutName) {
        boolean result = false;
        try {
            ContentResolver cResolver = context.getContentResolver();
            Cursor c = cResolver.query(getFavoritesUri(context), new String[]{"title"},
                    "title=? ", new String[]{shortcutName}, null);
            if (c != null && c.getCount() > 0) {
                result = true;
            }
            if (c != null && !c.isClosed()) {
                c.close();
            }
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Like hasShortcutTitle, but the row must also match the intent column, compared against
     * shortcutIntent.toUri(0), so a shortcut with the same title and another target does not
     * count.
     */
    private static boolean hasShortcut(Context context, String shortcutName, Intent shortcutIntent) {
        boolean result = false;
        try {
            ContentResolver cResolver = context.getContentResolver();
            Cursor c = cResolver.query(getFavoritesUri(context), new String[]{"title", "intent"}, "title=?  and intent=?",
                    new String[]{shortcutName, shortcutIntent.toUri(0)}, null);

            if (c != null && c.getCount() > 0) {
                result = true;
            }
            if (c != null && !c.isClosed()) {
                c.close();
            }
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }

    private static Uri getFavoritesUri(Context context) {
        StringBuilder uriStrBuilder = new StringBuilder();
        String launcherAuthority = LauncherAuthorityHelper.getCurrentLauncherAuthority(context);
        if (launcherAuthority == null || launcherAuthority.trim().equals("")) {
            launcherAuthority = LauncherAuthorityHelper.getAuthorityFromPermission(context, LauncherAuthorityHelper.getLauncherPackageName(context) + ".permission.READ_SETTINGS");
        }
        uriStrBuilder.append("content://");
        if (TextUtils.isEmpty(launcherAuthority)) {
            int sdkVersion = Build.VERSION.SDK_INT;
            if (sdkVersion < 8) {
                uriStrBuilder.append("com.android.launcher.settings");
            } else if (sdkVersion < 19) {
                uriStrBuilder.append("com.android.launcher2.settings");
            } else {
                uriStrBuilder.append("com.android.launcher3.settings");
            }
        } else {
            uriStrBuilder.append(launcherAuthority);
        }
        uriStrBuilder.append("/favorites?notify=true");
        return Uri.parse(uriStrBuilder.toString());
    }

    /**
     * The title check runs first and skips the intent query when no title matches.
     */
    public static boolean isShortcutExists(Context context, String shortcutName, Intent shortcutIntent) {
        return hasShortcutTitle(context, shortcutName) && hasShortcut(context, shortcutName, shortcutIntent);
    }

    /**
     * Logs the request on the primary tracker and a second event tracker, then asks for a shortcut
     * to the main screen of WifiSafeActivity.
     */
    public static void createWifiShortcut(Context context) {
        //统计打开方式
        EventTracker.getPrimaryTracker().logEvent("wifi_create_shortcut_open");
        //统计方式
        EventTracker.getAppsFlyerTracker().logEvent("开启WiFi快捷方式");

        Intent intent = WifiSafeActivity.createMainIntent(context);
        installShortcut(context, intent, R.string.item_wifi, R.mipmap.icon_wifi, R.string.wifi_shortcut_success);
    }

    public static void createBrowserShortcut(Context context) {
        Intent intent = BrowseSearchActivity.createIntent(context);
        installShortcut(context, intent, R.string.browser_safe_sub_title, R.mipmap.browse_shortcut_icon, R.string.browse_create_shortcut_successed);
    }

    /**
     * Sends the launcher's INSTALL_SHORTCUT broadcast only when no favorites row matches both the
     * title and the intent. The success toast appears right after sending, with no reply from the
     * launcher; otherwise a shortcut-exists toast is shown.
     */
    public static void installShortcut(Context context, Intent intent, int titleId, int imageId, int toastStrId) {
        if (!hasShortcutTitle(context, context.getString(titleId)) || !hasShortcut(context, context.getString(titleId), intent)) {
            //桌面快捷图标显示的属性：titleId和imageId;并跳至设置的intent中；
            Intent addShortcutIntent = new Intent();
            addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
            addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(titleId));
            // Passes the icon as a resource reference resolved against this context's package, not
            // as a bitmap.
            Parcelable icon = Intent.ShortcutIconResource.fromContext(context, imageId);
            addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
            //只创建一次快捷图标
            addShortcutIntent.putExtra("duplicate", false);
            addShortcutIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
            context.sendBroadcast(addShortcutIntent);
            ToastUtils.showToast(context.getString(toastStrId));
        } else
            ToastUtils.showToast(context.getString(R.string.wifi_shortcut_exist));
    }
}
