/*
 * Writes an error message to the Bugly log under the fixed tag "bugly_tag".
 */
package com.vellalia.clean.security.boost.util;

import com.tencent.bugly.crashreport.BuglyLog;

public class LogUtils {
    public static void logError(String msg){
        BuglyLog.e("bugly_tag",msg);
    }
}
