package com.vellalia.clean.security.boost.plugins.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import com.vellalia.clean.security.boost.plugins.photoview.gestures.GestureDetector;
import com.vellalia.clean.security.boost.plugins.photoview.gestures.GestureDetectorFactory;
import com.vellalia.clean.security.boost.plugins.photoview.gestures.OnGestureListener;
import com.vellalia.clean.security.boost.plugins.photoview.log.LoggerHolder;
import com.vellalia.clean.security.boost.plugins.photoview.scroller.AbstractScroller;

/**
 * Gives an ImageView pinch zoom, drag, fling and double-tap zoom by driving its image matrix. The
 * drawable is first fitted and centred in the view (the base matrix); the user's zoom and pan sit
 * on top of it (the supplementary matrix). The image is never moved past its edges, and a drag that
 * pushes against the left or right edge is handed back to the parent, so a ViewPager still pages.
 * Made for a PhotoView, it takes the place of the view's previous attacher.
 */
public class PhotoViewAttacher implements View.OnTouchListener, OnGestureListener, View.OnLayoutChangeListener {

    private static final String TAG = "PhotoViewAttacher";

    private static final float MIN_SCALE = 1.0f;
    private static final float MID_SCALE = 2.0f;
    private static final float MAX_SCALE = 3.0f;
    private static final int ZOOM_DURATION = 200;

    /**
     * Which horizontal edges of the image lie on the view's edges.
     */
    private static final int EDGE_NONE = -1;
    private static final int EDGE_LEFT = 0;
    private static final int EDGE_RIGHT = 1;
    private static final int EDGE_BOTH = 2;

    private final ImageView imageView;
    private final GestureDetector dragDetector;
    private final android.view.GestureDetector tapDetector;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    private final float[] matrixValues = new float[9];

