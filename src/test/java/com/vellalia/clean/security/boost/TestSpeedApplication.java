package com.vellalia.clean.security.boost;

import java.io.File;

/**
 * The manifest's SpeedApplication, given what a device gives every installed app and Robolectric
 * leaves out: a native-library directory (Fresco's SoLoader reads it at start). Robolectric picks
 * this class for the manifest's application by its name.
 */
public class TestSpeedApplication extends SpeedApplication {
    @Override
    public void onCreate() {
        getApplicationInfo().nativeLibraryDir = new File(getApplicationInfo().dataDir, "lib").getPath();
        super.onCreate();
    }
}
