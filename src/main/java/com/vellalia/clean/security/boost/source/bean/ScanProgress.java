/*
 * Holds one int progress value that is zero until set and has no bounds check; setProgress returns
 * nothing.
 */
package com.vellalia.clean.security.boost.source.bean;

public class ScanProgress {
    private int progress;

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
