/*
 * Minimal tag-and-message logging contract, reached through LoggerHolder.
 */
package com.vellalia.clean.security.boost.plugins.photoview.log;

public interface Logger {
    int debug(String tag, String msg);

    int info(String tag, String msg);
}
