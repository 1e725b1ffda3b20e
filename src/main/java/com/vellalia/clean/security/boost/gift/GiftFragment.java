/*
 * Runs a looping gift-box animation and replaces it with an ad once the presenter reports that the
 * shuffle is done. A circle view rises, drops, bounces and lands in a chain where each stage's end
 * listener starts the next. Every landing spawns a ripple; the second landing also opens and fades
 * two shell halves and recolours the circle before the loop rises again. onShuffleFinished only
 * sets refreshPending, and the next end of a rise consumes it, stops the loop and asks the
 * presenter's lock screen to show the ad layout in mAdLayout. The presenter has to arrive through
 * onResult before the view is built, and it follows the fragment's resume, pause and destroy.
 */
package com.vellalia.clean.security.boost.gift;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cimi.com.easeinterpolator.EaseCircularInInterpolator;
import cimi.com.easeinterpolator.EaseQuadInInterpolator;
import cimi.com.easeinterpolator.EaseQuadOutInterpolator;
import cimi.com.easeinterpolator.EaseSineOutInterpolator;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.ailocklib.ads.NativeManager;
import com.vellalia.clean.security.boost.base.BaseFragment;
import com.vellalia.clean.security.boost.plugins.giftbox.anim.CubicBezierInterpolator;
import com.vellalia.clean.security.boost.plugins.giftbox.anim.GiftBoxIds;
import com.vellalia.clean.security.boost.plugins.giftbox.widget.CircleAnimView;
import com.vellalia.clean.security.boost.plugins.giftbox.widget.RippleAnimView;
import com.vellalia.clean.security.boost.plugins.giftbox.widget.ShellAnimView;
import com.vellalia.clean.security.boost.util.NetworkUtils;
import com.vellalia.clean.security.boost.util.report.EventTracker;

public class GiftFragment extends BaseFragment implements NativeManager.NativeListener,GiftContract.GiftView{

    @BindView(R.id.shuffle_anim_tip_text)
    TextView mTipText;
    @BindView(R.id.shuffle_anim_contain_Rlyt)
    RelativeLayout mShuffleContainRlyt;
    @BindView(R.id.shuffle_anim_refresh_img)
    ImageView mShuffleRefreshImg;
    @BindView(R.id.shuffle_anim_circle_view)
    CircleAnimView mCircleAnimView;
    @BindView(R.id.shuffle_anim_shell_left_view)
    ShellAnimView mLeftShellAnimView;
    @BindView(R.id.shuffle_anim_shell_right_view)
    ShellAnimView mRightShellAnimView;
    @BindView(R.id.shuffle_anim_layout_rlyt)
    RelativeLayout mRelativeLayout;
    @BindView(R.id.shuffle_anim_particle_view)
    View mParticleView;
    @BindView(R.id.shuffle_ad_layout)
    FrameLayout mAdLayout;

    private GiftContract.GiftPresenter gitPresenter;

    private final int  animDuration = 550;
    private final int shortAnimDuration = 200;
    private final float   shellRotationStart   = 5;
    private final float   shellRotationEnd     = 70;
    private final float   shellRotationFar     = 110;
    /**
     * Replaced in initView by the display's pixel size and density; these starting values apply
     * only before that point.
     */
    private       float   screenHeight    = 50;
    private       float   screenWidth    = 50;
    private       float   density    = 2;
    private final float   interpolatorX1       = 0.27f;
    private final float   interpolatorY1       = 0.41f;
    private final float   interpolatorX2       = 0.25f;
    private final float   interpolatorY2       = 1.07f;
    private final float   shellInterpolatorX   = 0.66f;
    private final float   shellInterpolatorY   = -1.2f;
    private final float   shellInterpolatorX2  = 0.78f;
    private final float   shellInterpolatorY2  = 0.25f;
    /**
     * Static, so every instance of this fragment shares it; it indexes GiftBoxIds.colorIds and
     * moves forward at the start of each rise.
     */
    public static       int     colorIndex         = 0;
    private float startY            = 0;
    /**
     * Overwritten in initView from the screen height; the circle rises this far above startY.
     */
    private float circleTravelDistance = 321 + 53;
    /**
     * Overwritten in initView; it is the height of the short bounce and also the scale for how far
     * the shells travel.
     */
    private float shellOffset          = 146;
    private float shellSpread          = 5;
    /**
     * Once true, the end of a rise no longer starts the drop, so the loop stops there.
     */
    private boolean       adShown            = false;
    /**
     * Set by onShuffleFinished, then read and cleared at the end of the next rise.
     */
    private boolean       refreshPending     = false;

