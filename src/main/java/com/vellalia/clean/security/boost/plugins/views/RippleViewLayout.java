/*
 * Builds a pulsing ripple from stacked circle child views. The constructor reads colour, inset,
 * radius, duration, count, scale and style from XML attributes and then adds rippleCount hidden,
 * centred circles. For each circle it queues scale and fade animators into one AnimatorSet; circle
 * i is delayed by i times half the duration, which staggers the pulses.
 */
package com.vellalia.clean.security.boost.plugins.views;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;

import com.vellalia.clean.security.boost.R;

import java.util.ArrayList;

public class RippleViewLayout extends RelativeLayout {

    private int rippleColor;
    private float rippleInset;
    private float maxRadius;
    private int duration;
    private int rippleCount;
    private int rippleDelay;
    private float rippleScale;
    private int rippleStyle;
    private Paint paint;
    private boolean started = false;
    private ArrayList<RippleCircle> circles = new ArrayList<>();
    private AnimatorSet animatorSet;
    private ArrayList<Animator> animators;
    private LayoutParams layoutParams;

    public RippleViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public RippleViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // The layout preview skips all setup, so it shows no circles and never reads the
        // attributes.
        if (isInEditMode()) return;

        if (attrs == null) {
            throw new IllegalArgumentException("Attributes should be provided to this view,");
        }

        // Attributes are read by position 0–6, so the order of the declared styleable entries must
        // match these indexes.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RippleViewLayout);
        rippleColor = typedArray.getColor(0, getResources().getColor(R.color.color_33ffffff));
        rippleInset = typedArray.getDimension(1, getResources().getDimension(R.dimen.layout_dimens_2));
        maxRadius = typedArray.getDimension(2, getResources().getDimension(R.dimen.layout_dimens_64));
        duration = typedArray.getInt(3, 3000);
        rippleCount = typedArray.getInt(4, 2);
        rippleScale = typedArray.getFloat(5, 1.5f);
        rippleStyle = typedArray.getInt(6, 0);
        typedArray.recycle();//recycle for memory in android
        // With the defaults of duration 3000 and 2 ripples, the second circle starts 1500 ms after
        // the first.
        rippleDelay = duration / 2;

        //check for ripple style
        paint = new Paint();
        paint.setAntiAlias(true);
        // Style 0 draws filled discs and forces the inset to zero; any other value draws outlines
        // inset from the view edge.
        if (rippleStyle == 0) {
            rippleInset = 0.0f;
            paint.setStyle(Paint.Style.FILL);
        } else {
            paint.setStyle(Paint.Style.STROKE);
        }
        paint.setColor(rippleColor);


        //add circles as much as ripple count
        layoutParams = new LayoutParams((int) (2 * (maxRadius + rippleInset)), (int) (2 * (maxRadius + rippleInset)));
        // Each circle view is a square with side 2 × (maxRadius + inset), centred in this layout;
        // for example, radius 64 and inset 2 give a 132-pixel square.
        layoutParams.addRule(CENTER_IN_PARENT, TRUE);
        animatorSet = new AnimatorSet();

        animators = new ArrayList<>();
        for (int i = 0; i < rippleCount; i++) {
            RippleCircle circle = new RippleCircle(getContext());
            addView(circle, layoutParams);
            this.circles.add(circle);

            ObjectAnimator animatorX = ObjectAnimator.ofFloat(circle, "ScaleX", 1.0f, rippleScale);
            animatorX.setStartDelay(i * rippleDelay);
            animatorX.setInterpolator(new AccelerateInterpolator());
            animatorX.setDuration(duration);
            animators.add(animatorX);

            ObjectAnimator animatorY = ObjectAnimator.ofFloat(circle, "ScaleY", 1.0f, rippleScale);
            animatorY.setInterpolator(new AccelerateInterpolator());
            animatorY.setStartDelay(i * rippleDelay);
            animatorY.setDuration(duration);
            animators.add(animatorY);

            // The three alpha keyframes keep a circle opaque for the first half of its run and
            // fade it out in the second half, while it grows from 1 to rippleScale.
            ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(circle, "Alpha", 1.0f, 1.0f, 0.0f);
            animatorAlpha.setStartDelay(i * rippleDelay);
            animatorAlpha.setDuration(duration);
            animatorAlpha.setInterpolator(new AccelerateInterpolator());
            animators.add(animatorAlpha);
        }
        // All the animators go into one set, and the per-animator start delays provide the
        // staggering.
        animatorSet.playTogether(animators);
    }

    private class RippleCircle extends View {
        public RippleCircle(Context context) {
            super(context);
            // The circles begin invisible and draw nothing until something makes them visible.
            this.setVisibility(INVISIBLE);
        }


        @Override
        protected void onDraw(Canvas canvas) {
            // The circle is drawn at the centre of the view; for the 132-pixel square above, the
            // radius is 66 − 2 = 64, so an outline stays inside the view.
            int radius = Math.min(getWidth(), getHeight()) / 2;
            canvas.drawCircle(radius, radius, radius - rippleInset, paint);
        }
    }
}
