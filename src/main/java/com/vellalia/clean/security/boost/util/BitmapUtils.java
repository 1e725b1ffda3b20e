/*
 * Converts drawables to bitmaps, writes bitmaps to files, and draws centred text into new bitmaps.
 * saveDrawable goes through drawableToBitmap and then saveBitmap, which writes PNG through
 * writeBitmap. Write failures are printed and sent to the crash-report library instead of being
 * thrown, so callers cannot tell whether a file was written.
 */
package com.vellalia.clean.security.boost.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {
    /**
     * PNG is lossless, so the quality of 100 passed by saveBitmap has no effect on its output.
     */
    private static final Bitmap.CompressFormat defaultFormat = Bitmap.CompressFormat.PNG;

    public static void saveBitmap(Bitmap bitmap, File saveFile) {
        writeBitmap(bitmap, saveFile, defaultFormat, 100);
    }

    public static void saveDrawable(Drawable drawable, File saveFile) {
        Bitmap bitmap = drawableToBitmap(drawable);
        saveBitmap(bitmap, saveFile);
    }

    public static void writeBitmap(Bitmap bitmap, File saveFile, Bitmap.CompressFormat format, int quality) {
        // A null or recycled bitmap is skipped silently and no file is created.
        if (bitmap != null && !bitmap.isRecycled()) {
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(saveFile);
                bitmap.compress(format, quality, fos);
            } catch (Exception e) {
                e.printStackTrace();
                CrashReport.postCatchedException(e);
            } finally {
                // The stream is flushed and closed in finally, so the file handle is released even
                // when compress throws.
                if (fos != null) {
                    try {
                        fos.flush();
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        CrashReport.postCatchedException(e);
                    }
                }
            }
        }
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // The drawable must report a positive intrinsic width and height, since createBitmap
        // rejects sizes of zero or less. Opaque drawables use RGB_565 at 2 bytes per pixel instead
        // of 4.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // The bounds must be set before drawing, or the drawable may paint at its old size or not
        // at all.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    // 生成文字图标
    public static Bitmap createTextBitmap(Context context, String text, int width, int height, int textColor, int textSize) {
        // Stays null, so any exception while drawing makes the method return null.
        Bitmap backIcon = null;
        try {
            Bitmap tempBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(tempBitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(textColor);
            paint.setTextSize(textSize);
            Rect r = new Rect();// 绘制文字的范围
            paint.getTextBounds(text, 0, text.length(), r);
            // Centres the text bounds, then shifts 10 px left. Example: width 100 and text width
            // 40 give x = 30 - 10 = 20.
            int x = (tempBitmap.getWidth() - r.width()) / 2 - 10;
            // drawText takes a baseline, so adding the text height centres the glyphs vertically.
            // Example: height 100 and text height 20 give y = 60.
            int y = (tempBitmap.getHeight() + r.height()) / 2;
            canvas.drawText(text, x, y, paint);

            return tempBitmap;
        } catch (Exception e) {
            // ignore
        }

        return backIcon;
    }
}
