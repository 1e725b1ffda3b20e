package com.vellalia.clean.security.boost.finish.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A small stack of notification cards that illustrates the notification cleaner: while the
 * animation runs, the cards are swiped away one after another, then come back, over and over. The
 * cards are built here, so the view needs no children in its layout.
 */
public class NotifyLayout extends LinearLayout {
    private static final int CARD_COUNT = 4;
    private static final int[] ICON_COLORS = {
            Color.parseColor("#FF7043"), Color.parseColor("#42A5F5"),
            Color.parseColor("#66BB6A"), Color.parseColor("#AB47BC")
    };
    private static final long SWIPE_MS = 350L;
    private static final long SWIPE_GAP_MS = 250L;
    private static final long EMPTY_PAUSE_MS = 600L;
    private static final long SHOW_MS = 300L;
    private static final long FULL_PAUSE_MS = 900L;

    private final List<View> cards = new ArrayList<>();
    private boolean running;

    private final Runnable swipeTask = new Runnable() {
        @Override
        public void run() {
            for (int i = 0; i < cards.size(); i++) {
                View card = cards.get(i);
                card.animate().translationX(getWidth()).alpha(0f)
                        .setStartDelay(i * SWIPE_GAP_MS).setDuration(SWIPE_MS).start();
            }
            postDelayed(showTask, cards.size() * SWIPE_GAP_MS + SWIPE_MS + EMPTY_PAUSE_MS);
        }
    };

    private final Runnable showTask = new Runnable() {
        @Override
        public void run() {
            for (View card : cards) {
                card.setTranslationX(0f);
                card.animate().alpha(1f).setStartDelay(0).setDuration(SHOW_MS).start();
            }
            postDelayed(swipeTask, SHOW_MS + FULL_PAUSE_MS);
        }
    };

    public NotifyLayout(Context context) {
        super(context);
        init(context);
    }

    public NotifyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NotifyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        for (int i = 0; i < CARD_COUNT; i++) {
            LinearLayout card = new LinearLayout(context);
            card.setOrientation(HORIZONTAL);
            card.setPadding(dp(10), dp(10), dp(10), dp(10));
            GradientDrawable cardBg = new GradientDrawable();
            cardBg.setColor(Color.WHITE);
            cardBg.setCornerRadius(dp(6));
            card.setBackgroundDrawable(cardBg);

            ImageView icon = new ImageView(context);
            GradientDrawable iconBg = new GradientDrawable();
            iconBg.setShape(GradientDrawable.OVAL);
            iconBg.setColor(ICON_COLORS[i % ICON_COLORS.length]);
            icon.setImageDrawable(iconBg);
            card.addView(icon, new LayoutParams(dp(28), dp(28)));

            LinearLayout lines = new LinearLayout(context);
            lines.setOrientation(VERTICAL);
            lines.addView(createLine(context, Color.parseColor("#B0BEC5")), new LayoutParams(dp(110), dp(9)));
            LayoutParams second = new LayoutParams(dp(160), dp(7));
            second.topMargin = dp(6);
            lines.addView(createLine(context, Color.parseColor("#CFD8DC")), second);
            LayoutParams linesParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            linesParams.leftMargin = dp(10);
            card.addView(lines, linesParams);

            addView(card, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            cards.add(card);
        }
    }

    private View createLine(Context context, int color) {
        View line = new View(context);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(color);
        bg.setCornerRadius(dp(4));
        line.setBackgroundDrawable(bg);
        return line;
    }

    /**
     * Sets the cards' side margin and the gap between two cards, both given as dimension
     * resources.
     */
    public void setSpacing(int sideDimenRes, int gapDimenRes) {
        int side = getResources().getDimensionPixelSize(sideDimenRes);
        int gap = getResources().getDimensionPixelSize(gapDimenRes);
        for (int i = 0; i < cards.size(); i++) {
            LayoutParams params = (LayoutParams) cards.get(i).getLayoutParams();
            params.leftMargin = side;
            params.rightMargin = side;
            params.topMargin = i == 0 ? 0 : gap;
            cards.get(i).setLayoutParams(params);
        }
    }

    /**
     * Starts the swipe loop; it runs until stopAnimation or until the view leaves the window.
     */
    public void startAnimation() {
        if (running) {
            return;
        }
        running = true;
        postDelayed(swipeTask, FULL_PAUSE_MS);
    }

    /**
     * Ends the loop and shows every card in place again.
     */
    public void stopAnimation() {
        running = false;
        removeCallbacks(swipeTask);
        removeCallbacks(showTask);
        for (View card : cards) {
            card.animate().cancel();
            card.setTranslationX(0f);
            card.setAlpha(1f);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }
}
