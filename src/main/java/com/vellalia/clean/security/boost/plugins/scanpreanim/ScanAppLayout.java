/*
 * Sweeps a scan-line image back and forth across the screen while popping up to five app icons in
 * and out, working through a queue of package names five at a time. setupAnimations, run from
 * onFinishInflate, builds one animator per sweep direction and chains them through their
 * listeners. Each right sweep shows icons for the head of pkgNames; each left sweep drops those
 * names, hides the icons, and then restarts the right sweep while scanning stays true. The
 * listeners share the scanning flag, pkgNames and the animator lists, and callers learn the
 * outcome through OnAnimatorEndListener.
 */
package com.vellalia.clean.security.boost.plugins.scanpreanim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.util.AnimationUtils;
import com.vellalia.clean.security.boost.util.AppPackageUtils;
import com.vellalia.clean.security.boost.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫描应用动画
 */
public class ScanAppLayout extends ConstraintLayout {

    @BindView(R.id.scan_app_one_img)
    ImageView mOneImg;
    @BindView(R.id.scan_app_two_img)
    ImageView mTwoImg;
    @BindView(R.id.scan_app_three_img)
    ImageView mThreeImg;
    @BindView(R.id.scan_app_four_img)
    ImageView mFourImg;
    @BindView(R.id.scan_app_five_img)
    ImageView mFiveImg;
    @BindView(R.id.scan_app_line_img)
    ImageView mLineImg;

    /**
     * Set true at the start of each right sweep, and cleared by stopScanning, by detaching, or
     * when a left sweep finds fewer than five queued names; the end of leftAnimator reads it to
     * choose between another pass and onScanFinished.
     */
    public boolean scanning;
    /**
     * Queue consumed from the front, five names per pass; setPkgList appends to it.
     */
    public List<String> pkgNames = new ArrayList<>();
    /**
     * Index i in iconViews and showAnimators refers to the same view, but hideAnimators runs in
     * reverse, so hideAnimators.get(0) targets the fifth icon.
     */
    public List<ImageView> iconViews = new ArrayList<>();
    public List<AnimatorSet> showAnimators = new ArrayList<>();
    public List<AnimatorSet> hideAnimators = new ArrayList<>();
    public OnAnimatorEndListener animatorEndListener;
    /**
     * Elapsed play time of the current sweeps, each capped at 1400 ms and read by getCurrentTime.
     */
    private long rightTime, leftTime;
    private ObjectAnimator rightAnimator, leftAnimator;

    public ScanAppLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ScanAppLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnAnimatorEndListener(OnAnimatorEndListener listener) {
        animatorEndListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setupAnimations();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // scanning is cleared before the cancels so that, if leftAnimator's end listener runs, it
        // reports onScanFinished instead of restarting rightAnimator.
        scanning = false;
        AnimationUtils.cancel(rightAnimator);
        AnimationUtils.cancel(leftAnimator);
        // Relies on setupAnimations having added five entries to each animator list.
        for (int i = 0; i < 5; i++) {
            AnimationUtils.cancel(showAnimators.get(i));
            AnimationUtils.cancel(hideAnimators.get(i));
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    private void setupAnimations() {
        ButterKnife.bind(this);

        // The line starts one drawable width left of the screen so it is fully hidden, and each
        // sweep travels to one width past the right edge.
        int width = DisplayUtil.getScreenWidth(getContext());
        Drawable d = ContextCompat.getDrawable(getContext(), R.mipmap.one_key_scan_line);
        int dWidth = d.getMinimumWidth();
        mLineImg.setX(-dWidth);
        mLineImg.setRotationY(0);

        setScaleView(mOneImg);
        setScaleView(mTwoImg);
        setScaleView(mThreeImg);
        setScaleView(mFourImg);
        setScaleView(mFiveImg);

        // 1400 ms per direction; the update listener records the play time for getCurrentTime.
        rightAnimator = AnimationUtils.createTranslationXAnimator(mLineImg, -dWidth, width + dWidth, 1400);
        rightAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        rightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rightTime = animation.getCurrentPlayTime();
                // Capped at the duration so each sweep subtracts at most 1400 from getCurrentTime,
                // which therefore never drops below 200.
                if (rightTime > 1400) {
                    rightTime = 1400;
                }
                Log.i("scantrace", "mRightTime " + rightTime);
            }
        });
        rightAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

                // Slots past the end of pkgNames get a null drawable, which clears icons left from
                // the previous pass; with 3 names left, slots 3 and 4 are blank yet still run
                // their show animation.
                scanning = true;
                mLineImg.setRotationY(0);

