/*
 * Plays a short finishing sequence and then closes the host activity. initView hides the root
 * layout by making it transparent, and startExplosion explodes the security icon with an
 * ExplosionField. When that ends, the layout fades in, scales to full size and rises by 30 dp.
 * After the fade, the clean icon gets a rotation from AnimationUtils. Both animators are kept in
 * fields so onDestroy can stop them.
 */
package com.vellalia.clean.security.boost.browser.historyCleanAnimation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.base.BaseFragment;
import com.vellalia.clean.security.boost.browser.historyCleanAnimation.explosionAnimation.DensityUtils;
import com.vellalia.clean.security.boost.browser.historyCleanAnimation.explosionAnimation.ExplosionField;
import com.vellalia.clean.security.boost.browser.historyCleanAnimation.explosionAnimation.renderer.ExplosionRenderer;
import com.vellalia.clean.security.boost.util.AnimationUtils;

public class HistoryCleanFragment extends BaseFragment {
    @BindView(R.id.browser_history_clean_ll)
    RelativeLayout mBrowserHistoryCleanll;
    @BindView(R.id.icon_security)
    ImageView mIconSecurity;
    @BindView(R.id.browser_clean_icon)
    ImageView mBrowserCleanIcon;

    /**
     * Both stay null until startExplosion's callbacks create them, so onDestroy checks each before
     * use.
     */
    ObjectAnimator iconAnimator;
    ViewPropertyAnimator layoutAnimator;

    // delay before the activity is finished
    int delayMillis = 700 + 700;

    @Override
    protected int getLayoutId() {
        return R.layout.browser_history_clean_fragment;
    }

    @Override
    protected void initView(View view) {
        // The fade in startExplosion later takes alpha from 0 to 1.
        mBrowserHistoryCleanll.setAlpha(0);
    }

    /**
     * Uses the bound views, so it must run after initView.
     */
    public void startExplosion() {
        ExplosionField mExplosionField = new ExplosionField(getContext(), new ExplosionRenderer());
        mExplosionField.explode(mIconSecurity);
        mExplosionField.setAfterAnimationListener(new ExplosionField.AfterAnimationListener() {
            @Override
            public void onAfterAnimation() {
                layoutAnimator = mBrowserHistoryCleanll.animate();
                // The negative translation moves the layout up by 30 dp, converted to pixels.
                layoutAnimator.alpha(1f)
                        .scaleX(1f)
                        .scaleY(1f)
                        .translationY(-DensityUtils.dp2px(30))
                        .setDuration(400);
                layoutAnimator.setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        if (animator != null) {
                            iconAnimator = AnimationUtils.rotateY(mBrowserCleanIcon, 0f, 360f, 0, 500);
                            iconAnimator.start();
                            // Drops the listeners from the finished animator once the rotation has
                            // started.
                            animator.removeAllListeners();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
                layoutAnimator.start();
                // The timer starts together with the 400 ms fade, not after it, so the 1400 ms
                // delay counts from the fade's start. getActivity() is checked because the
                // fragment may no longer be attached when the delay runs out.
                mBrowserHistoryCleanll.postDelayed(() -> {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }, delayMillis);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Listeners are removed before cancel and end, so stopping the rotation cannot reach any
        // callback on a destroyed fragment.
        if (iconAnimator != null) {
            iconAnimator.removeAllListeners();
            iconAnimator.cancel();
            iconAnimator.end();
        }
        if (layoutAnimator != null) {
            // The listener is cleared first, so cancelling cannot start the icon rotation from
            // onAnimationEnd.
            layoutAnimator.setListener(null);
            layoutAnimator.cancel();
        }
        super.onDestroy();
    }
}
