package com.vellalia.clean.security.boost.plugins.secretphoto;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.vellalia.clean.security.boost.R;

/**
 * Overlay shown while photos move into the private gallery: over a dimmed screen, one photo card
 * per moved photo (at most MAX_CARDS) rises from the bottom and shrinks into a safe in the middle,
 * one after another. finish fades the overlay out and hides it.
 */
public class SecretPhotoMoveLoading extends View {
    private static final int MAX_CARDS = 5;
    private static final long CARD_DURATION = 700;
    private static final long CARD_STAGGER = 150;
    private static final long FINISH_DURATION = 300;

    private final Paint dimPaint = new Paint();
    private final Paint safePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint lockPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cardPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cardFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    private ValueAnimator moveAnimator;
    private ValueAnimator finishAnimator;
    private int cards = 1;
    /**
     * Milliseconds into the move animation.
     */
    private float elapsed;

    public SecretPhotoMoveLoading(Context context) {
        this(context, null);
    }

    public SecretPhotoMoveLoading(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SecretPhotoMoveLoading(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dimPaint.setColor(ContextCompat.getColor(context, R.color.common_sixty_black));
        safePaint.setColor(ContextCompat.getColor(context, R.color.common_white_color));
        lockPaint.setColor(ContextCompat.getColor(context, R.color.applock_input_password_private_photo_bg));
        lockPaint.setStyle(Paint.Style.STROKE);
        cardPaint.setColor(ContextCompat.getColor(context, R.color.common_primary_color));
        cardFramePaint.setColor(ContextCompat.getColor(context, R.color.common_white_color));
        cardFramePaint.setStyle(Paint.Style.STROKE);
        // The overlay takes the taps meant for the grid below while it shows.
        setClickable(true);
    }

    /**
     * True while the move or the closing fade plays.
     */
    public boolean isRunning() {
        return (moveAnimator != null && moveAnimator.isRunning())
                || (finishAnimator != null && finishAnimator.isRunning());
    }

    /**
     * Plays the move of count photos; the listener hears when the last card has gone in. The
     * overlay stays up afterwards until finish or stop.
     */
    public void start(int count, AnimatorListenerAdapter listener) {
        cancelAll();
        setAlpha(1f);
        setVisibility(View.VISIBLE);
        cards = Math.max(1, Math.min(count, MAX_CARDS));
        long total = CARD_DURATION + CARD_STAGGER * (cards - 1);
        elapsed = 0;
        moveAnimator = ValueAnimator.ofFloat(0f, total);
        moveAnimator.setDuration(total);
        moveAnimator.setInterpolator(new LinearInterpolator());
        moveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                elapsed = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        if (listener != null) {
            moveAnimator.addListener(listener);
        }
        moveAnimator.start();
    }

    /**
     * Fades the overlay out and hides it; the listener hears the end once it is hidden.
     */
    public void finish(AnimatorListenerAdapter listener) {
        cancelQuietly(finishAnimator);
        finishAnimator = ValueAnimator.ofFloat(1f, 0f);
        finishAnimator.setDuration(FINISH_DURATION);
        finishAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setAlpha((Float) animation.getAnimatedValue());
            }
        });
        finishAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(View.GONE);
                setAlpha(1f);
            }
        });
        if (listener != null) {
            finishAnimator.addListener(listener);
        }
        finishAnimator.start();
    }

    /**
     * Ends any animation at once, without calling its listeners, and hides the overlay.
     */
    public void stop() {
        cancelAll();
        setVisibility(View.GONE);
        setAlpha(1f);
    }

    private void cancelAll() {
        cancelQuietly(moveAnimator);
        moveAnimator = null;
        cancelQuietly(finishAnimator);
        finishAnimator = null;
    }

    private static void cancelQuietly(ValueAnimator animator) {
        if (animator != null) {
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        canvas.drawRect(0, 0, width, height, dimPaint);

        // The safe: a white box with a dial, a little above the middle.
        float safeSize = Math.min(width, height) * 0.28f;
        float centerX = width / 2f;
        float centerY = height * 0.4f;
        rect.set(centerX - safeSize / 2, centerY - safeSize / 2, centerX + safeSize / 2, centerY + safeSize / 2);
        canvas.drawRoundRect(rect, safeSize * 0.12f, safeSize * 0.12f, safePaint);
        lockPaint.setStrokeWidth(safeSize * 0.06f);
        canvas.drawCircle(centerX, centerY, safeSize * 0.22f, lockPaint);

        // Each card starts CARD_STAGGER after the one before and is drawn only while on its way.
        float cardSize = safeSize * 0.45f;
        cardFramePaint.setStrokeWidth(cardSize * 0.06f);
        for (int i = 0; i < cards; i++) {
            float t = (elapsed - i * CARD_STAGGER) / CARD_DURATION;
            if (t < 0f || t >= 1f) {
                continue;
            }
            float eased = 1f - (1f - t) * (1f - t);
            float startX = centerX + (i - (cards - 1) / 2f) * cardSize * 0.6f;
            float startY = height + cardSize;
            float x = startX + (centerX - startX) * eased;
            float y = startY + (centerY - startY) * eased;
            float half = cardSize * (1f - 0.8f * eased) / 2;
            int alpha = t < 0.8f ? 255 : (int) (255 * (1f - t) / 0.2f);
            cardPaint.setAlpha(alpha);
            cardFramePaint.setAlpha(alpha);
            rect.set(x - half, y - half, x + half, y + half);
            canvas.drawRect(rect, cardPaint);
            canvas.drawRect(rect, cardFramePaint);
        }
    }
}
