/*
 * Draws the image as usual and then strokes a white rectangle over the canvas clip bounds, giving
 * the picture a frame whose width comes from a dimension resource.
 */
package com.vellalia.clean.security.boost.plugins.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.vellalia.clean.security.boost.R;

public class BoundsImageView extends ImageView {

    private Paint paint = new Paint();
    private Rect bounds = new Rect();

    public BoundsImageView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(0xFFFFFFFF);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(getResources().getDimension(R.dimen.common_round_corner_big));
        paint.setStyle(Paint.Style.STROKE);
        canvas.getClipBounds(bounds);
        // The stroke is centred on the bounds edge, so about half of its width falls outside the
        // clip and only the inner half is seen.
        canvas.drawRect(bounds, paint);
    }
}
