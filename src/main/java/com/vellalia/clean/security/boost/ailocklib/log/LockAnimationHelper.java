package com.vellalia.clean.security.boost.ailocklib.log;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * The boost panel's animations: a spinner that turns while the ad loads, then the result panel
 * growing from nothing to its full size.
 */
public class LockAnimationHelper {
    private ObjectAnimator rotation;

    public void startLoading(RelativeLayout loadingLayout, ImageView spinner) {
        loadingLayout.setVisibility(View.VISIBLE);
        if (rotation != null) {
            rotation.cancel();
        }
        rotation = ObjectAnimator.ofFloat(spinner, "rotation", 0f, 360f);
        rotation.setDuration(1000L);
        rotation.setRepeatCount(ValueAnimator.INFINITE);
        rotation.setInterpolator(new LinearInterpolator());
        rotation.start();
    }

    public void stopLoading(RelativeLayout loadingLayout, ImageView spinner) {
        if (rotation != null) {
            rotation.cancel();
            rotation = null;
        }
        spinner.setRotation(0f);
        loadingLayout.setVisibility(View.GONE);
    }

    public AnimatorSet createFinishAnimator(LinearLayout finishLayout) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(finishLayout, "scaleX", 0f, 1f),
                ObjectAnimator.ofFloat(finishLayout, "scaleY", 0f, 1f));
        set.setDuration(400L);
        set.setInterpolator(new OvershootInterpolator());
        return set;
    }
}
