package com.vellalia.clean.security.boost.plugins.wifi;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.vellalia.clean.security.boost.plugins.device.CircleView;
import com.vellalia.clean.security.boost.util.icon.IconCache;
import com.fast.android.boostlibrary.model.ProcessInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Wi-Fi boost animation: the icon of each stopped app shows in turn inside a turning ring and
 * shrinks away. The listener hears the end, also when stopBoosting cuts it short.
 */
public class WifiBoostingView extends FrameLayout {
    private static final long TOTAL_MS = 3000L;
    private static final long MAX_ICON_MS = 500L;

    private final CircleView ringView;
    private final ImageView iconView;
    private ObjectAnimator ringAnimator;
    private AnimatorSet iconsAnimator;

    public WifiBoostingView(Context context) {
        this(context, null);
    }

    public WifiBoostingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WifiBoostingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        ringView = new CircleView(context);
        addView(ringView, new LayoutParams((int) (160 * density), (int) (160 * density), Gravity.CENTER));
        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(iconView, new LayoutParams((int) (64 * density), (int) (64 * density), Gravity.CENTER));
    }

    /**
     * Plays one shrink per app (faster when there are many), then ends the listener.
     */
    public void startBoosting(List<ProcessInfo> apps, final IconCache iconCache, AnimatorListenerAdapter listener) {
        stopBoosting();
        ringAnimator = ObjectAnimator.ofFloat(ringView, "rotation", 0f, 360f);
        ringAnimator.setDuration(1000L);
        ringAnimator.setRepeatCount(ValueAnimator.INFINITE);
        ringAnimator.setInterpolator(new LinearInterpolator());
        ringAnimator.start();

        long perIcon = apps.isEmpty() ? TOTAL_MS : Math.min(MAX_ICON_MS, TOTAL_MS / apps.size());
        List<Animator> steps = new ArrayList<>();
        if (apps.isEmpty()) {
            steps.add(ObjectAnimator.ofFloat(ringView, "alpha", 1f, 1f).setDuration(perIcon));
        }
        for (final ProcessInfo app : apps) {
            ObjectAnimator shrink = ObjectAnimator.ofPropertyValuesHolder(iconView,
                    PropertyValuesHolder.ofFloat("scaleX", 1f, 0f),
                    PropertyValuesHolder.ofFloat("scaleY", 1f, 0f),
                    PropertyValuesHolder.ofFloat("alpha", 1f, 0f));
            shrink.setDuration(perIcon);
            shrink.setInterpolator(new AccelerateInterpolator());
            shrink.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    iconView.setImageDrawable(loadIcon(app, iconCache));
                }
            });
            steps.add(shrink);
        }
        iconsAnimator = new AnimatorSet();
        iconsAnimator.playSequentially(steps);
        iconsAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (ringAnimator != null) {
                    ringAnimator.cancel();
                }
            }
        });
        if (listener != null) {
            iconsAnimator.addListener(listener);
        }
        iconsAnimator.start();
    }

    /**
     * Cuts the animation short; its listener still hears the end.
     */
    public void stopBoosting() {
        if (iconsAnimator != null) {
            iconsAnimator.cancel();
            iconsAnimator = null;
        }
        if (ringAnimator != null) {
            ringAnimator.cancel();
            ringAnimator = null;
        }
    }

    /**
     * The icon file the cache saved for the app, else the icon the scan loaded.
     */
    private Drawable loadIcon(ProcessInfo app, IconCache iconCache) {
        if (iconCache != null) {
            String path = iconCache.getIconPath(app.getPackageName());
            if (path.length() > 0 && new File(path).isFile()) {
                Drawable drawable = Drawable.createFromPath(path);
                if (drawable != null) {
                    return drawable;
                }
            }
        }
        return app.getIcon();
    }
}
