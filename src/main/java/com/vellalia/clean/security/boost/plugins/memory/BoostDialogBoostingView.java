package com.vellalia.clean.security.boost.plugins.memory;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.vellalia.clean.security.boost.R;

/**
 * Dialog boosting animation: a scale pulse, then endless rotation of the outer image, ended by a
 * bounce. The rotation never stops by itself, so cancelAnimations must run when the view goes
 * away.
 */
public class BoostDialogBoostingView extends LinearLayout {
    private FrameLayout wrapperLayout;

    private ImageView innerImage;

    private ImageView outerImage;

    private ObjectAnimator rotateAnim;

    private AnimatorSet scaleBounceSet;

    private AnimatorSet scaleShowSet;

    public BoostDialogBoostingView(Context context) {
        this(context, null);
    }

    public BoostDialogBoostingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BoostDialogBoostingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.boost_dialog_boosting_view, this);
        wrapperLayout = (FrameLayout) findViewById(R.id.boost_dialog_boosting_anim_wrapper);
        outerImage = (ImageView) findViewById(R.id.boost_dialog_boosting_anim_outer);
        innerImage = (ImageView) findViewById(R.id.boost_dialog_boosting_anim_inner);

    }

    /**
     * Posted so it starts on the UI thread after the current work.
     */
    public void startScaleShow() {
        post(new Runnable() {
            @Override
            public void run() {
                getScaleShow().start();
            }
        });
    }

    public void startBounce(final AnimatorListenerAdapter l) {
        post(new Runnable() {
            @Override
            public void run() {
                playBounce(l).start();
            }
        });
    }

    public void cancelAnimations() {
        if (scaleShowSet != null) {
            scaleShowSet.cancel();
        }
        if (rotateAnim != null) {
            rotateAnim.cancel();
        }
        if (scaleBounceSet != null) {
            scaleBounceSet.cancel();
        }
    }

    /**
     * Five keyframes over 500 ms fall 125 ms apart. The inner image shrinks to 0.9 at 250 ms,
     * overshoots to 1.2 at 375 ms and settles at 1. The wrapper holds 1.2 until 375 ms, then
     * shrinks to 1.
     */
    private AnimatorSet playBounce(final AnimatorListenerAdapter l) {
        ObjectAnimator scaleXInner = ObjectAnimator.ofFloat(innerImage, "scaleX", 0.97f, 0.93f,
                0.9f, 1.2f, 1f);
        scaleXInner.setDuration(500);
        ObjectAnimator scaleYInner = ObjectAnimator.ofFloat(innerImage, "scaleY", 0.97f, 0.93f,
                0.9f, 1.2f, 1f);
        scaleYInner.setDuration(500);
        ObjectAnimator scaleXMiddle = ObjectAnimator.ofFloat(wrapperLayout, "scaleX", 1.2f, 1.2f,
                1.2f, 1.2f, 1f);
        scaleXMiddle.setDuration(500);
        ObjectAnimator scaleYMiddle = ObjectAnimator.ofFloat(wrapperLayout, "scaleY", 1.2f, 1.2f,
                1.2f, 1.2f, 1f);
        scaleYMiddle.setDuration(500);
        scaleBounceSet = new AnimatorSet();
        scaleBounceSet.playTogether(scaleXInner, scaleYInner, scaleXMiddle, scaleYMiddle);
        // The endless rotation is stopped when the bounce finishes.
        scaleBounceSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (rotateAnim != null) {
                    rotateAnim.cancel();
                }
            }
        });
        // The caller's listener is optional.
        if (l != null) {
            scaleBounceSet.addListener(l);
        }
        return scaleBounceSet;
    }

    /**
     * Pulses the wrapper 1.2 → 1.1 → 1.2 over 500 ms, ending at the scale the bounce starts from.
     * The rotation begins only when this ends.
     */
    private AnimatorSet getScaleShow() {
        ObjectAnimator scaleXMiddle = ObjectAnimator.ofFloat(wrapperLayout, "scaleX", 1.2f, 1.1f,
                1.2f);
        scaleXMiddle.setDuration(500);
        ObjectAnimator scaleYMiddle = ObjectAnimator.ofFloat(wrapperLayout, "scaleY", 1.2f, 1.1f,
                1.2f);
        scaleYMiddle.setDuration(500);
        scaleShowSet = new AnimatorSet();
        scaleShowSet.playTogether(scaleXMiddle, scaleYMiddle);
        scaleShowSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                getRotateAnim().start();
            }
        });
        return scaleShowSet;
    }

    /**
     * Replaces the stored reference on each call, so only the latest rotation can be cancelled. It
     * runs 360 → 0, one turn per 800 ms, forever.
     */
    private ObjectAnimator getRotateAnim() {
        rotateAnim = ObjectAnimator.ofFloat(outerImage, "rotation", 360, 0);
        rotateAnim.setDuration(800);
        rotateAnim.setInterpolator(new LinearInterpolator());
        rotateAnim.setRepeatCount(ObjectAnimator.INFINITE);
        rotateAnim.setRepeatMode(ObjectAnimator.RESTART);
        return rotateAnim;
    }
}