    private int scrollEdge = EDGE_BOTH;
    private FlingRunnable flingRunnable;
    private OnViewTapListener viewTapListener;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        // A PhotoView keeps one attacher; the one it had stops listening before this one starts.
        if (imageView instanceof PhotoView) {
            ((PhotoView) imageView).setAttacher(this);
        }
        Context context = imageView.getContext();
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        dragDetector = GestureDetectorFactory.create(context, this);
        tapDetector = new android.view.GestureDetector(context, new android.view.GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (viewTapListener != null) {
                    viewTapListener.onViewTap(PhotoViewAttacher.this.imageView, e.getX(), e.getY());
                    return true;
                }
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A zoomed image goes back to fit; a fitted one zooms in at the tapped point.
                if (getScale() > MIN_SCALE + 0.01f) {
                    zoomTo(MIN_SCALE, getWidth() / 2f, getHeight() / 2f);
                } else {
                    zoomTo(MID_SCALE, e.getX(), e.getY());
                }
                return true;
            }
        });
        update();
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        this.viewTapListener = listener;
    }

    /**
     * Fits the current drawable to the view again and drops any zoom and pan. Called when the
     * drawable or the view's size changes.
     */
    public void update() {
        cancelFling();
        baseMatrix.reset();
        Drawable drawable = imageView.getDrawable();
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            RectF source = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF target = new RectF(0, 0, viewWidth, viewHeight);
            baseMatrix.setRectToRect(source, target, Matrix.ScaleToFit.CENTER);
        }
        suppMatrix.reset();
        checkAndDisplayMatrix();
    }

    /**
     * Stops listening to the view; the view is left with its current matrix.
     */
    void cleanup() {
        cancelFling();
        imageView.setOnTouchListener(null);
        imageView.removeOnLayoutChangeListener(this);
        viewTapListener = null;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        // Without an image there is nothing to move, and the touch is left to the parent.
        if (imageView.getDrawable() == null) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The gesture is kept from the parent until a drag pushes against an edge (onDrag).
            ViewParent parent = v.getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
            cancelFling();
        }
        tapDetector.onTouchEvent(ev);
        dragDetector.onTouchEvent(ev);
        return true;
    }

    @Override
    public void onDrag(float dx, float dy) {
        // While two fingers pinch, the focus point already moves the image.
        if (dragDetector.isScaling()) {
            return;
        }
        suppMatrix.postTranslate(dx, dy);
        checkAndDisplayMatrix();

        ViewParent parent = imageView.getParent();
        if (parent != null && (scrollEdge == EDGE_BOTH
                || (scrollEdge == EDGE_LEFT && dx >= 1f)
                || (scrollEdge == EDGE_RIGHT && dx <= -1f))) {
            parent.requestDisallowInterceptTouchEvent(false);
        }
    }

    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
        cancelFling();
        flingRunnable = new FlingRunnable(imageView.getContext());
        flingRunnable.fling(getWidth(), getHeight(), (int) velocityX, (int) velocityY);
        imageView.post(flingRunnable);
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        // The zoom stays between fitting the view and MAX_SCALE times that.
        float scale = getScale();
        float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * scaleFactor));
        float delta = target / scale;
        suppMatrix.postScale(delta, delta, focusX, focusY);
        checkAndDisplayMatrix();
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            update();
        }
    }

    /**
     * The user's zoom, 1 when the image just fits.
     */
    private float getScale() {
        suppMatrix.getValues(matrixValues);
        float scaleX = matrixValues[Matrix.MSCALE_X];
        float skewY = matrixValues[Matrix.MSKEW_Y];
        return (float) Math.sqrt(scaleX * scaleX + skewY * skewY);
    }

    private void zoomTo(float scale, float focusX, float focusY) {
        imageView.post(new AnimatedZoomRunnable(getScale(), scale, focusX, focusY));
    }

    private int getWidth() {
        return imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
    }

    private int getHeight() {
        return imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
    }

    private Matrix getDrawMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }

    /**
     * Where the drawable lands in the view under the given matrix, or null without a drawable.
     */
    private RectF getDisplayRect(Matrix matrix) {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return null;
        }
        displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(displayRect);
        return displayRect;
    }

    private void checkAndDisplayMatrix() {
        if (checkMatrixBounds()) {
            imageView.setImageMatrix(getDrawMatrix());
        }
    }

    /**
     * Centres the image along a side where it is smaller than the view, and otherwise pulls it
     * back so no gap opens between its edge and the view's edge. Records which horizontal edges
     * touch.
     */
    private boolean checkMatrixBounds() {
        RectF rect = getDisplayRect(getDrawMatrix());
        if (rect == null) {
            return false;
        }
        float height = rect.height();
        float width = rect.width();
        float deltaX = 0;
        float deltaY = 0;

        int viewHeight = getHeight();
        if (height <= viewHeight) {
            deltaY = (viewHeight - height) / 2 - rect.top;
        } else if (rect.top > 0) {
            deltaY = -rect.top;
        } else if (rect.bottom < viewHeight) {
            deltaY = viewHeight - rect.bottom;
        }

        int viewWidth = getWidth();
        if (width <= viewWidth) {
            deltaX = (viewWidth - width) / 2 - rect.left;
            scrollEdge = EDGE_BOTH;
        } else if (rect.left >= 0) {
            deltaX = -rect.left;
            scrollEdge = EDGE_LEFT;
        } else if (rect.right <= viewWidth) {
            deltaX = viewWidth - rect.right;
            scrollEdge = EDGE_RIGHT;
        } else {
            scrollEdge = EDGE_NONE;
        }

        suppMatrix.postTranslate(deltaX, deltaY);
        return true;
    }

    private void cancelFling() {
        if (flingRunnable != null) {
            flingRunnable.cancel();
            flingRunnable = null;
        }
    }

    public interface OnViewTapListener {
        /**
         * x and y are the tap's position in the view.
         */
        void onViewTap(View view, float x, float y);
    }

    /**
     * Steps the zoom from one scale to another about a fixed point, one frame at a time.
     */
    private class AnimatedZoomRunnable implements Runnable {
        private final Interpolator interpolator = new AccelerateDecelerateInterpolator();
        private final float fromScale;
        private final float toScale;
        private final float focusX;
        private final float focusY;
        private final long startTime;

        AnimatedZoomRunnable(float fromScale, float toScale, float focusX, float focusY) {
            this.fromScale = fromScale;
            this.toScale = toScale;
            this.focusX = focusX;
            this.focusY = focusY;
            this.startTime = AnimationUtils.currentAnimationTimeMillis();
        }

        @Override
        public void run() {
            float elapsed = Math.min(1f, (AnimationUtils.currentAnimationTimeMillis() - startTime) / (float) ZOOM_DURATION);
            float t = interpolator.getInterpolation(elapsed);
            float scale = fromScale + t * (toScale - fromScale);
            float delta = scale / getScale();
            suppMatrix.postScale(delta, delta, focusX, focusY);
            checkAndDisplayMatrix();
            if (elapsed < 1f) {
                imageView.postOnAnimation(this);
            }
        }
    }

    /**
     * Keeps moving the image after a fling, within its bounds, until the scroller stops. The
     * scroller's position is the image's offset: how far its left and top edges lie off screen.
     */
    private class FlingRunnable implements Runnable {
        private final AbstractScroller scroller;
        private int currentX;
        private int currentY;

        FlingRunnable(Context context) {
            scroller = AbstractScroller.getScroller(context);
        }

        void fling(int viewWidth, int viewHeight, int velocityX, int velocityY) {
            RectF rect = getDisplayRect(getDrawMatrix());
            if (rect == null) {
                return;
            }
            int startX = Math.round(-rect.left);
            int minX;
            int maxX;
            if (viewWidth < rect.width()) {
                minX = 0;
                maxX = Math.round(rect.width() - viewWidth);
            } else {
                minX = maxX = startX;
            }
            int startY = Math.round(-rect.top);
            int minY;
            int maxY;
            if (viewHeight < rect.height()) {
                minY = 0;
                maxY = Math.round(rect.height() - viewHeight);
            } else {
                minY = maxY = startY;
            }
            currentX = startX;
            currentY = startY;
            // An image that fits the view on both sides has nowhere to go.
            if (minX != maxX || minY != maxY) {
                LoggerHolder.getInstance().debug(TAG, "fling from " + startX + "," + startY
                        + " at " + velocityX + "," + velocityY);
                scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, 0, 0);
            } else {
                scroller.forceFinished(true);
            }
        }

        void cancel() {
            scroller.forceFinished(true);
        }

        @Override
        public void run() {
            if (scroller.isFinished()) {
                return;
            }
            if (scroller.computeScrollOffset()) {
                int newX = scroller.getCurrX();
                int newY = scroller.getCurrY();
                suppMatrix.postTranslate(currentX - newX, currentY - newY);
                checkAndDisplayMatrix();
                currentX = newX;
                currentY = newY;
                imageView.postOnAnimation(this);
            }
        }
    }
}
