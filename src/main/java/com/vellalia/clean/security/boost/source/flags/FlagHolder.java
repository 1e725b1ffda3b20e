/*
 * Contract for getting and setting one enabled flag.
 */
package com.vellalia.clean.security.boost.source.flags;

public interface FlagHolder {
    void setEnabled(boolean z);

    boolean getEnabled();

}
