package com.vellalia.clean.security.boost.source.wifisource.model;

/**
 * One row of the Wi-Fi check: its name, whether the check is finished, and whether it passed.
 * setSafe, setChecked and setConnected set the verdict that isPassed and isSafe read;
 * setScanned, setFinished and setPassed mark the check as gone through, which isFinished and
 * isScanned read.
 */
public class WifiCheckItem {
    private String name;
    private boolean passed;
    private boolean finished;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSafe(boolean passed) {
        this.passed = passed;
    }

    public void setScanned(boolean finished) {
        this.finished = finished;
    }

    public void setChecked(boolean passed) {
        this.passed = passed;
    }

    public void setConnected(boolean passed) {
        this.passed = passed;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setPassed(boolean finished) {
        this.finished = finished;
    }

    public boolean isPassed() {
        return passed;
    }

    public boolean isSafe() {
        return passed;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isScanned() {
        return finished;
    }
}
