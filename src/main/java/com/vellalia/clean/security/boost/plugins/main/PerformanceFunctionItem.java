/*
 * Row that inflates a layout holding two PerformanceFunctionView cells and forwards a left and a
 * right set of setters to them. The two sets mirror each other, with two differences. Only the
 * right side accepts raw percent text. The two sides also pick different percent text sizes when
 * the icon visibility changes. The cells ignore null or empty text, so those values leave the
 * current labels unchanged.
 */
package com.vellalia.clean.security.boost.plugins.main;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.vellalia.clean.security.boost.R;

public class PerformanceFunctionItem extends LinearLayout {

    private PerformanceFunctionView leftView;
    private PerformanceFunctionView rightView;

    public PerformanceFunctionItem(Context context) {
        this(context, null);
    }

    public PerformanceFunctionItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PerformanceFunctionItem(Context context,
                                   @Nullable AttributeSet attrs,
                                   int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as root attaches the layout's children directly into this
        // LinearLayout before the lookups below.
        View.inflate(context, R.layout.performance_function_item, this);

        leftView = (PerformanceFunctionView) findViewById(R.id.performance_function_left);
        rightView = (PerformanceFunctionView) findViewById(R.id.performance_function_right);
    }

    public void setLeftBtnText(String text) {
        leftView.setBtnTxt(text);
    }

    public void setLeftTitleText(String text) {
        leftView.setTitle(text);
    }

    public void setLeftOnClickListener(View.OnClickListener listener) {
        leftView.setOnClickListener(listener);
    }

    public void setLeftPercent(int percent) {
        // The int becomes text with a percent sign, for example 42 becomes "42%", so it is never
        // empty and is always applied.
        leftView.setPercentTxt(percent + "%");
    }

    public void setLeftPercentColor(int color) {
        leftView.setPercentColor(color);
    }

    public void setLeftOptimizeBg(@DrawableRes int drawableId) {
        leftView.setOptimizeBg(drawableId);
    }

    public void setLeftOptimizeBgVisibility(int visibility) {
        leftView.setOptimizeBgVisibility(visibility);
    }

    public void setLeftOptimizeTxt(String text) {
        leftView.setOptimizeTxt(text);
    }

    public void setLeftDetailTxt(String text) {
        leftView.setDetailTxt(text);
    }

    public void setLeftPercentIconVisibility(int visibility) {
        // A GONE icon gives 36 sp. Any other visibility, including INVISIBLE, gives 32 sp.
        leftView.setPercentTxtSize(visibility == GONE ? 36f : 32f);
        leftView.setPercentIconVisibility(visibility);
    }

    public void setLeftPercentIcon(@DrawableRes int drawableId) {
        leftView.setPercentIcon(drawableId);
    }

    public void setRightBtnText(String text) {
        rightView.setBtnTxt(text);
    }

    public void setRightTitleText(String text) {
        rightView.setTitle(text);
    }

    public void setRightOnClickListener(View.OnClickListener listener) {
        rightView.setOnClickListener(listener);
    }

    public void setRightPercent(int percent) {
        rightView.setPercentTxt(percent + "%");
    }

    public void setRightPercentText(String text) {
        // Unlike setRightPercent, this passes the text unchanged, so null or empty text keeps the
        // previous value.
        rightView.setPercentTxt(text);
    }

    public void setRightPercentColor(int color) {
        rightView.setPercentColor(color);
    }

    public void setRightOptimizeBg(@DrawableRes int drawableId) {
        rightView.setOptimizeBg(drawableId);
    }

    public void setRightOptimizeBgVisibility(int visibility) {
        rightView.setOptimizeBgVisibility(visibility);
    }

    public void setRightOptimizeTxt(String text) {
        rightView.setOptimizeTxt(text);
    }

    public void setRightDetailTxt(String text) {
        rightView.setDetailTxt(text);
    }

    public void setRightPercentIconVisibility(int visibility) {
        // The right side uses 34 sp when the icon is GONE and 30 sp otherwise, two less than the
        // left side.
        rightView.setPercentTxtSize(visibility == GONE ? 34f : 30f);
        rightView.setPercentIconVisibility(visibility);
    }

    public void setRightPercentIcon(@DrawableRes int drawableId) {
        rightView.setPercentIcon(drawableId);
    }

}
