package com.vellalia.clean.security.boost.plugins.device;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * TextView that shrinks its text, down to a third of the size set in the layout, until every line
 * fits the width it is given. Longer texts then take the smaller size; shorter ones get the full
 * size back.
 */
public class AutoResizeTextView extends TextView {

    private float maxTextSize;
    private float minTextSize;
    private boolean resizing;

    public AutoResizeTextView(Context context) {
        this(context, null);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maxTextSize = getTextSize();
        minTextSize = maxTextSize / 3f;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        fitText(getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            fitText(w);
        }
    }

    private void fitText(int viewWidth) {
        int available = viewWidth - getCompoundPaddingLeft() - getCompoundPaddingRight();
        // Not laid out yet, or called from the size change below: nothing to fit.
        if (available <= 0 || resizing || maxTextSize <= 0) {
            return;
        }
        String[] lines = getText().toString().split("\n");
        TextPaint paint = new TextPaint(getPaint());
        float size = maxTextSize;
        while (size > minTextSize && widest(paint, size, lines) > available) {
            size -= 1f;
        }
        if (size != getTextSize()) {
            resizing = true;
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            resizing = false;
        }
    }

    private static float widest(TextPaint paint, float size, String[] lines) {
        paint.setTextSize(size);
        float widest = 0;
        for (String line : lines) {
            widest = Math.max(widest, paint.measureText(line));
        }
        return widest;
    }
}
