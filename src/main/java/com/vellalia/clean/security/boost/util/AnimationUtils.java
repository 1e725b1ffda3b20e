package com.vellalia.clean.security.boost.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

/**
 * Animator factories shared by the screens. The create and named factories return animators that
 * are not started yet, so callers can add listeners, delays or interpolators first; the start and
 * animate helpers start at once.
 */
public class AnimationUtils {

    /**
     * Removes the listeners first, so a cancelled animator does not run its end callbacks (some
     * callers restart animators from them).
     */
    public static void cancel(Animator animator) {
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
    }

    public static ObjectAnimator createAlphaAnimator(View view, float from, float to, long duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", from, to);
        animator.setDuration(duration);
        return animator;
    }

    public static ObjectAnimator createTranslationXAnimator(View view, float from, float to, long duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", from, to);
        animator.setDuration(duration);
        return animator;
    }

    public static ObjectAnimator createTranslationYAnimator(View view, float from, float to, long duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", from, to);
        animator.setDuration(duration);
        return animator;
    }

    /**
     * Brings a hidden toolbar back: it slides down from one toolbar height above its place.
     */
    public static ObjectAnimator createToolbarHideAnimator(Context context, View toolbar) {
        float height = toolbar.getHeight() > 0 ? toolbar.getHeight()
                : 56 * context.getResources().getDisplayMetrics().density;
        return createTranslationYAnimator(toolbar, -height, 0f, 300L);
    }

    /**
     * Turns the view about its vertical axis (a flip), repeating repeatCount more times.
     */
    public static ObjectAnimator rotateY(View view, float from, float to, int repeatCount, long duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotationY", from, to);
        animator.setRepeatCount(repeatCount);
        animator.setDuration(duration);
        return animator;
    }

    /**
     * A turn in the view's plane that repeats until cancelled.
     */
    public static ObjectAnimator rotate(View view, float from, float to, long duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", from, to);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(duration);
        return animator;
    }

