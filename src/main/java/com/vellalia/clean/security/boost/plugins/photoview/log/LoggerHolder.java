/*
 * Process-wide access point to one shared Logger, a DefaultLogger created when the class loads.
 */
package com.vellalia.clean.security.boost.plugins.photoview.log;

public final class LoggerHolder {
    private static Logger logger = new DefaultLogger();

    public static Logger getInstance() {
        return logger;
    }
}
