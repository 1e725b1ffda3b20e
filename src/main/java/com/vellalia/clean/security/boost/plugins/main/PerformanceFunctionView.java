/*
 * Single function cell: it inflates a layout and keeps its title, optimize label, percent text and
 * icon, detail text and button, each with a setter. Every text setter ignores null or empty
 * strings, so a label cannot be cleared this way and keeps its previous or layout text. The
 * background, color, size, visibility and icon setters apply any value.
 */
package com.vellalia.clean.security.boost.plugins.main;

import static android.util.TypedValue.COMPLEX_UNIT_SP;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellalia.clean.security.boost.R;

public class PerformanceFunctionView extends FrameLayout {

    private TextView titleTxtView;
    private TextView optimizeTxtView;
    private TextView percentTxtView;
    private ImageView percentImg;
    private TextView detailTxtView;
    private Button button;

    public PerformanceFunctionView(Context context) {
        this(context, null);
    }

    public PerformanceFunctionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PerformanceFunctionView(Context context,
                                   @Nullable AttributeSet attrs,
                                   int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The inflated children are attached to this FrameLayout, so the findViewById calls below
        // search them.
        View.inflate(context, R.layout.performance_function_item_view, this);
        optimizeTxtView =
                (TextView) findViewById(R.id.performance_function_optimize_txt);
        percentTxtView =
                (TextView) findViewById(R.id.performance_function_percent_txt);
        percentImg =
                (ImageView) findViewById(R.id.performance_function_percent_img);
        detailTxtView =
                (TextView) findViewById(R.id.performance_function_item_detail_txt);
        button =
                (Button) findViewById(R.id.performance_function_btn);
        titleTxtView = (TextView) findViewById(R.id.performance_function_item_title_txt);
    }

    public void setTitle(String text) {
        if (!TextUtils.isEmpty(text)) {
            titleTxtView.setText(text);
        }
    }

    /**
     * The background belongs to the label view itself, so setOptimizeBgVisibility hides the text
     * and background together.
     */
    public void setOptimizeBg(@DrawableRes int drawableId) {
        optimizeTxtView.setBackgroundResource(drawableId);
    }

    public void setOptimizeBgVisibility(int visibility) {
        optimizeTxtView.setVisibility(visibility);
    }

    public void setOptimizeTxt(String text) {
        if (!TextUtils.isEmpty(text)) {
            optimizeTxtView.setText(text);
        }
    }

    /**
     * setTextColor(int) takes a resolved ARGB color, not a color resource id.
     */
    public void setPercentColor(int color) {
        percentTxtView.setTextColor(color);
    }

    public void setPercentTxt(String text) {
        if (!TextUtils.isEmpty(text)) {
            percentTxtView.setText(text);
        }
    }

    public void setPercentTxtSize(float size) {
        // Sizes are in sp, so they follow the user's font scale. PerformanceFunctionItem passes 30
        // to 36.
        percentTxtView.setTextSize(COMPLEX_UNIT_SP, size);
    }

    public void setPercentIconVisibility(int visibility) {
        percentImg.setVisibility(visibility);
    }

    public void setPercentIcon(@DrawableRes int drawableId) {
        percentImg.setImageResource(drawableId);
    }

    public void setDetailTxt(String text) {
        if (!TextUtils.isEmpty(text)) {
            detailTxtView.setText(text);
        }
    }

    public void setBtnTxt(String text) {
        if (!TextUtils.isEmpty(text)) {
            button.setText(text);
        }
    }

}
