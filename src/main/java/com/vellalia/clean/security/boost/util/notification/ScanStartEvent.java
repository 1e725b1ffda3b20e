/*
 * Empty class with no fields or methods; only its type carries meaning.
 */
package com.vellalia.clean.security.boost.util.notification;

public class ScanStartEvent {
}
