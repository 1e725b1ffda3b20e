/*
 * Flies a circular snapshot of one view onto another. The caller sets the activity, source and
 * target views, then calls start. start copies the source into a bitmap, shows it in a
 * CircleImageView overlay on the window's decor view at the source's screen position, and hides
 * the source. Next it plays a radius, shrink and move animation for 350 ms. When the set ends,
 * cleanup recycles the bitmap, removes the overlay and calls the finished listener.
 */
package com.vellalia.clean.security.boost.browser.historyCleanAnimation.circleAnimation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

import com.vellalia.clean.security.boost.SpeedApplication;
import com.vellalia.clean.security.boost.util.AppPackageUtils;

import java.lang.ref.WeakReference;

public class CircleRevealAnimator {
    /**
     * Held weakly so the animator does not keep the activity reachable.
     */
    private WeakReference<Activity> activityRef;

    private int duration = 350; //ms
    private int borderWidth = 4;
    private int borderColor = Color.BLACK;
    private android.graphics.Bitmap bitmap;
    private AnimatorSet animatorSet;
    private OnAnimationFinishedListener listener;

    private View sourceView;
    private View targetView;
    private float sourceWidth, sourceHeight;
    private float targetWidth;
    private float targetHeight;

    private CircleImageView circleImage;

    /**
     * Must be called before start, which dereferences activityRef without a null check.
     */
    public CircleRevealAnimator setActivity(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
        return this;
    }

    /**
     * The size is read at once, so the view should already be laid out; an unmeasured view gives 0
     * for both.
     */
    public CircleRevealAnimator setSourceView(View sourceView) {
        this.sourceView = sourceView;
        this.setSourceSize(sourceView.getWidth(), sourceView.getHeight());
        return this;
    }

    private CircleRevealAnimator setSourceSize(float sourceWidth, float sourceHeight) {
        this.sourceWidth = sourceWidth;
        this.sourceHeight = sourceHeight;
        return this;
    }

    private CircleRevealAnimator setTargetSize(float targetWidth, float targetHeight) {
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        return this;
    }

    public CircleRevealAnimator setTargetView(View targetView) {
        this.targetView = targetView;
        this.setTargetSize(targetView.getWidth(), targetView.getHeight());
        return this;
    }

    /**
     * An overlay that already exists is reused and only added to the decor view when it has no
     * parent, so it is never attached twice.
     */
    private boolean prepareCircleImage() {
        if (activityRef.get() != null) {
            ViewGroup rootView = (ViewGroup) activityRef.get().getWindow().getDecorView();
            //generate bitmap
            bitmap = captureView(sourceView, sourceView.getWidth(), sourceView.getHeight());
            if (circleImage == null) {
                circleImage = new CircleImageView(activityRef.get());
            }
            circleImage.setImageBitmap(bitmap);
            circleImage.setBorderWidth(borderWidth);
            circleImage.setBorderColor(borderColor);

            int[] sourceViewCoordinate = new int[2];
            sourceView.getLocationOnScreen(sourceViewCoordinate);
            // The overlay has the same size as the source and sits at its screen x, with the
            // status bar height added to its screen y.
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(sourceView.getWidth(), sourceView
                    .getHeight());
            lp.setMargins(sourceViewCoordinate[0], sourceViewCoordinate[1]+AppPackageUtils.getStatusBarHeight(SpeedApplication.getInstance()), 0, 0);
            if (circleImage.getParent() == null) {
                rootView.addView(circleImage, lp);
            }
        }
        return true;
    }

    public void start() {
        if (prepareCircleImage()) {
            // Only the overlay copy shows while the set runs; the source is not made visible again
            // here.
            sourceView.setVisibility(View.INVISIBLE);
            animatorSet = this.createAnimatorSet();
            animatorSet.start();
        }
    }

    private AnimatorSet createAnimatorSet() {
        // The start radius uses the full larger side, but the end radius uses half. For a 100x80
        // source and a 60x40 target, the radius goes 100, 31.5, 27, 30.
        final float endRadius = Math.max(targetWidth, targetHeight) / 2f;
        final float startRadius = Math.max(sourceWidth, sourceHeight);
        ObjectAnimator radiusAnimator = ObjectAnimator.ofFloat(circleImage, "drawableRadius", startRadius, endRadius * 1.05f, endRadius * 0.90f,
                endRadius);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(circleImage, View.SCALE_Y, 1f, 0f);
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(circleImage, View.SCALE_X, 1f, 0f);
        //Make the view move from source position-start to its target position-end.
        int[] sourceLocation = new int[2];
        int[] targetLocation = new int[2];
        circleImage.getLocationOnScreen(sourceLocation);
        targetView.getLocationOnScreen(targetLocation);
        // For X the end is left plus the target's screen x. For example, left 20 and a target at x
        // 300 move from 20 to 320.
        float top = circleImage.getY() + AppPackageUtils.getStatusBarHeight(SpeedApplication.getInstance());
        float left = circleImage.getX();
        ObjectAnimator moveAnimatorX = ObjectAnimator.ofFloat(circleImage, View.X, new float[]{left, left + targetLocation[0]});
        // For example, top 200, a target at y 900, the overlay at screen y 150 and targetHeight 60
        // give an end of 200 + 900 - (150 + 42) = 908.
        ObjectAnimator moveAnimatorY = ObjectAnimator.ofFloat(circleImage, View.Y, new float[]{top, top + targetLocation[1] - (sourceLocation[1] + targetHeight * 0.7f)});
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(duration);
        animatorSet.playTogether(scaleXAnimator, scaleYAnimator, radiusAnimator, moveAnimatorX, moveAnimatorY);
        // The accelerating interpolator applies to all five child animators.
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Cleanup runs from the end callback.
                CircleRevealAnimator.this.cleanup();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        return animatorSet;
    }

    private Bitmap captureView(View view, int width, int height) {
        // The bitmap config follows the drawable's opacity: RGB_565 when it reports OPAQUE,
        // ARGB_8888 otherwise. A width or height of 0 makes Bitmap.createBitmap throw
        // IllegalArgumentException.
        Drawable bgDrawable = new BitmapDrawable();
        android.graphics.Bitmap bitmap;
        bitmap = android.graphics.Bitmap.createBitmap(width, height,
                bgDrawable.getOpacity() != PixelFormat.OPAQUE ? android.graphics.Bitmap
                        .Config.ARGB_8888
                        : android.graphics.Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        bgDrawable.setBounds(new Rect(0, 0, width, height));
        bgDrawable.draw(canvas);
        // The background is drawn first, then the view on top of it.
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Runs inside the set's end callback. Listeners are removed before cancel and end, so those
     * calls cannot enter cleanup again. circleImage is nulled, so a later start builds a new
     * overlay.
     */
    private void cleanup() {
        bitmap.recycle();
        bitmap = null;
        if (circleImage.getParent() != null) {
            ((ViewGroup) circleImage.getParent()).removeView(circleImage);
        }
        circleImage = null;
        if (animatorSet != null) {
            animatorSet.removeAllListeners();
            animatorSet.cancel();
            animatorSet.end();
        }
        if (listener != null) {
            listener.onFinished();
        }
    }

    /**
     * The listener is called once, as the last step of cleanup.
     */
    public void setOnAnimationFinishedListener(OnAnimationFinishedListener onAnimationFinishedListener) {
        this.listener = onAnimationFinishedListener;
    }

    public interface OnAnimationFinishedListener {
        void onFinished();
    }
}
