package com.vellalia.clean.security.boost.clean.engine;

import com.vellalia.clean.security.boost.SpeedApplication;
import com.vellalia.clean.security.boost.source.cleansource.model.JunkType;
import com.superx.android.cleanlibrary.clean.JunkCleaner;

import java.util.ArrayList;

/**
 * Process-wide holder of the last junk scan of the clean screen (its six groups, by index), and the
 * clean of the items left checked in it.
 */
public class CleanEngine {
    /**
     * A stored scan is reused for 5 minutes; after that the storage may have changed.
     */
    private static final long SCAN_VALID_MS = 5 * 60 * 1000L;

    private static volatile CleanEngine instance;

    private ArrayList<JunkType> junkTypes;
    private long storedTime;

    private CleanEngine() {
    }

    public static CleanEngine getInstance() {
        if (instance == null) {
            synchronized (CleanEngine.class) {
                if (instance == null) {
                    instance = new CleanEngine();
                }
            }
        }
        return instance;
    }

    /**
     * The stored groups, or null when none are stored. With onlyValid true a scan stored more than
     * 5 minutes ago counts as none.
     */
    public synchronized ArrayList<JunkType> getJunkTypes(boolean onlyValid) {
        if (junkTypes == null) {
            return null;
        }
        if (onlyValid && System.currentTimeMillis() - storedTime > SCAN_VALID_MS) {
            junkTypes = null;
            return null;
        }
        return junkTypes;
    }

    public synchronized void setJunkTypes(ArrayList<JunkType> types) {
        this.junkTypes = types;
        this.storedTime = System.currentTimeMillis();
    }

    /**
     * Deletes, in the background, every checked item with a path in the stored groups (the
     * process entries have none and are left alone), then forgets the scan, which no longer
     * matches the storage. Does nothing when no scan is stored.
     */
    public synchronized void clean() {
        if (junkTypes == null) {
            return;
        }
        ArrayList<JunkType> groups = new ArrayList<>(junkTypes);
        junkTypes = null;
        new JunkCleaner(SpeedApplication.getInstance()).clean(groups, null);
    }
}