                for (int i = 0; i < 5; i++) {
                    Drawable icon = null;
                    if (i < pkgNames.size()) {
                        icon = AppPackageUtils.getAppIcon(pkgNames.get(i));
                    }
                    iconViews.get(i).setImageDrawable(icon);
                    showAnimators.get(i).start();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The left sweep starts only when the right one ends, so the two never overlap.
                leftAnimator.start();
            }
        });

        leftAnimator = AnimationUtils.createTranslationXAnimator(mLineImg, width + dWidth, -dWidth, 1400);
        leftAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        leftAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                leftTime = animation.getCurrentPlayTime();
                if (leftTime > 1400) {
                    leftTime = 1400;
                }
                Log.i("scantrace", "mLeftTime " + leftTime);
            }
        });
        leftAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // leftTime is zeroed between passes, while rightTime keeps its last value until
                // the next right sweep updates it.
                leftTime = 0;
                if (scanning) {
                    rightAnimator.start();
                } else if (animatorEndListener != null) {
                    animatorEndListener.onScanFinished();
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Mirrors the line image for the return sweep; the right sweep sets it back to 0.
                mLineImg.setRotationY(180);

                List<String> removeItems = new ArrayList<String>();
                // Each empty slot means the queue is used up, so scanning stops after this pass.
                // onNoMoreItems fires only at the first empty slot, so once per pass.
                for (int i = 0; i < 5; i++) {
                    // Example: with 7 queued names the first five are collected, leaving 2; with
                    // 3, slots 3 and 4 both clear scanning and only slot 3 fires onNoMoreItems.
                    if (i < pkgNames.size()) {
                        removeItems.add(pkgNames.get(i));
                    } else {
                        scanning = false;
                        if (i == pkgNames.size() && animatorEndListener != null) {
                            animatorEndListener.onNoMoreItems();
                        }
                    }
                }
                // removeAll drops every occurrence of each collected name, so a duplicate further
                // down the queue goes as well.
                pkgNames.removeAll(removeItems);

                for (int i = 0; i < 5; i++) {
                    hideAnimators.get(i).start();
                }
            }
        });

        iconViews.add(mOneImg);
        iconViews.add(mTwoImg);
        iconViews.add(mThreeImg);
        iconViews.add(mFourImg);
        iconViews.add(mFiveImg);
        // Delays step by 100 ms from 300 ms so the icons pop in one after another; the last
        // finishes at 1000 ms, inside the 1400 ms sweep.
        showAnimators.add(createShowAnimator(mOneImg, 300, 300));
        showAnimators.add(createShowAnimator(mTwoImg, 300, 400));
        showAnimators.add(createShowAnimator(mThreeImg, 300, 500));
        showAnimators.add(createShowAnimator(mFourImg, 300, 600));
        showAnimators.add(createShowAnimator(mFiveImg, 300, 700));
        // Added in reverse view order, so the fifth icon shrinks first.
        hideAnimators.add(createHideAnimator(mFiveImg, 300, 300));
        hideAnimators.add(createHideAnimator(mFourImg, 300, 400));
        hideAnimators.add(createHideAnimator(mThreeImg, 300, 500));
        hideAnimators.add(createHideAnimator(mTwoImg, 300, 600));
        hideAnimators.add(createHideAnimator(mOneImg, 300, 700));
    }

    /**
     * Appends rather than replaces, and keeps duplicates.
     */
    public void setPkgList(List<String> pkgList) {
        pkgNames.addAll(pkgList);
    }

    public void stopScanning() {
        scanning = false;
    }

    public long getCurrentTime() {
        // Example: rightTime 1400 and leftTime 700 give 3000 - 1400 - 700 = 900.
        return 3000 - rightTime - leftTime;
    }

    private void setScaleView(View view) {
        view.setScaleX(0);
        view.setScaleY(0);
    }

    private AnimatorSet createShowAnimator(View view, int duration, int startDelay) {
        AnimatorSet p = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0f, 1f);

        p.setStartDelay(startDelay);
        p.setDuration(duration);
        p.setInterpolator(new OvershootInterpolator());
        p.play(scaleX).with(scaleY);
        return p;
    }

    private AnimatorSet createHideAnimator(View view, int duration, int startDelay) {
        AnimatorSet p = new AnimatorSet();
        // Keyframes 1, 1.1 and 0 make the icon swell slightly before it shrinks away.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.1f, 0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.1f, 0f);

        p.setStartDelay(startDelay);
        p.setDuration(duration);
        p.setInterpolator(new AccelerateDecelerateInterpolator());
        p.play(scaleX).with(scaleY);
        return p;
    }

    /**
     * onNoMoreItems fires at the start of the left sweep that runs the queue short; onScanFinished
     * fires at the end of a left sweep once scanning is false.
     */
    public interface OnAnimatorEndListener {
        void onScanFinished();

        void onNoMoreItems();
    }
}
