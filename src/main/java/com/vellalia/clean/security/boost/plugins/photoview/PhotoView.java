package com.vellalia.clean.security.boost.plugins.photoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;

/**
 * An ImageView the user can pinch-zoom, drag and fling, through its PhotoViewAttacher. Every new
 * image is fitted and centred in the view.
 */
public class PhotoView extends ImageView {

    /**
     * Longest side a local image is decoded for, so the bitmap stays within texture limits.
     */
    private static final int MAX_DECODE_SIZE = 2048;

    private PhotoViewAttacher attacher;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        new PhotoViewAttacher(this);
    }

    /**
     * Called by the attacher made for this view; the previous one is released.
     */
    void setAttacher(PhotoViewAttacher attacher) {
        if (this.attacher != null && this.attacher != attacher) {
            this.attacher.cleanup();
        }
        this.attacher = attacher;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The super constructor can set an image before the attacher exists.
        if (attacher != null) {
            attacher.update();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (attacher != null) {
            attacher.update();
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        if (attacher != null) {
            attacher.update();
        }
    }

    /**
     * Shows an image file from local storage, scaled down to about the screen's size and turned
     * upright by its EXIF orientation. A file that cannot be decoded leaves the view empty.
     */
    public void setImageUriLocal(File file) {
        Bitmap bitmap = decodeFile(file);
        setImageDrawable(bitmap == null ? null : new BitmapDrawable(getResources(), bitmap));
    }

    private Bitmap decodeFile(File file) {
        String path = file.getAbsolutePath();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        // The largest power-of-two step that still keeps the longest side at or above the target.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int target = Math.min(Math.max(metrics.widthPixels, metrics.heightPixels), MAX_DECODE_SIZE);
        int longest = Math.max(options.outWidth, options.outHeight);
        int sampleSize = 1;
        while (longest / (sampleSize * 2) >= target) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int degrees = readRotation(path);
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    private static int readRotation(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
