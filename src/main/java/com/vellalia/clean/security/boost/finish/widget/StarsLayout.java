/*
 * Animates a rating prompt made of an app icon and five star slots. Once the layout is inflated,
 * each slot gets a rotated "more" image drawn by its own RateMoreDrawable, a star animator, and a
 * runnable that starts that drawable. startAnimation shrinks the icon and stars to zero scale,
 * starts all animators together, and posts the drawable starters 100 ms apart. stopAnimation,
 * which also runs on detach, removes the pending runnables, cancels the animators and stops the
 * drawables. The running flag is the only state the two calls share.
 */
package com.vellalia.clean.security.boost.finish.widget;

import android.animation.AnimatorSet;
import android.annotation.TargetApi;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.plugins.drawable.RateMoreDrawable;
import com.vellalia.clean.security.boost.util.AnimationUtils;

public class StarsLayout extends LinearLayout {
    @BindView(R.id.rate_app_icon_img)
    ImageView mAppIconImg;
    @BindView(R.id.rate_app_star_one_layout)
    RelativeLayout mStarOneLayout;
    @BindView(R.id.rate_app_star_two_layout)
    RelativeLayout mStarTwoLayout;
    @BindView(R.id.rate_app_star_three_layout)
    RelativeLayout mStarThreeLayout;
    @BindView(R.id.rate_app_star_four_layout)
    RelativeLayout mStarFourLayout;
    @BindView(R.id.rate_app_star_five_layout)
    RelativeLayout mStarFiveLayout;
    /**
     * One AnimatorSet per animated view, built once in initViews and restarted on every
     * startAnimation rather than rebuilt.
     */
    private AnimatorSet iconAnimator, starOneAnimator, starTwoAnimator, starThreeAnimator,
            starFourAnimator, starFiveAnimator;
    private RateMoreDrawable starOneDrawable, starTwoDrawable, starThreeDrawable, starFourDrawable, starFiveDrawable;
    /**
     * Kept as fields because removeCallbacks matches by instance: stopAnimation can only cancel a
     * pending post by passing the same Runnable objects that startAnimation posted.
     */
    private Runnable starOneRunnable, starTwoRunnable, starThreeRunnable, starFourRunnable, starFiveRunnable, resetRunnable;

    /**
     * True from startAnimation until resetRunnable fires 750 ms later or stopAnimation runs; while
     * it is true, further startAnimation calls do nothing.
     */
    private boolean running;

    public StarsLayout(Context context) {
        super(context);
    }

