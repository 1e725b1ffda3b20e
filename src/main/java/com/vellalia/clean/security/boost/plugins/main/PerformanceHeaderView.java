package com.vellalia.clean.security.boost.plugins.main;

import android.content.Context;
import android.graphics.Color;
import android.support.percent.PercentFrameLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.plugins.device.AutoResizeTextView;

/**
 * Header that inflates performance_header_view into itself. The layout must hold the three ids
 * looked up in the constructor with these exact view types, or the casts throw.
 */
public class PerformanceHeaderView extends PercentFrameLayout {
    /**
     * Status colors, parsed once per instance.
     */
    private final int       greenColor      = Color.parseColor("#1edaac");

    private final int       orangeColor     = Color.parseColor("#ff8026");

    private final int       redColor        = Color.parseColor("#ff425b");

    private AutoResizeTextView statusText;

    private MainCircleView  circleView;

    private ImageView       circleBgView;

    public PerformanceHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PerformanceHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.performance_header_view, this);
        statusText = (AutoResizeTextView) findViewById(R.id.performance_header_status_txt);
        circleView = (MainCircleView) findViewById(R.id.performance_header_circle_view);
        circleBgView = (ImageView) findViewById(R.id.performance_header_circle_view_bg);
    }
}