    /**
     * A pulse (alpha 1, 0.3, 1) that repeats until ended or cancelled; ending it leaves the view
     * fully opaque. repeatMode is ValueAnimator.RESTART or REVERSE.
     */
    public static ObjectAnimator createAnimator(View view, int repeatMode) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0.3f, 1f);
        animator.setDuration(800L);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(repeatMode);
        return animator;
    }

    public static ObjectAnimator createScaleAnimator(View view, float from, float to, long duration) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("scaleX", from, to),
                PropertyValuesHolder.ofFloat("scaleY", from, to));
        animator.setDuration(duration);
        return animator;
    }

    public static ObjectAnimator createTranslationYAlphaAnimator(View view, int duration, int delay,
                                                                 float fromY, float toY, float fromAlpha, float toAlpha) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("translationY", fromY, toY),
                PropertyValuesHolder.ofFloat("alpha", fromAlpha, toAlpha));
        animator.setDuration(duration);
        animator.setStartDelay(delay);
        return animator;
    }

    /**
     * Started here: the layout breathes (scale 1, 1.1, 1) until cancelled.
     */
    public static AnimatorSet startAnimation(View view, int duration) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.1f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.1f, 1f);
        scaleX.setRepeatCount(ValueAnimator.INFINITE);
        scaleY.setRepeatCount(ValueAnimator.INFINITE);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleX, scaleY);
        set.setDuration(duration * 2L);
        set.start();
        return set;
    }

    /**
     * Fades from out and to in, and leaves from gone. Does nothing once the switch is done.
     */
    public static void switchViews(final View from, View to) {
        if (from.getVisibility() == View.GONE && to.getVisibility() == View.VISIBLE) {
            return;
        }
        ObjectAnimator out = createAlphaAnimator(from, 1f, 0f, 300L);
        out.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                from.setVisibility(View.GONE);
                from.setAlpha(1f);
            }
        });
        to.setAlpha(0f);
        to.setVisibility(View.VISIBLE);
        out.start();
        createAlphaAnimator(to, 0f, 1f, 300L).start();
    }

    /**
     * Replaces a scan icon by its result text, with the platform fade animations.
     */
    public static void switchToInfo(Context context, View icon, TextView info) {
        icon.startAnimation(android.view.animation.AnimationUtils.loadAnimation(context, android.R.anim.fade_out));
        icon.setVisibility(View.GONE);
        info.setVisibility(View.VISIBLE);
        info.startAnimation(android.view.animation.AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
    }

    /**
     * A blink that repeats until the view's animation is cleared.
     */
    public static AlphaAnimation createBlinkAnimation(View view) {
        AlphaAnimation animation = new AlphaAnimation(1f, 0.2f);
        animation.setDuration(500L);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        return animation;
    }

    /**
     * Started here: the view rises by half its height (or 100 px before layout) while fading in.
     */
    public static void animateIn(View view, int duration) {
        float offset = view.getHeight() > 0 ? view.getHeight() / 2f : 100f;
        view.setVisibility(View.VISIBLE);
        ObjectAnimator animator = createTranslationYAlphaAnimator(view, duration, 0, offset, 0f, 0f, 1f);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    /**
     * Started here: the view rises from 1/divisor of the screen height below while fading in.
     */
    public static void startEnterAnimation(View view, int divisor) {
        float offset = view.getResources().getDisplayMetrics().heightPixels / (float) Math.max(divisor, 1);
        ObjectAnimator animator = createTranslationYAlphaAnimator(view, 500, 0, offset, 0f, 0f, 1f);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    /**
     * Started here: moves from onto to's place, scaled to scale, then hands its text to to and
     * leaves the stage (the same end state as copying the text without animation).
     */
    public static void animateMoveTo(final View from, final View to, float scale) {
        int[] fromPos = new int[2];
        int[] toPos = new int[2];
        from.getLocationOnScreen(fromPos);
        to.getLocationOnScreen(toPos);
        float dx = toPos[0] + to.getWidth() / 2f - (fromPos[0] + from.getWidth() / 2f);
        float dy = toPos[1] + to.getHeight() / 2f - (fromPos[1] + from.getHeight() / 2f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(from,
                PropertyValuesHolder.ofFloat("translationX", from.getTranslationX(), from.getTranslationX() + dx),
                PropertyValuesHolder.ofFloat("translationY", from.getTranslationY(), from.getTranslationY() + dy),
                PropertyValuesHolder.ofFloat("scaleX", from.getScaleX(), scale),
                PropertyValuesHolder.ofFloat("scaleY", from.getScaleY(), scale));
        animator.setDuration(500L);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (from instanceof TextView && to instanceof TextView) {
                    ((TextView) to).setText(((TextView) from).getText());
                }
                to.setVisibility(View.VISIBLE);
                from.setVisibility(View.GONE);
            }
        });
        animator.start();
    }

    /**
     * Started here: the icon shrinks to 1/divisor of its size.
     */
    public static void animateIcon(View icon, int divisor) {
        createScaleAnimator(icon, icon.getScaleX(), 1f / Math.max(divisor, 1), 500L).start();
    }

    /**
     * One press-like pulse of a button (scale 1, 1.1, 1).
     */
    public static AnimatorSet createButtonAnimator(View view) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.1f, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.1f, 1f));
        set.setDuration(600L);
        return set;
    }

    /**
     * A light beam crossing a button of the given width from its left edge to its right edge.
     */
    public static ObjectAnimator createBeamAnimator(View beam, int width) {
        int beamWidth = beam.getWidth();
        ObjectAnimator animator = ObjectAnimator.ofFloat(beam, "translationX", -beamWidth, width);
        animator.setDuration(1000L);
        animator.setInterpolator(new LinearInterpolator());
        return animator;
    }

    /**
     * Two beams crossing one after the other, the second 200 ms behind.
     */
    public static AnimatorSet createBeamPairAnimator(View first, View second, int width) {
        ObjectAnimator firstAnimator = createBeamAnimator(first, width);
        ObjectAnimator secondAnimator = createBeamAnimator(second, width);
        secondAnimator.setStartDelay(200L);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(firstAnimator, secondAnimator);
        return set;
    }

    /**
     * The icon pops from nothing to full size.
     */
    public static AnimatorSet createIconAnimator(View view, int duration) {
        return createStarAnimator(view, duration, 0);
    }

    /**
     * The view pops from nothing to full size after delay.
     */
    public static AnimatorSet createStarAnimator(View view, int duration, int delay) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 0f, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", 0f, 1f));
        set.setDuration(duration);
        set.setStartDelay(delay);
        set.setInterpolator(new OvershootInterpolator());
        return set;
    }
}
