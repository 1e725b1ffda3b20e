package com.vellalia.clean.security.boost.plugins.memory;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.vellalia.clean.security.boost.util.AppPackageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The loading animation before a boost: arcs turn around the icons of the given packages, shown one
 * after the other, while the size text counts up to the memory percent. It runs in rounds of
 * 1.5 s; the first round that ends after setFinish(true) ends it and tells the listener.
 */
public class MemoryLoadingOreoView extends View {
    private static final long ROUND_MS = 1500;
    private static final long ICON_MS = 300;

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF outer = new RectF();
    private final RectF inner = new RectF();
    private final List<Drawable> icons = new ArrayList<>();
    private TextView sizeTxt;
    private TextView unitTxt;
    private View sizeLayout;
    private View sizeInfoLayout;
    private int memoryPercent;
    private boolean finish;
    private float progress;
    private long elapsed;
    private long startTime;
    private ValueAnimator roundAnimator;
    private AnimatorListenerAdapter listener;

    public MemoryLoadingOreoView(Context context) {
        this(context, null);
    }

    public MemoryLoadingOreoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MemoryLoadingOreoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2 * density);
        ringPaint.setColor(Color.parseColor("#40FFFFFF"));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(4 * density);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.WHITE);
    }

    public void setSizeTxt(TextView sizeTxt) {
        this.sizeTxt = sizeTxt;
    }

    public void setUnitTxt(TextView unitTxt) {
        this.unitTxt = unitTxt;
    }

    public void setSizeLayout(View sizeLayout) {
        this.sizeLayout = sizeLayout;
    }

    public void setSizeInfoLayout(View sizeInfoLayout) {
        this.sizeInfoLayout = sizeInfoLayout;
    }

    public void setMemoryPercent(int memoryPercent) {
        this.memoryPercent = memoryPercent;
    }

    /**
     * The packages whose icons are shown in turn; names without an installed app are skipped.
     */
    public void setPkgsList(List<String> packageNames) {
        icons.clear();
        if (packageNames != null) {
            for (String packageName : packageNames) {
                Drawable icon = AppPackageUtils.getAppIcon(packageName);
                if (icon != null) {
                    icons.add(icon);
                }
            }
        }
        invalidate();
    }

    /**
     * true lets the animation end with its current round.
     */
    public void setFinish(boolean finish) {
        this.finish = finish;
    }

    public void startAnim(AnimatorListenerAdapter listener) {
        stopAnim();
        this.listener = listener;
        elapsed = 0;
        startTime = SystemClock.uptimeMillis();
        if (unitTxt != null) {
            unitTxt.setText("%");
        }
        fadeIn(sizeLayout);
        fadeIn(sizeInfoLayout);
        roundAnimator = ValueAnimator.ofFloat(0f, 1f);
        roundAnimator.setDuration(ROUND_MS);
        roundAnimator.setRepeatCount(ValueAnimator.INFINITE);
        roundAnimator.setInterpolator(new LinearInterpolator());
        roundAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                elapsed = SystemClock.uptimeMillis() - startTime;
                if (sizeTxt != null && elapsed <= ROUND_MS) {
                    sizeTxt.setText(String.valueOf(Math.round(memoryPercent * Math.min(1f, elapsed / (float) ROUND_MS))));
                }
                invalidate();
            }
        });
        roundAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationRepeat(Animator animation) {
                if (sizeTxt != null) {
                    sizeTxt.setText(String.valueOf(memoryPercent));
                }
                if (finish) {
                    animation.end();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                AnimatorListenerAdapter ended = MemoryLoadingOreoView.this.listener;
                MemoryLoadingOreoView.this.listener = null;
                if (!cancelled && ended != null) {
                    ended.onAnimationEnd(animation);
                }
            }
        });
        roundAnimator.start();
    }

    /**
     * Stops without telling the listener.
     */
    public void stopAnim() {
        listener = null;
        if (roundAnimator != null) {
            roundAnimator.cancel();
            roundAnimator = null;
        }
    }

    private void fadeIn(View view) {
        if (view != null) {
            view.setVisibility(VISIBLE);
            view.setAlpha(0f);
            view.animate().alpha(1f).setDuration(500).start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnim();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = arcPaint.getStrokeWidth();
        float radius = Math.min(getWidth(), getHeight()) / 2f - stroke;
        if (radius <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        outer.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float innerRadius = radius * 0.8f;
        inner.set(cx - innerRadius, cy - innerRadius, cx + innerRadius, cy + innerRadius);
        canvas.drawCircle(cx, cy, radius, ringPaint);
        float angle = progress * 360f;
        canvas.drawArc(outer, angle - 90, 120, false, arcPaint);
        canvas.drawArc(inner, -angle - 90, 120, false, arcPaint);
        if (!icons.isEmpty()) {
            Drawable icon = icons.get((int) (elapsed / ICON_MS) % icons.size());
            int half = (int) (innerRadius * 0.5f);
            icon.setBounds((int) cx - half, (int) cy - half, (int) cx + half, (int) cy + half);
            icon.draw(canvas);
        }
    }
}
