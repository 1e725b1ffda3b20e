/*
 * A lock-screen panel that plays a loading animation and tries to load a native ad when the
 * lock-screen config allows it. It then fills in a title and description, shows the ad or hides
 * its area, and scales a finish layout into view. showAd needs the views that onFinishInflate
 * looks up; it starts the animation and calls loadAd, whose callbacks (or the no-ad branch) stop
 * the animation and call refreshContent. The listener is called without a null check, so it must
 * be set before clicks or ad callbacks arrive, and the ad loader is destroyed when the view leaves
 * the window.
 */
package com.vellalia.clean.security.boost.ailocklib.screen.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.ailocklib.ads.AdUnitProvider;
import com.vellalia.clean.security.boost.ailocklib.ads.NativeManager;
import com.vellalia.clean.security.boost.ailocklib.log.EventReporter;
import com.vellalia.clean.security.boost.ailocklib.log.LockAnimationHelper;
import com.vellalia.clean.security.boost.ailocklib.screen.config.LockScreenConfig;
import com.vellalia.clean.security.boost.ailocklib.service.ScreenLockManager;

import java.util.Random;

/**
 * 用来显示广告的锁屏界面
 */

public class ScreenLockShowAdView extends RelativeLayout implements View.OnClickListener {
    private LockScreenConfig adManager;
    private NativeManager adLoader;
    private Context context;
    private LockAnimationHelper animHelper = new LockAnimationHelper();
    private ImageView rotationImage;
    private RelativeLayout animalLayout;
    private LinearLayout finishLayout;
    /**
     * Set false by showAd and true only when the finish animator ends; onClick ignores taps on the
     * panel until then.
     */
    private boolean animationEnded;
    private OnScreenLockShowAdListener listener;
    private boolean clickRam;
    private int memoryPercent;
    /**
     * Holds what adLoader.show returned, so onClicked can treat its first callback after a
     * successful show differently.
     */
    private boolean adShown;
    private int clickRamTimes;

    public ScreenLockShowAdView(Context context) {
        this(context, null);
    }

    public ScreenLockShowAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScreenLockShowAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        adManager = ScreenLockManager.getInstance(this.context).getListener();
        // Created once per view and reused by every loadAd call; ad units are looked up by a fixed
        // key.
        adLoader = NativeManager.create(this.context, AdUnitProvider.getAdUnitIds(getContext(), 77828));
    }

    public void setOnScreenLockShowAdListener(OnScreenLockShowAdListener l) {
        listener = l;
    }

    public void showAd() {
        // The finish layout starts collapsed at scale 0 so the animator started in refreshContent
        // can grow it back.
        finishLayout.setScaleY(0);
        finishLayout.setScaleX(0);
        animHelper.startLoading(animalLayout, rotationImage);
        // Taps on the whole panel are registered here, but onClick acts on them only after the
        // finish animation.
        setOnClickListener(this);
        animationEnded = false;
        loadAd();
    }

    public void loadAd() {
        adShown = false;
        // With no config or ads disabled, loading is skipped and the same refreshContent path runs
        // at once.
        if (adManager != null && adManager.isAdEnabled()) {
            adLoader.load(new NativeManager.NativeListener() {
                @Override
                public void onLoaded() {
                    animHelper.stopLoading(animalLayout, rotationImage);
                    refreshContent();
                }

                @Override
                public void onFailed(String error) {
                    // Failure is handled like success; refreshContent then finds isLoaded false
                    // and hides the ad area.
                    animHelper.stopLoading(animalLayout, rotationImage);
                    refreshContent();
                }

                @Override
                public void onClicked() {
                    // The first callback after the ad was shown only resets the flag
                    if (adShown) {
                        adShown = false;
                    } else {
                        listener.onAdClosed();
                    }
                }
            });
        } else {
            animHelper.stopLoading(animalLayout, rotationImage);
            refreshContent();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        rotationImage = (ImageView) findViewById(R.id.screenlock_rotation_img);
        animalLayout = (RelativeLayout) findViewById(R.id.screenlock_animal_rlyt);
        finishLayout = (LinearLayout) findViewById(R.id.screenlock_finish_llyt);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(adLoader != null) {
            adLoader.destroy();
        }
    }

    public void refreshContent() {
        EventReporter.report(context,"SAFE_LOCK_SHOW_FUNCTION_MEMORY_AD_EVENT");
        TextView tv_title = (TextView) findViewById(R.id.screenlock_title_text);
        TextView content = (TextView) findViewById(R.id.screenlock_content_text);
        // The alternate texts need exactly one RAM click, the RAM flag set and memoryPercent above
        // 50; for example 1, true and 70 take this branch, while 50 or two clicks fall to the
        // else.
        if(clickRamTimes==1&&clickRam&&memoryPercent > 50){
            Random random = new Random();
            // nextInt(300) gives 0 to 299, so the number formatted into the title is between 200
            // and 499.
            int fakeval = random.nextInt(300) + 200;
            String fake = String.valueOf(fakeval);
            tv_title.setText(context.getString(R.string.screenlock_memory_title_text,fake));
            content.setText(context.getString(R.string.screenlock_ram_description_text));
        }else {
            tv_title.setText(context.getString(R.string.screenlock_ram_title_text));
            content.setText(context.getString(R.string.screenlock_memory_description_text));
        }
        ImageView close = (ImageView) findViewById(R.id.screenlock_ad_close_img);
        ViewGroup mediaViewContainer = (ViewGroup) findViewById(R.id.screenlock_ad_ps_llyt);
        // The close button's listener is replaced on every refresh and always requests an unlock,
        // with no wait for the animation.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ScreenLockShowAdView.this.listener.onUnlockRequested();
            }
        });

        // adShown keeps the result of show; with nothing loaded, the whole ad block is hidden
        // instead.
        if (adLoader.isLoaded()) {
            adShown =adLoader.show(R.layout.screen_lock_ad_item, mediaViewContainer);
        } else {
            findViewById(R.id.screenlock_ad_rlyt).setVisibility(GONE);
        }
        AnimatorSet set = animHelper.createFinishAnimator(finishLayout);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // From here on, taps on the panel reach onUnlockRequested through onClick.
                animationEnded = true;
            }
        });
        set.start();
    }

    @Override
    public void onClick(View view) {
        if (animationEnded) {
            listener.onUnlockRequested();
        }
    }

    public void setClickRamView(boolean aClickRamView) {
        clickRam = aClickRamView;
    }

    public void setMemoryPercent(int memoryPercent) {
        this.memoryPercent = memoryPercent;
    }

    public void setClickRamTimes(int clickRamTimes) {
        this.clickRamTimes = clickRamTimes;
    }

    public interface OnScreenLockShowAdListener {
        void onUnlockRequested();

        void onAdClosed();
    }
}
