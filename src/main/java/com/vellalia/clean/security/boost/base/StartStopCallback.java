/*
 * Callback pair that reports when some work starts and when it stops.
 */
package com.vellalia.clean.security.boost.base;

public interface StartStopCallback {
    void onStart();

    void onStop();
}
