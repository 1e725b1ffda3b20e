/*
 * Custom view that draws one bitmap at its top-left corner, either a decoded drawable resource or
 * rendered text. Both setters build a square bitmap of the scan_item_img_size dimension and
 * request a redraw.
 */
package com.vellalia.clean.security.boost.plugins.scan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.util.BitmapUtils;
import com.vellalia.clean.security.boost.util.DisplayUtil;

public class ScanItemCropImage extends View {

    private Paint paint = new Paint();
    private Bitmap bitmap;

    public ScanItemCropImage(Context context) {
        this(context, null);
    }

    public ScanItemCropImage(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setFilterBitmap(true);
    }

    public void setImage(int resId) {
        bitmap = BitmapFactory.decodeResource(getResources(), resId);
        // The scaled copy replaces the decoded one. Filtering is off, so the resize uses
        // nearest-neighbour sampling.
        bitmap = Bitmap.createScaledBitmap(bitmap, getContext().getResources().getDimensionPixelOffset(R.dimen.scan_item_img_size),
            getContext().getResources().getDimensionPixelOffset(R.dimen.scan_item_img_size), false);
        invalidate();
    }

    public void setText(String text) {
        bitmap = BitmapUtils.createTextBitmap(getContext(), text, getContext().getResources().getDimensionPixelOffset(R.dimen.scan_item_img_size),
            getContext().getResources().getDimensionPixelOffset(R.dimen.scan_item_img_size), Color.WHITE, DisplayUtil.dpToPx(getContext(), 50.0f));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn until a setter has run. The bitmap is drawn at its own pixel size, not
        // stretched to the view's bounds.
        if (bitmap != null) {
            canvas.save();
            canvas.drawBitmap(bitmap, 0, 0, paint);
            canvas.restore();
        }
    }
}