    public StarsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(11)
    public StarsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The bound views exist only after inflation, so binding and all animator, drawable and
        // runnable setup happen here; startAnimation and stopAnimation depend on this having run
        // first.
        initViews();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the posted runnables here means no drawable is started after the view has left
        // the window.
        stopAnimation();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }
    private void initViews() {
        ButterKnife.bind(this);
        iconAnimator = AnimationUtils.createIconAnimator(mAppIconImg, 700);

        starOneDrawable = new RateMoreDrawable();
        // Rotations rise by 15 degrees per slot: 0, 15, 30, 45 and 60 for stars one to five.
        setupMoreImage(mStarOneLayout, 0, starOneDrawable);
        // The last argument grows by 100 per slot (300 to 700), the same step as the 100 ms
        // spacing of the drawable starters posted in startAnimation.
        starOneAnimator = AnimationUtils.createStarAnimator(getStarImage(mStarOneLayout), 500, 300);
        starOneRunnable = createStartRunnable(starOneDrawable);

        starTwoDrawable = new RateMoreDrawable();
        setupMoreImage(mStarTwoLayout, 15, starTwoDrawable);
        starTwoAnimator = AnimationUtils.createStarAnimator(getStarImage(mStarTwoLayout), 500, 400);
        starTwoRunnable = createStartRunnable(starTwoDrawable);

        starThreeDrawable = new RateMoreDrawable();
        setupMoreImage(mStarThreeLayout, 30, starThreeDrawable);
        starThreeAnimator = AnimationUtils.createStarAnimator(getStarImage(mStarThreeLayout), 500, 500);
        starThreeRunnable = createStartRunnable(starThreeDrawable);

        starFourDrawable = new RateMoreDrawable();
        setupMoreImage(mStarFourLayout, 45, starFourDrawable);
        starFourAnimator = AnimationUtils.createStarAnimator(getStarImage(mStarFourLayout), 500, 600);
        starFourRunnable = createStartRunnable(starFourDrawable);

        starFiveDrawable = new RateMoreDrawable();
        setupMoreImage(mStarFiveLayout, 60, starFiveDrawable);
        starFiveAnimator = AnimationUtils.createStarAnimator(getStarImage(mStarFiveLayout), 500, 700);
        starFiveRunnable = createStartRunnable(starFiveDrawable);

        // Fires at 750 ms, the same moment as the fifth drawable starter, so a new startAnimation
        // is accepted once the last star's drawable has been started.
        resetRunnable = new Runnable() {
            @Override
            public void run() {
                running = false;
            }
        };
    }


    private void setupMoreImage(View layout, int rotation, RateMoreDrawable d) {
        // Each star slot layout holds its own rate_app_more_img and rate_app_star_img, so the
        // lookup is scoped to the slot and not to the whole layout.
        ImageView moreImg = ButterKnife.findById(layout, R.id.rate_app_more_img);
        moreImg.setRotation(rotation);
        d.setColor(ContextCompat.getColor(getContext(), R.color.rate_more_color));
        moreImg.setImageDrawable(d);
    }

    private ImageView getStarImage(View layout) {
        return ButterKnife.findById(layout, R.id.rate_app_star_img);
    }

    private Runnable createStartRunnable(final RateMoreDrawable d) {
        return new Runnable() {
            @Override
            public void run() {
                d.start();
            }
        };
    }

    /**
     * Takes ints, so only whole scale factors are possible; startAnimation passes 0 to hide views
     * before their animators run.
     */
    private void setScale(View view, int scaleX, int scaleY) {
        view.setScaleX(scaleX);
        view.setScaleY(scaleY);
    }

    public void startAnimation() {
        if (!running) {
            running = true;
            // Collapsing everything to zero first makes each run start from the same hidden state,
            // even if a previous run was stopped midway.
            setScale(mAppIconImg, 0, 0);
            setScale(getStarImage(mStarOneLayout), 0, 0);
            setScale(getStarImage(mStarTwoLayout), 0, 0);
            setScale(getStarImage(mStarThreeLayout), 0, 0);
            setScale(getStarImage(mStarFourLayout), 0, 0);
            setScale(getStarImage(mStarFiveLayout), 0, 0);
            iconAnimator.start();
            starOneAnimator.start();
            starTwoAnimator.start();
            starThreeAnimator.start();
            starFourAnimator.start();
            starFiveAnimator.start();
            // Offsets of 350, 450, 550, 650 and 750 ms start the five drawables one after another,
            // 100 ms apart.
            postDelayed(starOneRunnable, 350L);
            postDelayed(starTwoRunnable, 450L);
            postDelayed(starThreeRunnable, 550L);
            postDelayed(starFourRunnable, 650L);
            postDelayed(starFiveRunnable, 750L);
            postDelayed(resetRunnable, 750L);
        }
    }

    public void stopAnimation() {
        // Resetting the flag here matters because resetRunnable is removed below and would
        // otherwise never clear it, which would block every later startAnimation.
        running = false;
        removeCallbacks(starOneRunnable);
        removeCallbacks(starTwoRunnable);
        removeCallbacks(starThreeRunnable);
        removeCallbacks(starFourRunnable);
        removeCallbacks(starFiveRunnable);
        removeCallbacks(resetRunnable);
        AnimationUtils.cancel(iconAnimator);
        AnimationUtils.cancel(starOneAnimator);
        AnimationUtils.cancel(starTwoAnimator);
        AnimationUtils.cancel(starThreeAnimator);
        AnimationUtils.cancel(starFourAnimator);
        AnimationUtils.cancel(starFiveAnimator);
        starOneDrawable.stop();
        starTwoDrawable.stop();
        starThreeDrawable.stop();
        starFourDrawable.stop();
        starFiveDrawable.stop();
    }

}
