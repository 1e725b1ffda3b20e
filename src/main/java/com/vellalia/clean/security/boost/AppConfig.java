/*
 * Holds a process-wide debug switch that SpeedApplication reads while initializing libraries.
 */
package com.vellalia.clean.security.boost;

public class AppConfig {
    public static boolean debug = false;
}
