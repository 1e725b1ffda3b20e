package com.vellalia.clean.security.boost.plugins.memory;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.vellalia.clean.security.boost.R;

/**
 * Frame with exactly two children, front and back. The flip animator resources must have sets as
 * roots, or the casts throw.
 */
public class FlipLayout extends FrameLayout {

    private AnimatorSet flipOutSet;

    private AnimatorSet flipInSet;

    private View frontView;

    private View backView;

    private boolean isFlipped = true;

    public FlipLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAnimators(context);
    }

    private void loadAnimators(Context context) {
        flipOutSet = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.flip_anim_out);
        flipInSet = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.flip_anim_in);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child 0 is the front and child 1 the back. The back starts transparent, so only the
        // front shows.
        if (getChildCount() != 2) {
            throw new IllegalArgumentException("child must be 2");
        }
        frontView = getChildAt(0);
        backView = getChildAt(1);
        backView.setAlpha(0.0f);
        updateCameraDistance();
    }

    private void updateCameraDistance() {
        // Camera distance is in pixels, so it scales by density to keep one perspective; density 2
        // gives 32000.
        final float distance = 16000 * getResources().getDisplayMetrics().density;
        frontView.setCameraDistance(distance);
        backView.setCameraDistance(distance);
    }

}
