/*
 * Header that inflates a layout with a status image, two ring images and auto-resizing status
 * text. The constructor builds one AnimatorSet from two ring rotations. The outer ring gets a 0 to
 * -360 range with 60000 and a 600 ms delay. The inner ring gets a 0 to 360 range with 90000 and an
 * 800 ms delay. Both use linear timing. startAnimation and stopAnimation check a running flag, so
 * repeated calls do not restart or re-cancel the set. The three show…State methods only swap the
 * status image.
 */
package com.vellalia.clean.security.boost.plugins.main;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.percent.PercentFrameLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.plugins.device.AutoResizeTextView;
import com.vellalia.clean.security.boost.util.AnimationUtils;

public class PerformanceHeaderNewView extends PercentFrameLayout {

    private AutoResizeTextView statusTxt;
    private ImageView circleStatusImg;
    private ImageView circleOuterImg;
    private ImageView circleInnerImg;
    private AnimatorSet animatorSet;
    /**
     * Set by startAnimation and cleared only by stopAnimation; it is not cleared when the set ends
     * on its own, so startAnimation then does nothing until stopAnimation runs.
     */
    private boolean running;

    public PerformanceHeaderNewView(Context context) {
        this(context, null);
    }

    public PerformanceHeaderNewView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PerformanceHeaderNewView(Context context,
                                    @Nullable AttributeSet attrs,
                                    int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View.inflate(context, R.layout.performance_header_new_view, this);

        statusTxt = (AutoResizeTextView)
                findViewById(R.id.performance_header_status_txt);
        circleStatusImg = (ImageView)
                findViewById(R.id.performance_header_circle_status_img);
        circleOuterImg = (ImageView)
                findViewById(R.id.performance_header_circle_outer_img);
        circleInnerImg = (ImageView)
                findViewById(R.id.performance_header_circle_inner_img);

        animatorSet = new AnimatorSet();
        final ObjectAnimator circleOuterAnimator =
                AnimationUtils.rotate(circleOuterImg, 0, -360, 60000);
        // Linear timing gives a constant angular speed with no easing at each end of the turn.
        circleOuterAnimator.setInterpolator(new LinearInterpolator());
        circleOuterAnimator.setStartDelay(600);
        final ObjectAnimator circleInnerAnimator =
                AnimationUtils.rotate(circleInnerImg, 0, 360, 90000);
        circleInnerAnimator.setInterpolator(new LinearInterpolator());
        circleInnerAnimator.setStartDelay(800);

        // playTogether starts both animators at once, and each still waits for its own start
        // delay.
        animatorSet.playTogether(circleOuterAnimator, circleInnerAnimator);
    }

    public void showSafeState() {
        circleStatusImg.setImageResource(R.mipmap.performance_header_safe_bg);
    }

    public void showRiskState() {
        circleStatusImg.setImageResource(R.mipmap.performance_header_risk_bg);
    }

    public void showDangerState() {
        circleStatusImg.setImageResource(R.mipmap.performance_header_danger_bg);
    }

    /**
     * The same listener goes on all four views, so a tap on the ring area or the status text
     * triggers it.
     */
    public void setCircleOnClickListener(OnClickListener l) {
        circleStatusImg.setOnClickListener(l);
        circleOuterImg.setOnClickListener(l);
        circleInnerImg.setOnClickListener(l);
        statusTxt.setOnClickListener(l);
    }

    public void setStatusText(String text) {
        statusTxt.setText(text);
    }

    public void startAnimation() {
        if (!running) {
            running = true;
            animatorSet.start();
        }
    }

    public void stopAnimation() {
        if (running) {
            running = false;
            // cancel() stops the rings where they are. A later start() replays both animators from
            // the beginning of their ranges.
            animatorSet.cancel();
        }
    }

}
