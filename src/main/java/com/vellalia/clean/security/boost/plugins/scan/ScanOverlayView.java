/*
 * LinearLayout that paints a mask over its children once they have drawn. The mask is a cached
 * bitmap, white everywhere except a transparent disc on the circle ArcRotateView uses for its
 * items, so children show only inside that disc.
 */
package com.vellalia.clean.security.boost.plugins.scan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ScanOverlayView extends LinearLayout {

    private Bitmap overlayBitmap;

    public ScanOverlayView(Context context) {
        this(context, null);
    }

    public ScanOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        // The mask is built on the first draw at the view's size at that moment, and is reused
        // afterwards.
        if (overlayBitmap == null) {
            createOverlay();
        }

        canvas.drawBitmap(overlayBitmap, 0, 0, null);
    }

    protected void createOverlay() {
        overlayBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(overlayBitmap);
        RectF rectF = new RectF(0, 0, getWidth(), getHeight());
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        canvas.drawRect(rectF, paint);
        paint.setColor(Color.TRANSPARENT);
        // Under SRC_OUT the result takes the source's alpha, here 0. Every pixel the circle covers
        // is cleared, and the white outside it is left untouched.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        canvas.drawCircle(ArcRotateView.centerX, ArcRotateView.arcOffsetY, ArcRotateView.arcRadius, paint);
    }

    @Override
    public boolean isInEditMode() {
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

    }
}
