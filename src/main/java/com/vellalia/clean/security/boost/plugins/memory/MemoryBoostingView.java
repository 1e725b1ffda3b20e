package com.vellalia.clean.security.boost.plugins.memory;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.plugins.device.CircleView;

/**
 * Boosting screen with wave, rocket and circle views from its layout. The size, unit and
 * size-layout views come from the caller through setters and stay null until set.
 */
public class MemoryBoostingView extends FrameLayout {

    private View circleImgView;

    private CircleView circleDotView;

    private TextView sizeTxt;

    private TextView unitTxt;

    private View rocketBgView;

    private View rocketAboveView;

    private View rocketBelowView;

    private View lineView;

    private View waveMaskView;

    private View outerCircleView;

    private View transRocketView;

    private WaveView waveView;

    private WaveAnimator waveAnimator;

    private View sizeLayout;

    private View sizeInfoLayout;

    private int memoryPercent;

    private int targetPercent;

    public MemoryBoostingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MemoryBoostingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.memory_boosting_view, this);
        // Only on API 18 and lower does the root get the common background.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            findViewById(R.id.boost_boosting_root).setBackgroundResource(R.drawable.common_bg_color);
        }
        waveView = (WaveView) findViewById(R.id.boost_boosting_waveview);
        circleDotView = (CircleView) findViewById(R.id.boost_boosting_circle_dot_view);
        rocketBgView = findViewById(R.id.boost_boosting_rocket_bg);
        lineView = findViewById(R.id.boost_boosting_line);
        rocketBelowView = findViewById(R.id.boost_boosting_rocket_below);
        rocketAboveView = findViewById(R.id.boost_boosting_rocket_above);
        waveMaskView = findViewById(R.id.boost_boosting_wave_mask);
        circleImgView = findViewById(R.id.boost_boosting_circle_img);
        outerCircleView = findViewById(R.id.boost_boosting_outer_circle);
        transRocketView = findViewById(R.id.boost_boosting_trans_rocket);
        // Built after waveView is found so it receives the inflated view.
        waveAnimator = new WaveAnimator(waveView);
    }

    public void setSizeTxt(TextView sizeTxt) {
        this.sizeTxt = sizeTxt;
    }

    public void setUnitTxt(TextView unitTxt) {
        this.unitTxt = unitTxt;
    }

    public void setSizeInfoLayout(View sizeInfoLayout) {
        this.sizeInfoLayout = sizeInfoLayout;
    }

    /**
     * Stored as given, with no range check.
     */
    public void setMemoryPercent(int memoryPercent) {
        this.memoryPercent = memoryPercent;
    }

    public void setTargetPercent(int targetPercent) {
        this.targetPercent = targetPercent;
    }

    public void setSizeLayout(View sizeLayout) {
        this.sizeLayout = sizeLayout;
    }
}
