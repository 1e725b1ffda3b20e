/*
 * A round-corner progress bar whose only real work is in updateProgressLayout. That method builds
 * a drawable through the base class, gives all four corners one radius, sets the drawable as the
 * progress layout's background and resizes the layout's width from the progress values. The
 * attribute, view and listener hooks do nothing, and the inflated layout comes from getLayoutId.
 */
package com.vellalia.clean.security.boost.ailocklib.screen.view.progressbar;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.ailocklib.screen.view.progressbar.common.BaseRoundCornerProgressBar;

public class RoundCornerProgressBar extends BaseRoundCornerProgressBar {

    public RoundCornerProgressBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public RoundCornerProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initAttributes(Context context, AttributeSet attrs) {
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_round_corner_progress_bar;
    }

    @Override
    protected void updateProgressLayout(LinearLayout progressLayout, float radius, float max, float progress,
                                        int paddingLeft, int paddingRight, int paddingTop, boolean reverse) {
        GradientDrawable progressDrawable = createGradientDrawable(paddingTop);
        // paddingRight / 2 is integer division, so paddingLeft 20 and paddingRight 5 give 20 - 2 =
        // 18.
        int r = paddingLeft - paddingRight / 2;
        progressDrawable.setCornerRadii(
                new float[]{r, r, r, r, r, r, r, r});
        // setBackground exists only from API 16; older devices use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            progressLayout.setBackground(progressDrawable);//设置背景
        } else {
            progressLayout.setBackgroundDrawable(progressDrawable);
        }

        // For example, progress 60, paddingRight 5, radius 200 and max 100 give (60 - 10) / 2 =
        // 25, and the int cast truncates any fraction toward zero.
        int progressWidth = (int) ((progress - paddingRight * 2) / (radius / max));

        ViewGroup.LayoutParams layoutParams = progressLayout.getLayoutParams();
        layoutParams.width = progressWidth;
        // Writing the params back makes the new width take effect on the next layout pass.
        progressLayout.setLayoutParams(layoutParams);
    }
}
