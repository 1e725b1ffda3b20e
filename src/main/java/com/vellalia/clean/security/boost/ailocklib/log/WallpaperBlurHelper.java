package com.vellalia.clean.security.boost.ailocklib.log;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * A blurred copy of the current wallpaper for the lock screen's background: the wallpaper is drawn
 * at an eighth of its size and box-blurred there, so the image view's scaling smooths it further.
 * Null when the wallpaper cannot be read.
 */
public class WallpaperBlurHelper {
    private static final int SCALE = 8;
    private static final int RADIUS = 4;

    public static Bitmap getWallpaperBitmap(WallpaperManager wallpaperManager) {
        Drawable wallpaper;
        try {
            wallpaper = wallpaperManager.getDrawable();
        } catch (RuntimeException e) {
            return null;
        }
        if (wallpaper == null) {
            return null;
        }
        int width = Math.max(1, wallpaper.getIntrinsicWidth() / SCALE);
        int height = Math.max(1, wallpaper.getIntrinsicHeight() / SCALE);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        wallpaper.setBounds(0, 0, width, height);
        wallpaper.draw(canvas);
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        boxBlur(pixels, width, height, RADIUS);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * One horizontal and one vertical pass of a box blur over the colour channels; each pixel
     * becomes the mean of the pixels within radius along the pass, clamped at the edges.
     */
    static void boxBlur(int[] pixels, int width, int height, int radius) {
        int[] tmp = new int[pixels.length];
        blurPass(pixels, tmp, width, height, radius, true);
        blurPass(tmp, pixels, width, height, radius, false);
    }

    private static void blurPass(int[] in, int[] out, int width, int height, int radius, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int c = in[horizontal ? line * width + k : k * width + line];
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    count++;
                }
                out[horizontal ? line * width + i : i * width + line] =
                        ((a / count) << 24) | ((r / count) << 16) | ((g / count) << 8) | (b / count);
            }
        }
    }
}
