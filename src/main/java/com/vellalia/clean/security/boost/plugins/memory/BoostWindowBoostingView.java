package com.vellalia.clean.security.boost.plugins.memory;

import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.percent.PercentRelativeLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.vellalia.clean.security.boost.R;

/**
 * Fan animation shown while boosting, followed by a hide that swaps the spinning center for the ok
 * mark.
 */
public class BoostWindowBoostingView extends PercentRelativeLayout {
    private View bgView;

    private View fanView;

    private View okView;

    private View centerLayout;

    private AnimatorSet boostingSet;

    private AnimatorSet hideSet;

    public BoostWindowBoostingView(Context context) {
        this(context, null);
    }

    public BoostWindowBoostingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BoostWindowBoostingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        View.inflate(context, R.layout.boost_window_boosting_view, this);
        bgView = findViewById(R.id.boost_window_bg);
        fanView = findViewById(R.id.boost_window_fan);
        okView = findViewById(R.id.boost_window_ok);
        centerLayout = findViewById(R.id.boost_center_layout);
    }

    /**
     * Posted so it starts on the UI thread after the current work.
     */
    public void startBoosting() {
        post(new Runnable() {
            @Override
            public void run() {
                getBoostingAnim().start();
            }
        });
    }

    /**
     * Builds a fresh set on every call, so the listener belongs to this run only.
     */
    public void startHide(final AnimatorListenerAdapter l) {
        getHideAnim();
        hideSet.addListener(l);
        hideSet.start();
    }

    /**
     * Both boosting rotations repeat forever, so this must be called to stop them.
     */
    public void cancelAnimations() {
        if (boostingSet != null) {
            boostingSet.cancel();
        }
        if (hideSet != null) {
            hideSet.cancel();
        }
    }

    /**
     * The background turns once per 1500 ms and the fan the other way once per 1000 ms. Linear
     * timing joins the repeats without a pause.
     */
    private AnimatorSet getBoostingAnim() {
        boostingSet = new AnimatorSet();
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(bgView, "rotation", 0, 360);
        anim1.setDuration(1500);
        anim1.setInterpolator(new LinearInterpolator());
        anim1.setRepeatCount(ObjectAnimator.INFINITE);
        anim1.setRepeatMode(ObjectAnimator.RESTART);

        ObjectAnimator anim2 = ObjectAnimator.ofFloat(fanView, "rotation", 0, -360);
        anim2.setDuration(1000);
        anim2.setInterpolator(new LinearInterpolator());
        anim2.setRepeatCount(ObjectAnimator.INFINITE);
        anim2.setRepeatMode(ObjectAnimator.RESTART);

        boostingSet.playTogether(anim1, anim2);

        return boostingSet;
    }

    /**
     * The background fades in 100 ms, and the center fades and shrinks to 0.2 over 300 ms. The ok
     * view starts at 300 ms, once the center is gone. It fades in over 300 ms and scales 0.2 → 1 →
     * 1.2 → 1 in 200 ms steps, so the set ends at 900 ms.
     */
    private AnimatorSet getHideAnim() {
        hideSet = new AnimatorSet();
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(bgView, "alpha", 1f, 0f);
        anim1.setDuration(100);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(centerLayout, "alpha", 1f, 0f);
        anim2.setDuration(300);
        ObjectAnimator anim3 = ObjectAnimator.ofFloat(centerLayout, "scaleX", 1f, 0.2f);
        anim3.setDuration(300);
        ObjectAnimator anim4 = ObjectAnimator.ofFloat(centerLayout, "scaleY", 1f, 0.2f);
        anim4.setDuration(300);

        ObjectAnimator anim5 = ObjectAnimator.ofFloat(okView, "alpha", 0f, 1f);
        anim5.setDuration(300);
        anim5.setStartDelay(300);
        ObjectAnimator anim6 = ObjectAnimator.ofFloat(okView, "scaleX", 0.2f, 1f, 1.2f, 1f);
        anim6.setDuration(600);
        anim6.setStartDelay(300);
        ObjectAnimator anim7 = ObjectAnimator.ofFloat(okView, "scaleY", 0.2f, 1f, 1.2f, 1f);
        anim7.setDuration(600);
        anim7.setStartDelay(300);

        hideSet.playTogether(anim1, anim2, anim3, anim4, anim5, anim6, anim7);
        return hideSet;
    }
}
