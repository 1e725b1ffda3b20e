/*
 * Draws a bitmap resource at its top-left corner, tinted by a color matrix that scales each
 * channel by the ratio of a target color to 0xF0F0F0. The target is the picture_color attribute;
 * failing that, ScreenInfoBundle.getPluginColor for picture_plugin (with plugin_calendar_color as
 * fallback argument); failing that, white. The constructor decodes the bitmap and records its
 * size, and onMeasure never reports less than that size. onDetachedFromWindow recycles the bitmap,
 * and onAttachedToWindow decodes it again.
 */
package com.vellalia.clean.security.boost.ailocklib.hotword.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.ailocklib.log.ScreenInfoBundle;

public class ColorPictureView extends View {
    private Paint paint;
    /**
     * Null when no resource id was given, when decoding returned null, or after the view has been
     * detached.
     */
    private Bitmap picture;
    private int pictureResId;
    private int pictureColor;
    private String pluginName;
    /**
     * Recorded once in the constructor and kept after the bitmap is recycled, so measuring gives
     * the same size while detached; both stay 0 if there is no bitmap.
     */
    private int pictureWidth;
    private int pictureHeight;

    private ScreenInfoBundle pluginColorResolver;

    public ColorPictureView(Context context) {
        this(context, null);
    }

    public ColorPictureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorPictureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        pluginColorResolver = new ScreenInfoBundle(context);
        TypedArray a = context.obtainStyledAttributes( attrs, R.styleable.ColorPictureView, 0, 0 );

        // -1 marks "no picture", and both the constructor and onAttachedToWindow skip decoding for
        // it.
        pictureResId = a.getResourceId(R.styleable.ColorPictureView_picture_resid, -1);
        pictureColor = a.getColor(R.styleable.ColorPictureView_picture_color, -1);
        pluginName = a.getString(R.styleable.ColorPictureView_picture_plugin);
        if ( pluginName != null ) {
            // -1 is the int value of opaque white 0xFFFFFFFF, so a picture_color of white reads as
            // unset; with a plugin name, it is then replaced by the plugin color.
            if ( pictureColor == -1 ) {
                // view's pictureColor order: 1. view's pictureColor attr  2. from plugin color
                pictureColor = pluginColorResolver.getPluginColor(pluginName,
                        context.getResources().getColor(R.color.plugin_calendar_color));
            }
        } else {
            if (pictureColor == -1) {
                // view's pictureColor order: 1. view's pictureColor attr  2. white
                pictureColor = 0xFFFFFFFF;
            }
        }

        // The TypedArray must be recycled once the attributes are read, and every value needed is
        // already copied into fields.
        a.recycle();

        // The bitmap is decoded here, and decoded again in onAttachedToWindow after
        // onDetachedFromWindow recycles it.
        if ( pictureResId != -1 ) {
            picture = BitmapFactory.decodeResource( getResources(), pictureResId );
        }
        if ( picture != null ) {
            pictureWidth = picture.getWidth();
            pictureHeight  = picture.getHeight();
        }

        //init paint 超爽的色彩改变
        paint = new Paint();
        paint.setAntiAlias( true );
        applyColorFilter();
    }

    // 按目标颜色与基准色 0xFFF0F0F0 的比例缩放各通道
    private void applyColorFilter() {
        // Row-major 4x5 matrix, where 0, 6, 12 and 18 are the diagonal gains for R, G, B and A and
        // every offset is 0. For 0xFF78F0F0 the red gain is 120/240 = 0.5 and the others are 1, so
        // a 0xF0F0F0 pixel comes out as exactly the target color.
        float[] mat = new float[20];
        mat[0] = ((float) Color.red(pictureColor)) / Color.red(0xFFF0F0F0);
        mat[6] = ((float) Color.green(pictureColor)) / Color.green(0xFFF0F0F0);
        mat[12] = ((float) Color.blue(pictureColor)) / Color.blue(0xFFF0F0F0);
        mat[18] = ((float) Color.alpha(pictureColor)) / Color.alpha(0xFFF0F0F0);
        ColorMatrixColorFilter cmcf = new ColorMatrixColorFilter(mat);
        paint.setColorFilter(cmcf);
    }

    @Override
    protected void onDraw( Canvas canvas ) {

        try {
            // Skips drawing when the bitmap is missing or was recycled on detach; any exception
            // from drawing is swallowed, so onDraw draws nothing.
            if ( picture != null && !picture.isRecycled() ) {
                canvas.drawBitmap(picture, 0, 0, paint);
            }
        } catch ( Exception e ) {
            //图片被回收了
        }
    }

    @Override
    protected void onMeasure( int widthMeasureSpec, int heightMeasureSpec ) {
        int minw = getSuggestedMinimumWidth();
        int minh = getSuggestedMinimumHeight();

        minw = resolveMeasureSize( widthMeasureSpec, minw );
        minh = resolveMeasureSize( heightMeasureSpec, minh );

        // The bitmap size overrides the resolved spec even in EXACTLY mode: an exact 50 px width
        // with an 80 px picture measures 80.
        minw = Math.max( minw, pictureWidth );
        minh = Math.max( minh, pictureHeight );

        setMeasuredDimension( minw, minh );
    }

    /**
     * AT_MOST gives min(size, minSize), UNSPECIFIED gives minSize, and EXACTLY or any other mode
     * gives the spec size.
     */
    private int resolveMeasureSize( int measureSpec, int minSize ) {
        int result = 0;

        int size = View.MeasureSpec.getSize( measureSpec );
        int mode = View.MeasureSpec.getMode( measureSpec );

        switch ( mode ) {
            case View.MeasureSpec.AT_MOST:
                result = Math.min( size, minSize );
                break;
            case View.MeasureSpec.UNSPECIFIED:
                result = minSize;
                break;
            case View.MeasureSpec.EXACTLY:
            default:
                result = size;
        }

        return result;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Decodes only if detach nulled the bitmap, so the bitmap from the constructor is reused
        // on the first attach.
        if ( picture == null && pictureResId != -1 ) {
            picture = BitmapFactory.decodeResource( getResources(), pictureResId );
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if ( picture != null && !picture.isRecycled() ) {
            // 释放图片占用的内存
            picture.recycle();
            // Nulling it lets onAttachedToWindow know it must decode again.
            picture = null;
        }
    }

}