    // 弹起动画
    private ObjectAnimator circleReturnAnimator;
    /**
     * Held in fields so cancelAnimations can reach the current instance of each stage; each start
     * method replaces its field with a new animator.
     */
    private ObjectAnimator circleRiseAnimator;
    private ObjectAnimator circleFallAnimator;
    private ObjectAnimator circleBounceAnimator;
    private AnimatorSet rightShellOpenSet;
    private AnimatorSet leftShellFadeSet;
    private AnimatorSet rippleSet;
    private AnimatorSet leftShellOpenSet;
    private AnimatorSet rightShellFadeSet;

    public GiftFragment() {

    }

    public static GiftFragment newInstance() {
        GiftFragment fragment = new GiftFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.gift_fragment;
    }

    @Override
    protected void initView(View view) {
      DisplayMetrics metrics = new DisplayMetrics();

      metrics = getContext().getResources().getDisplayMetrics();
      screenHeight = metrics.heightPixels;
      screenWidth = metrics.widthPixels;
      density = metrics.density;

      // Example: a 1920 px tall screen gives a travel of about 426.7 px and a shellOffset of about
      // 170.7 px.
      circleTravelDistance = screenHeight / 4.5f;
      shellOffset = circleTravelDistance / 2.5f;

      resetState();
    }

    /**
     * Also used by the refresh click to restart after a failure: it clears both flags, resets the
     * colour cycle to 0, starts the loop and asks the presenter to open the gift again.
     */
    public void resetState() {
      mTipText.setVisibility(View.GONE);
      mShuffleContainRlyt.setVisibility(View.VISIBLE);
      colorIndex = 0;
      adShown = false;
      refreshPending = false;
      mLeftShellAnimView.setVisibility(View.GONE);
      mRightShellAnimView.setVisibility(View.GONE);
      startRiseAnimation();
      gitPresenter.openGift(this);
    }

    @Override
    public void onResult(GiftContract.GiftPresenter presenter) {
        // Guava's checkNotNull throws NullPointerException for a null argument, so a missing
        // presenter fails here rather than on its first use.
        this.gitPresenter = com.google.common.base.Preconditions.checkNotNull(presenter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Presenter start and stop follow the fragment's resume and pause; the refresh click also
        // calls onStart directly.
        gitPresenter.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        gitPresenter.onStop();
    }

    private void invalidateView(View view) {
      view.invalidate();
    }

    private void startRiseAnimation() {
      // Moves from startY to -circleTravelDistance over 550 ms; a negative translationY means
      // upward.
      circleRiseAnimator = ObjectAnimator.ofFloat(mCircleAnimView, "translationY", startY, -circleTravelDistance);
      circleRiseAnimator.setInterpolator(new CubicBezierInterpolator(0.27F, 0.41F, 0.25F, 1.07F));
      circleRiseAnimator.setDuration(550);
      circleRiseAnimator.addListener(new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
          // With n colours the index cycles 1, 2, …, n-1, 0; after a reset the first rise picks
          // index 1, so index 0 only comes round after a wrap.
          if (colorIndex < (GiftBoxIds.colorIds.length - 1)) {
            colorIndex += 1;
          } else {
            colorIndex = 0;
          }
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
          // The ad is shown only at the top of a rise, so a finished shuffle may wait up to one
          // cycle of 550 + 200 + 200 + 200 = 1150 ms before it appears.
          if (refreshPending) {
            adShown = true;
            refreshPending = false;
            mShuffleRefreshImg.setVisibility(View.GONE);
            mShuffleContainRlyt.setVisibility(View.GONE);
            // cancelAnimations strips the listeners before ending the animators, so ending them
            // here cannot start another stage.
            cancelAnimations();
            gitPresenter.getLockScreen().show(R.layout.shuffle_ad_layout, mAdLayout);
          }
          if (!adShown) {
            startDropAnimation();
          }
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }
      });

      circleRiseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
          // The particle view follows the circle only between 10% and 70% of its travel above
          // startY; with a 426.7 px travel that is about 42.7 to 298.7 px up. Outside that band
          // the particle stays where it was last placed.
          if ((circleTravelDistance * 0.10f) < (0 - mCircleAnimView.getTranslationY()) && (circleTravelDistance * 0.70) > (0 - mCircleAnimView.getTranslationY())) {
            mParticleView.setTranslationY(mCircleAnimView.getTranslationY());
          }
        }
      });
      circleRiseAnimator.start();

    }

    private void startDropAnimation() {
      // Falls from the peak back to startY in 200 ms; this landing spawns a ripple and starts the
      // short bounce.
      circleReturnAnimator = ObjectAnimator.ofFloat(mCircleAnimView, "translationY", -circleTravelDistance, startY);
      circleReturnAnimator.setInterpolator(new EaseCircularInInterpolator());
      circleReturnAnimator.setDuration(200);
      circleReturnAnimator.addListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
          spawnRipple();
          startBounceAnimation();
        }
      });
      circleReturnAnimator.start();

    }

    private void startBounceAnimation() {
      // A hop up to -shellOffset and back down (next stage), 200 ms each, smaller than the main
      // rise.
      circleBounceAnimator = ObjectAnimator.ofFloat(mCircleAnimView, "translationY", startY, -shellOffset);
      circleBounceAnimator.setInterpolator(new EaseQuadOutInterpolator());
      circleBounceAnimator.setDuration(200);
      circleBounceAnimator.addListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {

          startReturnAnimation();
        }
      });
      circleBounceAnimator.start();

    }

    private void startReturnAnimation() {
      circleFallAnimator = ObjectAnimator.ofFloat(mCircleAnimView, "translationY", -shellOffset, startY);
      circleFallAnimator.setInterpolator(new EaseQuadInInterpolator());
      circleFallAnimator.setDuration(200);
      circleFallAnimator.addListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {

          // The ripple copies the circle's current paint colour, so it is spawned before the
          // circle is recoloured to colorIds[colorIndex] for the coming rise.
          spawnRipple();
          revealShells();
          mCircleAnimView.setMPaintColor(getResources().getColor(GiftBoxIds.colorIds[colorIndex]));
          if (mCircleAnimView != null) {
            invalidateView(mCircleAnimView);
          }

          // Restarting the rise closes the loop, which goes on until adShown is set or the
          // animators are cancelled.
          startRiseAnimation();
        }
      });
      circleFallAnimator.start();

    }

    private void revealShells() {
      if (mLeftShellAnimView == null || mRightShellAnimView == null) {
        return;
      }
      // Full alpha is restored because the previous fade ended at 0 and left the shells there.
      mLeftShellAnimView.setAlpha(1f);
      mRightShellAnimView.setAlpha(1f);
      mLeftShellAnimView.setVisibility(View.VISIBLE);
      mRightShellAnimView.setVisibility(View.VISIBLE);
      startShellOpenAnimation();
    }

    private void startShellOpenAnimation() {
      //左半边
      ObjectAnimator leftTransXAnim = ObjectAnimator.ofFloat(mLeftShellAnimView, "translationX", -shellSpread, -(shellOffset * 0.5f));
      // The halves mirror each other. The left one moves in x from -5 to -shellOffset/2 and
      // rotates from -5° to -70°, while the right one uses the positive values. Both move in y
      // from -shellOffset/4 to +shellOffset/2 over 600 ms, which is about -42.7 to 85.3 px when
      // shellOffset is 170.7.
      ObjectAnimator leftTransYAnim = ObjectAnimator.ofFloat(mLeftShellAnimView, "translationY", -(shellOffset * 0.25f), (shellOffset * 0.50f));
      leftTransYAnim.setInterpolator(new CubicBezierInterpolator(shellInterpolatorX, shellInterpolatorY, shellInterpolatorX2, shellInterpolatorY2));
      ObjectAnimator leftRotateAnim = ObjectAnimator.ofFloat(mLeftShellAnimView, "rotation", -shellRotationStart, -shellRotationEnd);
      //右半边
      ObjectAnimator rightTransXAnim = ObjectAnimator.ofFloat(mRightShellAnimView, "translationX", shellSpread, (shellOffset * 0.5f));
      ObjectAnimator rightTransYAnim = ObjectAnimator.ofFloat(mRightShellAnimView, "translationY", -(shellOffset * 0.25f), (shellOffset * 0.5f));
      rightTransYAnim.setInterpolator(new CubicBezierInterpolator(shellInterpolatorX, shellInterpolatorY, shellInterpolatorX2, shellInterpolatorY2));
      ObjectAnimator rightRotateAnim = ObjectAnimator.ofFloat(mRightShellAnimView, "rotation", shellRotationStart, shellRotationEnd);
      leftShellOpenSet = new AnimatorSet();
      leftShellOpenSet.play(leftTransXAnim).with(leftTransYAnim).with(leftRotateAnim);
      leftShellOpenSet.setDuration(600);
      rightShellOpenSet = new AnimatorSet();
      rightShellOpenSet.play(rightTransXAnim).with(rightTransYAnim).with(rightRotateAnim);
      rightShellOpenSet.setDuration(600);
      // Only the left set chains onward; the right set has the same 600 ms duration, so the fade
      // starts as both halves finish.
      leftShellOpenSet.addListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
          startShellFadeAnimation();
        }
      });
      leftShellOpenSet.start();
      rightShellOpenSet.start();

    }

    private void startShellFadeAnimation() {
      // Carries the opening rotation on from 70° to 110° while fading to transparent over 400 ms.
      ObjectAnimator leftFadeAlphaAnimator = ObjectAnimator.ofFloat(mLeftShellAnimView, "alpha", 1f, 0);
      ObjectAnimator leftFadeRoatationAnimator = ObjectAnimator.ofFloat(mLeftShellAnimView, "rotation", -shellRotationEnd, -shellRotationFar);
      leftFadeRoatationAnimator.setInterpolator(new DecelerateInterpolator());
      //right
      ObjectAnimator rightFadeAlphaAnimator = ObjectAnimator.ofFloat(mRightShellAnimView, "alpha", 1f, 0);
      ObjectAnimator rightFadeRoatationAnimator = ObjectAnimator.ofFloat(mRightShellAnimView, "rotation", shellRotationEnd, shellRotationFar);
      rightFadeRoatationAnimator.setInterpolator(new DecelerateInterpolator());
      leftShellFadeSet = new AnimatorSet();
      leftShellFadeSet.play(leftFadeRoatationAnimator).with(leftFadeAlphaAnimator);
      leftShellFadeSet.setDuration(400);
      rightShellFadeSet = new AnimatorSet();
      rightShellFadeSet.play(rightFadeRoatationAnimator).with(rightFadeAlphaAnimator);
      rightShellFadeSet.setDuration(400);
      leftShellFadeSet.addListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
          // The shells take the circle's colour once the fade ends, 1000 ms after the reveal and
          // before the next landing at 1150 ms, so at that landing they appear in the same colour
          // as the circle and its ripple.
          if (mCircleAnimView != null) {
            mLeftShellAnimView.setMPaintColor(mCircleAnimView.getMPaintColor());
            mRightShellAnimView.setMPaintColor(mCircleAnimView.getMPaintColor());
          }
          if (mLeftShellAnimView != null && mRightShellAnimView != null) {
            invalidateView(mLeftShellAnimView);
            invalidateView(mRightShellAnimView);
          }
        }
      });
      leftShellFadeSet.start();
      rightShellFadeSet.start();

    }

    /**
     * 生成水波
     */
    private void spawnRipple() {
      // Each landing adds a new RippleAnimView to mRelativeLayout, and that ripple removes itself
      // when its animation ends.
      if (mRelativeLayout == null || mCircleAnimView == null) {
        return;
      }
      RippleAnimView rippleContainer = new RippleAnimView(getContext());
      rippleContainer.setMPaintColor(mCircleAnimView.getMPaintColor());
      mRelativeLayout.addView(rippleContainer);
      startRippleAnimation(rippleContainer);
    }

    /**
     * 水波动画
     */
    private void startRippleAnimation(View rippleContainer) {
      // Example with density 3: the radii grow from 1 px to 900 px and 375 px, the stroke from 3
      // px to 12 px, and alpha drops from 1 to 0, all over 1200 ms.
      ObjectAnimator xRadiusAnim = ObjectAnimator.ofFloat(rippleContainer, "mRippleRadiusX", 1, density * 300);
      xRadiusAnim.setInterpolator(new EaseSineOutInterpolator());

      ObjectAnimator yRadiusAnim = ObjectAnimator.ofFloat(rippleContainer, "mRippleRadiusY", 1, density * 125);
      yRadiusAnim.setInterpolator(new EaseQuadOutInterpolator());
      ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(rippleContainer, "alpha", 1f, 0f);
      fadeAnim.setInterpolator(new EaseSineOutInterpolator());
      ObjectAnimator outlineAnim = ObjectAnimator.ofFloat(rippleContainer, "mStrokeWidth", density, density * 4);
      rippleSet = new AnimatorSet();
      rippleSet.play(xRadiusAnim).with(yRadiusAnim).with(fadeAnim).with(outlineAnim);
      rippleSet.setDuration(1200);
      // Captured per ripple because rippleSet is replaced at the next landing, as soon as 400 ms
      // later, while this 1200 ms ripple is still running.
      final View finishedRipple = rippleContainer;
      rippleSet.addListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
          if (mRelativeLayout != null) {
            mRelativeLayout.removeView(finishedRipple);
          }
        }
      });
      rippleSet.start();

    }

    @Override
    public void onDestroy() {
      super.onDestroy();
      gitPresenter.close();
      cancelAnimations();
    }

    public void cancelAnimations() {
      cancelAnimator(circleReturnAnimator);
      cancelAnimator(circleRiseAnimator);
      cancelAnimator(circleFallAnimator);
      cancelAnimator(circleBounceAnimator);
      cancelAnimator(rightShellOpenSet);
      cancelAnimator(leftShellFadeSet);
      cancelAnimator(rippleSet);
      cancelAnimator(leftShellOpenSet);
      cancelAnimator(rightShellFadeSet);
    }

    public void cancelAnimator(Animator animator) {
      if (animator != null) {
        // Listeners are removed first because end() would otherwise fire onAnimationEnd, and each
        // stage's end listener starts the next stage or spawns a ripple; end() also leaves the
        // view at the animator's final values.
        animator.removeAllListeners();
        animator.end();
        animator.cancel();
      }

    }

    @OnClick(R.id.shuffle_anim_refresh_img)
    public void clickRefrashShuffle() {
      // Without a connection only the tip is shown, and the refresh image stays visible for
      // another try.
      if (NetworkUtils.isConnected()) {
        mShuffleRefreshImg.setVisibility(View.GONE);
        // Restarts the presenter before resetState asks it to open the gift again.
        gitPresenter.onStart();
        resetState();
      } else {
        showTip(R.string.wifi_result_no_network);
      }
    }

    private void showTip(int resID) {
        mTipText.setVisibility(View.VISIBLE);
        mTipText.setText(resID);
    }

    @Override
    public void onLoaded() {
    }

    @Override
    public void onFailed(String s) {
        // A failure stops the loop and brings back the refresh image, so the user can retry
        // through clickRefrashShuffle.
        mShuffleContainRlyt.setVisibility(View.GONE);
        cancelAnimations();
        mShuffleRefreshImg.setVisibility(View.VISIBLE);
        showTip(R.string.scan_result_cloud_retry);
    }

    @Override
    public void onClicked() {
        // Finishes the hosting activity first, then logs the click with both trackers.
        getActivity().finish();
        EventTracker.getPrimaryTracker().logEvent("gitbox_shuffle_click");
        EventTracker.getAppsFlyerTracker().logEvent("随机广告点击");
    }

    @Override
    public void onShuffleFinished() {
        // Only raises the flag; the ad is shown from the rise end listener, so the animation is
        // interrupted at a known point.
        refreshPending = true;
    }

}
