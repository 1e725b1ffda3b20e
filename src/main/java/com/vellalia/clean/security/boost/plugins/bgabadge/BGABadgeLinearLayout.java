package com.vellalia.clean.security.boost.plugins.bgabadge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;

/**
 * LinearLayout that draws a text badge (a red rounded label with white text) in its top right
 * corner, over its children. The layout is made at least as large as the badge, so an empty one
 * shows just the badge.
 */
public class BGABadgeLinearLayout extends LinearLayout {

    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final RectF badgeRect = new RectF();
    private final float paddingH;
    private final float paddingV;
    private String badgeText;

    public BGABadgeLinearLayout(Context context) {
        this(context, null);
    }

    public BGABadgeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        badgePaint.setColor(Color.parseColor("#FFF44336"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                getResources().getDisplayMetrics()));
        paddingH = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        paddingV = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
    }

    /**
     * Shows the badge with this text; an empty text hides it.
     */
    public void showTextBadge(String text) {
        badgeText = text;
        requestLayout();
        invalidate();
    }

    private boolean hasBadge() {
        return !TextUtils.isEmpty(badgeText);
    }

    private float badgeHeight() {
        return textPaint.descent() - textPaint.ascent() + 2 * paddingV;
    }

    private float badgeWidth() {
        // A single character gets a round badge: never narrower than it is high.
        return Math.max(textPaint.measureText(badgeText) + 2 * paddingH, badgeHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (hasBadge()) {
            int width = Math.max(getMeasuredWidth(), (int) Math.ceil(badgeWidth()));
            int height = Math.max(getMeasuredHeight(), (int) Math.ceil(badgeHeight()));
            setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!hasBadge()) {
            return;
        }
        float width = badgeWidth();
        float height = badgeHeight();
        badgeRect.set(getWidth() - width, 0, getWidth(), height);
        canvas.drawRoundRect(badgeRect, height / 2f, height / 2f, badgePaint);
        float textX = badgeRect.centerX() - textPaint.measureText(badgeText) / 2f;
        float textY = badgeRect.centerY() - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(badgeText, textX, textY, textPaint);
    }
}
