package com.vellalia.clean.security.boost.plugins.batterysaver;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * "Hibernating" animation of the battery saver: the icons of the given apps spiral one after
 * another into a spinning black hole in the middle of the view. When the last one has gone in, the
 * listener's onHibernatingConfirmed is called once. stopAnimation ends it without the callback.
 */
public class BlackHoleView extends View {
    private static final long ICON_MS = 900L;
    private static final long MAX_STAGGER_MS = 300L;
    private static final long MAX_SPREAD_MS = 3000L;
    private static final long END_MS = 400L;

    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringBounds = new RectF();
    private final List<Drawable> icons = new ArrayList<>();
    private OnAnimationListener listener;
    private ValueAnimator animator;
    private long elapsed;
    private long stagger;

    public BlackHoleView(Context context) {
        super(context);
        init();
    }

    public BlackHoleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BlackHoleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        holePaint.setStyle(Paint.Style.FILL);
        holePaint.setColor(Color.parseColor("#101828"));
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(3 * density);
        ringPaint.setColor(Color.parseColor("#8E7CFF"));
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(Color.parseColor("#B0BEC5"));
    }

    public void setOnAnimationListener(OnAnimationListener listener) {
        this.listener = listener;
    }

    /**
     * Starts the animation for these package names, replacing any run in progress. An app whose
     * icon cannot be loaded is drawn as a plain dot.
     */
    public void startAnimation(List<String> pkgNames) {
        stopAnimation();
        icons.clear();
        PackageManager pm = getContext().getPackageManager();
        for (String pkg : pkgNames) {
            Drawable icon = null;
            try {
                // Mutated, so the alpha set while drawing stays with this copy.
                icon = pm.getApplicationIcon(pkg).mutate();
            } catch (PackageManager.NameNotFoundException e) {
                // drawn as a dot
            }
            icons.add(icon);
        }
        int count = icons.size();
        // The icons enter one after another, at most MAX_SPREAD_MS apart from first to last.
        stagger = count > 1 ? Math.min(MAX_STAGGER_MS, MAX_SPREAD_MS / (count - 1)) : 0;
        long total = (count > 0 ? stagger * (count - 1) + ICON_MS : 0) + END_MS;
        elapsed = 0;
        animator = ValueAnimator.ofInt(0, (int) total);
        animator.setDuration(total);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                elapsed = (int) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && listener != null) {
                    listener.onHibernatingConfirmed();
                }
            }
        });
        animator.start();
    }

    public void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        float holeRadius = size * 0.16f;
        canvas.drawCircle(cx, cy, holeRadius, holePaint);
        // The ring turns once a second around the hole.
        float sweepStart = (elapsed % 1000L) * 0.36f;
        ringBounds.set(cx - holeRadius * 1.3f, cy - holeRadius * 1.3f, cx + holeRadius * 1.3f, cy + holeRadius * 1.3f);
        canvas.drawArc(ringBounds, sweepStart, 270f, false, ringPaint);

        float startRadius = size * 0.45f;
        float iconSize = size * 0.16f;
        for (int i = 0; i < icons.size(); i++) {
            long start = i * stagger;
            if (elapsed < start) {
                continue;
            }
            float t = Math.min(1f, (elapsed - start) / (float) ICON_MS);
            if (t >= 1f) {
                continue;
            }
            // Each icon starts on the outer circle at its own angle and spirals half a turn inward
            // while it shrinks and fades.
            double angle = Math.toRadians(i * 137.5 + 180 * t);
            float radius = startRadius * (1 - t);
            float x = cx + (float) (Math.cos(angle) * radius);
            float y = cy + (float) (Math.sin(angle) * radius);
            float half = iconSize * (1 - t) / 2f;
            int alpha = (int) (255 * (1 - t * 0.6f));
            Drawable icon = icons.get(i);
            if (icon != null) {
                icon.setBounds((int) (x - half), (int) (y - half), (int) (x + half), (int) (y + half));
                icon.setAlpha(alpha);
                icon.draw(canvas);
            } else {
                dotPaint.setAlpha(alpha);
                canvas.drawCircle(x, y, half, dotPaint);
            }
        }
    }

    public interface OnAnimationListener {
        void onHibernatingConfirmed();
    }
}
