package com.vellalia.clean.security.boost.ailocklib.log;

/**
 * The ad log switch, set once at start from the app's debug flag.
 */
public class AdLog {
    private static volatile boolean debug;

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }
}
