/*
 * Stand-in for AdMob's AdSize (com.google.android.gms.ads), because ad SDKs get plain stand-ins
 * here: ads never fill. Only the standard 320x50 banner size is used.
 */
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
